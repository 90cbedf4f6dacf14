/*
 * Defines the actions that the placed-order screen can start from a button. Each action receives
 * the hosting activity and a loosely typed argument list. Every constant except TRACK checks the
 * count and types of its arguments before acting. When the arguments don't fit, it shows a short
 * toast instead. PHONE and EMAIL also fall back to a toast when no installed app can handle their
 * intent.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elririo.model.store.Shop;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

public enum PlacedOrderDetailsActivity$PerformOrderAction$OrderAction {
    PHONE {
        @Override
        void perform(Activity activity, Object... params) {
            // PHONE needs a non-empty String as its first argument. It opens the dialer prefilled
            // with "tel:" plus that number, rather than placing the call itself. If no activity
            // handles the dial intent, the ActivityNotFoundException is caught and reported with a
            // toast.
            if (params.length > 0 && params[0] instanceof String && StringUtils.isNotEmpty((String) params[0])) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (String) params[0]));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, activity.getString(StringIds.no_phone_support), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(StringIds.no_customer_support_phone_number), Toast.LENGTH_SHORT).show();
            }
        }
    },
    
    EMAIL {
        @Override
        void perform(Activity activity, Object... params) {
            // EMAIL reads two Strings by position: params[0] is the recipient, and params[1] is
            // substituted into the subject template. For example, an order number "1234" in
            // params[1] yields a subject formatted with "1234". A single argument, or a non-String
            // in either slot, shows the missing-support-email toast.
            if (params.length > 1 && params[0] instanceof String && params[1] instanceof String) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (String) params[0]));
                String emailSubject = StringUtils.format(activity.getString(StringIds.receipt_email_subject), new Object[]{(String) params[1]});
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, activity.getString(StringIds.no_email_app), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(StringIds.no_customer_support_email_address), Toast.LENGTH_SHORT).show();
            }
        }
    },
    
    NAVIGATE {
        @Override
        void perform(Activity activity, Object... params) {
            // NAVIGATE expects a Shop and passes it to StoreLocatorActivity under the "shop"
            // extra. Unlike PHONE and EMAIL, this startActivity call has no
            // ActivityNotFoundException handler.
            if (params.length > 0 && params[0] instanceof Shop) {
                Intent intent = new Intent(activity, StoreLocatorActivity.class);
                intent.putExtra("shop", (Shop) params[0]);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getString(StringIds.no_store_location), Toast.LENGTH_SHORT).show();
            }
        }
    },
    
    TRACK {
        @Override
        void perform(Activity activity, Object... params) {
        }
    };
    
    /**
     * Each constant reads params by position, so callers must supply them in the order that
     * constant checks. The method is package-private, so only classes in this package can call it.
     */
    abstract void perform(Activity activity, Object... params);
    
}
