/*
 * Callback for an item click, given the AdapterView, row view, position and id.
 */
package app.api;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {
    void onMyItemClick(AdapterView<?> parent, View view, int position, long id);
}
