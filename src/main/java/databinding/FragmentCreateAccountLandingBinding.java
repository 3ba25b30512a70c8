/*
 * Binds the create-account landing layout's views to fields once the layout is inflated. bind()
 * checks seven required children in order: the toolbar include, the logo, three sign-in buttons, a
 * Compose host and the sign-in link. It throws naming the first ID that is absent. The toolbar
 * include is turned into its own binding as soon as it is found, before the later lookups run. The
 * root must be a LinearLayout, which getRoot() returns.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppToolbarBinding;
import com.weldaza.bsma.R;

/** The views of fragment_create_account_landing (the create-account landing's choices). */
public final class FragmentCreateAccountLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included toolbar layout, built from the include's root view during bind().
   */
  @NonNull
  public final AppToolbarBinding toolbarInclude;

  @NonNull
  public final ImageView studioLogo;

  @NonNull
  public final Button continueWithAppleButton;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final Button continueWithFacebookButton;

  /**
   * Only located here; nothing in this class sets its content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView signInLink;

  private FragmentCreateAccountLandingBinding(@NonNull LinearLayout rootView,
      @NonNull AppToolbarBinding toolbarInclude, @NonNull ImageView studioLogo,
      @NonNull Button continueWithAppleButton, @NonNull Button continueWithGoogleButton,
      @NonNull Button continueWithFacebookButton, @NonNull ComposeView composeView,
      @NonNull TextView signInLink) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.studioLogo = studioLogo;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.continueWithFacebookButton = continueWithFacebookButton;
    this.composeView = composeView;
    this.signInLink = signInLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountLandingBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that a break leaves it on the first ID not found. With
    // signInLink absent, all six earlier views are found and the exception names signInLink.
    int id;
    missingId: {
      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built right away, so AppToolbarBinding.bind() runs even if a later view turns out to be
      // missing and the whole bind fails.
      AppToolbarBinding binding_toolbarInclude = AppToolbarBinding.bind(toolbarInclude);

      id = R.id.studioLogo;
      ImageView studioLogo = ViewBindings.findChildViewById(rootView, id);
      if (studioLogo == null) {
        break missingId;
      }

      id = R.id.continueWithAppleButton;
      Button continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = R.id.continueWithGoogleButton;
      Button continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.continueWithFacebookButton;
      Button continueWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.signInLink;
      TextView signInLink = ViewBindings.findChildViewById(rootView, id);
      if (signInLink == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentCreateAccountLandingBinding((LinearLayout) rootView, binding_toolbarInclude,
          studioLogo, continueWithAppleButton, continueWithGoogleButton, continueWithFacebookButton,
          composeView, signInLink);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
