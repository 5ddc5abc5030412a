/*
 * Immutable description of one drawer row: an icon drawable id, a title that is a string id rather
 * than text and so must be resolved through resources, and the view type that picks the row
 * layout.
 */
package com.lanlevan.box.model;

/**
 * Drawer menu row. View type 1 is a plain row, 2 a row with a switch.
 */
public class NavMenuItem {
    private int iconRes;
    private int title;
    private int viewType;

    public NavMenuItem(int iconRes, int title, int viewType) {
        this.iconRes = iconRes;
        this.title = title;
        this.viewType = viewType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }
}
