package com.lanlevan.box.model.holder;

/**
 * Event posted when the playing list has been replaced or extended.
 */
public class Sentinel {
}
