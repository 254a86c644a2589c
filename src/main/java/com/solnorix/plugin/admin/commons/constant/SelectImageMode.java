package com.solnorix.plugin.admin.commons.constant;

/**
 * How the host's image picker gets a picture; getMode is the value sent as "select_mode".
 */
public enum SelectImageMode {
    /**
     * The host lets the user choose between gallery and camera.
     */
    MODE_DEFAULT(0),
    MODE_BROWSE_GALLERY(1),
    MODE_TAKE_PHOTO(2);

    private final int mode;

    SelectImageMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
