/*
 * Lists Shop entries for a store locator, each row showing name, one-line address, distance from
 * the user and a marker on the user's default store. Each inflated row gets a StoreViewHolder in
 * its tag, so later binds skip findViewById. setUserLocation refreshes the list through
 * notifyDataSetChanged. That override reloads the default shop from AppStateManager before every
 * refresh, so the highlight follows the saved store. setData replaces the list contents but does
 * not refresh.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.store.Shop;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.google.android.maps.GeoPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreLocatorAdapter extends ContainerAdapter
{

    private Context context;
    private DecimalFormat distanceFormat;
    /**
     * Never null: it is created in the constructor, and setData copies entries into it instead of
     * keeping the caller's list.
     */
    private List shops;
    private Shop selectedShop;
    private GeoPoint userLocation;

    public StoreLocatorAdapter(Context context1)
    {
        super(context1);
        shops = new ArrayList();
        distanceFormat = new DecimalFormat("#,###,###");
        context = context1;
    }

    /**
     * With no user location the distance is an empty string, which getView uses to hide the
     * distance view.
     */
    private CharSequence formatDistance(Shop shop)
    {
        String s;
        if(userLocation == null)
        {
            s = "";
        } else
        {
            // GeoPoint holds microdegrees, hence the 1e-06 scaling. distanceBetween writes the
            // distance in meters to af[0] and may fill the later slots with bearings.
            float af[] = new float[3];
            Location.distanceBetween(userLocation.getLatitudeE6() * 1e-06, userLocation.getLongitudeE6() * 1e-06, shop.getLatitude(), shop.getLongitude(), af);
            double d1 = DisplayUtils.metersToMiles(af[0]);
            // Tiers by the converted value d1: 150 takes the rounded x_miles_away form, 5 the
            // plural form with the raw value, 0.5 the singular x_mile_away form, and 0.05 is shown
            // in feet from the original meters.
            if(d1 >= 100D)
                s = StringUtils.format(adapterContext.getString(StringIds.x_miles_away), new Object[] {
                    DisplayUtils.roundMiles(d1)
                });
            else
            if(d1 >= 2D)
                s = StringUtils.format(adapterContext.getResources().getString(StringIds.x_miles_away), Double.valueOf(d1));
            else
            if(d1 >= 0.10000000000000001D)
                s = StringUtils.format(adapterContext.getResources().getString(StringIds.x_mile_away), Double.valueOf(d1));
            else
                s = StringUtils.format(adapterContext.getResources().getString(StringIds.x_feet_away), Long.valueOf(DisplayUtils.metersToFeet(af[0])));
        }
        return s;
    }

    public void setUserLocation(GeoPoint geopoint)
    {
        userLocation = geopoint;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return shops.size();
    }

    public Object getItem(int i)
    {
        return shops.get(i);
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            view = inflater.inflate(LayoutIds.store_locator_list_item, viewgroup, false);
            StoreViewHolder storeviewholder = new StoreViewHolder(this);
            storeviewholder.icon = (ImageView)view.findViewById(ViewIds.icon_location);
            storeviewholder.name = (TextView)view.findViewById(ViewIds.name);
            storeviewholder.address = (TextView)view.findViewById(ViewIds.address);
            storeviewholder.thisIsMyStore = (TextView)view.findViewById(ViewIds.this_is_my_store);
            storeviewholder.distance = (TextView)view.findViewById(ViewIds.distance);
            view.setTag(storeviewholder);
        }
        // Binds on every call, for fresh and recycled rows alike, through the holder stored in the
        // tag.
        Shop shop = (Shop)getItem(i);
        StoreViewHolder storeviewholder1 = (StoreViewHolder)view.getTag();
        storeviewholder1.name.setText(shop.getShopName());
        android.widget.TextView textview = storeviewholder1.address;
        String s = (new StringBuilder()).append(shop.getStreet()).append(" ").append(shop.getCity()).append(", ").append(shop.getState()).append(" ").append(shop.getZipCode()).toString();
        textview.setText(s);
        String s1 = formatDistance(shop).toString();
        // Set visible before the check, because a recycled row may have been hidden by an earlier
        // bind with no location.
        storeviewholder1.distance.setVisibility(View.VISIBLE);
        if(StringUtils.isEmpty(s1))
            storeviewholder1.distance.setVisibility(View.GONE);
        storeviewholder1.distance.setText(s1);
        // Colors are reset on every bind so a recycled row does not keep the accent color. Only
        // the name of the selected shop gets the accent; address and distance stay secondary.
        ColorStateList colorstatelist = ColorStateList.valueOf(context.getResources().getColor(ColorResources.text_primary));
        ColorStateList colorstatelist1 = ColorStateList.valueOf(context.getResources().getColor(ColorResources.text_secondary));
        // Matches shops by id, not object identity, so a reloaded default shop still matches its
        // list entry.
        if(selectedShop != null && selectedShop.getId().equals(shop.getId()))
        {
            colorstatelist = ColorStateList.valueOf(context.getResources().getColor(ColorResources.text_accent));
            storeviewholder1.thisIsMyStore.setVisibility(View.VISIBLE);
            storeviewholder1.icon.setImageResource(DrawableResources.icon_locator_store_selected);
        } else
        {
            storeviewholder1.thisIsMyStore.setVisibility(View.GONE);
            storeviewholder1.icon.setImageResource(DrawableResources.icon_store_location);
        }
        storeviewholder1.name.setTextColor(colorstatelist);
        storeviewholder1.address.setTextColor(colorstatelist1);
        storeviewholder1.distance.setTextColor(colorstatelist1);
        return view;
    }

    public void notifyDataSetChanged()
    {
        // Refreshes the default shop before every redraw, including those triggered by
        // setUserLocation.
        selectedShop = AppStateManager.getInstance().getDefaultUserShop();
        super.notifyDataSetChanged();
    }

    @Override
    public void setData(Object obj)
    {
        // Does not refresh the list; the caller must call notifyDataSetChanged afterwards.
        shops.clear();
        if(obj != null)
            shops.addAll((List)obj);
    }
}
