/*
 * Declares the contract for the signed-in user's profile: readJson fills it from a server account
 * object, the getters expose profile, membership, address, payment and geofence data, and the
 * setters let the app update the same values locally. Because it is Serializable, an
 * implementation can be stored and restored as a whole; in UserInfoImpl the session values are
 * kept in EncryptedAppState rather than in the object itself.
 */
package com.elririo.model;

import com.elririo.model.shop.Address;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.store.Shop;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public interface UserInfo extends Serializable {
	/**
	 * May be called repeatedly on the same object; in UserInfoImpl many fields keep their previous
	 * value when a key is missing from the new JSON.
	 */
	public abstract void readJson(JSONObject json);

	public abstract List<FeedbackType> getFeedbackTypes();

	public abstract boolean isVerified();

	public abstract String getSessionCode();

	public abstract String getSessionExternalId();

	public abstract String getSessionId();

	/**
	 * Looks up one entry of the profile map by key, such as "first_name" or "email"; in
	 * UserInfoImpl an empty key gives an empty string and an unknown key gives null.
	 */
	public abstract String getBasicInfo(String key);

	public abstract String getEmail();

	public abstract String getFbEmail();

	public abstract String getFbUserId();

	public abstract String getFirstName();

	public abstract String getFullName();

	public abstract String getLastName();

	public abstract Date getLastLoginTime();

	public abstract String getAlertUid();

	public abstract String getPhotoUrl();

	public abstract List<Address> getShippingAddresses();

	/**
	 * In UserInfoImpl this is the first shipping address flagged as default, or null.
	 */
	public abstract Address getDefaultShippingAddress();

	public abstract String getCustomerId();

	public abstract List<String> getHiddenPages();

	public abstract boolean isLatestPolicyAccepted();

	public abstract Shop getFavoriteStore();

	public abstract List<PaymentMethod> getPaymentMethods();

	public abstract AccountType getAccountType();

	public abstract List<MembershipItem> getMembershipItems();
	public abstract String getMemberId();
	public abstract String getBarcodeImage();
	public abstract String getBgImage();
	public abstract boolean isGeofenceOptedIn();
	public abstract boolean isGeofenceSettingDirty();
	/** Whether the server lets this account save its settings. */
	public abstract boolean canSaveSettings();

	/**
	 * In UserInfoImpl this is the payment method whose code equals the id stored in
	 * AppStateManager, or null.
	 */
	public abstract PaymentMethod getDefaultPaymentMethod();

	public abstract boolean isAnonymous();

	public abstract boolean isLinked();

	public abstract void setAccountType(AccountType accountType);

	public abstract void setBarcodeImage(String barcodeImage);

	public abstract void setBgImage(String bgImage);

	public abstract void setBirthday(Date birthday);

	public abstract void setFavoriteStore(Shop shop);

	public abstract void setSessionToken(String sessionToken);

	public abstract void setSessionDate(Date date);

	public abstract void setFirstName(String firstName);

	public abstract void setLastName(String lastName);

	public abstract void putBasicInfo(String key, String value);

	public abstract void setGender(String gender);

	public abstract void setLatestPolicyAccepted(boolean accepted);

	public abstract void setPaymentMethods(List<PaymentMethod> paymentMethods);

	public abstract void setLinked(boolean value);

	public abstract void setMemberId(String memberId);
	public abstract void setMemberSince(Date memberSince);
	public abstract void setMembershipItems(List<MembershipItem> membershipItems);
	public abstract void setGeofenceOptedIn(boolean geofenceOptedIn);
	public abstract void setGeofenceSettingDirty(boolean geofenceSettingDirty);
	/**
	 * A geofence opt-in the server has not saved yet: the user counts as opted in, and the next
	 * session check sends it again (see isGeofenceSettingDirty).
	 */
	public abstract void setGeofenceOptInPending(boolean pending);

	public abstract void setPhotoUrl(String photoUrl);

	public abstract void setShippingAddresses(List<Address> addresses);
}
