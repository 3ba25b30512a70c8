/*
 * Binds the layout shown when a video ends: two action buttons and a progress bar inside a
 * LinearLayout root, which also serves as the actions container. inflate builds the views and
 * hands them to bind. bind looks up each child by id and fails at once if one is absent, so a
 * binding is never built with a required view missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class VideoCompletedActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button replayButton;

  @NonNull
  public final Button resumeOrShareButton;

  @NonNull
  public final LinearLayout videoCompletedActions;

  @NonNull
  public final ProgressBar progress;

  private VideoCompletedActionsBinding(@NonNull LinearLayout rootView, @NonNull Button replayButton, @NonNull Button resumeOrShareButton, @NonNull LinearLayout videoCompletedActions, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
    this.replayButton = replayButton;
    this.resumeOrShareButton = resumeOrShareButton;
    this.videoCompletedActions = videoCompletedActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCompletedActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_completed_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCompletedActionsBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the first view not found. The
    // lookups run in the order replay, resume-or-share, progress.
    int id;
    missingId: {
      id = R.id.replayButton;
      Button replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.resumeOrShareButton;
      Button resumeOrShareButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeOrShareButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The actions container is the root itself, so both fields point to one view, and rootView
      // must be a LinearLayout or the cast throws.
      LinearLayout videoCompletedActions = (LinearLayout) rootView;

      return new VideoCompletedActionsBinding((LinearLayout) rootView, replayButton, resumeOrShareButton, videoCompletedActions, progress);
    }
    // Reached only through a break. For example, with the replay button present but no
    // resume-or-share button, the message carries the resource name of resumeOrShareButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
