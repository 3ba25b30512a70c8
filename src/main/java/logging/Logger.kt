/*
 * Forwards log messages to Timber at info, debug, warning or error level. Untagged messages go
 * through the object's static methods. Tagged messages go through a Tagged instance that tag()
 * builds. Several names share a level.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade; hands each message on to Timber, optionally under a tag.
 */
object Logger {

    /**
     * Timber.tag applies only to the next log call, so each method here sets the tag again before
     * logging; one Tagged can be kept and reused.
     */
    class Tagged(private val tag: String) {
        /**
         * log and info both log at info level; d and debug both log at debug level.
         */
        fun log(message: String, vararg args: Any?) = Timber.tag(tag).i(message, *args)
        fun d(message: String, vararg args: Any?) = Timber.tag(tag).d(message, *args)
        fun debug(message: String, vararg args: Any?) = Timber.tag(tag).d(message, *args)
        fun info(message: String, vararg args: Any?) = Timber.tag(tag).i(message, *args)
        fun error(throwable: Throwable?, message: String) = Timber.tag(tag).e(throwable, message)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    /**
     * e, the one-argument error and logError all log only the throwable at error level.
     */
    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun logError(throwable: Throwable?) = Timber.e(throwable)
}
