/*
 * Wires a GoodsOrserFragment to its inflated layout. The constructor finds six tab TextViews, six
 * matching underline TextViews, a MaxRecyclerView and a ScrollBottomScrollView by id, and writes
 * them into the target's fields. Each tab gets a debouncing click listener that forwards the click
 * to the single target.onViewClicked, so that method must tell the tabs apart by the clicked
 * view's id. The tab views are also held here so unbind() can detach their listeners, and unbind()
 * works only once per binding.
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

/**
 * Binds the order-status tabs, their underlines, the list and the scroll view onto the fragment.
 * Each clickable tab view is also kept here so unbind() can remove its listener.
 */
public class GoodsOrserFragment_ViewBinding<T extends GoodsOrserFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind(), so a null here means the
   * binding is already cleared.
   */
  protected T target;

  /**
   * The same view object is also written to target.allTv; this copy exists only so unbind() can
   * remove its listener after the target field is nulled. The five fields below serve the other
   * tabs in the same way.
   */
  private View allView;

  private View paymentView;

  private View shipmentsView;

  private View takeGoodsView;

  private View installView;

  private View evaluateView;

  @UiThread
  public GoodsOrserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable tab. findRequiredView throws with the quoted field and method
    // names if the id is missing from the layout, and castView checks the type before the field is
    // assigned.
    View view;
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'allTv' and method 'onViewClicked'");
    target.allTv = Utils.castView(view, R.id.all_tv, "field 'allTv'", TextView.class);
    allView = view;
    // The listener holds the final target, so the fragment stays reachable from its tab view until
    // unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The underline views take no clicks, so one call finds and casts them and no extra reference
    // is kept.
    target.allW = Utils.findRequiredViewAsType(source, R.id.all_w, "field 'allW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_tv, "field 'paymentTv' and method 'onViewClicked'");
    target.paymentTv = Utils.castView(view, R.id.payment_tv, "field 'paymentTv'", TextView.class);
    paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paymentW = Utils.findRequiredViewAsType(source, R.id.payment_w, "field 'paymentW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shipments_tv, "field 'shipmentsTv' and method 'onViewClicked'");
    target.shipmentsTv = Utils.castView(view, R.id.shipments_tv, "field 'shipmentsTv'", TextView.class);
    shipmentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shipmentsW = Utils.findRequiredViewAsType(source, R.id.shipments_w, "field 'shipmentsW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_goods_tv, "field 'takeGoodsTv' and method 'onViewClicked'");
    target.takeGoodsTv = Utils.castView(view, R.id.take_goods_tv, "field 'takeGoodsTv'", TextView.class);
    takeGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.takeGoodsW = Utils.findRequiredViewAsType(source, R.id.take_goods_w, "field 'takeGoodsW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.install_tv, "field 'installTv' and method 'onViewClicked'");
    target.installTv = Utils.castView(view, R.id.install_tv, "field 'installTv'", TextView.class);
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.installW = Utils.findRequiredViewAsType(source, R.id.install_w, "field 'installW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluate_tv, "field 'evaluateTv' and method 'onViewClicked'");
    target.evaluateTv = Utils.castView(view, R.id.evaluate_tv, "field 'evaluateTv'", TextView.class);
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evaluateW = Utils.findRequiredViewAsType(source, R.id.evaluate_w, "field 'evaluateW'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollBottomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding throws here, before it can reach the already nulled
    // tab fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allTv = null;
    target.allW = null;
    target.paymentTv = null;
    target.paymentW = null;
    target.shipmentsTv = null;
    target.shipmentsW = null;
    target.takeGoodsTv = null;
    target.takeGoodsW = null;
    target.installTv = null;
    target.installW = null;
    target.evaluateTv = null;
    target.evaluateW = null;
    target.recyclerView = null;
    target.scrollView = null;

    // The listeners are removed through the private copies because the target's tab fields were
    // nulled above.
    allView.setOnClickListener(null);
    allView = null;
    paymentView.setOnClickListener(null);
    paymentView = null;
    shipmentsView.setOnClickListener(null);
    shipmentsView = null;
    takeGoodsView.setOnClickListener(null);
    takeGoodsView = null;
    installView.setOnClickListener(null);
    installView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;

    this.target = null;
  }
}
