package studioselection

/** The studio whose videos the video tab shows, as the user's selection and the video tab settings give it. */
interface SelectedLocationFlow {
    /**
     * Suspends, so it can only be called from a coroutine.
     */
    suspend fun getSelectedStudioId(): Long
}
