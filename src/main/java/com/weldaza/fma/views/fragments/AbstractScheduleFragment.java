/*
 * Shows one day's schedule in a list that a presenter loads, with a Material date picker in the
 * options menu for changing the day. Subclasses build that presenter in createPresenter. onCreate
 * picks the time zone from app settings. onCreateView sets the title, program IDs and selected
 * date, then creates the presenter or re-binds its tab, and re-observes a picker that survived
 * recreation. onResume attaches the presenter and reloads when data is stale, and onPause cancels
 * and detaches it. Date changes go through selectDate into loadSchedule, and results return
 * through onDataLoaded or onDataError.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTrackingKt;

import callbacks.PresenterCallback;

import com.weldaza.bsma.R;
import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.views.fragments.adapters.CatalogAdapter;
import com.google.android.material.datepicker.MaterialDatePicker;

import config.AppConfigStore;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import presenters.ConnectV3Service;

/**
 * An abstract fragment that presents schedules in a list, with a date picker to choose the
 * day that is shown.
 */

public abstract class AbstractScheduleFragment<T extends ConnectV3Service<?>> extends BaseListFragment implements
    PresenterCallback, CatalogAdapter.ItemListener {

  /**
   * Argument key whose string is copied into the tab's program IDs in onCreateView whenever
   * arguments exist.
   */
  public static final String ARG_PROGRAM_IDS = "ScheduleMainAbstract.ARG_PROGRAM_IDS";

  private static final String SAVED_MBO_TAB = "ScheduleMainAbstract.SAVED_MBO_TAB";
  /**
   * Holds the selected date as epoch milliseconds; onCreateView treats -1 as absent.
   */
  private static final String SAVED_CALENDAR_DATE =
      "ScheduleMainAbstract.SAVED_CALENDAR_DATE";

  /**
   * The 1-day calendar picker tag
   */
  private static final String CALENDAR_PICKER_FRAGMENT_TAG = "CALENDAR_PICKER_FRAGMENT_TAG";
  /**
   * Created in onCreateView only when arguments exist, so it can still be null when
   * createPresenter runs.
   */
  protected MBOTab mboTab;

  /**
   * The presenter that loads the schedule
   */
  private T presenter;

  /**
   * The currently selected date
   */
  private ZonedDateTime selectedDate;

  /**
   * Null until onCreate has run.
   */
  public AppConfigStore getAppConfig() {
    return appConfig;
  }

  private AppConfigStore appConfig;

  /**
   * Zone used for all date handling: the configured time zone ID when set, otherwise the device
   * default.
   */
  private ZoneId zoneId;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appConfig = getFMAApplication().getSettingsStore();
    zoneId = appConfig.getTimeZoneId() != null
        ? ZoneId.of(appConfig.getTimeZoneId())
        : ZoneId.systemDefault();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    Contact contact = null;
    View v = inflater.inflate(getLayoutId(), container, false);
    if (appConfig != null && appConfig.getSettings() != null) {
      contact = appConfig.getSettings().getContact();
    }
    if (contact != null && getActivity() != null) {
      getActivity().setTitle(contact.getTitle());
    }

    Bundle args = getArguments();
    if (args != null) {
      if (mboTab == null) {
        mboTab = new MBOTab();
      }
      mboTab.setProgramIDs(args.getString(ARG_PROGRAM_IDS));
    }

    // Defaults to the current time in zoneId, not midnight; only the restore path and selectDate
    // truncate to the start of the day.
    selectedDate = ZonedDateTime.now().withZoneSameInstant(zoneId);

    // Retrieve any saved data
    if (savedInstanceState != null) {
      // -1 means no saved date, because onSaveInstanceState skips the key when selectedDate is
      // null.
      long millis = savedInstanceState.getLong(SAVED_CALENDAR_DATE, -1);
      if (millis != -1) {
        Instant instant = Instant.ofEpochMilli(millis);
        // Goes through the local date so the restored value is midnight of that day; 15:30 on a
        // day restores as 00:00 on the same day.
        selectedDate = instant.atZone(zoneId)
            .toLocalDate().atStartOfDay(zoneId);
      }
    }

    // The presenter field outlives view recreation while the fragment instance is kept, so then
    // only the tab is re-bound.
    if (presenter == null) {
      createPresenter();
    } else {
      presenter.setTab(mboTab);
    }

    // A picker shown before recreation is found again by its tag and needs its positive-button
    // listener re-added.
    MaterialDatePicker<Long> picker = (MaterialDatePicker<Long>)getChildFragmentManager()
        .findFragmentByTag(CALENDAR_PICKER_FRAGMENT_TAG);
    if (picker != null) {
      observeDatePicker(picker);
    }

    return v;
  }

  /**
   * Get the layout resource ID, allowing sub-classes to use another layout
   */
  protected int getLayoutId() {
    return R.layout.fragment_schedule;
  }

  /**
   * The picker works in UTC-midnight millis, so the local wall time is re-read in UTC; 00:00 on
   * day D in zoneId becomes 00:00 on day D in UTC.
   */
  protected MaterialDatePicker<Long> createDatePicker() {
    return MaterialDatePicker.Builder.datePicker().setSelection(
              selectedDate.withZoneSameLocal(ZoneId.of("UTC"))
              .toInstant().toEpochMilli()).build();
  }

  private void onDateSelected(Long epochMilli) {
    // Read back in UTC to recover the calendar day the picker chose, whatever the device zone is.
    LocalDate localDate = Instant.ofEpochMilli(epochMilli)
        .atZone(ZoneId.of("UTC")).toLocalDate();
    selectDate(localDate);
    // Counted from today in the device's default zone, not zoneId; the day after tomorrow gives 2,
    // and a past day gives a negative number.
    int daysFromToday = (int) ChronoUnit.DAYS.between(LocalDate.now(), localDate);
    // Lower-cased enum name, for example monday.
    String dayOfWeek = localDate.getDayOfWeek().name().toLowerCase();
    AnalyticsTrackingKt.trackScheduleStatus("schedule", "menu", "completed",
        daysFromToday, dayOfWeek);
  }

  private void observeDatePicker(MaterialDatePicker<Long> picker) {
    picker.addOnPositiveButtonClickListener(this::onDateSelected);
  }

  /**
   * Truncates to midnight in zoneId before loading the schedule.
   */
  protected void selectDate(LocalDate localDate) {
    selectedDate = localDate.atStartOfDay(zoneId);
    loadSchedule(selectedDate);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each tap builds a new picker preset to the current selection and tags it, so onCreateView
    // can find it after recreation.
    if (item.getItemId() == R.id.dateSelector) {
      MaterialDatePicker<Long> picker = createDatePicker();
      observeDatePicker(picker);
      picker.show(getChildFragmentManager(), CALENDAR_PICKER_FRAGMENT_TAG);
      AnalyticsTrackingKt.trackScheduleStatus("schedule", "menu", "started", null, null);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Called on the field directly, so a presenter must exist by the time the fragment pauses; the
    // listener and activity are cleared until onResume sets them again.
    presenter.cancel();
    getDialogHelper().hideProgress();
    getPresenter().setListener(null);
    getPresenter().setActivity(null);
  }

  @Override
  public void onRefresh() {
    // Swipe-to-refresh reloads the currently selected date.
    loadSchedule(selectedDate);
  }

  @Override
  public void onResume() {
    super.onResume();
    T presenter = getPresenter();
    if (presenter != null) {
      presenter.setListener(this);
      presenter.setActivity(getActivity());
      RecyclerView.Adapter adapter = getAdapter();
      // Make sure we update the adapter if we happen to load it before this point
      if (adapter != null) {
        presenter.setAdapter(adapter);
      }
    }
    // isStale is true more than five minutes after the last update or whenever the list is empty,
    // so the first resume always loads.
    if (isStale()) {
      loadSchedule(selectedDate);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putSerializable(SAVED_MBO_TAB, mboTab);
    if (selectedDate != null) {
      // Stored as an instant; onCreateView restores it as midnight of that day in zoneId.
      Instant instant = selectedDate.toInstant();
      outState.putLong(SAVED_CALENDAR_DATE, instant.toEpochMilli());
    }
    super.onSaveInstanceState(outState);
  }

  public boolean onSearchQuery(String query) {
    return false;
  }

  public T getPresenter() {
    return presenter;
  }

  /**
   * Implementations must call setPresenter; this runs from onCreateView after selectedDate has
   * been set.
   */
  protected abstract void createPresenter();

  @Override
  public void onDataLoaded(ConnectV3Service<?> source, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
    updateTimestamp();
    // Only the first adapter delivered is installed, and it must be a CatalogAdapter so item taps
    // reach onItemClick; later loads keep the installed adapter.
    if (getAdapter() == null) {
      setListAdapter(adapter);
      ((CatalogAdapter) adapter).setItemListener(this);
    }
    updateViewVisibility();
    getDialogHelper().hideProgress();
    updateLoadingIndicator(false);
    setRefreshing(false);
  }

  /**
   * Registers this fragment as listener and pushes the current date; the argument must not be
   * null.
   */
  public void setPresenter(T presenter) {
    this.presenter = presenter;
    presenter.setListener(this);
    presenter.setDate(selectedDate);
  }

  public void setSelectedDate(ZonedDateTime selectedDate) {
    // Keeps the instant and converts it to zoneId; the time of day is not truncated.
    this.selectedDate = selectedDate.withZoneSameInstant(zoneId);
  }

  @Override
  public void onDataError(ConnectV3Service<?> source, String error) {
    updateViewVisibility();
    getDialogHelper().hideProgress();
    getDialogHelper().showError();
    updateLoadingIndicator(false);
    setRefreshing(false);
  }

  /**
   * The blocking progress dialog is shown only when neither a swipe refresh nor a load-more is
   * running; a null date keeps the presenter's current date.
   */
  protected void loadSchedule(ZonedDateTime date) {
    if (!isRefreshing() && !isLoadingMore()) {
      getDialogHelper().showProgress();
    }
    if (date != null) {
      getPresenter().setDate(date);
    }
      getPresenter().load();
  }

  /**
   * Reloads without changing the presenter's date.
   */
  protected void refresh() {
    loadSchedule(null);
  }
}
