package testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Compose's main dispatcher (`AndroidUiDispatcher.Main`) lives as long as Robolectric's sandbox, across tests. When a
 * test ends while the dispatcher waits for the message and the frame it posted, Robolectric's reset of the main looper
 * and the choreographer drops both, and the dispatcher, taking them as still to come, never runs Compose's work again:
 * the next tests' screens no longer recompose. Before each test (on the sandbox's main thread) this clears the two
 * flags, so that the test's first dispatch posts them again and runs what was left queued. (Posting here doesn't
 * help: the test's setup resets the looper once more.) Surefire's listener in the pom; by reflection, as the listener
 * lives outside the sandbox's class loader.
 */
class ComposeDispatcherRevival : RunListener() {
    override fun testStarted(description: Description) {
        val loader = Thread.currentThread().contextClassLoader
        if (generateSequence<Class<*>>(loader.javaClass) { it.superclass }.none { it.simpleName == "SandboxClassLoader" }) return
        val type = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher", false, loader)
        val lazy = Class.forName("kotlin.Lazy", false, loader)
        val main = field(type, "Main\$delegate").get(null)
        if (!(lazy.getMethod("isInitialized").invoke(main) as Boolean)) return
        val context = lazy.getMethod("getValue").invoke(main)
        val dispatcher = field(context.javaClass, "element").get(context)
        field(type, "scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        field(type, "scheduledFrameDispatch").setBoolean(dispatcher, false)
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
