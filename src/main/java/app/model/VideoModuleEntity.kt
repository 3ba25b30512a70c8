/*
 * Plain data for one video module, where imageUrl is the only nullable field.
 */
package app.model

import app.common.Difficulty

data class VideoModuleEntity(
    val videoId: String,
    val imageUrl: String?,
    val difficulty: Difficulty,
    val title: String,
    val instructorName: String,
    val categoryName: String,
    val durationInSeconds: Long,
) {
}
