/*
 * Binds ServiceOrderPayActivity's annotated fields to views found in a given root and sends taps
 * on the Alipay row, the WeChat row and the pay button to onViewClicked. The constructor looks up
 * each view by id and fails when one is missing or of the wrong type. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind then clears the target's fields and
 * listeners and may run only once.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class ServiceOrderPayActivity_ViewBinding<T extends ServiceOrderPayActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296319;

  private View view2131297414;

  private View view2131297327;

  @UiThread
  public ServiceOrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    // The description string is used in the error message when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onViewClicked'");
    target.aliPayLayout = Utils.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'", LinearLayout.class);
    view2131296319 = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_layout, "field 'wxPayLayout' and method 'onViewClicked'");
    target.wxPayLayout = Utils.castView(view, R.id.wx_pay_layout, "field 'wxPayLayout'", LinearLayout.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipPayLayout = Utils.findRequiredViewAsType(source, R.id.vip_pay_layout, "field 'vipPayLayout'", LinearLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.allPayLayout = Utils.findRequiredViewAsType(source, R.id.all_pay_layout, "field 'allPayLayout'", LinearLayout.class);
    // The pay button has no field in the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.to_payBt, "method 'onViewClicked'");
    view2131297327 = view;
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
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aliImg = null;
    target.aliPayLayout = null;
    target.wxImg = null;
    target.wxPayLayout = null;
    target.vipPayLayout = null;
    target.moneyTv = null;
    target.allPayLayout = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;

    this.target = null;
  }
}
