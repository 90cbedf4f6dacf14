/*
 * Search screen for pages. A key press or the search button starts a search: the view shows a
 * spinner with a searching message, and the hosting context runs the query if it is a
 * SearchHandler. Results come back through showResults, which fills the list adapter or shows a
 * no-results message, and showNetworkError swaps the spinner for an error message. initViews must
 * run first, because it creates the adapter, empty view and keyboard manager that the other
 * methods use.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.SearchHandler;
import com.elririo.ui.container.BrandSearchAdapter;
import com.elririo.model.Page;
import com.elririo.utils.StringUtils;

import java.util.List;

/**
 * The view that allows users to search for TOCs.
 */
public class TOCSearchView extends SearchBaseView {
     private ListView tocList;
     private BrandSearchAdapter tocAdapter;
     private ImageButton searchButton;
     private View emptyView;
     private InputMethodManager inputMethodManager;

     List<Page> results;

     public TOCSearchView(Context context) {
          super(context);
          this.context = context;
     }

     public TOCSearchView(Context context, AttributeSet attrs) {
          super(context, attrs);
          this.context = context;
     }

     /**
      * Clears old rows and shows the empty view with a spinner before the query, so earlier
      * results are not left on screen. If the context is not a SearchHandler, no query is started
      * and the spinner keeps showing.
      */
     private void showSearching(String currentText) {
          inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
          emptyView.setVisibility(View.VISIBLE);
          tocAdapter.setData(null);
          tocAdapter.notifyDataSetChanged();
          findViewById(ViewIds.empty_spinner).setVisibility(View.VISIBLE);
          TextView searchText = (TextView) findViewById(ViewIds.empty_text);
          searchText.setText(StringUtils.format(getResources().getString(StringIds.searching_for), new Object[] {currentText}));
          if (context instanceof SearchHandler) {
               ((SearchHandler) context).onSearch(currentText);
          }
     }

     /**
      * Text that StringUtils.isNotEmpty rejects posts an InvalidSearchRunnable instead of starting
      * a search.
      */
     final void performSearch(final String currentText) {
          if (StringUtils.isNotEmpty(currentText)) {
               showSearching(currentText);
          } else {
               post(new InvalidSearchRunnable(this));
          }

     }

     private void setupTocList() {
          tocList = (ListView) findViewById(ViewIds.toc_list);
          tocAdapter = new BrandSearchAdapter(context);
          tocList.setAdapter(tocAdapter);
          tocList.setOnItemClickListener(itemClickListener);
          emptyView = findViewById(ViewIds.empty_view);
          // setEmptyView makes the list show emptyView while the adapter is empty. Hiding it
          // straight after keeps the area blank until the first search.
          tocList.setEmptyView(emptyView);
          emptyView.setVisibility(View.GONE);
     }

     private AdapterView.OnItemClickListener itemClickListener = new TocItemClickListener(this);

     @Override
     public void initViews() {
          super.initViews();
          searchInput.setOnKeyListener(new SearchKeyListener(this));
          searchButton = (ImageButton) findViewById(ViewIds.search_button);

          searchButton.setOnClickListener(new SearchButtonClickListener(this));

          inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
          setupTocList();
     }

     /**
      * A null results value fails the instanceof test and changes nothing. An empty list stops the
      * spinner and shows the no-results text. The list's elements are taken to be Page objects.
      */
     public void showResults(String searchTerm, Object results) {
          if (results instanceof List<?>) {
               this.results = (List<Page>) results;
               if (this.results == null || this.results.size() <= 0) {
                    findViewById(ViewIds.empty_spinner).setVisibility(View.GONE);
                    TextView searchText = (TextView) findViewById(ViewIds.empty_text);
                    searchText.setText(StringIds.no_results_found);
               } else {
                    tocAdapter.setData(this.results);
                    tocAdapter.notifyDataSetChanged();
               }
          }
     }

     /**
      * Unlike performSearch, this searches even when the text is empty.
      */
     public void searchCurrentText() {
          showSearching(getSearchText());
     }

     public void showNetworkError() {
          findViewById(ViewIds.empty_spinner).setVisibility(View.GONE);
          TextView searchText = (TextView) findViewById(ViewIds.empty_text);
          searchText.setText(StringIds.network_error);
     }
}
