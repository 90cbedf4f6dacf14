/*
 * Gets the input view whose input closed, together with a text string.
 */
package com.elririo.ui.view;

/** Told when the keyboard's back closes the input of an EditTextInputView. */
public interface OnImeBackListener {

    void onImeBack(EditTextInputView view, String text);
}
