/*
 * Wires a ServeOrderFragment to its layout. The constructor looks up eight views under the given
 * root and stores them in the fragment's fields. It also puts a debounced click listener on the
 * three tab text views, and that listener forwards each click to the fragment's onViewClicked.
 * unbind reverses this by clearing the fields, the listeners and the held target, and it works
 * only once per binding.
 */
package com.milevex.ldnsm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;

public class ServeOrderFragment_ViewBinding<T extends ServeOrderFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here, apart from the target's fields, so unbind can still
   * detach their listeners after those fields are set to null.
   */
  private View repairTvView;

  private View tradeTvView;

  private View saleTvView;

  @UiThread
  public ServeOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.repair_tv, "field 'repairTv' and method 'onViewClicked'");
    target.repairTv = Utils.castView(view, R.id.repair_tv, "field 'repairTv'", TextView.class);
    repairTvView = view;
    // The ButterKnife debouncing listener drops clicks that arrive while a previous click is still
    // being handled, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.repairW = Utils.findRequiredViewAsType(source, R.id.repair_w, "field 'repairW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trade_tv, "field 'tradeTv' and method 'onViewClicked'");
    target.tradeTv = Utils.castView(view, R.id.trade_tv, "field 'tradeTv'", TextView.class);
    tradeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tradeW = Utils.findRequiredViewAsType(source, R.id.trade_w, "field 'tradeW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sale_tv, "field 'saleTv' and method 'onViewClicked'");
    target.saleTv = Utils.castView(view, R.id.sale_tv, "field 'saleTv'", TextView.class);
    saleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.saleW = Utils.findRequiredViewAsType(source, R.id.sale_w, "field 'saleW'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollBottomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here and never reaches the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repairTv = null;
    target.repairW = null;
    target.tradeTv = null;
    target.tradeW = null;
    target.saleTv = null;
    target.saleW = null;
    target.recyclerView = null;
    target.scrollView = null;

    // Listeners are removed through the kept views because the target's fields were just set to
    // null.
    repairTvView.setOnClickListener(null);
    repairTvView = null;
    tradeTvView.setOnClickListener(null);
    tradeTvView = null;
    saleTvView.setOnClickListener(null);
    saleTvView = null;

    this.target = null;
  }
}
