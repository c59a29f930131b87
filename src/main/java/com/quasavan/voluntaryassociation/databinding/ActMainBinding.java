/*
 * Abstract binding for act_main that exposes five views as public final fields and provides static
 * ways to obtain one. inflate creates a fresh view tree from R.layout.act_main, while bind wraps a
 * view that was already inflated; the overloads without a component pass DataBindingUtil's default
 * one. The concrete subclass fills the fields once, from the array it builds at construction.
 */
package com.quasavan.voluntaryassociation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasavan.voluntaryassociation.R;

/**
 * Binding for R.layout.act_main.
 */
public abstract class ActMainBinding extends ViewDataBinding {

    @NonNull
    public final android.support.v7.widget.RecyclerView rvBtn;

    @NonNull
    public final android.support.v7.widget.RecyclerView rvItem;

    @NonNull
    public final android.support.design.widget.TabLayout tabEvent;

    @NonNull
    public final com.youth.banner.Banner vpBanner;

    @NonNull
    public final android.support.v4.view.ViewPager vpContainer;

    /**
     * The field count goes straight to ViewDataBinding; the subclass passes 0, as the layout has
     * no observable variables.
     */
    protected ActMainBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount,
          android.support.v7.widget.RecyclerView rvBtn,
          android.support.v7.widget.RecyclerView rvItem,
          android.support.design.widget.TabLayout tabEvent,
          com.youth.banner.Banner vpBanner,
          android.support.v4.view.ViewPager vpContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBtn = rvBtn;
        this.rvItem = rvItem;
        this.tabEvent = tabEvent;
        this.vpBanner = vpBanner;
        this.vpContainer = vpContainer;
    }

    @NonNull
    public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on the app mapper returning an ActMainBindingImpl for
        // R.layout.act_main.
        return (ActMainBinding) DataBindingUtil.inflate(inflater, R.layout.act_main, root, attachToRoot, bindingComponent);
    }

    public static ActMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActMainBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Goes through ViewDataBinding's bind to the mapper's getDataBinder, so a view whose tag
        // is not layout/act_main_0 is refused there.
        return (ActMainBinding)bind(bindingComponent, view, R.layout.act_main);
    }
}
