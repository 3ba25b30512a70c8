/*
 * Binds the login screen's views. bind walks a fixed list of ids under the root, turns three
 * included layouts (toolbar, loading overlay, message area) into their own bindings, and either
 * builds a LoginFragmentBinding holding every reference or throws naming the first id it could not
 * find. Lookups run in the order written, so the reported id is the earliest missing one. The root
 * must be a LinearLayout; it is stored both as the root and as loginScrollContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included toolbar, not a view; the toolbar's own views are reached
   * through its fields.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final Button continueWithAppleButton;

  @NonNull
  public final Button continueWithFacebookButton;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final ImageView createAccountBusinessLogo;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final View leftBar;

  /**
   * Also a nested binding, created from the view found under R.id.loadingOverlay.
   */
  @NonNull
  public final LoadingIndicatorBinding loadingOverlay;

  @NonNull
  public final ConstraintLayout loginLayout;

  /**
   * The same object as rootView, since bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout loginScrollContainer;

  /**
   * Looked up under R.id.loginScroll, so the field name and the layout id differ.
   */
  @NonNull
  public final NestedScrollView loginScrollable;

  /**
   * A ConstraintLayout helper used for positioning; it is found and required like the visible
   * views even though it draws nothing.
   */
  @NonNull
  public final Barrier messageBarrier;

  @NonNull
  public final MessageLayoutBinding messageLayout;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final View rightBar;

  /**
   * A ComposeView rather than a Button, so the sign-in control is whatever Compose content is put
   * on it; none is set here.
   */
  @NonNull
  public final ComposeView signInButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText username;

  /**
   * Private, so bind is the only way to build one; every argument is expected non-null and is
   * stored as given.
   */
  private LoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarBinding appToolbar,
      @NonNull Button continueWithAppleButton, @NonNull Button continueWithFacebookButton,
      @NonNull Button continueWithGoogleButton, @NonNull ImageView createAccountBusinessLogo,
      @NonNull Button createAccountButton, @NonNull TextInputLayout emailInputLayout,
      @NonNull Button forgotPassword, @NonNull View leftBar,
      @NonNull LoadingIndicatorBinding loadingOverlay, @NonNull ConstraintLayout loginLayout,
      @NonNull LinearLayout loginScrollContainer, @NonNull NestedScrollView loginScrollable,
      @NonNull Barrier messageBarrier, @NonNull MessageLayoutBinding messageLayout,
      @NonNull TextView orText, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordInputLayout, @NonNull View rightBar,
      @NonNull ComposeView signInButton, @NonNull TextView title,
      @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithFacebookButton = continueWithFacebookButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.createAccountBusinessLogo = createAccountBusinessLogo;
    this.createAccountButton = createAccountButton;
    this.emailInputLayout = emailInputLayout;
    this.forgotPassword = forgotPassword;
    this.leftBar = leftBar;
    this.loadingOverlay = loadingOverlay;
    this.loginLayout = loginLayout;
    this.loginScrollContainer = loginScrollContainer;
    this.loginScrollable = loginScrollable;
    this.messageBarrier = messageBarrier;
    this.messageLayout = messageLayout;
    this.orText = orText;
    this.password = password;
    this.passwordInputLayout = passwordInputLayout;
    this.rightBar = rightBar;
    this.signInButton = signInButton;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every required view must exist under rootView. The method has exactly two exits: the return at
   * the end of the labelled block, or the throw after it. Example: if both password and username
   * are absent, password is looked up first, so the message names the password id.
   */
  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Binding the include right after it is found means a problem inside the toolbar layout
      // surfaces from AppToolbarBinding.bind, before any later id is checked.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.continueWithAppleButton;
      Button continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = R.id.continueWithFacebookButton;
      Button continueWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.continueWithGoogleButton;
      Button continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.createAccountBusinessLogo;
      ImageView createAccountBusinessLogo = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBusinessLogo == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.leftBar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // As with the toolbar, the overlay's inner views are checked by LoadingIndicatorBinding.bind
      // at this point.
      LoadingIndicatorBinding binding_loadingOverlay = LoadingIndicatorBinding.bind(loadingOverlay);

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      // Cast, not looked up. If the root is not a LinearLayout, this throws ClassCastException
      // here, so a view missing later in the list would never be reported.
      LinearLayout loginScrollContainer = (LinearLayout) rootView;

      // Uses the id loginScroll; an error here reports that name, not loginScrollable.
      id = R.id.loginScroll;
      NestedScrollView loginScrollable = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollable == null) {
        break missingId;
      }

      id = R.id.messageBarrier;
      Barrier messageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (messageBarrier == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      View messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }
      // The message area becomes its own binding, so callers reach its views through messageLayout
      // rather than directly.
      MessageLayoutBinding binding_messageLayout = MessageLayoutBinding.bind(messageLayout);

      id = R.id.orText;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.rightBar;
      View rightBar = ViewBindings.findChildViewById(rootView, id);
      if (rightBar == null) {
        break missingId;
      }

      id = R.id.signInButton;
      // A ComposeView is required under this id; a plain Button there would fail with
      // ClassCastException on assignment instead of reaching the missing-id message.
      ComposeView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Argument order must match the private constructor exactly. Several neighbours share a type
      // (three Buttons, two TextInputEditTexts), so a swap would compile but wire the wrong view.
      return new LoginFragmentBinding((LinearLayout) rootView, binding_appToolbar,
          continueWithAppleButton, continueWithFacebookButton, continueWithGoogleButton,
          createAccountBusinessLogo, createAccountButton, emailInputLayout, forgotPassword,
          leftBar, binding_loadingOverlay, loginLayout, loginScrollContainer, loginScrollable,
          messageBarrier, binding_messageLayout, orText, password, passwordInputLayout, rightBar,
          signInButton, title, username);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message; this line is reached only via break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
