package app.api;

/** A list screen with a multi-select mode: topWindow opens its batch popup, isCheckEnable tells whether the mode is on. */
public interface TopWindowListener {
    void topWindow();

    boolean isCheckEnable();
}
