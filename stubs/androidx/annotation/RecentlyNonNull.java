/*
 * Stand-in for androidx.annotation.RecentlyNonNull, which no served jar holds: a marker that the
 * value is never null. See README.md.
 */
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
