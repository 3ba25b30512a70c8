/*
 * Builds the navigation action from the third-party auth screen to its error dialog. Both the
 * outer class constructor and the action type are private, so the companion factory is the only
 * way to get the action. The factory returns NavDirections whose actionId names the graph action
 * and whose arguments carry two ints and a retry bundle.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import java.io.Serializable

@StabilityInferred(parameters = 0)
public class ThirdPartyAuthFragmentDirections private constructor() {
    private data class ActionThirdPartyAuthFragmentToThirdPartyAuthErrorDialogFragment(
        public val dialogTitle: Int,
        public val dialogMessage: Int,
        public val retryArgs: Bundle,
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_thirdPartyAuthFragment_to_thirdPartyAuthErrorDialogFragment

        /**
         * A new Bundle is built on each read, so changes made to one returned bundle never reach
         * later reads.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("dialogTitle", this.dialogTitle)
                result.putInt("dialogMessage", this.dialogMessage)
                // Bundle implements Parcelable, so retryArgs is nested under its own key. The
                // dialog therefore gets it back as one bundle, kept apart from its two int
                // arguments.
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putParcelable("retryArgs", this.retryArgs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putSerializable("retryArgs", this.retryArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object {
        /**
         * The return type is NavDirections, so callers never depend on the private action class.
         */
        public fun actionToThirdPartyAuthErrorDialog(
            dialogTitle: Int,
            dialogMessage: Int,
            retryArgs: Bundle,
        ): NavDirections = ActionThirdPartyAuthFragmentToThirdPartyAuthErrorDialogFragment(
            dialogTitle,
            dialogMessage,
            retryArgs
        )
    }
}
