package mappers

import app.model.VideoModuleEntity
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnail

/** What the home card's thumbnail of a new video shows. */
fun VideoModuleEntity.map(): VideoThumbnail = VideoThumbnail(videoId = videoId, imageUrl = imageUrl, title = title)
