/*
 * Maps Android layout resource ids to data binding classes for the 39 layouts listed here, and
 * maps binding variable ids and layout tag strings back to names and ids. A layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a private index from 1 to 39. getDataBinder
 * then switches on that index, checks that the root view's tag names the same layout, and
 * constructs the matching binding with the given component and view. getLayoutId goes the other
 * way, from a tag string to a layout resource id, through InnerLayoutIdLookup, whose keys are the
 * same strings the switch compares against. All tables are static and filled once in static
 * initializers, so the methods keep no per-instance state, and collectDependencies supplies two
 * further mappers.
 */
package com.weldaza.fma;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.ActivityPerformanceMetricsBinding;
import app.ui.binding.AppToolbarUserSelectionBinding2;
import app.ui.binding.ClassStaffBinding;
import app.ui.binding.DialogBookingConfirmedBinding;
import app.ui.binding.DialogReviewDetailBinding;
import app.ui.binding.EmptyScreenLayoutBinding;
import app.ui.binding.FragmentClassDetailBinding;
import app.ui.binding.FragmentHomeBinding2;
import app.ui.binding.FragmentScheduleEnrollmentDetailBinding;
import app.ui.binding.FragmentStaffDetailBinding;
import app.ui.binding.FragmentUserSelectionBinding2;
import app.ui.binding.LoadingIndicatorBindingImpl;
import app.ui.binding.PerformanceMetricsBindingImpl;
import app.ui.binding.ReviewHeaderBinding;
import app.ui.binding.SummaryBindingImpl;
import app.ui.binding.ToolbarBindingImpl;
import app.ui.binding.ViewCheckoutUserBinding2;
import app.ui.binding.ViewClassDescriptionBinding;
import app.ui.binding.ViewClassHeaderBinding;
import app.ui.binding.ViewClassLocationBinding;
import app.ui.binding.ViewClassSpotReservationBinding;
import app.ui.binding.ViewClassUserBinding;
import app.ui.binding.ViewCustomChartMarkerBinding;
import app.ui.binding.ViewCustomMessageModuleBinding;
import app.ui.binding.ViewFragmentHomeShimmerBinding;
import app.ui.binding.ViewHomeMilestonesModuleBinding;
import app.ui.binding.ViewLastVisitModuleBinding;
import app.ui.binding.ViewMoreTextViewBinding;
import app.ui.binding.ViewNewVideosModuleBinding2;
import app.ui.binding.ViewNextVisitModuleBinding;
import app.ui.binding.ViewNoUpcomingVisitModuleBinding;
import app.ui.binding.ViewPerformanceMetricsSummaryBarBinding;
import app.ui.binding.ViewUpcomingClassBinding;
import app.ui.binding.ViewUpcomingClassesModuleBinding;
import app.ui.binding.ViewUserItemBinding;
import app.ui.binding.ViewUserSelectionPopupBinding;
import app.ui.binding.ViewVideoThumbnailBinding;
import app.ui.binding.ViewWhatsHotModuleBinding;
import app.ui.binding.ViewWhatsHotThumbnailBinding2;

