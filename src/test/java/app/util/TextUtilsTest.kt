/*
 * Checks the TextUtils string helpers under Robolectric: HTML turned into plain text, e-mail
 * validation, and the length bounds of isLongText and isShortText. Each check also covers null
 * input.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextUtilsTest {
    @Test
    fun fromHtml() {
        assertEquals("", TextUtils.fromHtml(null).toString())
        assertEquals("", TextUtils.fromHtml("").toString())
        assertEquals("Deposit now", TextUtils.fromHtml("<b>Deposit</b> now").toString())
    }

    @Test
    fun isValidEmail() {
        assertTrue(TextUtils.isValidEmail("user@mail.example"))
        assertFalse(TextUtils.isValidEmail(null))
        assertFalse(TextUtils.isValidEmail("   "))
        assertFalse(TextUtils.isValidEmail("user.mail.example"))
        // Spaces around an address make it invalid, so the address is not trimmed before it is
        // checked.
        assertFalse(TextUtils.isValidEmail(" user@mail.example "))
    }

    @Test
    fun lengthBoundsCountTrimmedText() {
        // Worked: 25 letters count as long, but 24 letters with two spaces on each side do not, so
        // the text is trimmed before it is counted. "abcde" with padding is short and six letters
        // are not.
        assertTrue(TextUtils.isLongText("a".repeat(25)))
        assertFalse(TextUtils.isLongText("  " + "a".repeat(24) + "  "))
        assertTrue(TextUtils.isShortText("  abcde  "))
        assertFalse(TextUtils.isShortText("abcdef"))
        assertFalse(TextUtils.isLongText(null))
        assertFalse(TextUtils.isShortText(null))
    }
}
