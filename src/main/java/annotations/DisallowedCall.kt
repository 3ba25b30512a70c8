package annotations

/** Marks an inherited member that must not be called on the class that overrides it. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class DisallowedCall
