/*
 * Stand-in for the NiceDialog library (not served by any registry): the caller's hook that fills
 * in the dialog's freshly inflated view.
 */
package com.othershe.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
