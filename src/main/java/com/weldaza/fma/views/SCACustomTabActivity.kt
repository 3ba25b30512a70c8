package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * The 3-D Secure step of a checkout: opens the bank's authentication page in a custom tab; the page's return to the
 * checkout's return URL (this activity's link) closes it with RESULT_OK, a back press without it with RESULT_CANCELED.
 */
class SCACustomTabActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on the first create. After recreation the tab is already open, and launching
        // again would open a second one.
        if (savedInstanceState == null) {
            // Without a URL there is nothing to open, so the activity closes at once.
            intent.getStringExtra(ARG_URL)?.let { CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(it)) }
                ?: finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only a link with this scheme counts as the return. Any other new intent leaves the
        // activity open.
        if (intent.data?.scheme == "bma21110") {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val ARG_URL = "SCACustomTabActivity.ARG_URL"

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, SCACustomTabActivity::class.java).putExtra(ARG_URL, url)
    }
}
