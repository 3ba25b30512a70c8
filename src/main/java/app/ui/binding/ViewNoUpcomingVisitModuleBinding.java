/*
 * Data-binding class for the no-upcoming-visit module that binds no data. Its only behaviour is
 * the click listener set in the constructor, which reads the view model when the button is tapped.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.NoUpcomingVisitViewModel;

/** NoUpcomingVisitBinding for view_no_upcoming_visit_module.xml: its book button tells the view model. */
public class ViewNoUpcomingVisitModuleBinding extends NoUpcomingVisitBinding {

  public ViewNoUpcomingVisitModuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.container),
        root.findViewById(R.id.message_text),
        root.findViewById(R.id.action_button),
        root.findViewById(R.id.title_text));
    setRootTag(root);
    actionButton.setOnClickListener(view -> {
      NoUpcomingVisitViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onBookClicked();
      }
    });
  }

  @Override
  public void setViewModel(@Nullable NoUpcomingVisitViewModel viewModel) {
    // No rebind is requested because nothing is bound. The listener picks up the new view model on
    // the next tap, and a null one makes the tap do nothing.
    mViewModel = viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, since the count passed to the superclass is 0, so there is never a
    // change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
