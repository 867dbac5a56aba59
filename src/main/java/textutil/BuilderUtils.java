/*
 * Starts a StringBuilder holding the given text; a null start throws NullPointerException.
 */
package textutil;

public final class BuilderUtils {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
