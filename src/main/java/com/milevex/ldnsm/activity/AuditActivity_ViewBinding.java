/*
 * Connects AuditActivity's view fields to the layout and sends taps on the put_in view to
 * onViewClicked. The constructor looks each view up by id and fails if one is missing or of the
 * wrong type. unbind undoes this by nulling the fields and detaching the listener.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class AuditActivity_ViewBinding<T extends AuditActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the put_in view so that unbind can detach its click listener.
   */
  private View view2131296875;

  @UiThread
  public AuditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.put_in, "field 'putIn' and method 'onViewClicked'");
    target.putIn = Utils.castView(view, R.id.put_in, "field 'putIn'", TextView.class);
    view2131296875 = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;
    target.contentTv = null;
    target.putIn = null;

    view2131296875.setOnClickListener(null);
    view2131296875 = null;

    this.target = null;
  }
}
