package testing

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app's suspending [block] off the main thread while the main looper runs, so that answers the app delivers
 * on the main thread (Volley's) reach it; fails after about 30 seconds.
 */
fun <T> callWhileMainLooperRuns(block: suspend () -> T): T {
    // The block runs on IO because it waits for answers that only the main looper delivers.
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    // 300 rounds of 100 ms of looper time, then a 10 ms sleep.
    repeat(300) {
        // The deferred has completed, so runBlocking returns its value or rethrows its failure at
        // once.
        if (result.isCompleted) return runBlocking { result.await() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    throw AssertionError("the call did not finish")
}

/**
 * Lets the app's debounced clicks through again: a click disables all of them until a message re-enables them, which
 * is lost when an earlier test's main looper is reset before it runs.
 */
fun enableDebouncedClicks() = com.weldaza.fma.feature.common.view.DebouncedClickListener::class.java
    .getDeclaredField("clickEnabled").run { isAccessible = true; setBoolean(null, true) }
