package html

import android.text.TextUtils

/** HTML snippets for texts shown through `Html.fromHtml`. */
object HtmlLinks {
    /** A link to [url] that reads [label]. */
    fun link(url: String, label: String): String = "<a href=\"${TextUtils.htmlEncode(url)}\">${TextUtils.htmlEncode(label)}</a>"
}
