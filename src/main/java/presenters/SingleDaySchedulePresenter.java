/*
 * Turns a tab's enrollments into the single sessions held on one day, for ConnectV3Service to load
 * off the main thread and show. fetch calls GetEnrollments from the start of that day and keeps
 * each class session that starts on the day and isn't cancelled. It builds an Enrollment for each
 * kept session through toClassTypeObject and sorts the list by start time. The site comes from the
 * injected config store, which also gives each session's location its site id and time zone.
 */
package presenters;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.xml.parsers.EnrollmentsParser;

import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Enrollment;
import com.mindbodyonline.domain.Location;
import com.mindbodyonline.domain.Staff;
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.views.fragments.adapters.SingleDayScheduleAdapter;

import config.AppConfigStore;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import soap.request.SoapClient;
import soap.request.SoapRequestBuilder;

/**
 * Loads the sessions that the enrollments of a schedule tab's programs hold on the day shown (single-day
 * enrollments), at the selected location's site, in start order (SOAP GetEnrollments with their classes), into a
 * {@link SingleDayScheduleAdapter}.
 */
public class SingleDaySchedulePresenter extends ConnectV3Service<ClassTypeObject> {
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

  private final AppConfigStore appConfig;
  private final GetSelectedUserIdentityInfo selectedUserIdentityInfo;

  public SingleDaySchedulePresenter(Activity activity, AppConfigStore appConfig, MBOTab tab,
      GetSelectedUserIdentityInfo selectedUserIdentityInfo) {
    super(activity, tab);
    this.appConfig = appConfig;
    this.selectedUserIdentityInfo = selectedUserIdentityInfo;
  }

  @Override
  protected List<ClassTypeObject> fetch(MBOTab tab, ZonedDateTime date) throws Exception {
    // Without a set date, today is used. The day is the date's own calendar date, and the query
    // starts at that day's midnight in the device's time zone.
    ZonedDateTime day = date != null ? date : ZonedDateTime.now();
    LocalDate localDay = day.toLocalDate();
    String envelope = SoapRequestBuilder.buildGetEnrollment(appConfig.getSite(),
        new SoapRequestBuilder.EnrollmentQuery(Date.from(localDay.atStartOfDay(ZoneId.systemDefault()).toInstant()),
            tab != null ? tab.getProgramIDs() : null));
    GetEnrollmentsResponse response = KoinJavaComponent.<SoapClient>get(SoapClient.class)
        .call("GetEnrollments", envelope, EnrollmentsParser.instance(), null);
    if (response == null || !"Success".equals(response.getStatus())) {
      throw new IllegalStateException(response != null ? response.getMessage() : "GetEnrollments gave no result");
    }
    List<ClassTypeObject> sessions = new ArrayList<>();
    if (response.getEnrollments() != null) {
      for (ClassSchedule schedule : response.getEnrollments()) {
        if (schedule.getClasses() == null) {
          continue;
        }
        for (ClassData session : schedule.getClasses()) {
          LocalDateTime start = toLocal(session.getStartDateTime());
          // Session starts are read in the device's time zone and kept only when their date is the
          // day shown. A null start or a canceled flag of true drops the session; a null flag
          // keeps it.
          if (start != null && start.toLocalDate().equals(localDay) && !Boolean.TRUE.equals(session.getIsCanceled())) {
            sessions.add(toClassTypeObject(schedule, session, start));
          }
        }
      }
    }
    // The HH:mm:ss strings are zero-padded 24-hour times, so sorting them as text sorts them by
    // time: 09:30:00 comes before 14:00:00.
    sessions.sort(Comparator.comparing(ClassTypeObject::getStartTimeString));
    return sessions;
  }

  private ClassTypeObject toClassTypeObject(ClassSchedule schedule, ClassData session, LocalDateTime start) {
    Enrollment enrollment = new Enrollment();
    // A session without an id gets 0, and the name is the class description's name, or null when
    // there is no description.
    enrollment.setId(session.getId() != null ? session.getId() : 0);
    enrollment.setName(schedule.getClassDescription() != null ? schedule.getClassDescription().getName() : null);
    enrollment.setDateString(start.format(DAY));
    // Start and end are kept as text in the DAY and TIME patterns, e.g. 18:30:00 for the time; a
    // null end leaves the end time null.
    enrollment.setStartTimeString(start.format(TIME));
    LocalDateTime end = toLocal(session.getEndDateTime());
    enrollment.setEndTimeString(end != null ? end.format(TIME) : null);
    // Staff is set only when the schedule has one, with id 0 when its id is null.
    if (schedule.getStaff() != null) {
      Staff staff = new Staff();
      staff.setId(schedule.getStaff().getId() != null ? schedule.getStaff().getId() : 0L);
      staff.setFirstName(schedule.getStaff().getFirstName());
      staff.setLastName(schedule.getStaff().getLastName());
      enrollment.setStaff(staff);
    }
    Location location = new Location();
    String siteId = appConfig.getSite().getSiteId();
    // An empty site id becomes 0; any other is parsed as a number, so "123" gives 123.
    location.setSiteId(siteId.isEmpty() ? 0 : Integer.parseInt(siteId));
    location.setTimezoneId(appConfig.getTimeZoneId());
    enrollment.setLocation(location);
    return enrollment;
  }

  /**
   * Converts a Date to wall-clock time in the device's time zone; null stays null, and fetch skips
   * a session whose start is null.
   */
  private static LocalDateTime toLocal(Date date) {
    return date != null ? LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()) : null;
  }

  /** The user the schedule is shown for (the family member chosen, else the signed-in member). */
  public GetSelectedUserIdentityInfo getSelectedUserIdentityInfo() {
    return selectedUserIdentityInfo;
  }

  @Override
  protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(Activity activity, List<ClassTypeObject> items) {
    return new SingleDayScheduleAdapter(activity, items);
  }

  @Override
  protected void updateAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, List<ClassTypeObject> items) {
    ((SingleDayScheduleAdapter) adapter).setItems(items);
  }
}
