/*
 * Callback given a view and the date chosen on it, as a string.
 */
package app.api.callback;

import android.view.View;

public interface DateWheelListener {
    void onDateSelected(View view, String date);
}
