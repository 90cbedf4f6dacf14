package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.elririo.ui.ViewIds;

/**
 * Product search panel of the web shop: a search box (search_box, added when the layout has none)
 * that the shop shows and hides together with its panel.
 */
public class ProductSearchView extends LinearLayout {

    private EditTextInputView searchBox;

    public ProductSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        searchBox = (EditTextInputView) findViewById(ViewIds.search_box);
        if (searchBox == null) {
            searchBox = new EditTextInputView(getContext());
            searchBox.setId(ViewIds.search_box);
            searchBox.setSingleLine(true);
            addView(searchBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the panel (with its parent panel) and the keyboard, or hides them. */
    public void setVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        setVisibility(visibility);
        if (getParent() instanceof View && ((View) getParent()).getId() == ViewIds.search_view_layout) {
            ((View) getParent()).setVisibility(visibility);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible && searchBox != null) {
            searchBox.requestFocus();
            imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
