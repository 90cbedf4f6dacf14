/*
 * Grid of photo thumbnails whose column count follows the item size and spacing read from XML
 * attributes. Each constructor builds a PhotoGridAdapter that gets this view as its cache
 * delegate. setData resets the load counter and passes the media to the adapter. Each onItemLoaded
 * callback counts up until it reaches the adapter's pending count; at that point the images are
 * recycled and the adapter is attached. layoutColumns turns an available width into a column count
 * and width.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.elririo.model.Media;
import com.elririo.ui.StyleableResources;

import java.util.List;

public class PhotoGridView extends GridView implements ImageCacheDelegate {
    private Context context2;
    private final int defaultColumns = 3;
    PhotoGridAdapter adapter;
    private int columnCount;
    private int columnWidth;
    private int itemSize;
    private int spacing;
    private int loadedCount = 0;

    public PhotoGridView(Context context) {
        super(context);
        this.context2 = context;
        this.adapter = new PhotoGridAdapter(this, context, this);

    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context2 = context;
        readAttributes(attrs);
        this.adapter = new PhotoGridAdapter(this, context, this);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context2 = context;
        readAttributes(attrs);
        this.adapter = new PhotoGridAdapter(this, context, this);


    }


    private void readAttributes(AttributeSet attrs) {
        // capture style information
        TypedArray ta = context2.obtainStyledAttributes(attrs, StyleableResources.PhotoGridView);
        // Index 1 of the styleable holds the item size and index 0 the spacing. When the
        // attributes are absent the defaults are 100 px and 2 px.
        itemSize = ta.getDimensionPixelSize(1, 100);
        spacing = ta.getDimensionPixelOffset(0, 2);
        ta.recycle();
    }

    private void unbindChildren() {

        if (this.getChildCount() == 0)
            return;

        // Each child is cast to BorderLoaderImageView; it stops its pending load and releases its
        // drawable.
        for (int i = 0; i < this.getChildCount(); i++) {
            BorderLoaderImageView child = (BorderLoaderImageView) this.getChildAt(i);
            child.cancelLoad();
            child.releaseDrawable();
        }
    }

    @Override
    public void onItemLoaded() {
        loadedCount++;
        // The adapter is attached only when the last pending image reports in; with 12 pending,
        // the twelfth callback does it.
        if (loadedCount == adapter.getPendingCount()) {
            adapter.recycleImages();
            this.setAdapter(adapter);
        }
    }

    public void layoutColumns(int width) {
        // Example: a 720 px width with no padding, itemSize 100 and spacing 2 gives 720/102 = 7
        // columns and 720/7 - 2 = 100 px per column, using integer division.
        width = width - (this.getPaddingLeft() + this.getPaddingRight()) - (getListPaddingLeft() + getListPaddingRight());
        columnCount = width / (itemSize + spacing);
        columnWidth = width / columnCount - spacing;
        this.setColumnWidth(columnWidth);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getColumnWidthSelfDefined() {
        return columnWidth;
    }

    @Override
    public void removeAllViews() {
        unbindChildren();
    }

    public void setData(List<Media> media) {
        // Resets the counter so that onItemLoaded counts toward the new data's pending total.
        loadedCount = 0;

        adapter.setMedia(media);
    }
}
