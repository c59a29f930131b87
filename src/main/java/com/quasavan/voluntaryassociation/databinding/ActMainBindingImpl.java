/*
 * Concrete act_main binding: the public constructor maps the view tree once into a six-slot array,
 * the private one casts slots 1 to 5 into the parent's fields, and the root LinearLayout sits in
 * slot 0. Since the layout has no variables or observables, the remaining methods only set, test
 * or clear a dirty flag under synchronized(this).
 */
package com.quasavan.voluntaryassociation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasavan.voluntaryassociation.R;

public class ActMainBindingImpl extends ActMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so the five
        // ids take 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_btn, 1);
        sViewsWithIds.put(R.id.rv_item, 2);
        sViewsWithIds.put(R.id.tab_event, 3);
        sViewsWithIds.put(R.id.vp_banner, 4);
        sViewsWithIds.put(R.id.vp_container, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size, one more than the highest slot; adding a view means a new put and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.design.widget.TabLayout) bindings[3]
            , (com.youth.banner.Banner) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout/act_main_0 tag the mapper checked, after which setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones; here it is narrowed to bit 0 alone, standing for
                // one full rebind.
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
        // No observable field exists, so no change ever schedules a rebind.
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
