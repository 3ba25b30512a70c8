/*
 * Loads a video's thumbnail address into an image view with Coil.
 */
package thumbnail

import android.widget.ImageView
import coil.load
import com.weldaza.fma.feature.video.presentation.VideoPlayerView

/** Shows [video]'s picture in [imageView]. */
fun loadThumbnail(video: VideoPlayerView, imageView: ImageView) {
    imageView.load(video.thumbnailUrl)
}
