/*
 * Gives typed access to 33 views of the fragment_home layout: text and image views, a toolbar, a
 * SmartRefreshLayout, a Banner, a TabLayout, three RecyclerViews and several row containers. The
 * protected constructor takes them as one long argument list and stores each in a final public
 * field. The static inflate and bind overloads resolve to DataBindingUtil or ViewDataBinding.bind
 * with R.layout.fragment_home, filling in the default DataBindingComponent where the caller gives
 * none; the concrete subclass does the view lookup and calls the constructor.
 */
package com.quasavan.voluntaryassociation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavan.voluntaryassociation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView idInfo;

  @NonNull
  public final TextView idValCard;

  @NonNull
  public final ImageView ivClosecall;

  @NonNull
  public final ImageView ivFamily;

  @NonNull
  public final ImageView ivKefu;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivVal;

  @NonNull
  public final ImageView ivZiyuanzhen;

  @NonNull
  public final ImageView ivfuzm;

  @NonNull
  public final LinearLayout llAlk;

  @NonNull
  public final LinearLayout llAlsb;

  @NonNull
  public final LinearLayout llCallphone;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlCall;

  @NonNull
  public final RelativeLayout rlZyfwjlzm;

  @NonNull
  public final RecyclerView rvEvent;

  /**
   * rvId is a RelativeLayout, not a RecyclerView, so code that reads it must not cast it to one.
   */
  @NonNull
  public final RelativeLayout rvId;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final RecyclerView rvVal;

  @NonNull
  public final TabLayout tlTabs;

  /**
   * tvCaringMerchant is an ImageView despite its prefix, so setText is not available on it.
   */
  @NonNull
  public final ImageView tvCaringMerchant;

  @NonNull
  public final TextView tvKefuTel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPerInfo;

  @NonNull
  public final TextView tvPlayback;

  /**
   * Like tvCaringMerchant, tvRewardMarket is typed as an ImageView.
   */
  @NonNull
  public final ImageView tvRewardMarket;

  @NonNull
  public final TextView tvValNo;

  @NonNull
  public final TextView tvValNoDes;

  @NonNull
  public final Banner vpBanner;

  @NonNull
  public final TextView wttvMarquee;

  /**
   * Views arrive sorted by field name in character-code order, so ivZiyuanzhen precedes ivfuzm and
   * mToolbar precedes mainTitle; a caller that passes them in any other order puts views in the
   * wrong fields, and a type mismatch fails at the caller's cast rather than here.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView idInfo, TextView idValCard, ImageView ivClosecall,
      ImageView ivFamily, ImageView ivKefu, ImageView ivMsg, ImageView ivVal,
      ImageView ivZiyuanzhen, ImageView ivfuzm, LinearLayout llAlk, LinearLayout llAlsb,
      LinearLayout llCallphone, Toolbar mToolbar, TextView mainTitle,
      SmartRefreshLayout refreshLayout, RelativeLayout rlCall, RelativeLayout rlZyfwjlzm,
      RecyclerView rvEvent, RelativeLayout rvId, RecyclerView rvItem, RecyclerView rvVal,
      TabLayout tlTabs, ImageView tvCaringMerchant, TextView tvKefuTel, TextView tvMsg,
      TextView tvName, TextView tvPerInfo, TextView tvPlayback, ImageView tvRewardMarket,
      TextView tvValNo, TextView tvValNoDes, Banner vpBanner, TextView wttvMarquee) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.idInfo = idInfo;
    this.idValCard = idValCard;
    this.ivClosecall = ivClosecall;
    this.ivFamily = ivFamily;
    this.ivKefu = ivKefu;
    this.ivMsg = ivMsg;
    this.ivVal = ivVal;
    this.ivZiyuanzhen = ivZiyuanzhen;
    this.ivfuzm = ivfuzm;
    this.llAlk = llAlk;
    this.llAlsb = llAlsb;
    this.llCallphone = llCallphone;
    this.mToolbar = mToolbar;
    this.mainTitle = mainTitle;
    this.refreshLayout = refreshLayout;
    this.rlCall = rlCall;
    this.rlZyfwjlzm = rlZyfwjlzm;
    this.rvEvent = rvEvent;
    this.rvId = rvId;
    this.rvItem = rvItem;
    this.rvVal = rvVal;
    this.tlTabs = tlTabs;
    this.tvCaringMerchant = tvCaringMerchant;
    this.tvKefuTel = tvKefuTel;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.tvPerInfo = tvPerInfo;
    this.tvPlayback = tvPlayback;
    this.tvRewardMarket = tvRewardMarket;
    this.tvValNo = tvValNo;
    this.tvValNoDes = tvValNoDes;
    this.vpBanner = vpBanner;
    this.wttvMarquee = wttvMarquee;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A non-null root with attachToRoot true adds the inflated layout to that parent; the returned
    // binding is still the one for fragment_home.
    return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to its own
    // hierarchy.
    return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, null, false, bindingComponent);
  }

  /**
   * Uses the default component, as the shorter inflate overloads do.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // bind wraps a view already inflated from fragment_home; the cast relies on that layout id
    // producing this binding type.
    return (FragmentHomeBinding)bind(bindingComponent, view, R.layout.fragment_home);
  }
}
