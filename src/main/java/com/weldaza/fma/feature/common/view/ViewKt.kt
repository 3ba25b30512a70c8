/*
 * Extensions for views: click listeners, coroutine waits for layout and posted work, a crossfade,
 * enlarging a hit area, and showing or hiding the keyboard. awaitLayout returns at once when
 * nothing is pending. Otherwise it waits one message-queue turn with awaitPost and, only if layout
 * is still pending, suspends until the next onLayoutChange. Both waits remove their runnable or
 * listener when cancelled, so nothing resumes a cancelled continuation. extendTouchableAreaAtLeast
 * also posts its work so that sizes are read after layout.
 */
package com.weldaza.fma.feature.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Sets a click listener that invokes the given action.
 */
fun View.setOnClickLambda(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/**
 * Creates an anonymous debounced click listener for the view.
 */
fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener(
        object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                action(v)
            }
        }
    )
}

/**
 * Waits for a currently-pending layout round if necessary.
 */
suspend fun View.awaitLayout() {
    if (!isLayoutPending) return
    // A layout pass that is already queued can run during this turn, so the listener below is
    // needed only when the view is still pending afterwards.
    awaitPost()
    if (isLayoutPending) {
        awaitNextLayout()
    }
}

/**
 * Waits for the next layout pass, bounded by [timeoutMillis] when it is positive.
 */
suspend fun View.awaitNextLayout(timeoutMillis: Long = 0L) {
    // A zero or negative value waits with no limit, while a positive one makes withTimeout throw
    // TimeoutCancellationException when exceeded, and that cancellation removes the listener.
    if (timeoutMillis > 0) {
        withTimeout(timeoutMillis) {
            awaitNextLayoutInternal()
        }
    } else {
        awaitNextLayoutInternal()
    }
}

/**
 * True when the view was never laid out, has a layout request outstanding, or is in the middle of
 * a layout pass.
 */
private val View.isLayoutPending: Boolean
    get() = !isLaidOut || isLayoutRequested || isInLayout

/**
 * Waits for the next layout pass of this view.
 */
private suspend fun View.awaitNextLayoutInternal(): Unit = suspendCancellableCoroutine { continuation ->
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing the listener before resuming means a later layout change cannot resume the
            // same continuation a second time, which would throw.
            v.removeOnLayoutChangeListener(this)
            continuation.resume(Unit)
        }
    }

    continuation.invokeOnCancellation {
        removeOnLayoutChangeListener(listener)
    }

    addOnLayoutChangeListener(listener)
}

suspend fun View.awaitPost(): Unit = suspendCancellableCoroutine { continuation ->
    val task = Runnable {
        continuation.resume(Unit)
    }

    continuation.invokeOnCancellation {
        removeCallbacks(task)
    }

    post(task)
}

/**
 * Creates a cross-fade animation from this view to inTarget.
 */
fun View.createCrossfadeAnimator(inTarget: View): AnimatorSet {
    val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1F, 0F)

    val fadeIn = ObjectAnimator.ofFloat(inTarget, View.ALPHA, 0F, 1F)
    fadeIn.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // The incoming view starts at alpha 0, so it is made visible when the fade begins.
            inTarget.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        // The outgoing view is hidden and its alpha reset to 1, so it appears fully opaque if it
        // is shown again later.
        override fun onAnimationEnd(animation: Animator) {
            this@createCrossfadeAnimator.visibility = View.GONE
            this@createCrossfadeAnimator.alpha = 1F
        }
    })

    return AnimatorSet().apply {
        playTogether(fadeOut, fadeIn)
        // The duration is set on the set and applies to both fades.
        duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    }
}

/**
 * Extends touchable area of this view if one of its dimensions is smaller than a given
 * minimal length.
 */
fun View.extendTouchableAreaAtLeast(minimumHitArea: Int) {
    // The parent must be a View, or this cast fails.
    val parent = parent as View
    parent.post {
        applyTouchableArea(minimumHitArea, this, parent)
    }
}

private fun applyTouchableArea(minimalLength: Int, self: View, parent: View) {
    // Each side gets half the shortfall. For minimalLength 48 and width 30, 9 is added left and
    // right, giving 48. For width 29 the result rounds down to 9, giving 47. A zero or negative
    // value leaves that axis unchanged.
    val widthDiff = (minimalLength - self.width) / 2
    val heightDiff = (minimalLength - self.height) / 2

    if (widthDiff > 0 || heightDiff > 0) {
        val hitRect = Rect()
        self.getHitRect(hitRect)

        if (widthDiff > 0) {
            hitRect.left -= widthDiff
            hitRect.right += widthDiff
        }
        if (heightDiff > 0) {
            hitRect.top -= heightDiff
            hitRect.bottom += heightDiff
        }
        // A parent holds one touch delegate, so this replaces any delegate set earlier on the same
        // parent.
        parent.touchDelegate = TouchDelegate(hitRect, self)
    }
}

fun View.showKeyboard() {
    val imm = ContextCompat.getSystemService(this.context, InputMethodManager::class.java)
    // If the service is unavailable, imm is null and nothing happens.
    imm?.showSoftInput(this, 0)
}

fun View.hideKeyboard() {
    val imm = ContextCompat.getSystemService(this.context, InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(this.windowToken, 0)
}
