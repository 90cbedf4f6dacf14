/*
 * Click listener that opens the signup fragment's camera-or-gallery chooser when the user image
 * view is tapped.
 */
package com.elririo.ui.container;

import android.view.View;

class ImagePickerClickListener implements View.OnClickListener {

    final SignupFragment fragment;

    ImagePickerClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showImageSourceDialog();
    }
}
