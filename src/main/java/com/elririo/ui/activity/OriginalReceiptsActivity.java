/*
 * Builds the receipt list from the intent's "orders" extra. The adapter receives the raw
 * serializable value, and taps and the close button go to listeners that receive this activity.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ReceiptListAdapter;

/**
 * Lists the original receipts (placed orders, extra "orders") that a return receipt refers to. A
 * tap opens the receipt's details; the close button finishes the screen.
 */
public class OriginalReceiptsActivity extends BaseActivity {

    ReceiptListAdapter receiptsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_original_receipts_list);
        receiptsAdapter = new ReceiptListAdapter(this);
        // The extra is passed unchecked; what it may hold is up to ReceiptListAdapter.setData.
        receiptsAdapter.setData(getIntent().getSerializableExtra("orders"));
        ListView listView = (ListView) findViewById(ViewIds.receipt_list);
        listView.setAdapter(receiptsAdapter);
        listView.setOnItemClickListener(new ReceiptItemClickListener(this));
        findViewById(ViewIds.close_button).setOnClickListener(new OriginalReceiptsCloseListener(this));
    }
}
