/*
 * Data-binding implementation of the checkout user row that tracks one dirty flag of its own
 * instead of per-field bits. Either setter, or a change in an observed LiveData, sets the flag and
 * asks for a rebind, and executeBindings redraws the whole row from the current view model. Two
 * LiveData sources are observed in slots 0 and 1, which matches the field count of 2 passed to the
 * superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState;
import com.weldaza.fma.feature.familyaccounts.presentation.UserImageBinderKt;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

/**
 * ViewCheckoutUserBinding for view_checkout_user.xml: the row shows whom the checkout buys for (the selected user's
 * picture and "Buying for" name) while the signed-in user has related users; a selectable row shows its mark and a
 * tap on it asks the view model to change the user.
 */
public class ViewCheckoutUserBinding2 extends ViewCheckoutUserBinding {
  private boolean dirty = true;

  public ViewCheckoutUserBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 2,
        root.findViewById(R.id.name_text),
        root.findViewById(R.id.avatar_image),
        root.findViewById(R.id.checkmark_image));
    setRootTag(root);
    root.setOnClickListener(view -> {
      UserViewModel viewModel = mUserViewModel;
      // The tap is ignored unless the selected state is exactly TRUE, so a null or false state
      // leaves the row inert even with a view model set.
      if (viewModel != null && Boolean.TRUE.equals(mSelectedState)) {
        viewModel.onChangeUserClicked();
      }
    });
  }

  @Override
  public void setSelectedState(@Nullable Boolean selectedState) {
    mSelectedState = selectedState;
    invalidateAll();
  }

  @Override
  public void setUserViewModel(@Nullable UserViewModel userViewModel) {
    mUserViewModel = userViewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change to either observed LiveData marks the row dirty. Returning true lets the framework
    // schedule the rebind.
    dirty = true;
    return true;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    UserViewModel viewModel = mUserViewModel;
    // Set before the view-model check, so the mark follows the selected state even while no view
    // model is bound.
    checkmarkImage.setVisibility(Boolean.TRUE.equals(mSelectedState) ? View.VISIBLE : View.GONE);
    if (viewModel == null) {
      return;
    }
    // Registration runs again on each pass, so both slots follow the LiveData of whichever view
    // model is current.
    updateLiveDataRegistration(0, viewModel.getSelectedUser());
    updateLiveDataRegistration(1, viewModel.hasRelatedUsersFlag());
    UserIdentityState user = viewModel.getSelectedUser().getValue();
    boolean hasRelatedUsers = Boolean.TRUE.equals(viewModel.hasRelatedUsersFlag().getValue());
    // The row shows only when both conditions hold. For example, a selected user with a null
    // related-users flag hides the row, since null is not TRUE.
    getRoot().setVisibility(hasRelatedUsers && user != null ? View.VISIBLE : View.GONE);
    if (user != null) {
      // With no selected user, the previous name and picture stay, but the line above has already
      // hidden the row.
      nameText.setText(nameText.getContext().getString(R.string.buying_for_user, user.getFirstName()));
      UserImageBinderKt.loadProfileImage(user, avatarImage);
    }
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }
}
