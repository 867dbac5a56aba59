/*
 * A false return leaves the back press to the caller.
 */
package app.ui

/** A screen that handles back presses itself; true means the press was consumed. */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}
