// Replacement for PictureSelector 2.x: only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** selectionMode: one item. */
    public static final int SINGLE = 1;
}
