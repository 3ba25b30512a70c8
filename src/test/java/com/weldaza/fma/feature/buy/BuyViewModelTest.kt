/*
 * Builds BuyViewModel from the app's Koin graph after pointing the graph at a StudioBackend and
 * storing a user token. It then loads the categories and polls the main looper until loading ends.
 * One test reads the category list the backend yields. The other stops the backend first and
 * expects an error with no categories. The backend starts when the test instance is created, and
 * it is stopped, then Koin, after each test.
 */
package com.weldaza.fma.feature.buy

import android.os.Looper
import androidx.preference.PreferenceManager
import app.model.SettingsTarget
import backend.StudioBackend
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The buy tab's view model as the app's Koin graph builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BuyViewModelTest {
    private val backend = StudioBackend.fromFile().start()

    private fun signedInBuyViewModel(): BuyViewModel {
        // commit() writes the base URL, owner 1 and studio 101 synchronously, before the view
        // model is resolved from the graph.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        val koin = GlobalContext.get()
        runBlocking {
            // A one-hour bearer token in user storage stands for a signed-in user. runBlocking is
            // needed because setToken suspends.
            koin.get<AuthCacheService>(userStorageQualifier).setToken(AccessToken("user", 3600, "refresh", "openid", "Bearer"))
        }
        return koin.get()
    }

    private fun BuyViewModel.loadAndWait() {
        loadCategories()
        // Up to 200 rounds of 25 ms, about five seconds. It returns as soon as loading is false,
        // and otherwise it ends without failing, leaving the assertions to catch the timeout.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loading.value == false) return
            Thread.sleep(25)
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theTabListsTheStudiosContractsFirstUnderItsAutopayHeading() {
        val viewModel = signedInBuyViewModel()
        viewModel.loadAndWait()

        val categories = viewModel.categories.value!!
        assertEquals(AutopaysLabel.Autopays, categories.autopayLabel)
        // AutoPay for studio 101 comes ahead of the three categories, four items in all.
        assertEquals(SettingsTarget.AutoPay(101), categories.items.first())
        assertEquals(4, categories.items.size)
    }

    @Test
    fun anUnreachableBackendEndsTheLoadWithItsError() {
        val viewModel = signedInBuyViewModel()
        backend.stop()
        viewModel.loadAndWait()

        assertNotNull(viewModel.errorState.value)
        assertEquals(null, viewModel.categories.value)
    }
}
