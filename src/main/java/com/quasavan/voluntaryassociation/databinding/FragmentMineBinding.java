/*
 * Abstract binding for fragment_mine holding four views as public final fields: a Button, a
 * LinearLayout named container, an ImageView and a BridgeWebView. inflate builds the tree from
 * R.layout.fragment_mine and bind wraps an existing one; the overloads without a component use
 * DataBindingUtil's default. The subclass supplies all four views once in its constructor.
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
 * Binding for R.layout.fragment_mine.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnGo;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.ImageView ivIcon;

    @NonNull
    public final com.quasavan.voluntaryassociation.ui.view.BridgeWebView webView;

    protected FragmentMineBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount,
          android.widget.Button btnGo,
          android.widget.LinearLayout container,
          android.widget.ImageView ivIcon,
          com.quasavan.voluntaryassociation.ui.view.BridgeWebView webView) {
        // The parent is built first; each view field is then assigned once and stays fixed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGo = btnGo;
        this.container = container;
        this.ivIcon = ivIcon;
        this.webView = webView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil passes the new root to the mapper, which returns FragmentMineBindingImpl
        // for this id, making the cast valid.
        return (FragmentMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMineBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // A view tagged other than layout/fragment_mine_0 is refused by the mapper; one with no
        // tag causes a RuntimeException.
        return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
    }
}
