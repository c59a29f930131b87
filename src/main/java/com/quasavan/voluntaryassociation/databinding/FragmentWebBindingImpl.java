/*
 * Concrete binding for the fragment_web layout: it finds the layout's views, passes them to
 * FragmentWebBinding, and keeps the included title bar binding in step with its own state. A
 * 64-bit dirty mask, guarded by synchronized(this), records pending work. invalidateAll and title
 * bar changes set bits in it, and requestRebind schedules executeBindings. executeBindings clears
 * the mask and runs the title bar's bindings. The binding evaluates no expressions of its own, so
 * each pass only forwards to titleBar.
 */
package com.quasavan.voluntaryassociation.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.quasavan.voluntaryassociation.BR;
import com.quasavan.voluntaryassociation.R;

public class FragmentWebBindingImpl extends FragmentWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are six slots in all. Slot 0 is the root, and the title_bar include that fills
        // slot 1 is declared on the root (index 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        // Maps view ids to slots 2 to 5, the same indexes the private constructor reads back from
        // bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.btn_go, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a six-entry array, filled
        // according to sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The only one, id 0, is titleBar, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.quasavan.voluntaryassociation.databinding.TitleBarBinding) bindings[1]
            , (com.quasavan.voluntaryassociation.ui.view.BridgeWebView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the mDirtyFlags initializer (all bits set) has already run. invalidateAll
        // replaces it with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 from titleBar is replaced by the
                // full-invalidate bit.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here, so a caller checking
        // this binding sees title bar work too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept: the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.quasavan.voluntaryassociation.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.quasavan.voluntaryassociation.databinding.TitleBarBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1 and returns true. Any other field id
        // from the title bar returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the mask under one lock means a flag set after this point
            // starts a fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs titleBar's pending bindings as part of this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
