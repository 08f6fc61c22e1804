/*
 * Binds the three views of InstalmentOrderDetailActivity. The constructor finds each view by id in
 * the source view and stores it in the activity field of the same name, failing if a view is
 * missing or of another type. unbind clears those fields and the target.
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

public class InstalmentOrderDetailActivity_ViewBinding<T extends InstalmentOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InstalmentOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", MaxRecyclerView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_priceTv, "field 'payPriceTv'", TextView.class);
    target.moneyList = Utils.findRequiredViewAsType(source, R.id.moneyList, "field 'moneyList'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsList = null;
    target.payPriceTv = null;
    target.moneyList = null;

    this.target = null;
  }
}
