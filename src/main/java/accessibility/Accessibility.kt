package accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/**
 * Describes the view to accessibility services: its [role], the [label] of its click action and, with [trait],
 * that it acts as a button. Without arguments it clears what was set.
 */
fun View.setAccessibility(role: String? = null, label: String? = null, trait: Boolean = false) {
    // With nothing to describe, the delegate is removed rather than replaced by an empty one, so
    // the view goes back to its default description.
    if (role == null && label == null && !trait) {
        ViewCompat.setAccessibilityDelegate(this, null)
        return
    }
    // Each call replaces the earlier delegate, so settings from a previous call are never merged
    // in.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            role?.let { info.roleDescription = it }
            label?.let {
                info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, it))
            }
            // Reporting the Button class makes services announce the view as a button.
            if (trait) info.className = android.widget.Button::class.java.name
        }
    })
}
