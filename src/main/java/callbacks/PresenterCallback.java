package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import presenters.ConnectV3Service;

/**
 * Hears a presenter's loads: the adapter that shows what it loaded, or why the load failed.
 */
public interface PresenterCallback {
  /**
   * source names the presenter that finished, so one callback can serve several presenters.
   */
  void onDataLoaded(ConnectV3Service<?> source, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter);

  void onDataError(ConnectV3Service<?> source, String error);
}
