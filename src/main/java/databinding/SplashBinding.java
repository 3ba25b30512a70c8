/*
 * Binds the splash layout, whose root FrameLayout holds one watermark image; binding fails if that
 * image is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.bsma.R;

/** View binding of the splash screen (res/layout/splash.xml). */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView watermark;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have no parent to build params from, so
    // whoever attaches the view decides its sizing.
    return bind(inflater.inflate(R.layout.splash, null, false));
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // With only one required view, the ID is used directly instead of the labeled break used by
    // the larger bindings.
    ImageView watermark = ViewBindings.findChildViewById(rootView, R.id.watermark);
    if (watermark == null) {
      String missingId = rootView.getResources().getResourceName(R.id.watermark);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SplashBinding((FrameLayout) rootView, watermark);
  }
}
