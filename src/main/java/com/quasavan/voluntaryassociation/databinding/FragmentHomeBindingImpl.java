/*
 * Provides the concrete binding for fragment_home. A static table gives each of 33 view ids its
 * own slot from 1 to 33; mapBindings walks the inflated tree into a 34-entry array, slot 0 being
 * the root LinearLayout, and the private constructor casts each slot and hands it to the parent
 * constructor in that class's field order. There are no variables or expressions, so the remaining
 * methods only track a dirty flag.
 */
package com.quasavan.voluntaryassociation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasavan.voluntaryassociation.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each R.id maps to one array index that the constructor below must read back; for example
     * R.id.iv_msg is put at 3 and ivMsg is taken from bindings[3].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled in a static block, so the table is complete before any constructor can pass it to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mToolbar, 1);
        sViewsWithIds.put(R.id.main_title, 2);
        sViewsWithIds.put(R.id.iv_msg, 3);
        sViewsWithIds.put(R.id.iv_kefu, 4);
        sViewsWithIds.put(R.id.tv_msg, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.vp_banner, 7);
        sViewsWithIds.put(R.id.wttv_Marquee, 8);
        sViewsWithIds.put(R.id.rv_id, 9);
        sViewsWithIds.put(R.id.iv_ziyuanzhen, 10);
        sViewsWithIds.put(R.id.iv_val, 11);
        sViewsWithIds.put(R.id.id_info, 12);
        sViewsWithIds.put(R.id.id_val_card, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.tv_per_info, 15);
        sViewsWithIds.put(R.id.tv_val_no_des, 16);
        sViewsWithIds.put(R.id.tv_val_no, 17);
        sViewsWithIds.put(R.id.rl_zyfwjlzm, 18);
        sViewsWithIds.put(R.id.ivfuzm, 19);
        sViewsWithIds.put(R.id.iv_Family, 20);
        sViewsWithIds.put(R.id.rv_val, 21);
        sViewsWithIds.put(R.id.ll_alsb, 22);
        sViewsWithIds.put(R.id.ll_alk, 23);
        sViewsWithIds.put(R.id.tv_reward_market, 24);
        sViewsWithIds.put(R.id.tv_caring_merchant, 25);
        sViewsWithIds.put(R.id.tl_tabs, 26);
        sViewsWithIds.put(R.id.rv_event, 27);
        sViewsWithIds.put(R.id.tv_playback, 28);
        sViewsWithIds.put(R.id.rv_item, 29);
        sViewsWithIds.put(R.id.rl_call, 30);
        sViewsWithIds.put(R.id.iv_closecall, 31);
        sViewsWithIds.put(R.id.ll_callphone, 32);
        sViewsWithIds.put(R.id.tv_kefu_tel, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the 33 mapped ids plus slot 0 for the root; the array must be at least one larger
        // than the highest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name order, not slot order: idInfo comes first but is read
        // from bindings[12], because R.id.id_info was put at 12. Adding a view means adding a
        // table entry, raising the slot count and inserting the cast at the right place in this
        // list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[32]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.support.v7.widget.RecyclerView) bindings[27]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[29]
            , (android.support.v7.widget.RecyclerView) bindings[21]
            , (android.support.design.widget.TabLayout) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (com.youth.banner.Banner) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The root LinearLayout has no field in the parent, so it is kept here as mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Its tag is cleared after mapping, and setRootTag then tags the root with this binding so
        // bind can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0x1 in place of the all-ones start value, then requestRebind schedules
                // executeBindings.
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
        // Any variable id is accepted and reported as set, though nothing is stored.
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
            // The flags are read and cleared under the lock, so a later invalidateAll starts from
            // 0; no views are updated because no bound expressions exist.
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
