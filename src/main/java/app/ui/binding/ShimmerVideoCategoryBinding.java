/*
 * Binds a LinearLayout root that serves as both getRoot and shimmerContent, together with five
 * ShimmerVideoRowBinding objects for its children with ids rowOne through rowFive. inflate builds
 * the shimmer_video_category layout detached, adds it to the parent on request, and calls bind.
 * bind only casts the root; the row lookups happen in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.bsma.R;

public final class ShimmerVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shimmerContent;

  @NonNull
  public final ShimmerVideoRowBinding rowOne;

  @NonNull
  public final ShimmerVideoRowBinding rowTwo;

  @NonNull
  public final ShimmerVideoRowBinding rowThree;

  @NonNull
  public final ShimmerVideoRowBinding rowFour;

  @NonNull
  public final ShimmerVideoRowBinding rowFive;

  private ShimmerVideoCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shimmerContent) {
    this.rootView = rootView;
    this.shimmerContent = shimmerContent;
    // The rows are found with findViewById on the root, which searches the root's whole subtree.
    // Each result is wrapped by ShimmerVideoRowBinding.bind, in order from one to five.
    this.rowOne = ShimmerVideoRowBinding.bind(rootView.findViewById(R.id.rowOne));
    this.rowTwo = ShimmerVideoRowBinding.bind(rootView.findViewById(R.id.rowTwo));
    this.rowThree = ShimmerVideoRowBinding.bind(rootView.findViewById(R.id.rowThree));
    this.rowFour = ShimmerVideoRowBinding.bind(rootView.findViewById(R.id.rowFour));
    this.rowFive = ShimmerVideoRowBinding.bind(rootView.findViewById(R.id.rowFive));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVideoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerVideoCategoryBinding bind(@NonNull View rootView) {
    // With a null root this throws a NullPointerException whose message is rootView, before any
    // cast or lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout shimmerContent = (LinearLayout) rootView;

    // The same view is passed twice, so shimmerContent and getRoot return one object.
    return new ShimmerVideoCategoryBinding(shimmerContent, shimmerContent);
  }
}
