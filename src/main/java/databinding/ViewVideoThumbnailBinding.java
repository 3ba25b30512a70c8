package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnailViewModel;

/** Binding of view_video_thumbnail.xml, a new video's thumbnail on the home tab. */
public class ViewVideoThumbnailBinding extends ViewDataBinding {
  @Nullable
  private VideoThumbnailViewModel mVideoThumbnailViewModel;

  public ViewVideoThumbnailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
  }

  public void setVideoThumbnailViewModel(@Nullable VideoThumbnailViewModel videoThumbnailViewModel) {
    this.mVideoThumbnailViewModel = videoThumbnailViewModel;
  }

  @Nullable
  public VideoThumbnailViewModel getVideoThumbnailViewModel() {
    return mVideoThumbnailViewModel;
  }

  @NonNull
  public static ViewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewVideoThumbnailBinding(null, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
