/*
 * Shows a full-screen WebView with JavaScript enabled, then loads the snippet's HTML with its URL
 * as the base once GetMessengerAiSnippet answers. A failed fetch closes the activity.
 */
package com.weldaza.fma.feature.messengerai

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.feature.messengerai.domain.interactor.GetMessengerAiSnippet
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The studio's Messenger AI chat: the page of [GetMessengerAiSnippet] in a web view. */
class MessengerAiActivity : AppCompatActivity() {

    private val getMessengerAiSnippet: GetMessengerAiSnippet by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // Runs in lifecycleScope, so the fetch is cancelled if the activity is destroyed before it
        // answers.
        lifecycleScope.launch {
            runCatching { getMessengerAiSnippet(Unit) }
                .onSuccess { webView.loadDataWithBaseURL(it.url, it.html, "text/html", "UTF-8", null) }
                .onFailure { finish() }
        }
    }
}
