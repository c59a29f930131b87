/*
 * Holds typed references to the back icon, the root RelativeLayout and the title text of the
 * title_bar layout, which fragment_web includes as its titleBar. Inflate overloads call
 * DataBindingUtil.inflate with R.layout.title_bar, and bind overloads wrap an existing view. Both
 * cast the result to this type and use DataBindingUtil.getDefaultComponent() when no component is
 * given.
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

public abstract class TitleBarBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivBack;

    /**
     * This field is a view inside the layout. It is separate from _root in the constructor and
     * from the parent ViewGroup parameters named root in the inflate overloads.
     */
    @NonNull
    public final android.widget.RelativeLayout root;

    @NonNull
    public final android.widget.TextView tvTitle;

    protected TitleBarBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount, android.widget.ImageView ivBack, android.widget.RelativeLayout root,
          android.widget.TextView tvTitle) {
        // _localFieldCount is passed on unchanged, and the three views are stored in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.root = root;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the title bar is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (TitleBarBinding) DataBindingUtil.inflate(inflater, R.layout.title_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach getRoot() itself.
        return (TitleBarBinding)DataBindingUtil.inflate(inflater, R.layout.title_bar, null, false, bindingComponent);
    }

    public static TitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // The view must already be a title_bar root, because nothing is inflated here.
        return (TitleBarBinding)bind(bindingComponent, view, R.layout.title_bar);
    }
}
