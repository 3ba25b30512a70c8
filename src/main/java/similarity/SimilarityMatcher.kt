package similarity

/** Scores how alike two texts are. */
fun interface SimilarityMatcher<T> {
    /**
     * Declared as a fun interface so a lambda can be the matcher. T is the score type.
     */
    fun similarity(first: String, second: String): T
}
