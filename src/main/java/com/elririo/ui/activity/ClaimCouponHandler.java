/*
 * Handles claim coupon outcomes for ClaimCouponActivity, delivered as messages on the handler's
 * thread. It holds the activity only weakly, so a message that arrives after the activity is
 * collected does nothing. Every message first dismisses the progress dialog. msg.what then chooses
 * the outcome: 0 finishes with RESULT_OK and a success toast, 2, 3 and 4 show specific failure
 * toasts, and any other code shows a generic failure toast.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elririo.ui.StringIds;

import java.lang.ref.WeakReference;

class ClaimCouponHandler extends Handler {

    /**
     * Weak, so a pending message does not keep the activity alive.
     */
    private WeakReference<ClaimCouponActivity> activityRef;

    ClaimCouponHandler(ClaimCouponActivity activity) {
        activityRef = new WeakReference<ClaimCouponActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ClaimCouponActivity activity = activityRef.get();
        if (activity != null) {
            // The dialog is nulled after dismissal so a later message does not dismiss it again.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }

            switch (msg.what) {
                case 0:
                    activity.setResult(Activity.RESULT_OK);
                    Toast.makeText(activity,
                            activity.getString(StringIds.claim_coupon_succeed),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                    // Zero resource ids suppress the exit animation.
                    activity.overridePendingTransition(0, 0);
                    break;
                case 3:
                    Toast.makeText(activity,
                            activity.getString(StringIds.the_quantity_you_bought_exceeds_limitation),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(activity,
                            activity.getString(StringIds.ticket_expired_or_removed),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity,
                            activity.getString(StringIds.storage_of_stock_error),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(activity,
                            activity.getString(StringIds.claim_coupon_fail),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
