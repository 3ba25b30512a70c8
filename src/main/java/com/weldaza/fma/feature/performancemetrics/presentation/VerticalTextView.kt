/*
 * Measures the text with width and height swapped, then draws its layout turned a quarter turn
 * counter-clockwise so it reads from bottom to top.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text read from bottom to top, as a chart's vertical axis label. */
class VerticalTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Lying on its side, the text's length is limited by the parent's height and its line
        // height by the parent's width.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // Swapping the sizes back makes the view as tall as the text is long and as wide as a line
        // is high.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Moving the origin to the bottom-left and then rotating by -90 makes the text's x axis
        // point up the view.
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        // This offset keeps the drawn text inside the view's padding, as an unrotated TextView
        // would.
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
