package com.zenvetia.fhcloudpark.widget.keyboard;

import android.inputmethodservice.KeyboardView;

/**
 * Keyboard listener for the plate keyboards: only onKey is left to the screen, the other events are ignored.
 */
public abstract class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
