package settings;

/** A source of the current crash-report settings. */
public interface SettingsProvider {
}
