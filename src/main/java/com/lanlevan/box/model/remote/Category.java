/*
 * Read-only data object with no setters or constructor arguments, so its two fields are filled by
 * JSON deserialisation.
 */
package com.lanlevan.box.model.remote;

/**
 * A chart category from the server's category.json: its name and its picture URL.
 */
public class Category {
    private String category;
    private String url;

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
