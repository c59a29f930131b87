/*
 * Abstract binding for activity_main exposing a RadioGroup and a ScrollableViewPager as public
 * final fields, with static inflate and bind overloads that reach DataBindingUtil with
 * R.layout.activity_main. The overloads without a component use DataBindingUtil's default one, and
 * the subclass supplies both views once at construction.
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
 * Binding for R.layout.activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RadioGroup rgTab;

    @NonNull
    public final com.quasavan.voluntaryassociation.ui.view.ScrollableViewPager vpContainer;

    protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount,
          android.widget.RadioGroup rgTab,
          com.quasavan.voluntaryassociation.ui.view.ScrollableViewPager vpContainer) {
        // Stores the two views after the parent constructor; they are never reassigned afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.rgTab = rgTab;
        this.vpContainer = vpContainer;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the mapper returns ActivityMainBindingImpl for R.layout.activity_main.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated view; its tag must read layout/activity_main_0 for the mapper
        // to accept it.
        return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
    }
}
