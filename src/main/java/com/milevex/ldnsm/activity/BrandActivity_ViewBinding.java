/*
 * Binds BrandActivity's list view and side bar fields to views found by id in the source view, and
 * clears both in unbind. A missing id or a view of the wrong type makes the lookup throw. Calling
 * unbind a second time throws IllegalStateException, because target is already null.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.myView.SideBar;

public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listViews = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViews'", ListView.class);
    target.sideBars = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBars'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViews = null;
    target.sideBars = null;
  }
}
