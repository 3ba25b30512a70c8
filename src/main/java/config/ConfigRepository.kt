package config

/** The studio owner (the brand) whose app this is: `getOwnerId()` gives its id. */
interface ConfigRepository {
    /**
     * Calling the repository returns the owner id.
     */
    operator fun invoke(): Int
}
