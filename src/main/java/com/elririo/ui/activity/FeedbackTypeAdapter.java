/*
 * Lists feedback types through ArrayAdapter and changes only how the rows of the dropdown are
 * built.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elririo.model.FeedbackType;

class FeedbackTypeAdapter extends ArrayAdapter<FeedbackType> {
	
	final FeedbackActivity activity;
	
	FeedbackTypeAdapter(FeedbackActivity activity, Context context, int textViewRsourceId, FeedbackType[] objects) {
		super(context, textViewRsourceId, objects);
		this.activity = activity;
	}
	
	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		// Disable scrollbars in dropdown list
		parent.setVerticalScrollBarEnabled(false);
		// Passing null instead of the recycled view makes ArrayAdapter inflate a fresh dropdown
		// row on every call rather than reuse one.
		return super.getDropDownView(position, null, parent);
	}
	
}
