/*
 * Binds the seven view fields of a GoodsOrserAdapter row holder to views in the inflated row, and
 * clears them again on unbind. The constructor looks up each field's view by id with
 * Utils.findRequiredViewAsType, and the quoted field name labels the error if a view is missing or
 * of the wrong type. unbind nulls the same fields and then the target, so construction happens
 * once and unbind may run at most once.
 */
package com.milevex.ldnsm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.myView.MaxRecyclerView;

public class GoodsOrserAdapter$ViewHolder_ViewBinding<T extends GoodsOrserAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsOrserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsOrder = Utils.findRequiredViewAsType(source, R.id.goods_order, "field 'goodsOrder'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.LeftBt = Utils.findRequiredViewAsType(source, R.id.Left_bt, "field 'LeftBt'", TextView.class);
    target.one_Left_bt = Utils.findRequiredViewAsType(source, R.id.one_Left_bt, "field 'one_Left_bt'", TextView.class);
    target.RightBt = Utils.findRequiredViewAsType(source, R.id.Right_bt, "field 'RightBt'", TextView.class);
    target.mlayout = Utils.findRequiredViewAsType(source, R.id.mlayout, "field 'mlayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsOrder = null;
    target.orderType = null;
    target.LeftBt = null;
    target.one_Left_bt = null;
    target.RightBt = null;
    target.mlayout = null;
    target.recyclerView = null;

    // Dropping the target last is what arms the guard above for any later call.
    this.target = null;
  }
}
