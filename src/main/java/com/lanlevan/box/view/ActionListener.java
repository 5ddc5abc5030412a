/*
 * Listener with a single callback that takes no arguments and returns nothing.
 */
package com.lanlevan.box.view;

public interface ActionListener {
    void onAction();
}
