package adapters;

import android.view.View;

/** What the bindings put on their views beyond the views' own setters. */
public final class BindingAdapters {
  private BindingAdapters() {
  }

  /** Shows [view] when [visible] is true, else takes it out of the layout. */
  public static void setVisible(View view, Boolean visible) {
    // A null visible counts as false, so the view is hidden.
    view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
  }
}
