package com.solnorix.dialog.model;

/**
 * Picks the colour of a dialog's content text.
 */
public enum DialogLevel {
    ALERT,
    IMPORTANT,
    WARN
}
