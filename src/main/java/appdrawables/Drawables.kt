package appdrawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Tints each of these drawables with the colour that the theme attribute [attrId] names. */
fun Array<Drawable?>.withId(context: Context, @AttrRes attrId: Int) {
    val value = TypedValue()
    // If the attribute doesn't resolve, the drawables are left untinted. Resolving with true
    // follows references to the final value.
    if (!context.theme.resolveAttribute(attrId, value, true)) return
    // Null entries are skipped.
    forEach { drawable -> drawable?.setTint(value.data) }
}
