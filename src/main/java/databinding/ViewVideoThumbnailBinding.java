/*
 * Binds a video thumbnail row to a VideoThumbnailViewModel, setting its title and loading its
 * image, and forwards a tap on the whole row to the model. It observes no LiveData, so the views
 * change only when a view model is set, which marks the binding dirty and requests a rebind. The
 * click listener reads the model at tap time and ignores taps while none is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnail;
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnailViewModel;
import com.weldaza.fma.imaging.ImageLoader2;

/** Binding of view_video_thumbnail.xml, a new video's thumbnail on the home tab: its image and title; a tap opens it. */
public class ViewVideoThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @Nullable
  private VideoThumbnailViewModel mVideoThumbnailViewModel;

  private boolean dirty = true;

  public ViewVideoThumbnailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed slots: nothing in this binding watches LiveData.
    super(bindingComponent, root, 0);
    this.thumbnailImage = root.findViewById(R.id.thumbnail_image);
    this.titleText = root.findViewById(R.id.title_text);
    root.setOnClickListener(view -> {
      VideoThumbnailViewModel viewModel = mVideoThumbnailViewModel;
      if (viewModel != null) {
        viewModel.onThumbnailClicked();
      }
    });
  }

  public void setVideoThumbnailViewModel(@Nullable VideoThumbnailViewModel videoThumbnailViewModel) {
    this.mVideoThumbnailViewModel = videoThumbnailViewModel;
    invalidateAll();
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
    // No variable ids are accepted, so the setter is the only way in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no fields observed, there is never a change to react to here.
    return false;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    VideoThumbnailViewModel viewModel = mVideoThumbnailViewModel;
    // A missing model and a model with no thumbnail are treated alike.
    VideoThumbnail thumbnail = viewModel == null ? null : viewModel.getThumbnail();
    if (thumbnail == null) {
      // The title and image then keep whatever an earlier binding put there.
      return;
    }
    titleText.setText(thumbnail.getTitle());
    // The image is loaded from the thumbnail's URL through the image view's own context and placed
    // into that view.
    ImageLoader2.INSTANCE.with(thumbnailImage.getContext()).load(thumbnail.getImageUrl()).into(thumbnailImage);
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
