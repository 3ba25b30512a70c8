package ej

/** Marks a tracking function that reports a call-to-action's content. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class CtaContent
