/*
 * Pairs a video category with a paged list of that category's videos.
 */
package video.model

import androidx.paging.PagedList
import video.entities.Video
import video.entities.VideoCategory

data class CategoryWithPagedVideosList(
    val category: VideoCategory,
    val videosPagedList: PagedList<Video>
)
