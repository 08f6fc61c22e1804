/*
 * Looks up the eight view fields of a ShoppingCartAdapter row holder in the row view when the
 * holder is built, and sets them back to null on unbind. A row layout missing any id, or holding a
 * view of another type, fails as soon as a holder is created.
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

public class ShoppingCartAdapter$ViewHolder_ViewBinding<T extends ShoppingCartAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. A second unbind finds it null and throws.
   */
  protected T target;

  @UiThread
  public ShoppingCartAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pitchOnTv = Utils.findRequiredViewAsType(source, R.id.pitch_onTv, "field 'pitchOnTv'", TextView.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.imgV, "field 'imgV'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.subtractBt = Utils.findRequiredViewAsType(source, R.id.subtract_bt, "field 'subtractBt'", TextView.class);
    target.addBt = Utils.findRequiredViewAsType(source, R.id.add_bt, "field 'addBt'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each field releases the row's views held through the holder.
    target.pitchOnTv = null;
    target.imgV = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.amountTv = null;
    target.subtractBt = null;
    target.addBt = null;
    target.text = null;

    this.target = null;
  }
}
