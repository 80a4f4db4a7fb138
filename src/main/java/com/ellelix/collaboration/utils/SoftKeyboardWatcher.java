/*
 * Detects the soft keyboard appearing or disappearing by measuring the window's visible display
 * frame on each global layout pass of the decor view. The first pass stores the visible height as
 * a baseline, and later passes compare against it and report the height change to the listener.
 * attach creates a watcher and sets its listener, and nothing in this class removes the layout
 * listener.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘收起弹出监听
 **/
public class SoftKeyboardWatcher {
    public interface KeyboardListener {
        /**
         * Receives how many pixels the visible area shrank relative to the baseline.
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * Receives how many pixels the visible area grew relative to the baseline.
         */
        void onKeyboardHidden(int keyboardHeight);
    }

    private View decorView;
    /**
     * Baseline visible height in pixels; 0 means no layout pass has been measured yet.
     */
    int previousHeight;
    private KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // The visible frame excludes areas covered by system windows such as the keyboard,
                // so its height falls when the keyboard opens.
                decorView.getWindowVisibleDisplayFrame(rect);

                int currentHeight = rect.height();
                // The first measurement only sets the baseline and reports nothing.
                if (previousHeight == 0) {
                    previousHeight = currentHeight;
                } else {
                    // An unchanged height ends the pass without any callback.
                    boolean hiddenKeyboard = previousHeight == currentHeight;
                    if (hiddenKeyboard) {
                        return;
                    }
                    // The visible height shrinking by more than 200 px is reported through
                    // onKeyboardShown, and growing through onKeyboardHidden. Changes of 200 px or
                    // less keep the old baseline, so they add up until the threshold is crossed.
                    // Example: 1800 to 1000 reports 800.
                    boolean hidden = previousHeight - currentHeight > 200;
                    boolean show = currentHeight - previousHeight > 200;
                    if (hidden) {
                        // 可见区域变小超过200
                        if (listener != null) {
                            // The callback runs before the baseline is updated, so it receives the
                            // difference from the old baseline.
                            listener.onKeyboardShown(previousHeight - currentHeight);
                        }
                        previousHeight = currentHeight;
                    }
                    if (show) {
                        // 可见区域变大超过200
                        if (listener != null) {
                            listener.onKeyboardHidden(currentHeight - previousHeight);
                        }
                        previousHeight = currentHeight;
                    }
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The caller keeps no reference; the watcher stays reachable through the layout listener
     * registered on the decor view.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }
}
