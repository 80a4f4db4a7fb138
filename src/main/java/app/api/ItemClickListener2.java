/*
 * Callback for a click on an item view at a position.
 */
package app.api;

import android.view.View;

public interface ItemClickListener2 {
    void onClick(View view, int position);
}
