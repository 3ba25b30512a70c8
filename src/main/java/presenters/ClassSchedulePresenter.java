/*
 * Fetches a tab's class schedules for ConnectV3Service, which runs fetch on a worker thread and
 * then, on the main thread, calls createAdapter for the first result and updateAdapter for later
 * ones. The fetch calls GetEnrollments over SOAP for the site held by the app's settings store.
 * Any answer without a Success status becomes an exception, which the base class passes on as a
 * data error.
 */
package presenters;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.xml.parsers.EnrollmentsParser;

import com.weldaza.fma.Application;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.views.fragments.adapters.ClassScheduleAdapter;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import soap.request.SoapClient;
import soap.request.SoapRequestBuilder;

/**
 * Loads the enrollments of a schedule tab's programs at the selected location's site, from the date shown on for a
 * year (SOAP GetEnrollments), into a {@link ClassScheduleAdapter}.
 */
public class ClassSchedulePresenter extends ConnectV3Service<ClassSchedule> {

  public ClassSchedulePresenter(Activity activity, MBOTab tab) {
    super(activity, tab);
  }

  @Override
  protected List<ClassSchedule> fetch(MBOTab tab, ZonedDateTime date) throws Exception {
    // With no date set, the query starts now; a null tab sends null program ids.
    Date start = date != null ? Date.from(date.toInstant()) : new Date();
    String envelope = SoapRequestBuilder.buildGetEnrollment(Application.getInstance().getSettingsStore().getSite(),
        new SoapRequestBuilder.EnrollmentQuery(start, tab != null ? tab.getProgramIDs() : null));
    GetEnrollmentsResponse response = KoinJavaComponent.<SoapClient>get(SoapClient.class)
        .call("GetEnrollments", envelope, EnrollmentsParser.instance(), null);
    // A missing response, or any status other than exactly Success (including null), fails the
    // load with the server's message.
    if (response == null || !"Success".equals(response.getStatus())) {
      throw new IllegalStateException(response != null ? response.getMessage() : "GetEnrollments gave no result");
    }
    // Null enrollments give an empty list, so a successful empty answer still clears the adapter.
    return response.getEnrollments() != null ? response.getEnrollments() : new ArrayList<>();
  }

  @Override
  protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(Activity activity, List<ClassSchedule> items) {
    return new ClassScheduleAdapter(activity, items);
  }

  @Override
  protected void updateAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, List<ClassSchedule> items) {
    ClassScheduleAdapter scheduleAdapter = (ClassScheduleAdapter) adapter;
    scheduleAdapter.clear();
    scheduleAdapter.addAll(items);
  }
}
