/*
 * Abstract binding for activity_web with one public view, a FrameLayout named container, plus
 * static inflate and bind overloads over R.layout.activity_web. The overloads without a component
 * use DataBindingUtil's default one, and the subclass supplies the view once at construction.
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
 * Binding for R.layout.activity_web.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;

    protected ActivityWebBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount,
          android.widget.FrameLayout container) {
        // The container is set once here, after the parent constructor takes the root and field
        // count.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // The result is cast because the mapper builds ActivityWebBindingImpl for this layout id.
        return (ActivityWebBinding) DataBindingUtil.inflate(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
    }

    public static ActivityWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // The view must be tagged layout/activity_web_0; otherwise the mapper throws before any
        // binding exists.
        return (ActivityWebBinding)bind(bindingComponent, view, R.layout.activity_web);
    }
}
