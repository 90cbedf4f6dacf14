/*
 * Turns a receipt action into an Android screen: PHONE opens the dialer with a number, EMAIL opens
 * an email composer with a subject, and NAVIGATE opens the store locator for a Shop. Each action
 * receives its arguments as untyped varargs. PHONE, EMAIL and NAVIGATE check the argument count
 * and types before casting, and show a short toast when the arguments do not fit. PHONE and EMAIL
 * also show a toast when no installed app can handle the intent.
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

public enum ReceiptDetailsActivity$PerformOrderAction$OrderAction {
        PHONE {
            @Override
            void performAction(Activity activity, Object... args) {
                // Display phone dialer with phone number pre-set:
                if (args.length > 0 && args[0] instanceof String && StringUtils.isNotEmpty((String) args[0])) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (String) args[0]));
                    // startActivity throws ActivityNotFoundException when nothing can handle the
                    // tel: intent, for example on a device with no dialer. Catching it turns that
                    // case into a toast instead of a crash.
                    try {
                        activity.startActivity(callIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, activity.getString(StringIds.no_phone_support), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(StringIds.no_customer_support_phone_number), Toast.LENGTH_SHORT).show();
                }
            }
        },
        EMAIL {
            @Override
            void performAction(Activity activity, Object... args) {
                // Display email app with prefilled: toAddress, subject
                if (args.length > 1 && args[0] instanceof String && args[1] instanceof String) {
                    // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle
                    // email.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (String) args[0]));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.format(activity.getString(StringIds.receipt_email_subject), new Object[]{(String) args[1]}));
                    try {
                        activity.startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, activity.getString(StringIds.no_email_app), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(StringIds.no_customer_support_email_address), Toast.LENGTH_SHORT).show();
                }
            }
        },
        NAVIGATE {
            @Override
            void performAction(Activity activity, Object... args) {
                // Display store locator and pass the shop to it.
                if (args.length > 0 && args[0] instanceof Shop) {
                    Intent shopIntent = new Intent(activity, StoreLocatorActivity.class);
                    shopIntent.putExtra("shop", (Shop) args[0]);
                    activity.startActivity(shopIntent);
                } else {
                    Toast.makeText(activity, activity.getString(StringIds.no_store_location), Toast.LENGTH_SHORT).show();
                }
            }
        },
        TRACK {
            @Override
            void performAction(Activity activity, Object... args) {
            }
        };

        /**
         * Each constant supplies its own body, and each decides for itself how to read args.
         */
        abstract void performAction(Activity activity, Object... args);
    }
