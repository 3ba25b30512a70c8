package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.load
import com.weldaza.bsma.R

/** Loads images into views: `ImageLoader2.with(context).load(url).initialsPlaceholder(context, initials).into(view)`. */
object ImageLoader2 {

    /**
     * Starts a request; it must end with into for anything to load.
     */
    fun with(context: Context): Request = Request(context)

    class Request internal constructor(private val context: Context) {
        // Null passes to Coil as no data, which shows the fallback.
        private var url: String? = null
        private var placeholder: Drawable? = null

        fun load(url: String?): Request = apply { this.url = url }

        /** Shows [initials] in a circle while the image loads, and when there is none or it fails. */
        fun initialsPlaceholder(context: Context, initials: String): Request = apply {
            // Uses the context passed here for the color, not the request's.
            placeholder = InitialsDrawable(initials, ContextCompat.getColor(context, R.color.bma_neutral_2))
        }

        fun into(imageView: ImageView) {
            // Coil's ImageView extension loads the image and replaces any earlier request on the
            // view.
            imageView.load(url) {
                placeholder(placeholder)
                error(placeholder)
                // The initials also show when the url is null. If no placeholder was set, all
                // three are null.
                fallback(placeholder)
            }
        }
    }

    private class InitialsDrawable(private val initials: String, backgroundColor: Int) : Drawable() {
        private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            // Half the shorter side, for example a 100 by 60 box gives a radius of 30 and a text
            // size of 24.
            val radius = minOf(bounds.width(), bounds.height()) / 2f
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle)
            text.textSize = radius * 0.8f
            // Moves the baseline by half of ascent plus descent, so the text is centered
            // vertically on the circle's middle.
            canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
        }

        override fun setAlpha(alpha: Int) {
            circle.alpha = alpha
            text.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Only the circle is filtered, so the initials stay white.
            circle.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
