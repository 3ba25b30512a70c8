package app.imagetarget

import android.view.View
import coil.target.ViewTarget

/** A [ViewTarget] whose view is cleared when its request is disposed. */
interface ImageTarget<T : View> : ViewTarget<T> {

    /** Clear the view's image. */
    fun onClear()
}
