package annotations

/** Marks a class that serves remote calls to the app's repositories. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ServiceMarker
