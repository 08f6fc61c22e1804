/*
 * Connects the annotated fields of AuthenticationActivity to views found by id in the given root,
 * using Utils, which fails if a required view is missing or has the wrong type. The code label and
 * the register button also get debouncing click listeners that forward to onViewClicked. Those two
 * views are kept in fields so that unbind can detach their listeners. unbind then clears every
 * bound field and can run only once.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the getCodeTv view so its listener can be removed in unbind.
   */
  private View view2131296514;

  /**
   * Holds the RegisterBt view for the same reason.
   */
  private View view2131296267;

  @UiThread
  public AuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.newPassEdit = Utils.findRequiredViewAsType(source, R.id.newPassEdit, "field 'newPassEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.codeEdit, "field 'codeEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
    view2131296514 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RegisterBt, "field 'RegisterBt' and method 'onViewClicked'");
    target.RegisterBt = Utils.castView(view, R.id.RegisterBt, "field 'RegisterBt'", TextView.class);
    view2131296267 = view;
    // Both listeners route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newPassEdit = null;
    target.codeEdit = null;
    target.phoneEdit = null;
    target.getCodeTv = null;
    target.RegisterBt = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through them.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296267.setOnClickListener(null);
    view2131296267 = null;

    this.target = null;
  }
}
