/*
 * Holds typed references to the views of the fragment_web layout, with its title bar held as a
 * nested TitleBarBinding rather than as a plain view. The constructor stores the views and
 * registers the title bar binding as contained in this one. The inflate and bind overloads all go
 * through DataBindingUtil with R.layout.fragment_web and cast the result. When no
 * DataBindingComponent is given they use DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentWebBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnGo;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.ImageView ivIcon;

    /**
     * The title bar is an included layout with a binding object of its own, so its views are
     * reached through it, for example titleBar.tvTitle.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final com.quasavan.voluntaryassociation.ui.view.BridgeWebView webView;

    protected FragmentWebBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount, android.widget.Button btnGo,
          android.widget.LinearLayout container, android.widget.ImageView ivIcon,
          TitleBarBinding titleBar, com.quasavan.voluntaryassociation.ui.view.BridgeWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGo = btnGo;
        this.container = container;
        this.ivIcon = ivIcon;
        this.titleBar = titleBar;
        // Marks titleBar as contained by this binding, so a rebind it requests is passed up to
        // this binding. FragmentWebBindingImpl also invalidates and executes it explicitly.
        setContainedBinding(this.titleBar);
        this.webView = webView;
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (FragmentWebBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_web, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must place getRoot() into a hierarchy.
        return (FragmentWebBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_web, null, false, bindingComponent);
    }

    public static FragmentWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing fragment_web root view without inflating anything; the cast requires
        // that layout to map to this class.
        return (FragmentWebBinding)bind(bindingComponent, view, R.layout.fragment_web);
    }
}
