// Stand-in for the maker's Connect checkout library (its cart and checkout APIs and their factories), not served by
// Maven Central: each builds its Retrofit API over the app's client at the configured base URL; no caller calls one yet.
package checkout

import identityapi.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/** The checkout API: pays for a cart. */
interface CheckoutService

/** The cart API: a user's cart at a studio. */
interface CartService

private inline fun <reified T : Any> api(client: OkHttpClient, config: ApiConfig): T =
    Retrofit.Builder().baseUrl(config.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).build().create()

object CheckoutServiceFactory {
    fun create(client: OkHttpClient, config: ApiConfig): CheckoutService = api(client, config)
}

object CartServiceFactory {
    fun create(client: OkHttpClient, config: ApiConfig): CartService = api(client, config)
}
