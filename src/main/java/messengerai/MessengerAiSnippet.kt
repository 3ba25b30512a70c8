package messengerai

/** The Messenger AI chat's page. */
sealed class MessengerAiSnippet {
    /** The page's [html] and the [url] it is loaded under. */
    data class Snippet(val html: String, val url: String) : MessengerAiSnippet()
}
