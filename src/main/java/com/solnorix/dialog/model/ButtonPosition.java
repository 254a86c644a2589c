/*
 * Positions of a dialog button, used to pick the highlighted one.
 */
package com.solnorix.dialog.model;

public enum ButtonPosition {
    LEFT,
    MIDDLE,
    RIGHT
}
