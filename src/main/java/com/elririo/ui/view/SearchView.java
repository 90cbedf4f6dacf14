/*
 * Search bar that inflates its own layout, then routes typing, the clear and search buttons and
 * the keyboard's search action to a SearchQueryListener. Text changes toggle the clear button and
 * report the new text only when it differs from the last one seen; a submit reports non-blank text
 * and hides the soft keyboard. XML attributes choose whether the scan and search buttons show and
 * may set the field's background and hint.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.StyleableResources;
import com.elririo.ui.ViewIds;

/**
 * A custom search view that can be added to an Activity.
 */

public class SearchView extends LinearLayout {
    View clearButton;
    private View scanButton;
    private EditText searchText;
    View searchButton;

    private CharSequence lastQuery;
    private SearchQueryListener queryListener;

    /**
     * Field initializers run after super() and before init, so these listeners are ready when init
     * attaches them.
     */
    private final OnClickListener clickListener = new ViewClickListener(this);
    private final TextView.OnEditorActionListener editorListener = new EditorActionListener(this);
    private final TextWatcher textWatcher = new SearchViewTextWatcher(this);

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater uiinflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children to this view, so the findViewById calls below find them.
        uiinflater.inflate(LayoutIds.search_view, this, true);

        searchButton = findViewById(ViewIds.search_button);
        scanButton = findViewById(ViewIds.scan_button);
        searchText = (EditText) findViewById(ViewIds.search_src_text);
        clearButton = findViewById(ViewIds.clear_button);
        searchButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        searchText.addTextChangedListener(textWatcher);
        searchText.setOnEditorActionListener(editorListener);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Without attributes, as from the one-argument constructor, button visibility stays as the
        // layout defines it.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.SearchView);
            // Indices 0 and 1 are the scan and search button flags; each button is hidden unless
            // its flag is true.
            if (!array.getBoolean(0, false)) {
                scanButton.setVisibility(View.GONE);
            } else {
                scanButton.setVisibility(View.VISIBLE);
            }
            if (!array.getBoolean(1, false)) {
                searchButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.VISIBLE);
            }

            // Indices 2 and 3 are resource ids; 0 means unset and leaves the field's background or
            // hint as it was.
            int defaultSearchbackground = array.getResourceId(2, 0);
            if (defaultSearchbackground != 0) {
                searchText.setBackgroundResource(defaultSearchbackground);
            }

            int defaultSearchHint = array.getResourceId(3, 0);
            if (defaultSearchHint != 0) {
                searchText.setHint(defaultSearchHint);
            }

            // The TypedArray must be recycled once it has been read.
            array.recycle();
        }
    }

    private void setClearButtonVisible(boolean visible) {
        clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void clearQuery() {
        if (!TextUtils.isEmpty(searchText.getText())) {
            searchText.setText("");
        }
        // The clear button is hidden even when the field was already empty.
        setClearButtonVisible(false);
    }

    final void performSearch()
    {
        submitQuery();
    }

    private void setImeVisibility(boolean visible) {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (visible) {
                imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Hides the keyboard for this view's window.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    protected void submitQuery() {
        CharSequence query = searchText.getText();
        // Blank or whitespace-only text is not submitted and leaves the keyboard open; with no
        // listener a non-blank submit still hides the keyboard.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (queryListener != null) {
                queryListener.onQueryTextSubmit(query.toString());
            }
            // hide after a search
            setImeVisibility(false);
        }
    }


    protected void onTextChanged(CharSequence newText) {
        setClearButtonVisible(!TextUtils.isEmpty(searchText.getText()));

        // The listener hears only text that differs from lastQuery, so a change back to the same
        // value is not reported twice.
        if (queryListener != null && !TextUtils.equals(newText, lastQuery)) {
            queryListener.onQueryTextChange(newText.toString());
        }
        // lastQuery is updated on every call, even with no listener set.
        lastQuery = newText.toString();
    }

    public void setOnQueryTextListener(SearchQueryListener listener) {
        queryListener = listener;
    }

    public void setScanButtonOnClickListener(OnClickListener listener) {
        scanButton.setOnClickListener(listener);
    }

    public void setScanButtonVisibility(boolean visible) {
        scanButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchButtonVisibility(boolean visible) {
        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchHint(int id) {
        searchText.setHint(id);
    }

    public void setSearchHint(String hint) {
        searchText.setHint(hint);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view focuses the field and asks for the keyboard; any other visibility hides
        // it.
        if (visibility == View.VISIBLE) {
            searchText.requestFocus();
            setImeVisibility(true);
        } else {
            setImeVisibility(false);
        }
    }
}
