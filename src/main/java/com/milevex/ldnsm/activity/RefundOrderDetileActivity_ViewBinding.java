/*
 * Binds and releases the view fields of RefundOrderDetileActivity for ButterKnife. The constructor
 * looks up each view by id in source and assigns it to the activity's package-private field.
 * unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.myView.MaxRecyclerView;

public class RefundOrderDetileActivity_ViewBinding<T extends RefundOrderDetileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundOrderDetileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that failure message.
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderLinkman = Utils.findRequiredViewAsType(source, R.id.order_linkman, "field 'orderLinkman'", TextView.class);
    target.orderLinkphone = Utils.findRequiredViewAsType(source, R.id.order_linkphone, "field 'orderLinkphone'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.orderRealPrice = Utils.findRequiredViewAsType(source, R.id.order_real_price, "field 'orderRealPrice'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderSn = null;
    target.orderStatus = null;
    target.orderLinkman = null;
    target.orderLinkphone = null;
    target.orderAddress = null;
    target.createTime = null;
    target.orderPrice = null;
    target.couponPrice = null;
    target.orderRealPrice = null;
    target.remark = null;
    target.recyclerView = null;

    // Clearing the reference is what makes a later unbind hit the check above.
    this.target = null;
  }
}
