/*
 * Fills both faces of the card from the stored user info and switches between them on tap. Exactly
 * one face is visible at a time: the front first, the back after a tap on the front. isRoot and
 * goBack let a host handle back on the back face.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.UserInfo;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

/**
 * Shows the linked loyalty card of the user: the card front (card image, name) and, after a tap, its
 * back with the barcode image and member id. The back is a nested page: {@link #isRoot()} is false there and
 * {@link #goBack()} returns to the front.
 */
public class LoyaltyCardFragment extends Fragment {
	/**
	 * Both face views are null until onCreateView runs.
	 */
	private View frontView;
	private View backView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_loyalty_card, container, false);
		TitleBar titleBar = new TitleBar(view.findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.my_loyalty_card));

		UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
		frontView = view.findViewById(ViewIds.loyaltycard_front);
		backView = view.findViewById(ViewIds.loyaltycard_back);

		LoaderImageView cardImage = (LoaderImageView) view.findViewById(ViewIds.loyalty_image);
		// The card image is stretched to fill its view, ignoring the image's aspect ratio.
		cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The default image stays when there is no background URL or no user info.
		cardImage.setDefaultImageResource(DrawableResources.image_loyalty);
		LoaderImageView barcodeImage = (LoaderImageView) view.findViewById(ViewIds.barcode_img);
		// With no user info, the default card image shows and the name and id texts are left as
		// they are.
		if (userInfo != null) {
			// An empty URL is never loaded, so it cannot replace the default image.
			if (StringUtils.isNotEmpty(userInfo.getBgImage())) {
				cardImage.setImage(userInfo.getBgImage(), 10);
			}
			if (StringUtils.isNotEmpty(userInfo.getBarcodeImage())) {
				barcodeImage.setImage(userInfo.getBarcodeImage(), 0);
			}
			((TextView) view.findViewById(ViewIds.user_name)).setText(userInfo.getFullName());
			((TextView) view.findViewById(ViewIds.loyalty_id)).setText(userInfo.getMemberId());
		}

		// A tap on the front switches to the back.
		frontView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBack(true);
			}
		});
		// A tap on the back returns to the front, the same as goBack.
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		// The view always opens on the front.
		showBack(false);
		return view;
	}

	/**
	 * Shows one face and hides the other completely, so the two never appear together.
	 */
	private void showBack(boolean back) {
		frontView.setVisibility(back ? View.GONE : View.VISIBLE);
		backView.setVisibility(back ? View.VISIBLE : View.GONE);
	}

	/** True while the card front (the first page) is shown. */
	public boolean isRoot() {
		// Before the view exists the back face is null, which counts as being on the front.
		return backView == null || backView.getVisibility() != View.VISIBLE;
	}

	public void goBack() {
		showBack(false);
	}
}
