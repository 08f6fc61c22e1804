/*
 * Binds the five TextViews of an ApplyTireRepairAdapter.ViewHolder to the views in an item layout
 * and releases them again. The constructor looks up each view by id in source and fails if one is
 * missing or has another type. unbind nulls every field and the stored target, so it can run only
 * once.
 */
package com.milevex.ldnsm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class ApplyTireRepairAdapter$ViewHolder_ViewBinding<T extends ApplyTireRepairAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyTireRepairAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderLinkphone = Utils.findRequiredViewAsType(source, R.id.orderLinkphone, "field 'orderLinkphone'", TextView.class);
    target.repairName = Utils.findRequiredViewAsType(source, R.id.repairName, "field 'repairName'", TextView.class);
    target.problemDetail = Utils.findRequiredViewAsType(source, R.id.problemDetail, "field 'problemDetail'", TextView.class);
    target.consentBt = Utils.findRequiredViewAsType(source, R.id.consent_bt, "field 'consentBt'", TextView.class);
    target.refuseBt = Utils.findRequiredViewAsType(source, R.id.refuse_bt, "field 'refuseBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderLinkphone = null;
    target.repairName = null;
    target.problemDetail = null;
    target.consentBt = null;
    target.refuseBt = null;

    this.target = null;
  }
}
