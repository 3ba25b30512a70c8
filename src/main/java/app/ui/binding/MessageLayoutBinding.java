/*
 * Binds a message block made of a header, a sub-header and an icon inside a LinearLayout root.
 * inflate builds the message_layout layout detached, adds it to the parent only on request, and
 * passes it to bind. bind finds the three children by id in a fixed order, reuses the root as
 * messageLayout, and throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageHeader;

  @NonNull
  public final ImageView messageIcon;

  /**
   * Refers to the same view as the private rootView, which getRoot also returns.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageSubHeader;

  private MessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView messageHeader,
      @NonNull ImageView messageIcon, @NonNull LinearLayout messageLayout,
      @NonNull TextView messageSubHeader) {
    this.rootView = rootView;
    this.messageHeader = messageHeader;
    this.messageIcon = messageIcon;
    this.messageLayout = messageLayout;
    this.messageSubHeader = messageSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageHeader;
      TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.messageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      // The root itself serves as messageLayout, so no lookup or null check applies here. The cast
      // throws ClassCastException when bind is given a root that is not a LinearLayout.
      LinearLayout messageLayout = (LinearLayout) rootView;

      id = R.id.messageSubHeader;
      TextView messageSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageSubHeader == null) {
        break missingId;
      }

      return new MessageLayoutBinding((LinearLayout) rootView, messageHeader, messageIcon,
          messageLayout, messageSubHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
