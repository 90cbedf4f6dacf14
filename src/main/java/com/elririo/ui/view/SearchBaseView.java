/*
 * init finds or creates the search box and result list, then sends each edit of the box to
 * filterResults, which passes the text to filterBySearchText for subclasses to fill in. Both setup
 * methods skip work already done, so calling them again adds no second box, list or text watcher.
 * searchInput and resultList alias the same views as searchEditText and listView, so subclasses
 * can use either name.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.ui.ViewIds;

/**
 * Base of the search views: a search box (search_src_text) and a result list (search_result_list),
 * taken from the layout or added when the layout has none. Typing filters the results.
 */
public abstract class SearchBaseView extends LinearLayout {

    protected Context context;
    protected EditText searchEditText;
    /** Same view as searchEditText. */
    protected EditText searchInput;
    protected ListView listView;
    /** Same view as listView. */
    protected ListView resultList;

    public SearchBaseView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public SearchBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /** Sets up the search box and the result list. */
    public void init() {
        initSearchViews();
    }

    /** Sets up the search box and the result list. */
    public void initSearchViews() {
        initViews();
        // A list already set, by a subclass or by an earlier call, is kept.
        if (listView == null) {
            listView = (ListView) findViewById(ViewIds.search_result_list);
            if (listView == null) {
                listView = new ListView(context);
                listView.setId(ViewIds.search_result_list);
                // Added last, so it sits below anything already in the layout.
                addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            resultList = listView;
        }
    }

    /** Sets up the search box; typing filters the results. */
    public void initViews() {
        // The early return keeps the text watcher from being added twice.
        if (searchEditText != null) {
            return;
        }
        searchEditText = (EditText) findViewById(ViewIds.search_src_text);
        if (searchEditText == null) {
            searchEditText = new EditText(context);
            searchEditText.setId(ViewIds.search_src_text);
            searchEditText.setSingleLine(true);
            // Index 0 puts a created box above the rest of the view.
            addView(searchEditText, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        searchInput = searchEditText;
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including text set through setSearchText.
                filterResults(s.toString());
            }
        });
    }

    /** Shows the results matching the search text. */
    protected void filterResults(String searchText) {
        // Every filter passes through filterBySearchText, so a subclass may override either hook.
        filterBySearchText(searchText);
    }

    /** Shows the results matching the search text (the other hook name subclasses use). */
    protected void filterBySearchText(String searchText) {
    }

    public String getSearchText() {
        // Returns the trimmed text, or "" when no box exists yet.
        return searchEditText == null ? "" : searchEditText.getText().toString().trim();
    }

    public void setSearchText(String text) {
        // Makes sure a box exists first; setting the text then filters the results through the
        // watcher.
        initViews();
        searchEditText.setText(text);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Before init there is no list, so the listener is dropped.
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }
}
