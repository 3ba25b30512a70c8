/*
 * Holds the views of one inflated category row so a caller can fill the title, the view-all link
 * and the row's list without looking them up again. The list is set to scroll sideways when the
 * row is inflated, before any adapter is attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldaza.bsma.R;

/** One row of the video tab (video_category): a category's title, its "view all" and its videos side by side. */
public final class VideoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewAll;

  @NonNull
  public final RecyclerView recyclerView;

  private VideoCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView viewAll,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.viewAll = viewAll;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the row's layout
    // params. The row is then added by hand, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
    return new VideoCategoryBinding((LinearLayout) root, root.findViewById(R.id.title), root.findViewById(R.id.viewAll),
        recyclerView);
  }
}
