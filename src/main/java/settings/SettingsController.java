/*
 * The AtomicReference lets a caller set new Settings while readers get either the old or the new
 * object whole.
 */
package settings;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the settings in force; a caller may swap them at any time. */
public final class SettingsController implements SettingsProvider {
    public final AtomicReference<Settings> settings;

    public SettingsController(Settings settings) {
        this.settings = new AtomicReference<>(settings);
    }
}
