package app.api;

/** One result from a dialog, popup, adapter or upload: a code saying what happened and its value. */
public interface InputCallback {
    void onResult(int code, Object value);
}
