/*
 * Lets callers observe replacements of a TextView's text through TextReplacedListener rather than
 * TextWatcher. setText first calls each listener's onBeforeTextReplaced with the current and the
 * incoming text. The superclass update then triggers onTextChanged, which calls
 * onAfterTextReplaced on each listener. doBeforeTextReplaced and doAfterTextReplaced wrap a lambda
 * in a listener that handles one side, register it, and return it so it can later be passed to
 * removeTextReplacedListener.
 */
package com.weldaza.fma.feature.common.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import annotations.DisallowedCall
import com.google.android.material.textview.MaterialTextView

/**
 * A MaterialTextView that notifies [TextReplacedListener]s before and after its
 * text is replaced, in place of TextWatcher callbacks.
 */
open class ReplaceableTextView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

    // Nullable because the superclass constructor may call setText before this is initialized
    private var textReplacedListeners: MutableList<TextReplacedListener>? = mutableListOf()

    /**
     * newNext is the incoming text and is null when setText receives null.
     */
    interface TextReplacedListener {
        fun onBeforeTextReplaced(oldText: CharSequence, newNext: CharSequence?)
        fun onAfterTextReplaced()
    }

    private class AfterReplaceCallback(private val block: () -> Unit) : TextReplacedListener {
        override fun onBeforeTextReplaced(oldText: CharSequence, newNext: CharSequence?) = Unit
        override fun onAfterTextReplaced() = block()
    }

    private class BeforeReplaceCallback(
        private val block: (oldText: CharSequence, newText: CharSequence?) -> Unit
    ) : TextReplacedListener {
        override fun onBeforeTextReplaced(oldText: CharSequence, newNext: CharSequence?) = block(oldText, newNext)
        override fun onAfterTextReplaced() = Unit
    }

    fun addTextReplacedListener(listener: TextReplacedListener) {
        textReplacedListeners?.add(listener)
    }

    fun removeTextReplacedListener(listener: TextReplacedListener) {
        textReplacedListeners?.remove(listener)
    }

    fun doAfterTextReplaced(block: () -> Unit): TextReplacedListener {
        val callback = AfterReplaceCallback(block)
        addTextReplacedListener(callback)
        return callback
    }

    fun doBeforeTextReplaced(block: (oldText: CharSequence, newText: CharSequence?) -> Unit): TextReplacedListener {
        val callback = BeforeReplaceCallback(block)
        addTextReplacedListener(callback)
        return callback
    }

    @Deprecated(message = "Do not use methods that add a TextWatcher on ReplaceableTextView.  Instead, use doAfterTextReplaced ")
    @DisallowedCall
    override fun addTextChangedListener(watcher: TextWatcher) {
        // Helpers such as doAfterTextChanged that add a TextWatcher also reach this method and
        // throw.
        throw IllegalStateException("Do not use methods that add a TextWatcher on ReplaceableTextView.  Instead, use doAfterTextReplaced ")
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // this.text is still the old value here because super.setText has not run yet.
        textReplacedListeners?.forEach { it.onBeforeTextReplaced(this.text, text) }
        super.setText(text, type)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // This runs after the new text is stored. It can also run for changes not made through
        // setText, and then listeners get an after-call with no matching before-call.
        textReplacedListeners?.forEach { it.onAfterTextReplaced() }
    }
}
