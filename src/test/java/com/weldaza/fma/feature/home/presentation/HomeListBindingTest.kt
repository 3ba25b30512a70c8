package com.weldaza.fma.feature.home.presentation

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.repository.AuthSessionRepository
import app.ui.binding.FragmentHomeBinding
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.home.presentation.adapters.HomeModuleListAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate

/** The home tab's layout as HomeFragment wires it: its list shows the modules the home view model loads. */
@RunWith(RobolectricTestRunner::class)
class HomeListBindingTest {
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    private val backend = StudioBackend(data)

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theListShowsTheWelcomeAndTheOpenClassesOfTheChosenLocation() {
        // The data's classes move to the coming days, so that they stay upcoming.
        data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").forEach {
            val item = it.asJsonObject
            val day = LocalDate.now().plusDays(item["id"].asLong - 999).toString()
            item.addProperty("start", day + item["start"].asString.substring(10))
            item.addProperty("end", day + item["end"].asString.substring(10))
        }
        backend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        // Nobody is signed in.
        loadKoinModules(module {
            single<AuthSessionRepository> {
                object : AuthSessionRepository {
                    override suspend fun refreshToken(refreshToken: String?) = TODO()
                    override fun getSession() = TODO()
                    override fun hasValidSession() = false
                    override suspend fun saveSession(param: app.query.SessionEntity) = TODO()
                    override fun clearSession() = TODO()
                    override fun observeSessionValid() = flowOf(false)
                }
            }
        })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = FragmentHomeBinding.inflate(activity.layoutInflater)
        val adapter = HomeModuleListAdapter(activity)
        binding.lifecycleOwner = activity
        binding.homeViewModel = GlobalContext.get().get<HomeViewModel>()
        binding.recyclerView.adapter = adapter
        activity.setContentView(binding.root)
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.itemCount >= 2) break
            Thread.sleep(25)
        }

        assertEquals(2, adapter.itemCount)
        assertEquals(CustomHomeMessageViewModel::class, adapter.currentList[0]::class)
        assertEquals(UpcomingClassesViewModel::class, adapter.currentList[1]::class)
    }
}
