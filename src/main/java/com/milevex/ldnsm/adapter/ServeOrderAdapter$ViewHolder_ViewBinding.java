/*
 * Connects each view field of a ServeOrderAdapter row holder to the matching view in that row, and
 * later clears them again. The constructor does every lookup at once, so a row layout that lacks
 * any of these ids fails when the holder is created rather than during binding. unbind drops every
 * reference and can run only once.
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

public class ServeOrderAdapter$ViewHolder_ViewBinding<T extends ServeOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ServeOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the result to the given class. The
    // quoted text names the field in the exception thrown when the view is absent or is of another
    // type.
    target.btOrderSn = Utils.findRequiredViewAsType(source, R.id.bt_order_sn, "field 'btOrderSn'", TextView.class);
    target.btOrderType = Utils.findRequiredViewAsType(source, R.id.bt_order_type, "field 'btOrderType'", TextView.class);
    target.btOrderAddress = Utils.findRequiredViewAsType(source, R.id.bt_order_address, "field 'btOrderAddress'", TextView.class);
    target.btCreateTime = Utils.findRequiredViewAsType(source, R.id.bt_createTime, "field 'btCreateTime'", TextView.class);
    target.butaiLayout = Utils.findRequiredViewAsType(source, R.id.butai_layout, "field 'butaiLayout'", LinearLayout.class);
    target.htOrderSn = Utils.findRequiredViewAsType(source, R.id.ht_order_sn, "field 'htOrderSn'", TextView.class);
    target.htOrderType = Utils.findRequiredViewAsType(source, R.id.ht_order_type, "field 'htOrderType'", TextView.class);
    target.htName = Utils.findRequiredViewAsType(source, R.id.ht_name, "field 'htName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxRecyclerView.class);
    target.huantaiLayout = Utils.findRequiredViewAsType(source, R.id.huantai_layout, "field 'huantaiLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btOrderSn = null;
    target.btOrderType = null;
    target.btOrderAddress = null;
    target.btCreateTime = null;
    target.butaiLayout = null;
    target.htOrderSn = null;
    target.htOrderType = null;
    target.htName = null;
    target.recyclerView = null;
    target.huantaiLayout = null;

    this.target = null;
  }
}
