/*
 * Callback receiving the checked value, typed only as Object, so callers must cast.
 */
package app.api;

public interface OnCheckedListener {
    void onChecked(Object checked);
}
