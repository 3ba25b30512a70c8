/*
 * Gives typed access to a FrameLayout-rooted video player layout: an ExoPlayer PlayerView, a
 * thumbnail image with a play icon inside a container, and an included actions layout wrapped in
 * VideoCompletedActionsBinding. Only bind is offered, so the root must be inflated elsewhere. bind
 * finds each child by id in order and throws NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final VideoCompletedActionsBinding videoCompletedActions;

  @NonNull
  public final PlayerView videoPlayerView;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final FrameLayout videoThumbnailContainer;

  @NonNull
  public final ImageView videoThumbnailPlay;

  private VideoPlayerBinding(@NonNull FrameLayout root,
      @NonNull VideoCompletedActionsBinding videoCompletedActions,
      @NonNull PlayerView videoPlayerView, @NonNull ImageView videoThumbnail,
      @NonNull FrameLayout videoThumbnailContainer, @NonNull ImageView videoThumbnailPlay) {
    this.root = root;
    this.videoCompletedActions = videoCompletedActions;
    this.videoPlayerView = videoPlayerView;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoThumbnailPlay = videoThumbnailPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that failed,
    // and the code after the block reports it.
    missingId: {
      id = R.id.videoCompletedActions;
      View videoCompletedActions = ViewBindings.findChildViewById(rootView, id);
      if (videoCompletedActions == null) {
        break missingId;
      }
      // The included actions layout is wrapped as soon as its root is found, before the remaining
      // lookups, so its binding is built even if a later view is missing.
      VideoCompletedActionsBinding binding_videoCompletedActions = VideoCompletedActionsBinding.bind(videoCompletedActions);

      id = R.id.videoPlayerView;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.videoThumbnailContainer;
      FrameLayout videoThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.videoThumbnailPlay;
      ImageView videoThumbnailPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailPlay == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires a FrameLayout root.
      return new VideoPlayerBinding((FrameLayout) rootView, binding_videoCompletedActions,
          videoPlayerView, videoThumbnail, videoThumbnailContainer, videoThumbnailPlay);
    }
    // Resolves the failing id to its resource name, so the message for a missing
    // videoThumbnailPlay, for example, names that view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
