/*
 * Binds the member-name and member-time views of a row into a VipSituationAdapter.ViewHolder by
 * view id, and unbind() clears them again.
 */
package com.milevex.ldnsm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class VipSituationAdapter$ViewHolder_ViewBinding<T extends VipSituationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipSituationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup throws if the id is missing from the row layout or the view is not a TextView.
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    target.memberTime = Utils.findRequiredViewAsType(source, R.id.member_time, "field 'memberTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberName = null;
    target.memberTime = null;

    this.target = null;
  }
}
