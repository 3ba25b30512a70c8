// Stand-in for the maker's runtime-permission library (com.mindbodyonline.gatekeeper), not served by Maven Central:
// requests permissions through the activity-result API and posts each answer to the callbacks registered for it.
package com.mindbodyonline.gatekeeper

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.WeakHashMap

sealed class PermissionStatus {
    object Granted : PermissionStatus()
    object Denied : PermissionStatus()
}

data class PermissionEvent(val permission: String, val status: PermissionStatus?)

object GateKeeper {
    private val launchers = WeakHashMap<ComponentActivity, ActivityResultLauncher<Array<String>>>()
    private val callbacks = WeakHashMap<ComponentActivity, MutableList<String>>()
    private val liveData = mutableMapOf<String, MutableLiveData<PermissionEvent>>()

    fun getPermissionLiveData(): Map<String, LiveData<PermissionEvent>> = liveData

    val permissionLiveData: Map<String, LiveData<PermissionEvent>>
        @JvmName("permissionLiveDataMap") get() = liveData

    /** Registers the launcher that asks for permissions; call it before the activity starts. */
    @Suppress("UNUSED_PARAMETER")
    fun registerActivity(
        activity: ComponentActivity,
        backstackId: String,
        owner: LifecycleOwner,
        caller: ActivityResultCaller,
    ) {
        launchers[activity] = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            results.forEach { (permission, granted) ->
                post(activity, permission, if (granted) PermissionStatus.Granted else PermissionStatus.Denied)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun registerPermissionCallback(activity: ComponentActivity, callbackId: String, owner: LifecycleOwner) {
        callbacks.getOrPut(activity) { mutableListOf() }.add(callbackId)
        liveData.getOrPut(callbackId) { MutableLiveData() }
    }

    fun registerCallbacks(activity: ComponentActivity, backstackId: String, owner: LifecycleOwner, caller: ActivityResultCaller) =
        registerActivity(activity, backstackId, owner, caller)

    fun createPermissionLiveData(activity: ComponentActivity, callbackId: String, owner: LifecycleOwner) =
        registerPermissionCallback(activity, callbackId, owner)

    /** Posts Granted for each of [permissions] (permission to rationale) that is held, and asks the system for the rest. */
    fun requestPermissions(activity: ComponentActivity, permissions: Map<String, String>) {
        val missing = permissions.keys.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        permissions.keys.minus(missing.toSet()).forEach { post(activity, it, PermissionStatus.Granted) }
        if (missing.isNotEmpty()) launchers[activity]?.launch(missing.toTypedArray())
    }

    /**
     * Posts Granted when [permission] is held; otherwise shows the rationale, which asks the system once the member
     * dismisses it.
     */
    fun requestPermission(
        activity: ComponentActivity,
        permission: String,
        rationale: (String, (Array<String>) -> Unit) -> Unit,
    ) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            post(activity, permission, PermissionStatus.Granted)
        } else {
            rationale(permission) { permissions -> launchers[activity]?.launch(permissions) }
        }
    }

    private fun post(activity: ComponentActivity, permission: String, status: PermissionStatus) {
        callbacks[activity].orEmpty().forEach { liveData[it]?.value = PermissionEvent(permission, status) }
    }

    /** The permission answers posted to each registered observer key. */
    val permissionResults: Map<String, LiveData<PermissionEvent>>
        get() = liveData

    /**
     * Registers, through the activity's result registry (so a screen may call it once it shows), the launcher that
     * asks for permissions.
     */
    @Suppress("UNUSED_PARAMETER")
    fun registerPermissionRequester(activity: ComponentActivity, key: String, owner: LifecycleOwner, caller: ActivityResultCaller) {
        launchers[activity] = activity.activityResultRegistry.register(
            "gatekeeper:$key", ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            results.forEach { (permission, granted) ->
                post(activity, permission, if (granted) PermissionStatus.Granted else PermissionStatus.Denied)
            }
        }
    }

    fun registerPermissionObserver(activity: ComponentActivity, key: String, owner: LifecycleOwner) =
        registerPermissionCallback(activity, key, owner)

    fun isPermissionGranted(fragment: Fragment, permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for [request]'s permission (Granted is posted when it is held). */
    fun requestPermission(fragment: Fragment, request: PermissionRequest) {
        val activity = fragment.requireActivity()
        requestPermissions(activity, mapOf(request.permission to request.rationale))
    }
}

/** A permission to ask for and the rationale shown for it. */
data class PermissionRequest(val permission: String, val rationale: String)
