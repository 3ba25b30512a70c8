// Stand-in for LaunchDarkly's context model (com.launchdarkly:launchdarkly-android-client-sdk), not served by Maven
// Central: a kind, a key, an anonymous flag and string attributes.
package com.launchdarkly.sdk

enum class ContextKind { DEFAULT }

class LDValue(private val value: String?) {
    fun stringValue(): String? = value
}

class LDContext private constructor(
    private val kind: ContextKind,
    private val key: String,
    private val anonymous: Boolean,
    private val attributes: Map<String, String?>,
) {
    fun getKey(): String = key

    /**
     * Only attributes put in with set are found here, so "key" gives a null value, unlike
     * LaunchDarkly, which answers the built-in "key" and "kind".
     */
    fun getValue(name: String): LDValue = LDValue(attributes[name])

    class Builder internal constructor(
        private var kind: ContextKind,
        private var key: String,
        private var anonymous: Boolean = false,
        private val attributes: MutableMap<String, String?> = mutableMapOf(),
    ) {
        fun key(key: String) = apply { this.key = key }

        fun anonymous(anonymous: Boolean) = apply { this.anonymous = anonymous }

        fun set(name: String, value: String?) = apply { attributes[name] = value }

        fun build() = LDContext(kind, key, anonymous, attributes.toMap())
    }

    companion object {
        @JvmStatic
        fun builder(kind: ContextKind, key: String) = Builder(kind, key)

        @JvmStatic
        fun builderFromContext(context: LDContext) =
            Builder(context.kind, context.key, context.anonymous, context.attributes.toMutableMap())
    }
}
