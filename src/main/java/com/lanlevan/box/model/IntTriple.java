/*
 * Holds three ints for one bottom-menu row, set only in the constructor. The constructor's
 * argument order differs from the getter order.
 */
package com.lanlevan.box.model;

/**
 * A bottom menu row: first is the icon drawable id, second the name string id, third the action
 * id. The constructor takes the action id first.
 */
public class IntTriple {
    private int first;
    private int second;
    private int third;

    /**
     * Example: new IntTriple(5, 7, 9) gives getThird() 5, getFirst() 7 and getSecond() 9.
     */
    public IntTriple(int third, int first, int second) {
        this.third = third;
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}
