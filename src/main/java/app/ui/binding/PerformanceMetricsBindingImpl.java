/*
 * Concrete data binding for a ConstraintLayout layout with five views that carry ids and no
 * variables. The public constructor maps the layout into a six-slot array, with index 0 for the
 * root and indices 1 to 5 for the views listed in sViewsWithIds. It passes slots 1 to 5 to the
 * superclass and marks everything dirty. With no expressions bound, executeBindings only clears
 * the dirty flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PerformanceMetricsBindingImpl extends PerformanceMetricsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings stores that view; for
        // example, lineChart goes to slot 4, which the constructor casts to CustomLineChart.
        sViewsWithIds.put(com.weldaza.bsma.R.id.bpmHeader, 1);
        sViewsWithIds.put(com.weldaza.bsma.R.id.timeInZones, 2);
        sViewsWithIds.put(com.weldaza.bsma.R.id.bpmLabel, 3);
        sViewsWithIds.put(com.weldaza.bsma.R.id.lineChart, 4);
        sViewsWithIds.put(com.weldaza.bsma.R.id.durationLabel, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PerformanceMetricsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: slot 0 for the root plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PerformanceMetricsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.weldaza.fma.feature.performancemetrics.presentation.VerticalTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag makes hasPendingBindings report true until executeBindings resets
                // it to 0; requestRebind schedules that pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
