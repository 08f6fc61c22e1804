package toast.base;

import android.view.View;

/**
 * Supplies the view of a toast when it is shown.
 */
public interface XToastViewProvider {
    View getView();
}
