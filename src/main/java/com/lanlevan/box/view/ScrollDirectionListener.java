/*
 * Receives a vertical scroll's direction; isUp is true for upward finger movement.
 */
package com.lanlevan.box.view;

public interface ScrollDirectionListener {
    void onScrollDirection(boolean isUp);
}
