package tracking

// Analytics names and values are plain strings; each alias names what the string stands for.
typealias LabelKeys = String
/**
 * Aliases add no type checking: any String fits wherever one of these is expected.
 */
typealias FlowKeys = String
typealias ActionKeys = String
typealias AnalyticsValue = String
typealias ScreenValue = String
typealias StatusValue = String

/**
 * Each factory returns its argument unchanged.
 */
fun LabelKeys(value: String): LabelKeys = value
fun FlowKeys(value: String): FlowKeys = value
fun ActionKeys(value: String): ActionKeys = value
fun AnalyticsValue(value: String): AnalyticsValue = value
fun ScreenValue(value: String): ScreenValue = value
fun StatusValue(value: String): StatusValue = value

/** `LabelKeys.of(name)`, `StatusValue.of(status)`, …: the analytics value for a string. */
fun String.Companion.of(value: String): String = value
