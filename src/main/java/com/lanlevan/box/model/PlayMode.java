/*
 * Three play orders with stable codes for storage. nextMode cycles by declaration order, not by
 * code.
 */
package com.lanlevan.box.model;

/**
 * Play order of the queue; the code is what is stored in the preferences.
 */
public enum PlayMode {
    Sequence(0),
    Shuffled(1),
    Repeat(2);

    private int code;

    PlayMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Sequence, Shuffled, Repeat, then Sequence again.
     */
    public PlayMode nextMode() {
        // Example: Repeat has ordinal 2, so (2 + 1) % 3 = 0 gives Sequence.
        return values()[(ordinal() + 1) % values().length];
    }
}
