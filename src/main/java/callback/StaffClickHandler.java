package callback;

import android.view.View;

/** A click on a bound view, handed to its binding's [Listener] with the id of the view's binding expression. */
public final class StaffClickHandler implements View.OnClickListener {
  private final Listener listener;
  /**
   * Handed back with each click, so one listener can tell which binding expression fired.
   */
  private final int sourceId;

  public StaffClickHandler(Listener listener, int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    listener.onClick(sourceId, view);
  }

  public interface Listener {
    void onClick(int sourceId, View view);
  }
}
