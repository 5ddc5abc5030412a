package com.lanlevan.box.model;

/**
 * A row of the Me list and the playlist picker. titleRes is the icon drawable id, titleText the
 * picture URL used instead of it, subtitle the row text, count the view type (1 to 6) and
 * selection the number shown with the row.
 */
public class ListItem {
    private int titleRes;
    private String titleText;
    private String subtitle;
    private int count;
    private int selection;

    public ListItem(int titleRes, String subtitle, int count) {
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.count = count;
    }

    public ListItem(String titleText, String subtitle, int count) {
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.count = count;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
