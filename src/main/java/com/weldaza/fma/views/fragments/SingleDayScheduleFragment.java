/*
 * Single-day schedule that loads more items as the list nears its end, filters by staff, and
 * scrolls once to the adapter's initial position. The presenter gets the app config, tab and
 * selected-user identity use case. Staff for the filter dialog are fetched in a coroutine started
 * after the view is created. onStart marks the data stale, so the following onResume always
 * reloads. Item taps open class type details.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.book.BookDirections;
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo;
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff;
import com.weldaza.fma.views.fragments.adapters.SingleDayScheduleAdapter;
import com.weldaza.fma.views.fragments.dialogs.SelectionDialog;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Staff;

import java.util.ArrayList;
import java.util.List;

import app.result.StaffResult;

import app.mapper.StaffMappingKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;

import org.koin.java.KoinJavaComponent;

import presenters.ConnectV3Service;
import presenters.SingleDaySchedulePresenter;

public class SingleDayScheduleFragment extends AbstractScheduleFragment<SingleDaySchedulePresenter> {
    /**
     * Koin lazy injection, resolved on the first getValue in createPresenter.
     */
    private final Lazy<GetSelectedUserIdentityInfo> selectedUserIdentityInfo =
      KoinJavaComponent.inject(GetSelectedUserIdentityInfo.class);
    private final Lazy<GetAllStaff> getAllStaff =
      KoinJavaComponent.inject(GetAllStaff.class);
    /**
     * Stays null until the staff request resumes; the filter dialog is given it as it is.
     */
    private ArrayList<Staff> allStaff;
    /**
     * Null until the user confirms a choice in the filter dialog.
     */
    private ArrayList<Staff> selectedStaff;
    /**
     * Reset for each new presenter, so the initial scroll happens once per presenter.
     */
    private boolean hasScrolledToPosition = false;

    /**
     * Set in onViewCreated from the TAB_ITEMS_ID argument, and 0 when there are no arguments.
     */
    public Long tabItemsId = 0L;

    private void loadStaff() {
      // startCoroutine runs fetchStaff as the suspending body and hands its outcome to the
      // completion continuation below.
      kotlin.coroutines.ContinuationKt.startCoroutine((Continuation<? super StaffResult>
          continuation) -> fetchStaff(continuation), new Continuation<StaffResult>() {
        @NonNull
        @Override
        public CoroutineContext getContext() {
          // Resumes on the main dispatcher, so allStaff is written on the UI thread.
          return EmptyCoroutineContext.INSTANCE.plus(Dispatchers.getMain());
        }

        @Override
        public void resumeWith(@NonNull Object o) {
          // Any outcome other than StaffResult.Success, including a thrown failure, leaves an
          // empty list.
          if (o instanceof StaffResult.Success) {
            allStaff = new ArrayList<>(
              StaffMappingKt.toStaffList(((StaffResult.Success) o).getStaff())
            );
          } else {
            allStaff = new ArrayList<>();
          }
        }
      });
    }

    private Object fetchStaff(Continuation continuation) {
      // Calls the use case's suspend invoke from Java by passing the continuation explicitly; the
      // return value is either the result or the suspension marker.
      return getAllStaff.getValue()
        .invoke(Unit.INSTANCE, continuation);
    }

    private final SelectionDialog.SelectionListener<Staff> staffSelectionListener = new SelectionDialog.SelectionListener<Staff>() {
        @Override
        public void onSelected(List<Staff> result) {
            // Copies the chosen list and applies it to the current adapter; when there is no
            // adapter yet, the choice is only stored.
            selectedStaff = new ArrayList<>(result);
            if (getAdapter() != null) {
                final SingleDayScheduleAdapter adapter = (SingleDayScheduleAdapter) getAdapter();
                adapter.setStaffFilter(selectedStaff);
            }
        }
    };

    private void scrollToPosition2(int positionToScroll) {
        if (getRecyclerView() != null && getRecyclerView().getLayoutManager() != null) {
            getRecyclerView().getLayoutManager().scrollToPosition(positionToScroll);
        }
    }

    @Override
    protected void onLoadMore() {
        refresh();
    }

    @Override
    protected boolean canLoadMore() {
        // Load-more stops once the presenter reports that everything has been loaded.
        return !getPresenter().isAllLoaded();
    }

    @Override
    public void configureList(RecyclerView rv) {
        // no item decoration for this list
    }

    @Override
    protected void createPresenter() {
        hasScrolledToPosition = false;
        setPresenter(new SingleDaySchedulePresenter(getActivity(), getAppConfig(), mboTab, selectedUserIdentityInfo.getValue()));
    }

    @Override
    public void onDataLoaded(ConnectV3Service<?> source,
                                 RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super.onDataLoaded( source, adapter);
        // Only the first result for this presenter scrolls, so later loads, including load-more,
        // keep the user's position.
        if (!hasScrolledToPosition) {
            hasScrolledToPosition = true;
            // scroll once to the position the adapter reports as initial
            SingleDayScheduleAdapter singleDayAdapter = (SingleDayScheduleAdapter)adapter;
            int index = singleDayAdapter.getInitialPosition();
            if (getView() != null) {
                // Posted to the view's queue so the scroll runs after the adapter set in this
                // callback is attached.
                getView().post(() ->
                        scrollToPosition2(index));
            }
        }
    }

    @Override
    public void onItemClick(Object displayedAtLocation) {
        // Items here are ClassTypeObject values; navigation passes the class type's id, its
        // location's site ID and the "schedule" source.
        ClassTypeObject classType = (ClassTypeObject) displayedAtLocation;
        View v = getView();
        if (v != null) {
            Navigation.findNavController(v).navigate(BookDirections.Companion.toClassTypeDetails(classType.getId(),
                    classType.getLocation().getSiteId(),
                    "schedule", true, false));
        }
    }

    public void showStaffFilter() {
            // The dialog starts from allStaff and the current selection and reports back through
            // staffSelectionListener.
            SelectionDialog filter =
                SelectionDialog.newInstance(getString(R.string.select_staff),
                allStaff, selectedStaff, 2,
                    staffSelectionListener);
            filter.setFilterEnabled(true);
            filter.show(getParentFragmentManager(),
                    "ScheduleSingleDayEnrollments.DIALOG_STAFF_FILTER");
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any support action bar on the hosting activity when the view goes away.
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {

            ((AppCompatActivity) getActivity()).setSupportActionBar(null);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter but still falls through to the base handler, which handles the date
        // selector.
        if (item.getItemId() == R.id.filter) {
            showStaffFilter();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Looks up the dialog by the same tag that showStaffFilter uses and dismisses it on pause.
        Fragment filterFragment =
                getParentFragmentManager().findFragmentByTag(
                        "ScheduleSingleDayEnrollments.DIALOG_STAFF_FILTER");
        if (filterFragment instanceof DialogFragment) {
            ((DialogFragment)filterFragment).dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        markStale();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Staff are fetched again on every view creation.
        loadStaff();
        tabItemsId = getArguments() != null ?
            getArguments().getLong("TAB_ITEMS_ID") : 0L;
    }
}
