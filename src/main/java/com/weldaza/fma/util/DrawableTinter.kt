package com.weldaza.fma.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Gives a drawable tinted with a colour, as a copy of its own so that other uses of the drawable keep their tint. */
class DrawableTinter {
    /**
     * mutate gives this drawable its own state; without it the tint would reach every drawable
     * loaded from the same resource.
     */
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)?.mutate()?.also { drawable ->
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
        }
}
