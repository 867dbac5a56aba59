/*
 * Three constants; reordering them changes their ordinal() values and ordering.
 */
package webscreen;

/** The native screens the web screen hands over to. */
public enum LaunchScreen {
    INTRO, LOGIN, REGISTER
}
