/*
 * Search view over a list of pages. setSearchBase sorts the list with PageComparator and builds a
 * fresh adapter that shows all of it. Each search text from the base view then filters that list
 * and refreshes the adapter. setSearchBase must run before any filtering, because the adapter is
 * created there.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elririo.model.Page;
import com.elririo.ui.container.PageSearchAdapter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandSearchView extends SearchBaseView {
	private PageSearchAdapter pageAdapter;
	private List<Page> searchBase;


	public BrandSearchView( Context context ) {
		super( context );
	}
	
	public BrandSearchView( Context context, AttributeSet attrs ) {
		super(context,attrs);
	}
	
	private void updateResults( List<Page> pages ) {
		// The search text is read from the edit field, not passed in.
		final String search = searchEditText.getEditableText().toString() ;
		pageAdapter.setSearchText( search ) ;
		pageAdapter.setPages( pages ) ;
		pageAdapter.notifyDataSetChanged() ;
	}
	
	private void setupAdapter() {
        pageAdapter = new PageSearchAdapter( context ) ;
		listView.setAdapter( pageAdapter ) ;
		pageAdapter.setPages( searchBase ) ;
		pageAdapter.setSearchText( (String)null ) ;
		pageAdapter.notifyDataSetChanged() ;
	}
	
	/**
	 * Sorts the caller's list in place; a null or empty list is left alone.
	 */
	private void sortSearchBase() {
		if ( this.searchBase != null
			 && this.searchBase.size() > 0 ) {

			Collections.sort( this.searchBase, new PageComparator(this) ) ;
		}		
	}
	
	@Override
	protected void filterBySearchText( String searchText ) {
		List<Page> pagesMatchSearchText = new ArrayList<Page>();
		
		// An empty search shows the whole base list, while a non-empty search on a null base gives
		// an empty list. Matching is a substring test with both sides lowercased in the app's
		// locale, so 'pha' matches 'Alpha Shop'.
		if ( StringUtils.isEmpty( searchText ) ) {
			pagesMatchSearchText = searchBase ;
		} else if ( searchBase != null ) {
			for ( Page page : searchBase ){
				String pageName = page.getName();
				
				if ( StringUtils.isNotEmpty( pageName )
					 && pageName.toLowerCase( SettingsManager.getInstance().getLocale() ).contains( searchText.toLowerCase( SettingsManager.getInstance().getLocale() ) ) ) {
					
					pagesMatchSearchText.add(page) ;
				}
			}
		}
		
		updateResults(pagesMatchSearchText);
	}
	
	public void setSearchBase( List<Page> searchBase ) {
		this.searchBase = searchBase ;
		sortSearchBase() ;
		setupAdapter() ;
	}
}
