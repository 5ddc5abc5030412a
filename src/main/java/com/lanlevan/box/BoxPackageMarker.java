/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlevan.box;

public final class BoxPackageMarker {
}
