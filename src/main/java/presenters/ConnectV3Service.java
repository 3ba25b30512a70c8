package presenters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.PresenterCallback;

import com.weldaza.fma.model.MBOTab;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A presenter of a schedule list: loads the items of its tab for its date off the main thread, puts them in its
 * adapter and tells its listener (on the main thread); a load cancelled or overtaken by another is dropped.
 *
 * @param <T> the items listed
 */
public abstract class ConnectV3Service<T> {
  /**
   * Shared by every presenter; cached threads let loads of several presenters run at once.
   */
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private MBOTab tab;
  private PresenterCallback listener;
  private Activity activity;
  private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
  private ZonedDateTime date;
  private int loadCount;

  protected ConnectV3Service(Activity activity, MBOTab tab) {
    this.activity = activity;
    this.tab = tab;
  }

  /** The items of [tab] for [date]; runs off the main thread and throws when they can't be had. */
  protected abstract List<T> fetch(MBOTab tab, ZonedDateTime date) throws Exception;

  /** A new adapter listing [items]. */
  protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(Activity activity, List<T> items);

  /** Shows [items] in the [adapter] this presenter made before. */
  protected abstract void updateAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, List<T> items);

  public void load() {
    // Each load takes a new number. Deliver drops any result whose number is no longer the latest,
    // so only the last load started and not cancelled reaches the adapter.
    final int load = ++loadCount;
    // Tab and date are captured now, so a later setTab or setDate does not change a load already
    // under way.
    final MBOTab loadTab = tab;
    final ZonedDateTime loadDate = date;
    EXECUTOR.execute(() -> {
      List<T> items = null;
      String error = null;
      try {
        items = fetch(loadTab, loadDate);
      } catch (Exception e) {
        // An exception without a message is reported by its string form, so the error text is
        // never null.
        error = e.getMessage() != null ? e.getMessage() : e.toString();
      }
      final List<T> loaded = items;
      final String failure = error;
      // Delivery runs on the main thread, where the adapter and the listener are used.
      mainHandler.post(() -> deliver(load, loaded, failure));
    });
  }

  private void deliver(int load, List<T> items, String error) {
    if (load != loadCount) {
      return;
    }
    // Items are null only when fetch threw. The listener gets the error, and the adapter keeps
    // what it showed.
    if (items == null) {
      if (listener != null) {
        listener.onDataError(this, error);
      }
      return;
    }
    if (adapter == null) {
      // With no activity to build an adapter on, the items are dropped and the listener is not
      // told.
      if (activity == null) {
        return;
      }
      adapter = createAdapter(activity, items);
    } else {
      updateAdapter(adapter, items);
    }
    if (listener != null) {
      listener.onDataLoaded(this, adapter);
    }
  }

  /** Drops the load under way. */
  public void cancel() {
    // Bumping the count makes the pending load's number stale, so deliver ignores its result.
    loadCount++;
  }

  /** Whether nothing more is to be loaded past what is shown. */
  public boolean isAllLoaded() {
    // Always true: this presenter has no further pages to load.
    return true;
  }

  public MBOTab getTab() {
    return tab;
  }

  public void setTab(MBOTab tab) {
    this.tab = tab;
  }

  public void setListener(PresenterCallback listener) {
    this.listener = listener;
  }

  public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * Later loads reuse an adapter set here through updateAdapter, and subclasses cast it to their
   * own adapter type.
   */
  public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
    this.adapter = adapter;
  }

  public ZonedDateTime getDate() {
    return date;
  }

  public void setDate(ZonedDateTime date) {
    this.date = date;
  }
}
