/*
 * Single query whose boolean answer tells the caller whether to intercept.
 */
package com.lanlevan.box.view;

public interface InterceptListener {
    boolean shouldIntercept();
}
