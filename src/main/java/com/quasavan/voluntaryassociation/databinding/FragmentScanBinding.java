/*
 * Holds the four views of the fragment_scan layout as final public fields and gives static ways to
 * get a binding for that layout. The inflate pair inflates R.layout.fragment_scan through
 * DataBindingUtil, and the bind pair wraps a view that is already inflated. In each pair the
 * shorter overload passes DataBindingUtil's default component to the longer one. Both pairs cast
 * the result to FragmentScanBinding, so the instance is whichever subclass DataBindingUtil creates
 * for that layout, and that subclass fills the fields through the protected constructor.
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
 * Binding for R.layout.fragment_scan.
 */
public abstract class FragmentScanBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;

    @NonNull
    public final com.quasavan.voluntaryassociation.ui.zxing.QrCodeView scanner;

    @NonNull
    public final android.widget.RelativeLayout titleBar;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * FragmentScanBindingImpl passes 0.
     */
    protected FragmentScanBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount,
          android.widget.FrameLayout container,
          com.quasavan.voluntaryassociation.ui.zxing.QrCodeView scanner,
          android.widget.RelativeLayout titleBar,
          android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.scanner = scanner;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (FragmentScanBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_scan, root, attachToRoot, bindingComponent);
    }

    public static FragmentScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells DataBindingUtil which binding to build, so view is expected to be the
     * root of a fragment_scan layout.
     */
    public static FragmentScanBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        return (FragmentScanBinding)bind(bindingComponent, view, R.layout.fragment_scan);
    }
}
