/*
 * Ties the view_more_text_view layout to typed fields: inflate creates the layout's views and
 * hands the root to bind, which finds the text view and the more button by id under that root and
 * keeps them with it. Both lookups must succeed, so a layout missing either id fails in bind
 * rather than at first use.
 */
package com.weldaza.fma.feature.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** The view binding of view_more_text_view: a text collapsed to a few lines and the button that expands it. */
public final class ViewMoreTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReplaceableTextView textView;

  @NonNull
  public final Button moreButton;

  private ViewMoreTextViewBinding(@NonNull LinearLayout rootView, @NonNull ReplaceableTextView textView, @NonNull Button moreButton) {
    this.rootView = rootView;
    this.textView = textView;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply the root's layout params; when attaching
    // is asked for, addView does it afterwards.
    View root = inflater.inflate(R.layout.view_more_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first view not found, and the message gives that view's resource name.
    missingId: {
      id = R.id.textView;
      ReplaceableTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; any other view makes this cast throw.
      return new ViewMoreTextViewBinding((LinearLayout) rootView, textView, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
