// Stands in for androidx.databinding.DataBinderMapperImpl, the class Android's data-binding compiler generates for each
// app (DataBindingUtil creates it to find a layout's binding): it hands out the bindings of the app's data-binding
// layouts that are in the build.
package androidx.databinding;

import android.view.View;

import app.ui.binding.FragmentHomeBinding2;
import app.ui.binding.ViewCheckoutUserBinding2;
import app.ui.binding.ViewNewVideosModuleBinding2;
import app.ui.binding.ViewNoUpcomingVisitModuleBinding;
import app.ui.binding.ViewWhatsHotThumbnailBinding2;

import com.weldaza.bsma.R;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new AppBindings());
  }

  private static final class AppBindings extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      if (layoutId == R.layout.fragment_home) {
        return new FragmentHomeBinding2(component, view);
      }
      if (layoutId == R.layout.view_no_upcoming_visit_module) {
        return new ViewNoUpcomingVisitModuleBinding(component, view);
      }
      if (layoutId == R.layout.view_whats_hot_thumbnail) {
        return new ViewWhatsHotThumbnailBinding2(component, view);
      }
      if (layoutId == R.layout.view_new_videos_module) {
        return new ViewNewVideosModuleBinding2(component, view);
      }
      if (layoutId == R.layout.view_checkout_user) {
        return new ViewCheckoutUserBinding2(component, view);
      }
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      // Always 0 in this stub, while the generated class maps each layout's tag to its id.
      return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
      return null;
    }
  }
}
