/*
 * Abstract binding for activity_login that holds eight views as public final fields: a button, two
 * text inputs, an image, a checkbox and three text views. The static inflate overloads create the
 * tree from R.layout.activity_login and the bind overloads wrap an existing one, both using
 * DataBindingUtil's default component when none is given. The constructor is the only place the
 * fields are assigned.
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
 * Binding for R.layout.activity_login.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnGo;

    @NonNull
    public final android.widget.EditText etNum;

    @NonNull
    public final android.widget.EditText etPsw;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.CheckBox ivIcon;

    @NonNull
    public final android.widget.TextView tvHint;

    @NonNull
    public final android.widget.TextView tvPsw;

    @NonNull
    public final android.widget.TextView tvTitle;

    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount,
          android.widget.Button btnGo,
          android.widget.EditText etNum,
          android.widget.EditText etPsw,
          android.widget.ImageView ivBack,
          android.widget.CheckBox ivIcon,
          android.widget.TextView tvHint,
          android.widget.TextView tvPsw,
          android.widget.TextView tvTitle) {
        // ActivityLoginBindingImpl passes 0 for the field count here, having no observable
        // variables.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGo = btnGo;
        this.etNum = etNum;
        this.etPsw = etPsw;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.tvHint = tvHint;
        this.tvPsw = tvPsw;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate hands the new root and this layout id to the mapper, whose
        // result is cast here; it is an ActivityLoginBindingImpl for this id.
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // An existing view must carry the tag layout/activity_login_0, or the mapper throws
        // IllegalArgumentException; no tag at all gives a RuntimeException.
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
