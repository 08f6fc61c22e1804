/*
 * Declares a selection callback that passes the FlowTagLayout, a List of selected Integer
 * positions and one further position.
 */
package com.milevex.ldnsm.myView.library;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList, int position);
}
