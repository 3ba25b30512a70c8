package testing

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each test's Compose on a main dispatcher of its own. Compose's `AndroidUiDispatcher.Main` lives as long as
 * Robolectric's sandbox, across tests; when a test ends while it waits for the message or frame it posted (work that
 * came from another thread just then), Robolectric's reset of the main looper drops them, and the dispatcher, taking
 * them as still to come, never runs Compose's work again: the following tests' screens no longer recompose. So when a
 * test's application is created (after that reset), `Main` is a new dispatcher, and the global snapshot manager starts
 * again on it; the earlier tests' compositions stay with the old one. The application's shadow, named in
 * robolectric.properties.
 */
@Implements(Application::class)
class FreshComposeDispatcher : ShadowApplication() {

    @Implementation
    protected fun onCreate() {
        // Main is a lazy property; its delegate, a static field, holds the value.
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        // If Main was never read, its first read creates a dispatcher anyway.
        if (!main.isInitialized()) return
        // An asynchronous handler on the main looper, so its messages are not held behind sync
        // barriers.
        val dispatcher = AndroidUiDispatcher::class.java
            .getDeclaredConstructor(Choreographer::class.java, Handler::class.java).apply { isAccessible = true }
            .newInstance(Choreographer.getInstance(), Handler.createAsync(Looper.getMainLooper()))
        // The lazy's value is set to the dispatcher plus its frame clock.
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, dispatcher + dispatcher.frameClock)
        val snapshots = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
        val writeObservers = snapshots.getDeclaredField("globalWriteObservers").apply { isAccessible = true }
        // Drops the snapshot manager's write observer, which would still signal the old
        // dispatcher.
        writeObservers.set(null, (writeObservers.get(null) as List<*>).filterNot { it!!.javaClass.name.startsWith(MANAGER) })
        // With both flags false, the manager starts again on the new Main and sends its next
        // signal there.
        listOf("started", "sent").forEach {
            (Class.forName(MANAGER).getDeclaredField(it).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
    }

    private companion object {
        const val MANAGER = "androidx.compose.ui.platform.GlobalSnapshotManager"
    }
}
