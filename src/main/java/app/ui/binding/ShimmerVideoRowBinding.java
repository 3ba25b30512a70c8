/*
 * Wraps a loading video row's root view and looks up its image, title, subtitle and duration
 * children by id during construction. bind does nothing beyond calling that constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.bsma.R;

/** One placeholder row of a loading video list (shimmer_video_row): its picture, title, subtitle and length. */
public final class ShimmerVideoRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View image;

  @NonNull
  public final View title;

  @NonNull
  public final View subtitle;

  @NonNull
  public final View duration;

  private ShimmerVideoRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Children are fetched with plain findViewById and stored as View, with no type cast and no
    // null check. An id absent from the row's subtree leaves that field null.
    this.image = rootView.findViewById(R.id.image);
    this.title = rootView.findViewById(R.id.title);
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.duration = rootView.findViewById(R.id.duration);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVideoRowBinding bind(@NonNull View rootView) {
    return new ShimmerVideoRowBinding(rootView);
  }
}
