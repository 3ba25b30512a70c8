package app.mapper2

// Stands here while UserProfileMapper.kt (which declares the same function) is left out of the build; delete this
// file when that one comes in.
internal fun String?.blankToNull(): String? {
    return if (this.isNullOrBlank()) null else this
}
