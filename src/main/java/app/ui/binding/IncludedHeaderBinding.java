/*
 * Holds fifteen placeholder views found under a LinearLayout root, used as the home screen's
 * loading header. FragmentHomeBinding2 builds it from the header_binding view and shows or hides
 * its root with the loading state. bind is the only factory: it looks up each child in turn and
 * throws at the first one missing, so a returned instance has every field set. Apart from these
 * plain View references, the class keeps no state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** Binding of view_fragment_home_shimmer.xml, the home tab's loading placeholders. */
public final class IncludedHeaderBinding implements ViewBinding {
  /**
   * Showing or hiding this root toggles all fifteen placeholders together; FragmentHomeBinding2
   * changes only its visibility.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first three placeholders sit at the top of the header, where the greeting, the name and
   * the avatar go.
   */
  @NonNull
  public final View greetingPlaceholder;

  @NonNull
  public final View namePlaceholder;

  @NonNull
  public final View avatarPlaceholder;

  /**
   * The location placeholders are a text block and its icon.
   */
  @NonNull
  public final View locationPlaceholder;

  @NonNull
  public final View locationIconPlaceholder;

  /**
   * These four placeholders stand for the next-visit card's title, time, location and button.
   */
  @NonNull
  public final View nextVisitTitlePlaceholder;

  @NonNull
  public final View nextVisitTimePlaceholder;

  @NonNull
  public final View nextVisitLocationPlaceholder;

  @NonNull
  public final View nextVisitButtonPlaceholder;

  /**
   * The last five placeholders stand for a module card: its title, subtitle, card, image, text and
   * action area.
   */
  @NonNull
  public final View moduleTitlePlaceholder;

  @NonNull
  public final View moduleSubtitlePlaceholder;

  @NonNull
  public final View moduleCardPlaceholder;

  @NonNull
  public final View moduleImagePlaceholder;

  @NonNull
  public final View moduleTextPlaceholder;

  @NonNull
  public final View moduleActionPlaceholder;

