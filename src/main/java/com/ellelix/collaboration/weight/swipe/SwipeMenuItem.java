/*
 * Holds how one swipe-menu button looks: its background, width, title text, and the title's size
 * and color. Each value is stored by a setter and read back unchanged by its getter. Title size
 * starts at 16, width and color start at zero, and background and title stay null until they are
 * set.
 */
package com.ellelix.collaboration.weight.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleSize = 16;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Resolves the string resource at once, through the context given at construction, and stores
     * the text itself.
     */
    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
