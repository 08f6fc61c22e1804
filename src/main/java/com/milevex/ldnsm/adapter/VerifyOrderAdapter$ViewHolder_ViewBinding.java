/*
 * Wires the four views of a verify-order row (image, name, price, amount) into the fields of a
 * VerifyOrderAdapter.ViewHolder by view id, and unbind() sets those fields back to null. The
 * constructor must run before the holder's views are used.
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

public class VerifyOrderAdapter$ViewHolder_ViewBinding<T extends VerifyOrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VerifyOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type. The
    // quoted field name appears in that error.
    target.imgV = Utils.findRequiredViewAsType(source, R.id.imgV, "field 'imgV'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgV = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.amountTv = null;

    this.target = null;
  }
}
