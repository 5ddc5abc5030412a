package com.lanlevan.box.model.holder;

/**
 * Event posted after a custom song sheet has been deleted.
 */
public class Marker {
}
