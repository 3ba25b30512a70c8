/*
 * Shows image-loading results in an ImageView and keeps an Animatable drawable running only while
 * the observed lifecycle is started. The start, success, error and clear callbacks all go through
 * setDrawable, which stops the old animation, swaps the drawable and calls updateAnimation. The
 * lifecycle callbacks flip started and call updateAnimation.
 */
package app.imagetarget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.transition.TransitionTarget

/** A [Target] that manages an [ImageView]. */
public open class ImageViewTarget(
    override val view: ImageView
) : ImageTarget<ImageView>, TransitionTarget, DefaultLifecycleObserver {
    /**
     * Starts false, so a drawable set before the owner's onStart stays stopped until then.
     */
    private var started = false

    override fun onStart(placeholder: Drawable?) = setDrawable(placeholder)

    override fun onSuccess(result: Drawable) = setDrawable(result)

    override fun onError(error: Drawable?) = setDrawable(error)

    override fun onClear() = setDrawable(null)

    override val drawable: Drawable? get() = view.drawable

    /** Set the value returned by [getDrawable]. */
    protected open fun setDrawable(drawable: Drawable?) {
        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)
        // Runs after the swap so the new drawable matches the current lifecycle state.
        updateAnimation()
    }

    /** Start or stop the animation if the [ImageView]'s [Drawable] implements [Animatable]. */
    protected open fun updateAnimation() {
        (view.drawable as? Animatable)?.apply {
            if (started) start() else stop()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    /**
     * Equality follows the wrapped view only, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewTarget && view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }
}
