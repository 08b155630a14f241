package api;

/**
 * The API description an options value belongs to.
 */
public final class ApiSpec {
    /** Marker for the options handed to an API. */
    public interface Options {
    }
}
