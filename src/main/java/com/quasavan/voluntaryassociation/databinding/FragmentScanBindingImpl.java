/*
 * Fills the fields of FragmentScanBinding from a fragment_scan view tree. The public constructor
 * collects the tree into a five-slot array with mapBindings, and the private one casts slots 1 to
 * 4 to FrameLayout, QrCodeView, RelativeLayout and TextView for the superclass while keeping slot
 * 0, the root FrameLayout, in mboundView0. The layout has no variables, so executeBindings has
 * nothing to apply and only resets mDirtyFlags. invalidateAll, hasPendingBindings and
 * executeBindings share that field under the instance lock.
 */
package com.quasavan.voluntaryassociation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasavan.voluntaryassociation.R;

public class FragmentScanBindingImpl extends FragmentScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot in the array from mapBindings: R.id.scanner is slot 2, so
        // bindings[2] is cast to QrCodeView, and the casts below must follow these numbers.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.scanner, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.quasavan.voluntaryassociation.ui.zxing.QrCodeView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set and requests a rebind, so the binding counts as pending until the
        // first executeBindings call clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
