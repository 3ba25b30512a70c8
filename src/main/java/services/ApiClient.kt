package services

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File

/** Holds the app's Volley request queue (HTTP through HttpURLConnection, answers cached on disk). */
class ApiClient(private val context: Context) {
    /**
     * Built and started on first use, so the disk cache is set up only when the first request is
     * made; later calls share this queue.
     */
    private val queue: RequestQueue by lazy {
        RequestQueue(DiskBasedCache(File(context.cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }
    }

    fun getRequestQueue(): RequestQueue = queue
}
