/*
 * Connects the annotated fields of AuthenticationActivty to views found by id in the given root,
 * using Utils, which fails on a missing view or a wrong type. It adds debouncing click listeners
 * on the license image, the address row and the submit button, all forwarding to onViewClicked.
 * The address row and submit button have listeners but no fields. All three clicked views are kept
 * so that unbind can detach their listeners before it clears the fields and the target.
 */
package com.milevex.ldnsm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.ldnsm.R;

public class AuthenticationActivty_ViewBinding<T extends AuthenticationActivty> implements Unbinder {
  protected T target;

  /**
   * Holds the license image view, used both as a field and as a click source.
   */
  private View view2131296361;

  /**
   * Holds the address row view; it exists only for its click listener.
   */
  private View view2131296312;

  /**
   * Holds the submit button view; it exists only for its click listener.
   */
  private View view2131296863;

  @UiThread
  public AuthenticationActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.provinceTv = Utils.findRequiredViewAsType(source, R.id.provinceTv, "field 'provinceTv'", TextView.class);
    // Id city is bound to the field cityviev, so renaming either one breaks this lookup.
    target.cityviev = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityviev'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.areaTv, "field 'areaTv'", TextView.class);
    target.detailedAddressEdit = Utils.findRequiredViewAsType(source, R.id.detailed_addressEdit, "field 'detailedAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_img, "field 'businessImg' and method 'onViewClicked'");
    target.businessImg = Utils.castView(view, R.id.business_img, "field 'businessImg'", ImageView.class);
    view2131296361 = view;
    // Tapping the image opens the photo source dialog through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because this view is not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onViewClicked'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_bt, "method 'onViewClicked'");
    view2131296863 = view;
    // Debouncing keeps a quick double tap on submit from starting two uploads.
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
    // Throws if unbind already ran, because the target was cleared then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdit = null;
    target.phoneEdit = null;
    target.provinceTv = null;
    target.cityviev = null;
    target.areaTv = null;
    target.detailedAddressEdit = null;
    target.businessImg = null;

    // Each stored view drops its listener before its reference is cleared, so the views no longer
    // hold the activity.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;

    // Clearing the target last marks the binding as finished for the check above.
    this.target = null;
  }
}
