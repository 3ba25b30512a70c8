/*
 * Checks the extension functions that fill the message box, using a real MessageLayoutBinding
 * inflated under Robolectric. showThrowableError picks the header and sub-header strings by
 * exception type. updateMessageBox toggles the box's visibility. showErrorMessage underlines the
 * sub-header and wires its click only when it is given an action. Each test reuses one binding
 * across successive calls, so the assertions also show that a later call overwrites what an
 * earlier one set.
 */
package app.ui.errors

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.MessageLayoutBinding
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMessageViewsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The binding is inflated with no parent and never attached, so text and visibility are read
     * straight off the views with no layout pass. JUnit builds a fresh instance, and so a fresh
     * binding, for each test.
     */
    private val binding = MessageLayoutBinding.inflate(LayoutInflater.from(context), null, false)

    @Test
    fun aMissingNetworkGetsItsOwnMessageAndOtherFailuresTheGenericOne() {
        binding.showThrowableError(NoNetworkException())
        assertEquals(View.VISIBLE, binding.messageLayout.visibility)
        assertEquals(context.getString(R.string.generic_error_message_network_unavailable_header), binding.messageHeader.text.toString())
        assertEquals(context.getString(R.string.generic_error_message_network_unavailable_sub_header), binding.messageSubHeader.text.toString())

        // Any throwable other than NoNetworkException falls back to the generic header and
        // sub-header strings.
        binding.showThrowableError(IllegalStateException())
        assertEquals(context.getString(R.string.generic_error_message_header), binding.messageHeader.text.toString())
        assertEquals(context.getString(R.string.generic_error_message_sub_header), binding.messageSubHeader.text.toString())

        binding.updateMessageBox(false)
        assertEquals(View.GONE, binding.messageLayout.visibility)
    }

    @Test
    fun theSubHeaderIsUnderlinedAndClickableOnlyWhileItHasAnAction() {
        // The trailing empty lambda is the sub-header action. Passing one must set the underline
        // paint flag and attach a click listener.
        binding.showErrorMessage("Title", "Message", isError = false) { }
        assertTrue(binding.messageSubHeader.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        assertTrue(binding.messageSubHeader.hasOnClickListeners())

        // Passing null right after a call that set an action shows that the underline flag is
        // cleared and the listener removed, not left over from before.
        binding.showErrorMessage("Title", "Message", isError = true, subHeaderAction = null)
        assertFalse(binding.messageSubHeader.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        assertFalse(binding.messageSubHeader.hasOnClickListeners())
    }
}
