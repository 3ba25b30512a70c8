/*
 * Records finger strokes into one Path, which onDraw paints with a black 6-pixel anti-aliased
 * stroke. toBitmap renders the same path and paint onto an off-screen canvas. Any move or lift
 * marks the pad signed, so a single tap counts as well. Nothing here clears the path or resets
 * isSigned.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad the user signs with a finger: the strokes drawn, and the signature as a picture. */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    var isSigned: Boolean = false
        private set

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Down starts a new subpath at the finger, so a new stroke is not joined to the
            // previous one by a line.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Move and up extend the current subpath to the finger's point.
                path.lineTo(event.x, event.y)
                isSigned = true
            }
            else -> return false
        }
        // Only handled actions redraw; every other action returns false above and goes unhandled.
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    /** The signature drawn on white, the pad's size. */
    fun toBitmap(): Bitmap =
        Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also {
            // The coerceAtLeast(1) above keeps createBitmap from failing before layout, when the
            // width and height are 0. A new bitmap starts transparent, so the white fill gives the
            // signature a solid background.
            val canvas = Canvas(it)
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
        }
}
