/*
 * Wraps one string so it can be posted and received as its own event type.
 */
package com.lanlevan.box.model.holder;

/**
 * Event posted with the media id that has started playing.
 */
public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
