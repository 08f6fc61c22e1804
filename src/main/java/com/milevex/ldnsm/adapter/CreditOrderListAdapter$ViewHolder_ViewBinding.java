/*
 * Binds the four TextViews of a CreditOrderListAdapter.ViewHolder to their views by id in a row
 * layout, and fails if one is missing or has the wrong type. unbind nulls each field and the
 * target so the views can be released, and a second call throws because target is already null.
 */
package com.milevex.ldnsm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class CreditOrderListAdapter$ViewHolder_ViewBinding<T extends CreditOrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditOrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.orderSnTv, "field 'orderSnTv'", TextView.class);
    target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderMoneyTv, "field 'orderMoneyTv'", TextView.class);
    target.orserStryTv = Utils.findRequiredViewAsType(source, R.id.orserStryTv, "field 'orserStryTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This null check means unbind can be used only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderSnTv = null;
    target.orderMoneyTv = null;
    target.orserStryTv = null;
    target.timeTv = null;

    this.target = null;
  }
}
