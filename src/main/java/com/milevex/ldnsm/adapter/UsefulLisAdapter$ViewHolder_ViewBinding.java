/*
 * Binds the five view fields of a UsefulLisAdapter row holder from the row view once, when the
 * holder is created, and nulls them on unbind. A missing id or a wrong view type fails at that
 * point.
 */
package com.milevex.ldnsm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class UsefulLisAdapter$ViewHolder_ViewBinding<T extends UsefulLisAdapter.ViewHolder> implements Unbinder {
  /**
   * Cleared by unbind, after which another unbind throws.
   */
  protected T target;

  @UiThread
  public UsefulLisAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.couponMoneyTv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'couponMoneyTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.consumeMoneyTv = Utils.findRequiredViewAsType(source, R.id.consume_money_Tv, "field 'consumeMoneyTv'", TextView.class);
    target.startExpiryTime = Utils.findRequiredViewAsType(source, R.id.start_expiry_time, "field 'startExpiryTime'", TextView.class);
    // The get_end view is looked up as an ImageView, so the layout must declare it as one.
    target.getEnd = Utils.findRequiredViewAsType(source, R.id.get_end, "field 'getEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponMoneyTv = null;
    target.name = null;
    target.consumeMoneyTv = null;
    target.startExpiryTime = null;
    target.getEnd = null;

    this.target = null;
  }
}
