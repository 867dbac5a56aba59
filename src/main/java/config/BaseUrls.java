package config;

public final class BaseUrls {
    /** The base URL of a web host, with no trailing slash. */
    public static String resolve(String host) {
        return "https://" + host;
    }
}
