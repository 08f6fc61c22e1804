/*
 * Declares a click callback that receives the FlowTagLayout, the clicked View and that View's
 * integer position.
 */
package com.milevex.ldnsm.myView.library;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
