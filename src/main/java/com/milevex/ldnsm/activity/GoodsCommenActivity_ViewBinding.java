/*
 * ButterKnife binding for GoodsCommenActivity. It fills the activity's list view and scroll view
 * from the inflated layout, failing if either id is missing or has the wrong type. unbind nulls
 * both fields and throws if called a second time.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;

public class GoodsCommenActivity_ViewBinding<T extends GoodsCommenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'msgRecyclerView'", MaxRecyclerView.class);
    target.scaleScrollWheel = Utils.findRequiredViewAsType(source, R.id.scale_scroll_wheel, "field 'scaleScrollWheel'", ScrollBottomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgRecyclerView = null;
    target.scaleScrollWheel = null;

    this.target = null;
  }
}
