/*
 * Callback for a click on a single view, with no position.
 */
package app.api;

import android.view.View;

public interface OnMyClickListener {
    void onMyClick(View view);
}
