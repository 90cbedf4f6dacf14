/*
 * Adapts a list of ShopCategory objects for a list view, each row showing the category image with
 * a large and a small label. setCategories copies the given list into the adapter's own list, and
 * getView reuses rows through a CategoryViewHolder kept in the view tag. Labels switch sides from
 * one row to the next.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.shop.ShopCategory;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends ContainerAdapter {
    private List<ShopCategory> categories;

    public CategoryListAdapter(Context context) {
        super(context);
        categories = new ArrayList();
    }

    public void setCategories(List<ShopCategory> data) {
        // Clears first, so null data leaves the adapter empty rather than keeping old rows. No
        // notify happens here; CategoryListFragment calls notifyDataSetChanged afterwards.
        categories.clear();
        if (data != null) {
            categories.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public int getItemViewType(int arg0) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ShopCategory category = categories.get(position);
        CategoryViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row takes its
        // holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.root_product_category_list_item, parent, false);
            holder = new CategoryViewHolder();
            holder.image = (LoaderImageView) view.findViewById(ViewIds.catalog_image);
            holder.labelContainer = (ViewGroup) view.findViewById(ViewIds.catalog_label);
            holder.largeLabel = (TextView) view.findViewById(ViewIds.catalog_large);
            holder.smallLabel = (TextView) view.findViewById(ViewIds.catalog_small);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setImage(category.getImage().getUrl(), 0);
        holder.largeLabel.setText(category.getName());
        // The small label shows the category URL when it is not empty, and otherwise repeats the
        // name.
        holder.smallLabel.setText(StringUtils.isNotEmpty(category.getUrl()) ? category.getUrl() : category.getName());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.labelContainer.getLayoutParams();
        // Even positions put the labels on the right (Gravity 5 is RIGHT, rule 11 is
        // ALIGN_PARENT_RIGHT) and remove the left rule; odd positions do the reverse with 3 and 9.
        // The opposite rule has to be removed because a recycled row keeps the rules from its
        // previous position. Row 0 goes right, row 1 left.
        if (position % 2 == 0) {
            ((LinearLayout) holder.labelContainer).setGravity(5);
            layoutParams.addRule(11);
            layoutParams.addRule(9, 0);
        } else {
            ((LinearLayout) holder.labelContainer).setGravity(3);
            layoutParams.addRule(9);
            layoutParams.addRule(11, 0);
        }
        holder.labelContainer.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