  /**
   * Private, so bind is the only way to create an instance; its parameter order is the one bind
   * must follow.
   */
  private IncludedHeaderBinding(@NonNull LinearLayout rootView, @NonNull View greetingPlaceholder, @NonNull View namePlaceholder, @NonNull View avatarPlaceholder, @NonNull View locationPlaceholder, @NonNull View locationIconPlaceholder, @NonNull View nextVisitTitlePlaceholder, @NonNull View nextVisitTimePlaceholder, @NonNull View nextVisitLocationPlaceholder, @NonNull View nextVisitButtonPlaceholder, @NonNull View moduleTitlePlaceholder, @NonNull View moduleSubtitlePlaceholder, @NonNull View moduleCardPlaceholder, @NonNull View moduleImagePlaceholder, @NonNull View moduleTextPlaceholder, @NonNull View moduleActionPlaceholder) {
    this.rootView = rootView;
    this.greetingPlaceholder = greetingPlaceholder;
    this.namePlaceholder = namePlaceholder;
    this.avatarPlaceholder = avatarPlaceholder;
    this.locationPlaceholder = locationPlaceholder;
    this.locationIconPlaceholder = locationIconPlaceholder;
    this.nextVisitTitlePlaceholder = nextVisitTitlePlaceholder;
    this.nextVisitTimePlaceholder = nextVisitTimePlaceholder;
    this.nextVisitLocationPlaceholder = nextVisitLocationPlaceholder;
    this.nextVisitButtonPlaceholder = nextVisitButtonPlaceholder;
    this.moduleTitlePlaceholder = moduleTitlePlaceholder;
    this.moduleSubtitlePlaceholder = moduleSubtitlePlaceholder;
    this.moduleCardPlaceholder = moduleCardPlaceholder;
    this.moduleImagePlaceholder = moduleImagePlaceholder;
    this.moduleTextPlaceholder = moduleTextPlaceholder;
    this.moduleActionPlaceholder = moduleActionPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, cast from the View passed in.
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    // Each lookup throws right away when its child is absent. The resource name for the message is
    // looked up only in that failure case.
    View greetingPlaceholder = ViewBindings.findChildViewById(rootView, R.id.greeting_placeholder);
    if (greetingPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.greeting_placeholder));
    }
    View namePlaceholder = ViewBindings.findChildViewById(rootView, R.id.name_placeholder);
    if (namePlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name_placeholder));
    }
    View avatarPlaceholder = ViewBindings.findChildViewById(rootView, R.id.avatar_placeholder);
    if (avatarPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar_placeholder));
    }
    // Lookups run in declaration order, and a failure stops the method. A layout missing several
    // ids therefore reports only the first of them in this order.
    View locationPlaceholder = ViewBindings.findChildViewById(rootView, R.id.location_placeholder);
    if (locationPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.location_placeholder));
    }
    View locationIconPlaceholder = ViewBindings.findChildViewById(rootView, R.id.location_icon_placeholder);
    if (locationIconPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.location_icon_placeholder));
    }
    // For example, with both next_visit_time_placeholder and module_card_placeholder absent, the
    // exception names next_visit_time_placeholder and the module lookups never run.
    View nextVisitTitlePlaceholder = ViewBindings.findChildViewById(rootView, R.id.next_visit_title_placeholder);
    if (nextVisitTitlePlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.next_visit_title_placeholder));
    }
    View nextVisitTimePlaceholder = ViewBindings.findChildViewById(rootView, R.id.next_visit_time_placeholder);
    if (nextVisitTimePlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.next_visit_time_placeholder));
    }
    View nextVisitLocationPlaceholder = ViewBindings.findChildViewById(rootView, R.id.next_visit_location_placeholder);
    if (nextVisitLocationPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.next_visit_location_placeholder));
    }
    View nextVisitButtonPlaceholder = ViewBindings.findChildViewById(rootView, R.id.next_visit_button_placeholder);
    if (nextVisitButtonPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.next_visit_button_placeholder));
    }
    // The module placeholders are checked last, so they are reached only after all nine earlier
    // lookups have succeeded.
    View moduleTitlePlaceholder = ViewBindings.findChildViewById(rootView, R.id.module_title_placeholder);
    if (moduleTitlePlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.module_title_placeholder));
    }
    View moduleSubtitlePlaceholder = ViewBindings.findChildViewById(rootView, R.id.module_subtitle_placeholder);
    if (moduleSubtitlePlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.module_subtitle_placeholder));
    }
    View moduleCardPlaceholder = ViewBindings.findChildViewById(rootView, R.id.module_card_placeholder);
    if (moduleCardPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.module_card_placeholder));
    }
    View moduleImagePlaceholder = ViewBindings.findChildViewById(rootView, R.id.module_image_placeholder);
    if (moduleImagePlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.module_image_placeholder));
    }
    View moduleTextPlaceholder = ViewBindings.findChildViewById(rootView, R.id.module_text_placeholder);
    if (moduleTextPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.module_text_placeholder));
    }
    // This is the final check; once it passes, every argument to the constructor below is
    // non-null.
    View moduleActionPlaceholder = ViewBindings.findChildViewById(rootView, R.id.module_action_placeholder);
    if (moduleActionPlaceholder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.module_action_placeholder));
    }
    // Every argument has the same View type, so the order must match the constructor's parameters.
    // A swap would still compile but would put views in the wrong fields. The root cast requires a
    // LinearLayout.
    return new IncludedHeaderBinding((LinearLayout) rootView, greetingPlaceholder, namePlaceholder, avatarPlaceholder, locationPlaceholder, locationIconPlaceholder, nextVisitTitlePlaceholder, nextVisitTimePlaceholder, nextVisitLocationPlaceholder, nextVisitButtonPlaceholder, moduleTitlePlaceholder, moduleSubtitlePlaceholder, moduleCardPlaceholder, moduleImagePlaceholder, moduleTextPlaceholder, moduleActionPlaceholder);
  }
}
