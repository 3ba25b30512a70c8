/*
 * Binds a staff row layout to a ClassStaffViewModel. Two LiveData values, the substitute flag and
 * the name, drive the substitute label's visibility and the name text, and a click on the staff
 * layout calls requestBooking. Changes are kept as bits in dirtyFlags: 0x1 for the substitute
 * value, 0x2 for the name value, 0x4 for a replaced view model and 0x8 for a full invalidation.
 * setViewModel and the LiveData callbacks set bits and ask for a rebind. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel;
import adapters.BindingAdapters;
import callback.StaffClickHandler;

public class ClassStaffBinding extends StaffBindingBase implements StaffClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views are found by id rather than by binding tag. Their indexes, 4 and 5, must
        // match the casts in the private constructor.
        sViewsWithIds.put(R.id.staff_header, 4);
        sViewsWithIds.put(R.id.staff_icon, 5);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootView;

    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ClassStaffBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the size of the bindings array, so it holds indexes 0 through 5.
        this(component, root, mapBindings(component, root, 6, includedLayouts, sViewsWithIds));
    }

    private ClassStaffBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 2 is the number of observed local fields. Slot 0 is isSubstitute and slot 1 is name,
        // matching onFieldChange and the updateLiveDataRegistration calls.
        super(component, root, 2,
                (TextView) bindings[4],
                (ComposeView) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ConstraintLayout) bindings[1]
        );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.staffName.setTag(null);
        this.substituteLabel.setTag(null);
        this.staffLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new StaffClickHandler(this, 1);
        // Sets 0x8. 0x8 & 0xd and 0x8 & 0xe are both nonzero, so the first binding pass reads both
        // LiveData values and also attaches the listener.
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
            // Plain assignment rather than OR. 0x8 already falls under every mask in
            // executeBindings, so other pending bits add nothing.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangeMediatorLiveData(MediatorLiveData<Boolean> MediatorLiveData, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks the flag. Any other id returns
        // false and leaves dirtyFlags alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveData(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chooses which typed handler runs. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMediatorLiveData((MediatorLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeLiveData((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being set raises fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean substitute = null;
        ClassStaffViewModel vm = this.viewModel;
        java.lang.String viewModelName = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> vmIsSubstitute = null;
        androidx.lifecycle.LiveData<java.lang.String> vmName = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8: the substitute value changed, the view model was replaced,
            // or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.isSubstitute
                        vmIsSubstitute = vm.getIsSubstitute();
                    }
                    // This runs even when vmIsSubstitute is null, so a null view model leaves slot
                    // 0 with no LiveData to observe.
                    updateLiveDataRegistration(0, vmIsSubstitute);

                    if (vmIsSubstitute != null) {
                        // read vm.isSubstitute.getValue()
                        substitute = vmIsSubstitute.getValue();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8: the name changed, the view model was replaced, or everything
            // was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.getName();
                    }
                    updateLiveDataRegistration(1, vmName);

                    if (vmName != null) {
                        // read vm.name.getValue()
                        viewModelName = vmName.getValue();
                    }
            }
        }
        // viewModelName stays null when there is no view model or no LiveData, and that null is
        // passed to setText.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.staffName, viewModelName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setVisible(this.substituteLabel, substitute);
        }
        // The listener never changes, so it is attached only on a full invalidation and not on
        // each value change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.staffLayout.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        // viewModel
        ClassStaffViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a click does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.requestBooking();
        }
    }
    @Override
    public void setViewModel(@Nullable ClassStaffViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe. Replacing the view model therefore re-reads and
            // re-registers both LiveData values.
            dirtyFlags |= 0x4L;
        }
        // 12 is the same variable id that setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is taken. Any other id returns false and leaves the binding unchanged.
        if (12 == variableId) {
            setViewModel((ClassStaffViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): vm.isSubstitute
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
