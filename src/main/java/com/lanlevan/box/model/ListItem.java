/*
 * Carries the data for one list row. The constructor used decides whether the icon comes from a
 * drawable id or from a URL, and selection is the only field that can change afterwards.
 */
package com.lanlevan.box.model;

/**
 * A row of the Me list and the playlist picker. iconRes is the icon drawable id, iconUrl the
 * picture URL used instead of it, subtitle the row text, viewType the row type (1 to 6) and
 * selection the number shown with the row.
 */
public class ListItem {
    private int iconRes;
    private String iconUrl;
    private String subtitle;
    private int viewType;
    private int selection;

    /**
     * iconUrl stays null here, so a row built this way can only be drawn from iconRes.
     */
    public ListItem(int iconRes, String subtitle, int viewType) {
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        this.viewType = viewType;
    }

    /**
     * iconRes stays 0 here. In both constructors selection starts at 0 until setSelection is
     * called.
     */
    public ListItem(String iconUrl, String subtitle, int viewType) {
        this.iconUrl = iconUrl;
        this.subtitle = subtitle;
        this.viewType = viewType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getViewType() {
        return viewType;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
