/*
 * ButterKnife binding for HandoverMsgActivity: the constructor looks up the two views by id in the
 * source view and assigns them to the target's fields, and unbind nulls those fields and the
 * target.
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

public class HandoverMsgActivity_ViewBinding<T extends HandoverMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HandoverMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error if the id is missing or the view has another
    // type.
    target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'msgRecyclerView'", MaxRecyclerView.class);
    target.scaleScrollWheel = Utils.findRequiredViewAsType(source, R.id.scale_scroll_wheel, "field 'scaleScrollWheel'", ScrollBottomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgRecyclerView = null;
    target.scaleScrollWheel = null;

    this.target = null;
  }
}
