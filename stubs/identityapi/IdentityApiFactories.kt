// Stand-in for the maker's identity API library's factories (com.mindbodyonline.android.api.identity), not served by
// Maven Central: each builds its Retrofit API over the app's client at the configured base URL.
package identityapi

import com.mindbodyonline.android.api.identity.BusinessLinksApi
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.mindbodyonline.android.api.identity.UserGatewayApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/** Where an API is served. */
class ApiConfig(val baseUrl: String)

private inline fun <reified T : Any> api(client: OkHttpClient, config: ApiConfig): T =
    Retrofit.Builder().baseUrl(config.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).build().create()

object UserGatewayApiFactory {
    fun create(client: OkHttpClient, config: ApiConfig): UserGatewayApi = api(client, config)
}

object LegacyGatewayApiFactory {
    fun create(client: OkHttpClient, config: ApiConfig): LegacyGatewayApi = api(client, config)
}

object BusinessLinksApiFactory {
    fun create(client: OkHttpClient, config: ApiConfig): BusinessLinksApi = api(client, config)
}
