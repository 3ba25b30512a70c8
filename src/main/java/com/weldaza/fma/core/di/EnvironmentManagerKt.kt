package com.weldaza.fma.core.di

import android.content.Context
import androidx.preference.PreferenceManager
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.EnvironmentManager

/**
 * The environment named by the "environment_base_url" setting (a preference, else the app's resource), read
 * each time so that a change of setting takes effect on the next call.
 */
fun environmentManager(context: Context): EnvironmentManager = object : EnvironmentManager {
    // This is a getter, so each read builds a new Endpoint from the current preference. A changed
    // setting applies without rebuilding this manager.
    override val endpoint: Endpoint
        get() = Endpoint(
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ENVIRONMENT_BASE_URL, null) ?: context.getString(R.string.environment_base_url)
        )
}

const val ENVIRONMENT_BASE_URL = "environment_base_url"
