/*
 * Holds typed references to the views of the fragment_ranking layout, so callers can reach them
 * without looking them up by id. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_ranking. Every bind overload wraps a view that is already inflated. Both cast
 * the result to this type. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so a concrete subclass must find
 * the views and hand them to the protected constructor.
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

public abstract class FragmentRankingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnGo;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final android.support.v7.widget.Toolbar mToolbar;

    @NonNull
    public final android.widget.TextView titleLeft;

    @NonNull
    public final android.widget.TextView titleMiddle;

    @NonNull
    public final android.widget.TextView titleRight;

    @NonNull
    public final com.quasavan.voluntaryassociation.ui.view.BridgeWebView webView;

    /**
     * Each view argument goes into a final field, so these references stay fixed for the life of
     * the binding. _localFieldCount is passed to the base class unchanged.
     */
    protected FragmentRankingBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount, android.widget.Button btnGo,
          android.widget.LinearLayout container, android.widget.ImageView ivIcon,
          android.support.v7.widget.Toolbar mToolbar, android.widget.TextView titleLeft,
          android.widget.TextView titleMiddle, android.widget.TextView titleRight,
          com.quasavan.voluntaryassociation.ui.view.BridgeWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGo = btnGo;
        this.container = container;
        this.ivIcon = ivIcon;
        this.mToolbar = mToolbar;
        this.titleLeft = titleLeft;
        this.titleMiddle = titleMiddle;
        this.titleRight = titleRight;
        this.webView = webView;
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated layout is added to root. If it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while R.layout.fragment_ranking maps to this class. A layout mapped
        // to another binding type would throw ClassCastException here.
        return (FragmentRankingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view is detached, so the caller
        // must add binding.getRoot() to a hierarchy itself.
        return (FragmentRankingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, null, false, bindingComponent);
    }

    public static FragmentRankingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRankingBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Unlike inflate, this creates no new views. The given view must already be the root of an
        // inflated fragment_ranking layout.
        return (FragmentRankingBinding)bind(bindingComponent, view, R.layout.fragment_ranking);
    }
}
