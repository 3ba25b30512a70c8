package params

import androidx.activity.result.ActivityResultRegistry
import com.mindbodyonline.connect.utils.OpenIdProvider

/** The screen's result registry that the browser's answer comes back through, and the provider to sign in with. */
data class LaunchThirdPartyAuthParam(
    val registry: ActivityResultRegistry,
    val requestParams: OpenIdProvider?,
)
