/*
 * Declares one boolean test per integer position, deciding whether that position counts as
 * selected.
 */
package com.milevex.ldnsm.myView.library;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
