package com.weldaza.fma.views.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appui.ContextExtensionsKt;

import com.weldaza.bsma.R;
import com.weldaza.fma.views.fragments.adapters.LoadMoreAdapter;

import decorations.ListItemDecoration;

import java.util.concurrent.TimeUnit;

public class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * 5 minutes, 300000 ms.
   */
  private static final int REFRESH_INTERVAL_MILLIS = (int)TimeUnit.MINUTES.toMillis(5);



  /**
   * Saved by this class's onSaveInstanceState and read back in onViewCreated.
   */
  private static final String SAVED_STATE_TIMESTAMP = "ScheduleMainAbstract.SAVED_STATE_TIMESTAMP";

  /**
   * The swipe refresh layout which ultimately changes visibility for this fragment
   */
  private SwipeRefreshLayout swipeRefresh;


  private RecyclerView recyclerView;

  private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

  /**
   * Timestamp of last refresh
   */
  private long lastRefreshTime;

  /**
   * The layout for when no items exist
   */

  private View emptyView;

  /**
   * Reflects actual status of content currently shown to the user
   */
  private boolean hasContent;

  private boolean loadingMore;

  /**
   * Returns the empty view so that sub-classes can modify state/contents
   */
  public View getEmptyView() {
    return emptyView;
  }

  /**
   * Returns the recycler view so that subclasses can manage data in the collection
   */
  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
    return adapter;
  }

  /**
   * @return true if it is time to refresh the data being shown
   */
  public boolean isStale() {
    long now = System.currentTimeMillis();
    int numItems = adapter != null ? adapter.getItemCount() : 0;
    // && binds tighter than ||, so an empty or missing adapter is stale whatever the timestamp. A
    // timestamp of 0 (never refreshed) is not stale by age alone.
    return lastRefreshTime > 0 && (now - lastRefreshTime > REFRESH_INTERVAL_MILLIS)
        || numItems == 0;
  }

  public boolean isLoadingMore() {
    return loadingMore;
  }

  /**
   * @return true if the list is currently in a refresh state
   */
  public boolean isRefreshing() {
    return swipeRefresh != null ? swipeRefresh.isRefreshing() : false;
  }

  /**
   * This method is called once the last visible item has nearly reached the bottom of the list
   */
  protected void onLoadMore() {
  }

  /**
   * Invoke this method to flag the fragment as being in a stale state
   */
  public void markStale() {
    updateTimestamp();
    // Puts the timestamp one millisecond past the interval, e.g. now - 300001, so the next isStale
    // check is true.
    lastRefreshTime -= (REFRESH_INTERVAL_MILLIS + 1);
  }

  public void updateContent(final boolean hasContent,
       final boolean loading, final boolean animate) {
    this.hasContent = hasContent;
    // When loading or animating, visibility is left to onContentShown, which does nothing by
    // default.
    if (loading || animate) {
      onContentShown(animate);
    } else {
      updateViewVisibility();
    }
  }

  public void updateLoadingIndicator(boolean loadingMore) {
    this.loadingMore = loadingMore;
    RecyclerView view = getRecyclerView();
    // Only a LoadMoreAdapter can show the loading indicator at the end of the list.
    if ((view != null) && (view.getAdapter() != null) && (view.getAdapter() instanceof LoadMoreAdapter)) {
      ((LoadMoreAdapter) view.getAdapter()).setLoadingMore(loadingMore);
    }
  }

  /** Used by the sub-class to set the adapter */
  public void setListAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
    this.adapter = adapter;

    // The adapter may arrive before the view exists; onViewCreated applies it again.
    if (recyclerView != null) {
      this.recyclerView.setAdapter(adapter);
    }

    updateViewVisibility();
  }

  public void setRefreshing(boolean refresh) {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(refresh);
    }
  }

  protected void initEmptyView(View parent) {
    emptyView = parent.findViewById(android.R.id.empty);
    if (emptyView != null) {
      if (emptyView instanceof TextView) {
        Context context = parent.getContext();
        int color = ContextCompat.getColor( parent.getContext(),
            R.color.menuPrimaryText);
        Drawable drawable = ContextExtensionsKt.tintDrawable(context,
            color, R.drawable.ic_error);
        ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
      }
      // Hidden until updateViewVisibility decides.
      emptyView.setVisibility(View.GONE);
    }
  }


  /** Used by sub-classes to initialize the view components and listeners */
  public void initViews(final View parent) {
    this.swipeRefresh = parent.findViewById(R.id.swipe_container);
    if (this.swipeRefresh != null) {
      this.swipeRefresh.setColorSchemeResources(R.color.primaryAction,
          R.color.navigationBarBackground, R.color.neutralAction, R.color.contactAction);
      this.swipeRefresh.setOnRefreshListener(this);
    }

    // The layout must contain android.R.id.list; recyclerView is used below without a null check.
    this.recyclerView = parent.findViewById(android.R.id.list);
    configureList(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Stops repeated triggers while a load is running. loadingMore is cleared only through
        // updateLoadingIndicator(false).
        if ( isRefreshing() || loadingMore) {
          return;
        }
        int count = 0;
        int position = 0;
        LinearLayoutManager layoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
          count = layoutManager.getItemCount();
          position = layoutManager.findLastVisibleItemPosition();
        }
        // Fires when the last visible item is within 3 of the end; with 20 items, at position 17.
        if (canLoadMore() && position + 3 >= count) {
          loadingMore = true;
          onLoadMore();
          updateLoadingIndicator(true);
        }
      }
    });
    updateViewVisibility();
  }

  protected boolean canLoadMore() {
    return false;
  }

  /**
   * Marks the post time indicating the last time data was shown - typically after successfully
   * receiving new data - allowing this fragment to make decision about the freshness of the data
   */
  public void updateTimestamp() {
    lastRefreshTime = System.currentTimeMillis();
  }

  /**
   * A hook used to let sub-classes apply animations to content when it is being shown
   *
   * @param animate if true, various animation behaviors should be used to show the content
   */
  protected void onContentShown(boolean animate) {
    // DO NOTHING BY DEFAULT
  }

  /**
   * Updates the visibility of the major views defined in this class
   * <p/>
   * The swipe container (or the list when there is none) is shown when there is content, no
   * empty view, or items in the list; otherwise the empty view is shown.
   */
  protected void updateViewVisibility() {
    int count = 0;
    if ((recyclerView != null) && (recyclerView.getAdapter() != null) &&
        (recyclerView.getLayoutManager() != null)) {
      // Counted from the layout manager, so a list with no attached adapter counts as 0.
      count = recyclerView.getLayoutManager().getItemCount();
    }
    boolean showContent = hasContent || (emptyView == null) || (count > 0);
    if (this.swipeRefresh != null) {
      this.swipeRefresh.setVisibility(showContent ? View.VISIBLE : View.GONE);
    } else if (recyclerView != null) {
      recyclerView.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }
    if (this.emptyView != null) {
      emptyView.setVisibility(showContent ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears both indicators so nothing is still spinning when the fragment returns.
    setRefreshing(false);
    updateLoadingIndicator(false);
    getDialogHelper().hideProgress();
  }

  @Override
  public void onRefresh() {
    // Do Nothing by default
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putLong(SAVED_STATE_TIMESTAMP, lastRefreshTime);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState != null) {
      // Restored before the views are set up, so the isStale check in onResume sees the saved
      // time.
      lastRefreshTime = savedInstanceState.getLong(SAVED_STATE_TIMESTAMP);
    }
    initViews(view);
    initEmptyView(view);
    // Reattaches an adapter kept from the previous view.
    if (adapter != null) {
      setListAdapter(adapter);
    }
  }

  public void configureList(RecyclerView rv) {
    rv.addItemDecoration(new ListItemDecoration(getContext()));
  }
}
