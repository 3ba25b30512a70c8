package classes

/** Books a user into a class of a site, or onto its waitlist. */
interface ClassesRepository {
    /**
     * When waitlist is true, the user goes on the waitlist instead of into the class.
     */
    suspend fun addClientToClass(siteId: String, userId: String, classId: Long, waitlist: Boolean)
}
