/*
 * Holds a search box looked up by initialize, which has to run once the child views exist. It
 * toggles the panel's visibility together with the keyboard.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.elririo.ui.ViewIds;

/**
 * Product search panel of the web shop: its search box (search_box), shown and hidden together with
 * its panel.
 */
public class ProductSearchView extends LinearLayout {

    private EditTextInputView searchBox;

    public ProductSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        searchBox = (EditTextInputView) findViewById(ViewIds.search_box);
    }

    /** Shows the panel (with its parent panel) and the keyboard, or hides them. */
    public void setVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Calls View's int overload; this boolean overload is a separate method.
        setVisibility(visibility);
        // The parent is shown or hidden only when it is the search_view_layout container.
        if (getParent() instanceof View && ((View) getParent()).getId() == ViewIds.search_view_layout) {
            ((View) getParent()).setVisibility(visibility);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Before initialize the box is null, so even a show request only hides the keyboard.
        if (visible && searchBox != null) {
            searchBox.requestFocus();
            imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
