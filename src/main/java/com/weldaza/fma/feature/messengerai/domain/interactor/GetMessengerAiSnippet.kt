/*
 * Builds the messenger AI snippet, an HTML page that loads a chat widget script, paired with a
 * fixed URL. Each invoke fetches the gym settings, puts their messenger AI token into the
 * template's single %s, then trims the template's shared indentation.
 */
package com.weldaza.fma.feature.messengerai.domain.interactor

import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import messengerai.MessengerAiSnippet
import app.model.UseCase
import java.util.Locale

class GetMessengerAiSnippet(
    private val getGymSettings: GetGymSettings,
) : UseCase<Unit, MessengerAiSnippet> {

    companion object {
        private const val URL = "https://messenger.example"

        // Page template; %s receives the messenger AI token, indentation is trimmed after formatting
        private const val Html =
            """
                <!DOCTYPE html>
                <html lang="en">
                  <head>
                    <meta charset="UTF-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                  </head>
                  <body style="background-color: transparent">
                    <h1 id="header"></h1>
                    <script>(function(t,i,o,n,w,a,e){t["bowtieDataToken"]=w;t[w]=t[w]||function(){(t[w].i=t[w].i||[]).push(arguments)};t[w].o=1*new Date;a=i.createElement(o);e=i.getElementsByTagName(o)[0];a.async=1;a.src=n;e.parentNode.insertBefore(a,e)})(window,document,"script","https://s3.amazonaws.com/bowtie.ai/bowtieJS/bowtie_widget.js","%s");</script>
                  </body>
                </html>
            """
    }

    /**
     * The parameter is ignored, so Unit and null give the same result. An exception from
     * fetchSettings reaches the caller. Formatting runs before trimIndent, so the token is already
     * in the page when the indentation is removed.
     */
    override suspend fun invoke(param: Unit?): MessengerAiSnippet.Snippet = MessengerAiSnippet.Snippet(
        html = String.format(
            Locale.getDefault(),
            Html,
            getGymSettings.fetchSettings().messengerAiToken
        ).trimIndent(),
        url = URL,
    )
}
