/*
 * Text field that tells a listener, along with its current text, when the back key is released
 * while the input method may be open.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextInputView
extends EditText {
    
    /**
     * Android back key listener
     */
    private OnImeBackListener imeBackListener;
    
    public EditTextInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public EditTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public EditTextInputView(Context context) {
        super(context);
    }    

    /**
     * Process Android keypad events
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key is seen here before the input method consumes it. The listener fires only
        // on key up, so it fires once per press. Every event, back or not, is then sent through
        // dispatchKeyEvent and its result returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction()==KeyEvent.ACTION_UP && imeBackListener != null) {
                imeBackListener.onImeBack(this, getText().toString());
            }
        }

        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Listener for EditText ime back key
     */
    public void setOnEditTextImeBackListener(OnImeBackListener listener) {
        imeBackListener = listener;
    }

}
