/*
 * Binds CorrectPasswordActivity's three password EditTexts by id and routes taps on affirm_bt to
 * onViewClicked through a debouncing listener, so a double tap submits once. A missing id or a
 * view of the wrong type throws during binding. unbind nulls the fields, detaches the listener and
 * throws if it is called a second time.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class CorrectPasswordActivity_ViewBinding<T extends CorrectPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the confirm button.
   */
  private View view2131296315;

  @UiThread
  public CorrectPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editFormerPassw = Utils.findRequiredViewAsType(source, R.id.edit_former_passw, "field 'editFormerPassw'", EditText.class);
    target.editNewPassw = Utils.findRequiredViewAsType(source, R.id.edit_new_passw, "field 'editNewPassw'", EditText.class);
    target.editQrNewPassw = Utils.findRequiredViewAsType(source, R.id.edit_qr_new_passw, "field 'editQrNewPassw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.affirm_bt, "method 'onViewClicked'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFormerPassw = null;
    target.editNewPassw = null;
    target.editQrNewPassw = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
