/*
 * Starts ProductScannerActivity for one sign-up field when the device reports a camera; otherwise
 * it shows a short no-camera toast.
 */
package com.elririo.ui.container;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.elririo.model.SignupField;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.ProductScannerActivity;
import com.elririo.utils.StringUtils;

class ScannerClickListener implements View.OnClickListener {

    final View view;
    final SignupField field;

    final SignupFragment fragment;

    ScannerClickListener(SignupFragment fragment, View view, SignupField field) {
        this.fragment = fragment;
        this.view = view;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            SignupFieldHolder holder = new SignupFieldHolder();
            // this.view is the field row passed at construction, not the clicked button, so the
            // scanned code lands in that row's input.
            holder.view = this.view;
            holder.field = field;
            // The fragment keeps this holder until the scanner result arrives, then writes the
            // code into the row it names.
            fragment.pendingField = holder;
            Intent intent = new Intent(fragment.getActivity(), ProductScannerActivity.class);
            // 2 is the fragment's scanner request code
            fragment.startActivityForResult(intent, 2);
        } else {
            Toast.makeText(fragment.getActivity(), StringUtils.getString(StringIds.no_back_camera), Toast.LENGTH_SHORT).show();
        }
    }
}
