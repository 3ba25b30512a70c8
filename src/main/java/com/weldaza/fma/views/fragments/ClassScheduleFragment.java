/*
 * Class schedule list: createPresenter resets the date to now and builds a ClassSchedulePresenter
 * for the tab, and tapping an item opens that class schedule.
 */
package com.weldaza.fma.views.fragments;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.book.BookDirections;
import com.weldaza.fma.model.ClassSchedule;

import java.time.ZonedDateTime;

import presenters.ClassSchedulePresenter;

public class ClassScheduleFragment extends AbstractScheduleFragment<ClassSchedulePresenter> {

  @Override
  protected void createPresenter() {
    // Runs before setPresenter, so the presenter gets the current time instead of any restored
    // date.
    setSelectedDate(ZonedDateTime.now());
    setPresenter(new ClassSchedulePresenter(getActivity(), mboTab));
  }

  @Override
  public void onItemClick(Object displayedAtLocation) {
    // Items in this list are ClassSchedule objects.
    ClassSchedule classSchedule = (ClassSchedule) displayedAtLocation;
    NavController navController = FragmentKt.findNavController(this);
    navController.navigate(BookDirections.Companion.toClassSchedule(classSchedule,
        false));
  }

  @Override
  public void configureList(RecyclerView rv) {
    // no item decoration for this list
  }
}
