/*
 * Holds the current user's profile as parsed from an account JSON object and implements UserInfo
 * on top of it. Names, email, gender, birthday, phone and photo live in the string map basicInfo
 * under the same keys the JSON uses. Session id, session code, external session and expiry date
 * are written to and read from the EncryptedAppState singleton, so every instance shares them.
 * readJson can run again on the same object: some fields are reset, others are only filled when
 * empty or when their key is present. The geofence dirty flag lets a local opt-in survive server
 * refreshes until it has been saved.
 */
package com.elririo.model;

import com.elririo.model.shop.Address;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.store.Shop;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoImpl implements UserInfo {
	private static final long serialVersionUID = 1140905406088825851L;
	private boolean isVerified;
	private Map<String, String> basicInfo = new HashMap<String, String>();
	private String fbUserID;
	private String fbEmail;
	private String fbPictureURL;
	private String profileURL;

	private String alertUID;
	private List<String> hiddenPages;
	private boolean isLatestPolicyAccepted;
	private Shop favoriteStore;
	private String customerID;
	private List<Address> shippingAddresses;
	/**
	 * Transient, so it is null after deserialization; getPaymentMethods then creates an empty
	 * list.
	 */
	private transient List<PaymentMethod> paymentMethods;
	private String bgImage;
	private String barcodeImage;
	private int cash;
	private int point;
	private int credit;
	private String memberID;
	private Date memberSince;
	private List<MembershipItem> membershipItems;
	private boolean isGeofenceOptedIn;
	private boolean isGeofenceSettingDirty;
	private boolean canSaveSettings;
	private String mobileNumber;
	private String cardType;
	private AccountType accountType = AccountType.Unknown;
	private boolean isLinked;
	private Date socialLoyaltyCreateTime;
	private Date socialLoyaltyUpdateTime;
	private long socialLoyaltyPoints;

	/**
	 * Each key names both the JSON field and the basicInfo entry; PICTURE_URL is the "photo" key.
	 */
	final String FIRST_NAME = "first_name";
	final String LAST_NAME = "last_name";
	final String NAME = "name";
	final String GENDER = "gender";
	final String BIRTHDAY = "birthday";
	final String EMAIL = "email";
	final String PICTURE_URL = "photo";
	final String PHONE_NUMBER = "phone_number";

	@Override
	public PaymentMethod getDefaultPaymentMethod() {
		// The default is found by comparing the stored id with each method's code; the first match
		// wins, and a missing id or no match gives null.
		String defaultMethodId = AppStateManager.getInstance().getDefaultPaymentMethodID();
		List<PaymentMethod> methods = getPaymentMethods();
		if (methods != null && defaultMethodId != null) {
			for (PaymentMethod method : methods) {
				if (defaultMethodId.equals(method.getCode())) {
					return method;
				}
			}
		}
		return null;
	}

	@Override
	public List<MembershipItem> getMembershipItems() {
		return membershipItems;
	}

	@Override
	public boolean isGeofenceOptedIn() {
		return isGeofenceOptedIn;
	}

	@Override
	public boolean isGeofenceSettingDirty() {
		return isGeofenceSettingDirty;
	}

	@Override
	public boolean canSaveSettings() {
		return canSaveSettings;
	}

	@Override
	public String getBgImage() {
		return bgImage;
	}

	public boolean isLoggedIn() {
		// Logged in means the session code set by setSessionToken is non-empty.
		return StringUtils.isNotEmpty(EncryptedAppState.getInstance().getSecond());
	}

	@Override
	public void readJson(JSONObject json) {

		// Recreates the map if it is null so that the puts below cannot fail.
		if (basicInfo == null) {
			basicInfo = new HashMap<String, String>();
		}

		// A missing "is_verified" counts as verified, and a missing "latest_policy" below counts
		// as accepted.
		isVerified = json.optBoolean("is_verified", true);

		if (json.has(BIRTHDAY)) {
			// Stored as the decimal text of the number, the same form setBirthday writes in
			// seconds.
			basicInfo.put(BIRTHDAY, "" + json.optLong(BIRTHDAY));
		}


		// The token goes to EncryptedAppState's first slot, which getSessionId reads; it is left
		// untouched when the key is absent.
		if (json.has("token")) {
			String sessionId = json.optString("token");
			EncryptedAppState.getInstance().setFirst(sessionId);
		}

		String firstName = json.optString(FIRST_NAME);
		String lastName = json.optString(LAST_NAME);
		String fullName = json.optString(NAME);

		basicInfo.put(FIRST_NAME, firstName);
		basicInfo.put(LAST_NAME, lastName);
		basicInfo.put(NAME, fullName);
		// A missing full name is rebuilt from the parts, e.g. "First" and "Last" give "First
		// Last"; with both parts empty the result is a single space.
		if (StringUtils.isEmpty(fullName)) {
			fullName = "" + firstName + " " + lastName;
			basicInfo.put(NAME, fullName);
		}
		basicInfo.put(GENDER, json.optString(GENDER));

		if (json.has("external_session")) {
			String sessionId = json.optString("external_session");
			EncryptedAppState.getInstance().setThird(sessionId);
		}

		// Without "account_type" the previous type is kept (Unknown by default, or one set through
		// setAccountType) and still drives the brand lookup below.
		if (json.has("account_type")) {
			accountType = AccountType.fromName(json.optString("account_type"));
		}

		isLinked = json.optBoolean("linked", false);

		basicInfo.put(EMAIL, json.optString(EMAIL));
		alertUID = json.optString("uvs_id");

		isLatestPolicyAccepted = json.optBoolean("latest_policy", true);
		// While a local opt-in is still unsaved, the server's value is ignored so it cannot undo
		// the user's choice.
		if( !isGeofenceSettingDirty)
		{
			isGeofenceOptedIn = json.optBoolean("geofence_opt_in", false);
		}
		canSaveSettings = json.optBoolean("can_save_settings", false);
		basicInfo.put(PICTURE_URL, json.optString("photo", ""));

		if (json.has("facebook")) {
			JSONObject fb = json.optJSONObject("facebook");
			if (fb != null) {
				profileURL = json.optString("profile_url");
				fbUserID = fb.optString("uid");
				fbEmail = fb.optString("contact_email");
				fbPictureURL = fb.optString("pic", "");

				// Facebook names are used only when both own names are empty.
				if (StringUtils.isEmpty(firstName) && StringUtils.isEmpty(lastName)) {
					firstName = fb.optString("first_name");
					lastName = fb.optString("last_name");
					basicInfo.put(FIRST_NAME, firstName);
					basicInfo.put(LAST_NAME, lastName);
				}

				// Trimming catches the single-space name built above from two empty parts; the
				// Facebook "name" is tried first, then the rebuilt first-plus-last text.
				if (StringUtils.isEmpty(fullName.trim())) {
					fullName = fb.optString("name");
					basicInfo.put(NAME, fullName);
					if (StringUtils.isEmpty(fullName)) {
						fullName = firstName + " " + lastName;
						basicInfo.put(NAME, fullName);
					}
				}
			}
			// hiddenPages is only replaced when the Facebook object carries the array; otherwise
			// the previous list stays.
			JSONArray hidden = fb != null ? fb.optJSONArray("hidden_pages") : null;
			if (hidden != null) {
				hiddenPages = new ArrayList<String>();
				for (int i = 0; i < hidden.length(); i++) {
					String pageName = hidden.optString(i);
					if (pageName != null) {
						hiddenPages.add(pageName);					
					}
				}
			}	
		}

		// Alert and whitelabel will have the same basic info.
		JSONObject brand = null;
		// WhiteLabel accounts read "brand" and Alert accounts read "alert"; other types skip this
		// block.
		if (accountType == AccountType.WhiteLabel && json.has("brand")) {
			brand = json.optJSONObject("brand");
		} else if (accountType == AccountType.Alert && json.has("alert")) {
			brand = json.optJSONObject("alert");
		}
		if (brand != null && brand.has("basic")) {
			JSONObject basic = brand.optJSONObject("basic");
			if (basic != null) {
				// Brand values only fill gaps: email and phone when still empty, and customerID
				// only while it has no value, so the first customer id seen is kept across
				// refreshes.
				if (StringUtils.isEmpty(basicInfo.get(EMAIL)) && basic.has(EMAIL)) {
					basicInfo.put(EMAIL, basic.optString(EMAIL));
				}
				if (basic.has("customer_id") && StringUtils.isEmpty(customerID)) {
					customerID = basic.optString("customer_id");
				}
				if (StringUtils.isEmpty(basicInfo.get(PHONE_NUMBER)) && basic.has(PHONE_NUMBER)) {
					basicInfo.put(PHONE_NUMBER, basic.optString(PHONE_NUMBER));
				}
			}
		}
		
		JSONObject system_config = json.optJSONObject("system_config");
		if(system_config != null && system_config.has("email_signature"))
		{
			// The signature is stored in the app-wide AppStateManager, not in this object.
			AppStateManager.getInstance().setEmailSignature(system_config.optString("email_signature"));
		}

		JSONArray addresses = json.optJSONArray("shipping_addresses");

		if (addresses != null) {
			// A present array replaces the whole list; when the key is absent the previous
			// addresses stay.
			shippingAddresses = new ArrayList<Address>();
			for (int i = 0; i < addresses.length(); i++) {
				JSONObject address = addresses.optJSONObject(i);
				if(address != null)
				{
					Address addressInfo = ModelFactory.getInstance().parseAddress(address);
					shippingAddresses.add(addressInfo);
				}				
			}
		}

		JSONObject favouriteObject = json.optJSONObject("favourite_store");
		if (favouriteObject != null) {
			favoriteStore = ModelFactory.getInstance().parseShop(favouriteObject);
		}
	
		JSONObject membership = json.optJSONObject("membership");
		if (membership != null) {
			// Items are rebuilt from "data" only when that key exists; otherwise the previous item
			// list is kept.
			if( membership.has("data"))
			{
				membershipItems = new ArrayList<MembershipItem>();
				JSONArray arr = membership.optJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					MembershipItem item = ModelFactory.getInstance().parseMembershipItem(arr.optJSONObject(i));
					membershipItems.add(item);
				}
			}

			memberID = membership.optString("member_id");
			// create_time is in seconds and is turned into milliseconds; a missing value yields
			// the epoch.
			memberSince = new Date(membership.optLong("create_time") * 1000L);
			bgImage = membership.optString("background_img");
			barcodeImage = membership.optString("barcode_image");
			cash = membership.optInt("cash");
			point = membership.optInt("point");
			credit = membership.optInt("credit");
			mobileNumber = membership.optString("mobile");
			cardType = membership.optString("type");

		} else {
			// Without a membership object every member field is reset: items are cleared in place,
			// strings emptied, balances zeroed and memberSince set to the current time.
			if (membershipItems != null) {
				membershipItems.clear();
			}
			memberID = "";
			memberSince = new Date();;
			bgImage = "";
			barcodeImage = "";
			cash = 0;
			point = 0;
			credit = 0;
			mobileNumber = "";
			cardType = "";
		}

		JSONObject socialLoyalty = json.optJSONObject("social_loyalty");
		// Each social-loyalty value is only updated when its own key is present.
		if(socialLoyalty != null) {
			if(socialLoyalty.has("created_time")) {
				socialLoyaltyCreateTime = new Date(socialLoyalty.optLong("created_time") * 1000L);
			}
			if(socialLoyalty.has("updated_time")) {
				socialLoyaltyUpdateTime = new Date(socialLoyalty.optLong("updated_time") * 1000L);
			}
			if(socialLoyalty.has("points")) {
				socialLoyaltyPoints = socialLoyalty.optLong("points");
			}
		}

	}

	@Override
	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;

	}

	@Override
	public void setFavoriteStore(Shop shop) {
		this.favoriteStore = shop;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		// The session code lives in EncryptedAppState's second slot, which isLoggedIn, isAnonymous
		// and getSessionCode read.
		EncryptedAppState.getInstance().setSecond(sessionToken);
	}

	@Override
	public void putBasicInfo(String key, String value) {
		// Empty keys are ignored; a null value is still stored.
		if (StringUtils.isNotEmpty(key)) {
			basicInfo.put(key, value);
		}
	}

	@Override
	public void setSessionDate(Date date) {
		// getLastLoginTime returns this same stored date.
		EncryptedAppState.getInstance().setExpiryDate(date);
	}

	@Override
	public void setPaymentMethods(List<PaymentMethod> methods) {
		paymentMethods = methods;
	}

	@Override
	public void setLatestPolicyAccepted(boolean latestPolicy) {
		isLatestPolicyAccepted = latestPolicy;
	}

	@Override
	public String getSessionId() {
		return EncryptedAppState.getInstance().getFirst();
	}

	@Override
	public void setFirstName(String firstName) {
		// The full name is rebuilt from the new first name and the stored last name, joined by a
		// space; setLastName does the reverse.
		basicInfo.put(FIRST_NAME, firstName);
		basicInfo.put(NAME, "" + firstName + ' ' + basicInfo.get(LAST_NAME));
	}

	@Override
	public void setBirthday(Date birthday) {
		// Milliseconds are divided by 1000, so a Date of 86,400,000 ms is stored as "86400".
		basicInfo.put(BIRTHDAY, ""+birthday.getTime()/1000L);
	}

	@Override
	public void setShippingAddresses(List<Address> addresses) {
		shippingAddresses = addresses;
	}

	@Override
	public void setLinked(boolean value) {
		isLinked = value;
	}

	@Override
	public String getSessionCode() {
		return EncryptedAppState.getInstance().getSecond();
	}

	@Override
	public void setLastName(String lastName) {
		basicInfo.put(LAST_NAME, lastName);
		basicInfo.put(NAME, "" + basicInfo.get(FIRST_NAME) + ' ' + lastName);
	}

	@Override
	public void setMemberSince(Date memberSince)
	{
		this.memberSince = memberSince;
	}
	
	@Override
	public void setMembershipItems(List<MembershipItem> membershipItems)
	{
		this.membershipItems = membershipItems;
	}

	@Override
	public void setGeofenceOptedIn(boolean isGeofenceOptedIn) {
		this.isGeofenceOptedIn = isGeofenceOptedIn;
	}
	
	@Override
	public String getFirstName() {
		return basicInfo.get(FIRST_NAME);
	}

	@Override
	public void setMemberId(String memberId)
	{
		this.memberID = memberId;
	}
	
	@Override
	public void setGeofenceSettingDirty(boolean isGeofenceSettingDirty) {
		this.isGeofenceSettingDirty = isGeofenceSettingDirty;
	}

	@Override
	public void setGeofenceOptInPending(boolean pending) {
		// true marks the user as opted in and dirty; false only clears the dirty flag and leaves
		// the opt-in value as it was.
		if (pending) {
			this.isGeofenceOptedIn = true;
		}
		this.isGeofenceSettingDirty = pending;
	}

	@Override
	public String getLastName() {
		return basicInfo.get(LAST_NAME);
	}

	@Override
	public void setBarcodeImage(String barcodeImg)
	{
		this.barcodeImage = barcodeImg;
	}
	
	@Override
	public String getFullName() {
		return basicInfo.get(NAME);
	}

	@Override
	public void setGender(String gender) {
		basicInfo.put(GENDER, gender);
	}

	@Override
	public String getEmail() {
		return basicInfo.get(EMAIL);
	}

	@Override
	public void setPhotoUrl(String photoUrl) {
		basicInfo.put(PICTURE_URL, photoUrl);
	}

	@Override
	public Date getLastLoginTime() {
		return EncryptedAppState.getInstance().getExpiryDate();
	}

	@Override
	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
	@Override
	public String getBasicInfo(String key) {
		// An empty key gives an empty string; a key that was never stored gives null.
		return StringUtils.isEmpty(key) ? "" : basicInfo.get(key);
	}

	@Override
	public List<FeedbackType> getFeedbackTypes() {
		// Feedback types come from the app-wide AppStateManager, not from the parsed account.
		return AppStateManager.getInstance().getFeedbackTypes();
	}

	@Override
	public List<String> getHiddenPages() {
		return hiddenPages;
	}

	@Override
	public boolean isLatestPolicyAccepted() {
		return isLatestPolicyAccepted;
	}

	@Override
	public Shop getFavoriteStore() {
		return favoriteStore;
	}

	@Override
	public String getAlertUid() {
		return alertUID;
	}

	@Override
	public boolean isAnonymous() {
		// An account is anonymous when it has no session code or is typed Anonymous, and only if
		// no alert id is set; a non-empty alertUID always makes it non-anonymous.
		return (StringUtils.isEmpty(EncryptedAppState.getInstance().getSecond()) || accountType == AccountType.Anonymous) && StringUtils.isEmpty(alertUID);
	}

	@Override
	public String getMemberId() {
		return memberID;
	}
	
	@Override
	public String getBarcodeImage() {
		return barcodeImage;
	}

	
	@Override
	public String getCustomerId() {
		return customerID;
	}

	@Override
	public List<Address> getShippingAddresses() {
		return shippingAddresses;
	}

	@Override
	public List<PaymentMethod> getPaymentMethods() {
		// Creating the list on first use means callers never get null, including after
		// deserialization.
		if (paymentMethods == null) {
			paymentMethods = new ArrayList<PaymentMethod>();
		}
		return paymentMethods;
	}

	@Override
	public boolean isVerified() {
		return isVerified;
	}

	@Override
	public String getPhotoUrl() {
		// The stored photo wins; otherwise the Facebook picture is used when logged in or linked,
		// else an empty string.
		return StringUtils.isNotEmpty(basicInfo.get(PICTURE_URL)) ? basicInfo.get(PICTURE_URL) : isLoggedIn() ? fbPictureURL	: isLinked ? fbPictureURL : "";
	}

	@Override
	public AccountType getAccountType() {
		return accountType;
	}

	@Override
	public boolean isLinked() {
		return isLinked;
	}

	@Override
	public String getSessionExternalId() {
		return EncryptedAppState.getInstance().getThird();
	}

	@Override
	public String getFbUserId() {
		return fbUserID;
	}

	@Override
	public String getFbEmail() {
		return fbEmail;
	}

	@Override
	public Address getDefaultShippingAddress() {
		// Returns the first address whose isDefault is true, or null when the list is null or has
		// none.
		List<Address> addresses = getShippingAddresses();
		if (addresses != null) {
			for (Address address : addresses) {
				if (address.isDefault()) {
					return address;
				}
			}
		}
		return null;
	}

}
