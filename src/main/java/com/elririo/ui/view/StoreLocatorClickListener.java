/*
 * On click, opens StoreLocatorActivity from the InputLocatorField's context. The selected shop is
 * added as the "shop" extra only when one is set; otherwise the intent carries no extra.
 */
package com.elririo.ui.view;

import android.content.Intent;
import android.view.View;

import com.elririo.ui.activity.StoreLocatorActivity;

class StoreLocatorClickListener implements View.OnClickListener {
    final InputLocatorField owner;

    StoreLocatorClickListener(InputLocatorField inputlocatorfield) {
        this.owner = inputlocatorfield;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, StoreLocatorActivity.class);
        if (owner.selectedShop != null) {
            intent.putExtra("shop", owner.selectedShop);
        }
        owner.context.startActivity(intent);
    }
}
