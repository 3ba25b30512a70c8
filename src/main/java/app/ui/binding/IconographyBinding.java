/*
 * Gives typed access to a RelativeLayout-rooted layout inflated from R.layout.dialog_layout, which
 * holds a FrameLayout, a share ImageButton, a title icon and a title TextView. inflate creates the
 * tree detached, attaches it only on request, then calls bind. bind finds the four children by id
 * and throws NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class IconographyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout iconographyLayout;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView title;

  private IconographyBinding(@NonNull RelativeLayout root, @NonNull FrameLayout iconographyLayout,
      @NonNull ImageButton shareButton, @NonNull ImageView titleIcon, @NonNull TextView title) {
    this.root = root;
    this.iconographyLayout = iconographyLayout;
    this.shareButton = shareButton;
    this.titleIcon = titleIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconographyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps inflation and attachment separate; if attachToParent is true
    // while parent is null, the addView below throws.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconographyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iconographyLayout;
      FrameLayout iconographyLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconographyLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The fields titleIcon and title are looked up by the ids titleIconView and titleView, so
      // the field names differ from the layout ids.
      id = R.id.titleIconView;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast means bind accepts only a RelativeLayout root; any other root type throws
      // ClassCastException even when all four children exist.
      return new IconographyBinding((RelativeLayout) rootView, iconographyLayout, shareButton,
          titleIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
