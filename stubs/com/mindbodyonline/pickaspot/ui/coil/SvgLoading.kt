// Stand-in for Pick-a-Spot's Coil SVG loading (com.mindbodyonline.pickaspot.ui.coil): the image stays blank.
package com.mindbodyonline.pickaspot.ui.coil

import android.graphics.drawable.Drawable
import android.widget.ImageView

fun ImageView.loadSvg(url: String?, placeholder: Drawable?) {
    setImageDrawable(placeholder)
}
