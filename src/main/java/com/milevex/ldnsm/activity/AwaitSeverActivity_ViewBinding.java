/*
 * Connects AwaitSeverActivity's annotated fields and its click handler to views inside the given
 * source view, and later undoes those links. The constructor finds each view by id with
 * findRequiredViewAsType, which throws if the id is absent or the view has the wrong type. It
 * routes servePhone_Bt taps to onViewClicked. unbind nulls the same fields, detaches that listener
 * and can run only once.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.myView.CircleImageView;
import com.milevex.ldnsm.myView.CircleView;

public class AwaitSeverActivity_ViewBinding<T extends AwaitSeverActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbinding.
   */
  protected T target;

  /**
   * Holds the phone button so unbind can remove its listener.
   */
  private View view2131297177;

  @UiThread
  public AwaitSeverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", CircleView.class);
    target.textView25 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'textView25'", TextView.class);
    target.textView26 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'textView26'", TextView.class);
    target.cancelBt = Utils.findRequiredViewAsType(source, R.id.cancel_bt, "field 'cancelBt'", TextView.class);
    target.heandCircleImage = Utils.findRequiredViewAsType(source, R.id.heand_circleImage, "field 'heandCircleImage'", CircleImageView.class);
    target.nemaTv = Utils.findRequiredViewAsType(source, R.id.nemaTv, "field 'nemaTv'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", TextView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", TextView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", TextView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", TextView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", TextView.class);
    target.shifuLayout = Utils.findRequiredViewAsType(source, R.id.shifu_layout, "field 'shifuLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.servePhone_Bt, "method 'onViewClicked'");
    view2131297177 = view;
    // DebouncingOnClickListener lets only one of several clicks arriving together through, so a
    // double tap calls onViewClicked once.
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
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.textView25 = null;
    target.textView26 = null;
    target.cancelBt = null;
    target.heandCircleImage = null;
    target.nemaTv = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.shifuLayout = null;

    // Detaching the listener drops the button's reference to the activity, which lets the activity
    // be freed.
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
  }
}
