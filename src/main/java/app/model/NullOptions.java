/*
 * Empty options value shared through INSTANCE. equals treats any two NullOptions as equal, and
 * hashCode hashes a fixed array, so every instance gives the same hash and the two stay
 * consistent.
 */
package app.model;

import androidx.annotation.RecentlyNonNull;

import api.ApiSpec;

import java.util.Arrays;
import java.util.Objects;

public final class NullOptions
  implements ApiSpec.Options
{
  @RecentlyNonNull
  public static final NullOptions INSTANCE = new NullOptions();

  @Override
  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof NullOptions))
      return false;
    // every option field is unset, so each comparison is between nulls
    return (Objects.equals(null, null)) && (Objects.equals(null, null)) && (Objects.equals(null, null)) && (Objects.equals(null, null)) && (Objects.equals(null, null));
  }

  @Override
  public final int hashCode()
  {
    // Nine fixed slots, four Boolean.FALSE and five null, give one constant hash for all
    // instances.
    Object[] values = new Object[9];
    values[0] = Boolean.FALSE;
    values[1] = Boolean.FALSE;
    values[2] = null;
    values[3] = Boolean.FALSE;
    values[4] = Boolean.FALSE;
    values[5] = null;
    values[6] = null;
    values[7] = null;
    values[8] = null;
    return Arrays.hashCode(values);
  }
}
