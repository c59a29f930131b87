/*
 * Turns a layout id and its inflated root view into the matching generated binding for the app's
 * layouts. The two parallel arrays drive every lookup: getDataBinder scans LAYOUT_IDS for the id,
 * checks the view's tag against the name at the same index and picks the binding class by that
 * name, while getLayoutId goes the other way, from tag to id. Ids and tags this mapper does not
 * know produce null or 0 rather than an error.
 */
package com.quasavan.voluntaryassociation;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.quasavan.voluntaryassociation.databinding.ActMainBindingImpl;
import com.quasavan.voluntaryassociation.databinding.ActivityLoginBindingImpl;
import com.quasavan.voluntaryassociation.databinding.ActivityMainBindingImpl;
import com.quasavan.voluntaryassociation.databinding.ActivityScanBindingImpl;
import com.quasavan.voluntaryassociation.databinding.ActivityWebBindingImpl;
import com.quasavan.voluntaryassociation.databinding.FragmentHomeBindingImpl;
import com.quasavan.voluntaryassociation.databinding.FragmentMineBindingImpl;
import com.quasavan.voluntaryassociation.databinding.FragmentRankingBindingImpl;
import com.quasavan.voluntaryassociation.databinding.FragmentScanBindingImpl;
import com.quasavan.voluntaryassociation.databinding.FragmentWebBindingImpl;
import com.quasavan.voluntaryassociation.databinding.TitleBarBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each binding layout to its binding class. A layout's root carries the tag
 * "layout/&lt;name&gt;_0"; a view whose tag does not match its layout is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Must stay index-aligned with LAYOUT_IDS; entry 5, fragment_home, pairs with
   * R.layout.fragment_home and the tag layout/fragment_home_0.
   */
  private static final String[] LAYOUTS = {"act_main", "activity_login", "activity_main", "activity_scan",
      "activity_web", "fragment_home", "fragment_mine", "fragment_ranking", "fragment_scan", "fragment_web", "title_bar"};

  private static final int[] LAYOUT_IDS = {R.layout.act_main, R.layout.activity_login, R.layout.activity_main,
      R.layout.activity_scan, R.layout.activity_web, R.layout.fragment_home, R.layout.fragment_mine,
      R.layout.fragment_ranking, R.layout.fragment_scan, R.layout.fragment_web, R.layout.title_bar};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Linear scan over eleven entries; only the first matching id is handled, and that path either
    // returns a binding or throws.
    for (int i = 0; i < LAYOUT_IDS.length; i++) {
      if (LAYOUT_IDS[i] != layoutId) {
        continue;
      }
      Object tag = view.getTag();
      // A view with no tag at all fails with a plain RuntimeException, distinct from the wrong-tag
      // IllegalArgumentException below.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (!("layout/" + LAYOUTS[i] + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + LAYOUTS[i] + " is invalid. Received: " + tag);
      }
      switch (LAYOUTS[i]) {
        case "act_main": return new ActMainBindingImpl(component, view);
        case "activity_login": return new ActivityLoginBindingImpl(component, view);
        case "activity_main": return new ActivityMainBindingImpl(component, view);
        case "activity_scan": return new ActivityScanBindingImpl(component, view);
        case "activity_web": return new ActivityWebBindingImpl(component, view);
        case "fragment_home": return new FragmentHomeBindingImpl(component, view);
        case "fragment_mine": return new FragmentMineBindingImpl(component, view);
        case "fragment_ranking": return new FragmentRankingBindingImpl(component, view);
        case "fragment_scan": return new FragmentScanBindingImpl(component, view);
        case "fragment_web": return new FragmentWebBindingImpl(component, view);
        // Only title_bar reaches this branch now; a name added to LAYOUTS without its own case
        // would also build a TitleBarBindingImpl.
        default: return new TitleBarBindingImpl(component, view);
      }
    }
    // An id not in LAYOUT_IDS yields null, meaning this mapper has no binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no layout has a merge root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < LAYOUTS.length; i++) {
      if (("layout/" + LAYOUTS[i] + "_0").equals(tag)) {
        return LAYOUT_IDS[i];
      }
    }
    // A null or unknown tag matches nothing, because equals returns false, and yields 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name; every other id maps to null.
    return localId == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, holding one base adapters mapper.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
