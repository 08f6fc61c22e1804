/*
 * Binds InstalmentListitemAdapter.ViewHolder's moneyTv and timeTv to views found by id in the row,
 * and nulls both on unbind. Unbind may run only once: it clears the target last, and a second call
 * throws IllegalStateException.
 */
package com.milevex.ldnsm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class InstalmentListitemAdapter$ViewHolder_ViewBinding<T extends InstalmentListitemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InstalmentListitemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyTv = null;
    target.timeTv = null;

    this.target = null;
  }
}
