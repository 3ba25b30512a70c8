/*
 * Makes annotated string-resource text clickable and converts a Spannable to a Compose
 * AnnotatedString. applyLinkClicks passes SpannedString input to setLinkClickListener. That method
 * wraps the lambda in a ClickableSpan and hands it to setLinkAction, which copies the text into a
 * SpannableString and puts a span over each range annotated with key "link".
 */
package com.weldaza.fma.feature.common.text

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

private const val ANNOTATION_TAG_LINK_SUFFIX = "link"
private const val ANNOTATION_SPAN_FLAGS = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

fun SpannedString.setLinkAction(action: ClickableSpan): SpannableString {
    // Spans are read from the original SpannedString, and the copy keeps the same indices, so
    // getSpanStart and getSpanEnd on this still match ranges in ss.
    val annotationSpans = getSpans(0, length, Annotation::class.java)
    val ss = SpannableString(this)
    for (span in annotationSpans) {
        if (span.key == ANNOTATION_TAG_LINK_SUFFIX) {
            ss.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = action.onClick(widget)
                    override fun updateDrawState(ds: TextPaint) = action.updateDrawState(ds)
                },
                getSpanStart(span),
                getSpanEnd(span),
                ANNOTATION_SPAN_FLAGS
            )
        }
    }
    return ss
}

fun SpannedString.setLinkClickListener(action: (widget: View) -> Unit): SpannableString {
    // Only onClick is overridden, so these links keep ClickableSpan's default drawing: the link
    // colour with an underline.
    return setLinkAction(object : ClickableSpan() {
        override fun onClick(widget: View) {
            action(widget)
        }
    })
}

fun CharSequence.applyLinkClicks(action:(widget: View) -> Unit): CharSequence {
    // Only a SpannedString is processed; any other CharSequence, including a SpannableString,
    // comes back unchanged with no links added.
    return if (this is SpannedString) {
        setLinkClickListener(action)
    } else this
}

@Suppress("UNCHECKED_CAST")
fun Spannable.toAnnotatedString(): AnnotatedString {
    val annotatedStringBuilder = buildAnnotatedString {
        // The plain text is appended first so that span start and end indices from the source
        // apply directly to the builder.
        append(this@toAnnotatedString.toString())

        // Copy over SpanTypes inheriting CharacterStyle.
        SpanCopier.values().forEach { copier ->
            getSpans(0, length, copier.spanClass).forEach {
                copier.copySpan(it as CharacterStyle, getSpanStart(it), getSpanEnd(it), this)
            }
        }
    }
    return annotatedStringBuilder
}
