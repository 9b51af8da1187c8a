package com.priberio.photocollage.utils.keyboard;

public interface KeyboardHeightObserver {
    /** height in pixels (0 when the keyboard is closed); orientation as in Configuration. */
    void onKeyboardHeightChanged(int height, int orientation);
}
