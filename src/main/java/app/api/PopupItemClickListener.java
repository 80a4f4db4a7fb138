/*
 * Callback for a click on a view inside a popup.
 */
package app.api;

import android.view.View;

public interface PopupItemClickListener {
    void onPopupItemClick(View view);
}
