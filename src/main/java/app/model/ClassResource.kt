package app.model

/** The room (resource) a class takes place in, when one is assigned. */
sealed class ClassResource {
    data class ResourceInfo(val name: String) : ClassResource()

    /**
     * Stands for a class with no room; a single shared instance.
     */
    object Unassigned : ClassResource()
}
