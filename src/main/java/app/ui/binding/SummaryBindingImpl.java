/*
 * Concrete data binding for the summary layout, with no variables and no observed fields. It maps
 * the icon, value and label by id, and the root by tag, into a four-slot array and passes them to
 * SummaryBindingBase. Its dirty flag only records that a pass is pending, and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;

public class SummaryBindingImpl extends SummaryBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Icon, value and label go to indexes 1, 2 and 3. Index 0 is the root.
        sViewsWithIds.put(R.id.summaryIcon, 1);
        sViewsWithIds.put(R.id.summaryValue, 2);
        sViewsWithIds.put(R.id.summaryLabel, 3);
    }

    private long dirtyFlags = -1L;

    public SummaryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 4 is the size of the bindings array, covering indexes 0 through 3.
        this(component, root, mapBindings(component, root, 4, includedLayouts, sViewsWithIds));
    }
    private SummaryBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The base constructor's order is icon, root, label, value, so the indexes go 1, 0, 3, 2.
        // Value is index 2 and label is index 3, matching the static map.
        super(component, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the root's tag once mapBindings has used it to find the root.
        this.rootView.setTag(null);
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
            // Sets the single bit and asks for a rebind. The pass that follows only clears it.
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
