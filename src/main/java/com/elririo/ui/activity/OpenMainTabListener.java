/*
 * Click listener that opens AlertMainActivity with the tab extra set to 11. It reuses an existing
 * instance and clears the activities above it instead of starting a new one.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class OpenMainTabListener implements View.OnClickListener {
    final Context context;
    final ShoppingCheckoutActivity activity;

    OpenMainTabListener(ShoppingCheckoutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onClick(View view) {
        Intent intent = new Intent( context, AlertMainActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        intent.putExtra( "tab", 11 );
        context.startActivity( intent );
    }
}
