package com.weldaza.fma.feature.common.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A delegate that can be used to represent a shared preference value.
 */
class SharedPreferenceDelegate<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val getter: (prefs: SharedPreferences, key: String, default: T) -> T,
    private val setter: (editor: SharedPreferences.Editor, key: String, value: T) -> SharedPreferences.Editor,
) : ReadWriteProperty<Any, T> {
    /**
     * Each read goes to the store with no caching, so changes made elsewhere are seen;
     * defaultValue is returned when the key is absent.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        getter(sharedPreferences, key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = sharedPreferences
            .edit()
        // apply() updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        setter(editor, key, value).apply()
    }

    /**
     * Factory that creates [SharedPreferenceDelegate] delegates for [Boolean], [Int], [Float], [Long], and [String]
     */
    object DefaultSharedPreferenceDelegateFactory : SharedPreferenceDelegateFactory {

        override fun <T> create(
            sharedPreferences: SharedPreferences,
            key: String,
            defaultValue: T
        ): ReadWriteProperty<Any, T> {
            // Only Boolean, Int, Long, Float and String are handled; a null default, a Double or a
            // Set throws IllegalArgumentException. A default of 5 gives an Int delegate while 5L
            // gives a Long one, and reading a key stored as the other type throws
            // ClassCastException.
            val delegate = when (defaultValue) {
                is Boolean -> SharedPreferenceDelegate(
                    sharedPreferences,
                    key,
                    defaultValue,
                    SharedPreferences::getBoolean,
                    SharedPreferences.Editor::putBoolean,
                )

                is Int -> SharedPreferenceDelegate(
                    sharedPreferences,
                    key,
                    defaultValue,
                    SharedPreferences::getInt,
                    SharedPreferences.Editor::putInt,
                )

                is Long -> SharedPreferenceDelegate(
                    sharedPreferences,
                    key,
                    defaultValue,
                    SharedPreferences::getLong,
                    SharedPreferences.Editor::putLong,
                )

                is Float -> SharedPreferenceDelegate(
                    sharedPreferences,
                    key,
                    defaultValue,
                    SharedPreferences::getFloat,
                    SharedPreferences.Editor::putFloat,
                )

                is String -> SharedPreferenceDelegate(
                    sharedPreferences,
                    key,
                    defaultValue,
                    SharedPreferences::getString,
                    SharedPreferences.Editor::putString,
                )

                else -> throw IllegalArgumentException()
            }

            // Branches are picked by the runtime type of defaultValue, so each delegate's getter
            // and setter match T, but the compiler cannot prove that, so the unchecked cast is
            // needed.
            return delegate as ReadWriteProperty<Any, T>
        }

    }

    /**
     * Interface for creating an object that delegates a shared preference value.
     */
    interface SharedPreferenceDelegateFactory {

        /**
         * @param sharedPreferences The preference store
         * @param key The preference key
         * @param defaultValue The default value or default return value when nothing can be retrieved for the given key
         *
         * @return [ReadWriteProperty] for get/set access to the shared preference
         */
        fun <T> create(
            sharedPreferences: SharedPreferences,
            key: String,
            defaultValue: T,
        ): ReadWriteProperty<Any, T>
    }
}
