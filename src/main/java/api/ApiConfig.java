/*
 * Holds mutable static server settings that are read whenever a client is built.
 */
package api;

/**
 * Settings of the servers the app talks to. The values are placeholders: the start (or a test)
 * sets the real ones.
 */
public final class ApiConfig {
    /** The REST API's base URL, ending in "/". */
    public static String baseUrl = "https://api.example/";

    /** The host of the web pages (the cabinet, login and register pages). */
    public static String webHost = "app.example";

    /**
     * Private, so the class is never instantiated.
     */
    private ApiConfig() {
    }
}