/**
 * Extends the data binding library's DataBinderMapper; every override reads only static tables, so
 * any number of instances behave identically and no call order is required between the methods.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indices run contiguously from 1 to 39, one per layout, and none is 0 because
   * SparseIntArray.get returns 0 for an absent key, which getDataBinder treats as a layout it does
   * not handle. Adding a layout needs a new index, a put in the static block below, a switch case
   * in getDataBinder and an InnerLayoutIdLookup entry, or the tables stop agreeing.
   */
  private static final int LAYOUT_ACTIVITYPERFORMANCEMETRICS = 1;

  private static final int LAYOUT_APPTOOLBARDATA = 2;

  private static final int LAYOUT_APPTOOLBARUSERSELECTION = 3;

  private static final int LAYOUT_DIALOGBOOKINGCONFIRMED = 4;

  private static final int LAYOUT_DIALOGREVIEWDETAIL = 5;

  private static final int LAYOUT_EMPTYSCREENLAYOUT = 6;

  private static final int LAYOUT_FRAGMENTCLASSDETAIL = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTSCHEDULEENROLLMENTDETAIL = 9;

  private static final int LAYOUT_FRAGMENTSTAFFDETAIL = 10;

  private static final int LAYOUT_FRAGMENTUSERSELECTION = 11;

  private static final int LAYOUT_LOADINGOVERLAYDATA = 12;

  private static final int LAYOUT_REVIEWHEADER = 13;

  private static final int LAYOUT_VIEWCHECKOUTUSER = 14;

  private static final int LAYOUT_VIEWCLASSDESCRIPTION = 15;

  private static final int LAYOUT_VIEWCLASSHEADER = 16;

  private static final int LAYOUT_VIEWCLASSLOCATION = 17;

  private static final int LAYOUT_VIEWCLASSSPOTRESERVATION = 18;

  private static final int LAYOUT_VIEWCLASSSTAFF = 19;

  private static final int LAYOUT_VIEWCLASSUSER = 20;

  private static final int LAYOUT_VIEWCUSTOMCHARTMARKER = 21;

  private static final int LAYOUT_VIEWCUSTOMMESSAGEMODULE = 22;

  private static final int LAYOUT_VIEWFRAGMENTHOMESHIMMER = 23;

  private static final int LAYOUT_VIEWHOMEMILESTONESMODULE = 24;

  private static final int LAYOUT_VIEWLASTVISITMODULE = 25;

  private static final int LAYOUT_VIEWMORETEXTVIEW = 26;

  private static final int LAYOUT_VIEWNEWVIDEOSMODULE = 27;

  private static final int LAYOUT_VIEWNEXTVISITMODULE = 28;

  private static final int LAYOUT_VIEWNOUPCOMINGVISITMODULE = 29;

  /**
   * Indices 30 to 32 cover three performance-metrics layouts, two of which are bound by classes
   * whose names differ from the layout names; see the matching switch cases.
   */
  private static final int LAYOUT_VIEWPERFORMANCEMETRICSLINECHART = 30;

  private static final int LAYOUT_VIEWPERFORMANCEMETRICSSUMMARYBAR = 31;

  private static final int LAYOUT_VIEWPERFORMANCEMETRICSSUMMARYITEM = 32;

  private static final int LAYOUT_VIEWUPCOMINGCLASS = 33;

  private static final int LAYOUT_VIEWUPCOMINGCLASSESMODULE = 34;

  private static final int LAYOUT_VIEWUSERITEM = 35;

  private static final int LAYOUT_VIEWUSERSELECTIONPOPUP = 36;

  private static final int LAYOUT_VIEWVIDEOTHUMBNAIL = 37;

  private static final int LAYOUT_VIEWWHATSHOTMODULE = 38;

  private static final int LAYOUT_VIEWWHATSHOTTHUMBNAIL = 39;

  /**
   * Keyed by R.layout resource id and valued by the private index above; the initial capacity of
   * 39 equals the number of puts, so the array is sized for all of them from the start.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // The order of these puts does not affect lookups, because SparseIntArray keeps its keys
    // sorted and finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_performance_metrics, LAYOUT_ACTIVITYPERFORMANCEMETRICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_toolbar_data, LAYOUT_APPTOOLBARDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_toolbar_user_selection, LAYOUT_APPTOOLBARUSERSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_booking_confirmed, LAYOUT_DIALOGBOOKINGCONFIRMED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review_detail, LAYOUT_DIALOGREVIEWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_screen_layout, LAYOUT_EMPTYSCREENLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_detail, LAYOUT_FRAGMENTCLASSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_enrollment_detail, LAYOUT_FRAGMENTSCHEDULEENROLLMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staff_detail, LAYOUT_FRAGMENTSTAFFDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_selection, LAYOUT_FRAGMENTUSERSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_overlay_data, LAYOUT_LOADINGOVERLAYDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_header, LAYOUT_REVIEWHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_checkout_user, LAYOUT_VIEWCHECKOUTUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_description, LAYOUT_VIEWCLASSDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_header, LAYOUT_VIEWCLASSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_location, LAYOUT_VIEWCLASSLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_spot_reservation, LAYOUT_VIEWCLASSSPOTRESERVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_staff, LAYOUT_VIEWCLASSSTAFF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_user, LAYOUT_VIEWCLASSUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_chart_marker, LAYOUT_VIEWCUSTOMCHARTMARKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_message_module, LAYOUT_VIEWCUSTOMMESSAGEMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_fragment_home_shimmer, LAYOUT_VIEWFRAGMENTHOMESHIMMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_milestones_module, LAYOUT_VIEWHOMEMILESTONESMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_last_visit_module, LAYOUT_VIEWLASTVISITMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_more_text_view, LAYOUT_VIEWMORETEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_new_videos_module, LAYOUT_VIEWNEWVIDEOSMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_next_visit_module, LAYOUT_VIEWNEXTVISITMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_upcoming_visit_module, LAYOUT_VIEWNOUPCOMINGVISITMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_performance_metrics_line_chart, LAYOUT_VIEWPERFORMANCEMETRICSLINECHART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_performance_metrics_summary_bar, LAYOUT_VIEWPERFORMANCEMETRICSSUMMARYBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_performance_metrics_summary_item, LAYOUT_VIEWPERFORMANCEMETRICSSUMMARYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_upcoming_class, LAYOUT_VIEWUPCOMINGCLASS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_upcoming_classes_module, LAYOUT_VIEWUPCOMINGCLASSESMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_item, LAYOUT_VIEWUSERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_selection_popup, LAYOUT_VIEWUSERSELECTIONPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_thumbnail, LAYOUT_VIEWVIDEOTHUMBNAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_whats_hot_module, LAYOUT_VIEWWHATSHOTMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_whats_hot_thumbnail, LAYOUT_VIEWWHATSHOTTHUMBNAIL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is rebuilt with fresh mapper instances on every call, so a caller may keep or
    // modify it without affecting later calls; capacity 2 matches the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The data binding library's base adapters mapper is added first and the mapper from a
    // separate package second; the returned list keeps that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mindbodyonline.android.pas.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.fragment_home gives
   * index 8, the view's tag must then equal "layout/fragment_home_0", and a FragmentHomeBinding2
   * is returned; a layoutId not in the table gives index 0 and the method returns null without
   * reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0, the SparseIntArray default, which is why the private indices start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts known to this mapper, so a view from any other layout may
      // be untagged without an error being raised here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root view has no tag fails here with a RuntimeException, before
        // any switch case is tried.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same rule: the tag must equal the exact literal written in that
      // case, and otherwise an IllegalArgumentException naming the layout and the received tag is
      // thrown. equals is called on the literal, so a tag of any other type simply fails the match
      // instead of causing a cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPERFORMANCEMETRICS: {
          // A view whose tag names a different layout is rejected even though the layoutId
          // argument matched, so the layoutId and the view's tag must agree.
          if ("layout/activity_performance_metrics_0".equals(tag)) {
            return new ActivityPerformanceMetricsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_performance_metrics is invalid. Received: " + tag);
        }
        // The class built here, ToolbarBindingImpl, does not share the layout's name; the class to
        // instantiate is fixed per case, not derived from the tag.
        case  LAYOUT_APPTOOLBARDATA: {
          if ("layout/app_toolbar_data_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toolbar_data is invalid. Received: " + tag);
        }
        case  LAYOUT_APPTOOLBARUSERSELECTION: {
          if ("layout/app_toolbar_user_selection_0".equals(tag)) {
            return new AppToolbarUserSelectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toolbar_user_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKINGCONFIRMED: {
          if ("layout/dialog_booking_confirmed_0".equals(tag)) {
            return new DialogBookingConfirmedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_booking_confirmed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEWDETAIL: {
          if ("layout/dialog_review_detail_0".equals(tag)) {
            return new DialogReviewDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSCREENLAYOUT: {
          if ("layout/empty_screen_layout_0".equals(tag)) {
            return new EmptyScreenLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_screen_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSDETAIL: {
          if ("layout/fragment_class_detail_0".equals(tag)) {
            return new FragmentClassDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          // fragment_home is bound by FragmentHomeBinding2; the trailing digit is part of the
          // class name and must be kept when this case is edited.
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEENROLLMENTDETAIL: {
          if ("layout/fragment_schedule_enrollment_detail_0".equals(tag)) {
            return new FragmentScheduleEnrollmentDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_enrollment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAFFDETAIL: {
          if ("layout/fragment_staff_detail_0".equals(tag)) {
            return new FragmentStaffDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_staff_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSELECTION: {
          if ("layout/fragment_user_selection_0".equals(tag)) {
            return new FragmentUserSelectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_selection is invalid. Received: " + tag);
        }
        // The constructed class, LoadingIndicatorBindingImpl, differs in name from the layout
        // loading_overlay_data.
        case  LAYOUT_LOADINGOVERLAYDATA: {
          if ("layout/loading_overlay_data_0".equals(tag)) {
            return new LoadingIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_overlay_data is invalid. Received: " + tag);
        }
        case  LAYOUT_REVIEWHEADER: {
          if ("layout/review_header_0".equals(tag)) {
            return new ReviewHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for review_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHECKOUTUSER: {
          if ("layout/view_checkout_user_0".equals(tag)) {
            return new ViewCheckoutUserBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_checkout_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSDESCRIPTION: {
          if ("layout/view_class_description_0".equals(tag)) {
            return new ViewClassDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_description is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSHEADER: {
          if ("layout/view_class_header_0".equals(tag)) {
            return new ViewClassHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSLOCATION: {
          if ("layout/view_class_location_0".equals(tag)) {
            return new ViewClassLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_location is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSSPOTRESERVATION: {
          if ("layout/view_class_spot_reservation_0".equals(tag)) {
            return new ViewClassSpotReservationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_spot_reservation is invalid. Received: " + tag);
        }
        // view_class_staff is bound by ClassStaffBinding; keep this pairing when renaming either
        // side.
        case  LAYOUT_VIEWCLASSSTAFF: {
          if ("layout/view_class_staff_0".equals(tag)) {
            return new ClassStaffBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSUSER: {
          if ("layout/view_class_user_0".equals(tag)) {
            return new ViewClassUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_class_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMCHARTMARKER: {
          if ("layout/view_custom_chart_marker_0".equals(tag)) {
            return new ViewCustomChartMarkerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_chart_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMMESSAGEMODULE: {
          if ("layout/view_custom_message_module_0".equals(tag)) {
            return new ViewCustomMessageModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_message_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFRAGMENTHOMESHIMMER: {
          if ("layout/view_fragment_home_shimmer_0".equals(tag)) {
            return new ViewFragmentHomeShimmerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_fragment_home_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOMEMILESTONESMODULE: {
          if ("layout/view_home_milestones_module_0".equals(tag)) {
            return new ViewHomeMilestonesModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_home_milestones_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLASTVISITMODULE: {
          if ("layout/view_last_visit_module_0".equals(tag)) {
            return new ViewLastVisitModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_last_visit_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMORETEXTVIEW: {
          if ("layout/view_more_text_view_0".equals(tag)) {
            return new ViewMoreTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_more_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWVIDEOSMODULE: {
          if ("layout/view_new_videos_module_0".equals(tag)) {
            return new ViewNewVideosModuleBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_new_videos_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEXTVISITMODULE: {
          if ("layout/view_next_visit_module_0".equals(tag)) {
            return new ViewNextVisitModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_next_visit_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOUPCOMINGVISITMODULE: {
          if ("layout/view_no_upcoming_visit_module_0".equals(tag)) {
            return new ViewNoUpcomingVisitModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_upcoming_visit_module is invalid. Received: " + tag);
        }
        // The line chart layout is bound by PerformanceMetricsBindingImpl, and the summary item
        // layout two cases below by SummaryBindingImpl.
        case  LAYOUT_VIEWPERFORMANCEMETRICSLINECHART: {
          if ("layout/view_performance_metrics_line_chart_0".equals(tag)) {
            return new PerformanceMetricsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_performance_metrics_line_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERFORMANCEMETRICSSUMMARYBAR: {
          if ("layout/view_performance_metrics_summary_bar_0".equals(tag)) {
            return new ViewPerformanceMetricsSummaryBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_performance_metrics_summary_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERFORMANCEMETRICSSUMMARYITEM: {
          if ("layout/view_performance_metrics_summary_item_0".equals(tag)) {
            return new SummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_performance_metrics_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUPCOMINGCLASS: {
          if ("layout/view_upcoming_class_0".equals(tag)) {
            return new ViewUpcomingClassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_upcoming_class is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUPCOMINGCLASSESMODULE: {
          if ("layout/view_upcoming_classes_module_0".equals(tag)) {
            return new ViewUpcomingClassesModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_upcoming_classes_module is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERITEM: {
          if ("layout/view_user_item_0".equals(tag)) {
            return new ViewUserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERSELECTIONPOPUP: {
          if ("layout/view_user_selection_popup_0".equals(tag)) {
            return new ViewUserSelectionPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_selection_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVIDEOTHUMBNAIL: {
          if ("layout/view_video_thumbnail_0".equals(tag)) {
            return new ViewVideoThumbnailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_video_thumbnail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWHATSHOTMODULE: {
          if ("layout/view_whats_hot_module_0".equals(tag)) {
            return new ViewWhatsHotModuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_whats_hot_module is invalid. Received: " + tag);
        }
        // Last of the 39 cases. Every index in the table has a case, so a mapped layout always
        // either returns a binding or throws from inside the switch.
        case  LAYOUT_VIEWWHATSHOTTHUMBNAIL: {
          if ("layout/view_whats_hot_thumbnail_0".equals(tag)) {
            return new ViewWhatsHotThumbnailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_whats_hot_thumbnail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because each
    // switch case ends in a return or a throw.
    return null;
  }

  /**
   * Multi-view variant: null or empty arrays return null immediately, and for a mapped layout only
   * the first view's tag is checked for presence, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both null and a zero-length array return before the lookup, which also keeps views[0] below
    // from being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and its tag is tested only for null, not compared with any
      // layout string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unmapped layouts and for mapped layouts whose first view carries a tag.
    return null;
  }

  /**
   * Resolves a tag string such as "layout/view_user_item_0" to R.layout.view_user_item through
   * InnerLayoutIdLookup; a null tag or an unknown string gives 0 instead of an exception.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first so a null tag returns 0 without touching the HashMap, which also leaves
    // InnerLayoutIdLookup uninitialized if nothing else has used it.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys triggers that class's static initializer on first use, so
    // the HashMap is built lazily and only if getLayoutId is ever called with a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, since auto-unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding variable id to its name: 12 gives "viewModel" and 0 gives "_all". Ids
   * outside 0 to 13 return null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose table is filled when the class is first initialized, which happens on the
   * first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 14 matches the fourteen entries, ids 0 through 13.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // The ids are dense, and the names after "_all" are in alphabetical order.
      // convertBrIdToString depends only on each id-to-name pair, not on that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "enrollmentViewModel");
      sKeys.put(2, "error");
      sKeys.put(3, "isUserLocked");
      sKeys.put(4, "loading");
      sKeys.put(5, "roomLayoutDescription");
      sKeys.put(6, "roomLayoutName");
      sKeys.put(7, "shouldLock");
      sKeys.put(8, "text");
      sKeys.put(9, "title");
      sKeys.put(10, "user");
      sKeys.put(11, "userViewModel");
      sKeys.put(12, "viewModel");
      // viewState holds the highest id, 13, so a new variable takes id 14 and, to keep the
      // capacity exact, 15 in the constructor above.
      sKeys.put(13, "viewState");
    }
  }

  /**
   * Holds the tag-to-layout table read by getLayoutId; as a separate nested class it is built on
   * first access, independently of INTERNAL_LAYOUT_ID_LOOKUP and InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so a tag accepted by
     * a switch case resolves here to the layout id that selects that case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each key is "layout/", then the layout name, then "_0". A layout added to the switch
      // without a matching entry here would make getLayoutId return 0 for its tag.
      sKeys.put("layout/activity_performance_metrics_0", R.layout.activity_performance_metrics);
      sKeys.put("layout/app_toolbar_data_0", R.layout.app_toolbar_data);
      sKeys.put("layout/app_toolbar_user_selection_0", R.layout.app_toolbar_user_selection);
      sKeys.put("layout/dialog_booking_confirmed_0", R.layout.dialog_booking_confirmed);
      sKeys.put("layout/dialog_review_detail_0", R.layout.dialog_review_detail);
      sKeys.put("layout/empty_screen_layout_0", R.layout.empty_screen_layout);
      sKeys.put("layout/fragment_class_detail_0", R.layout.fragment_class_detail);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_schedule_enrollment_detail_0", R.layout.fragment_schedule_enrollment_detail);
      sKeys.put("layout/fragment_staff_detail_0", R.layout.fragment_staff_detail);
      sKeys.put("layout/fragment_user_selection_0", R.layout.fragment_user_selection);
      sKeys.put("layout/loading_overlay_data_0", R.layout.loading_overlay_data);
      sKeys.put("layout/review_header_0", R.layout.review_header);
      sKeys.put("layout/view_checkout_user_0", R.layout.view_checkout_user);
      sKeys.put("layout/view_class_description_0", R.layout.view_class_description);
      sKeys.put("layout/view_class_header_0", R.layout.view_class_header);
      sKeys.put("layout/view_class_location_0", R.layout.view_class_location);
      sKeys.put("layout/view_class_spot_reservation_0", R.layout.view_class_spot_reservation);
      sKeys.put("layout/view_class_staff_0", R.layout.view_class_staff);
      sKeys.put("layout/view_class_user_0", R.layout.view_class_user);
      sKeys.put("layout/view_custom_chart_marker_0", R.layout.view_custom_chart_marker);
      sKeys.put("layout/view_custom_message_module_0", R.layout.view_custom_message_module);
      sKeys.put("layout/view_fragment_home_shimmer_0", R.layout.view_fragment_home_shimmer);
      sKeys.put("layout/view_home_milestones_module_0", R.layout.view_home_milestones_module);
      sKeys.put("layout/view_last_visit_module_0", R.layout.view_last_visit_module);
      sKeys.put("layout/view_more_text_view_0", R.layout.view_more_text_view);
      sKeys.put("layout/view_new_videos_module_0", R.layout.view_new_videos_module);
      sKeys.put("layout/view_next_visit_module_0", R.layout.view_next_visit_module);
      sKeys.put("layout/view_no_upcoming_visit_module_0", R.layout.view_no_upcoming_visit_module);
      sKeys.put("layout/view_performance_metrics_line_chart_0", R.layout.view_performance_metrics_line_chart);
      sKeys.put("layout/view_performance_metrics_summary_bar_0", R.layout.view_performance_metrics_summary_bar);
      sKeys.put("layout/view_performance_metrics_summary_item_0", R.layout.view_performance_metrics_summary_item);
      sKeys.put("layout/view_upcoming_class_0", R.layout.view_upcoming_class);
      sKeys.put("layout/view_upcoming_classes_module_0", R.layout.view_upcoming_classes_module);
      sKeys.put("layout/view_user_item_0", R.layout.view_user_item);
      sKeys.put("layout/view_user_selection_popup_0", R.layout.view_user_selection_popup);
      sKeys.put("layout/view_video_thumbnail_0", R.layout.view_video_thumbnail);
      sKeys.put("layout/view_whats_hot_module_0", R.layout.view_whats_hot_module);
      // Final entry, giving 39 in all, one for each private index in the outer class.
      sKeys.put("layout/view_whats_hot_thumbnail_0", R.layout.view_whats_hot_thumbnail);
    }
  }
}
