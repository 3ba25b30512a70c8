/*
 * A data-binding class for the loading layout that has no variables and no observed fields. Its
 * dirty flag records only whether a pass is pending. invalidateAll sets the flag and asks for a
 * rebind, and executeBindings simply clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;

public class LoadingIndicatorBindingImpl extends LoadingIndicatorBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The progress bar is found by id at index 1. The constructor casts index 0 to the
        // FrameLayout container.
        sViewsWithIds.put(R.id.loadingIcon, 1);
    }

    private long dirtyFlags = -1L;

    public LoadingIndicatorBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 2 is the size of the bindings array, covering indexes 0 and 1.
        this(component, root, mapBindings(component, root, 2, includedLayouts, sViewsWithIds));
    }
    private LoadingIndicatorBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(component, root, 0
            , (ProgressBar) bindings[1]
            , (FrameLayout) bindings[0]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the flag makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
