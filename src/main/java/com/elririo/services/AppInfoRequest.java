/*
 * Reads the app configuration sent by the server and copies it into the shared AppStateManager and
 * SettingsManager singletons. It then marks the app info as populated and refreshed and schedules
 * a save. Settings are written only when the "response" object exists; otherwise nothing changes
 * and null is returned. Some keys overwrite stored values even when missing, while others are
 * written only when non-empty or present. Those guards decide which old values survive a new
 * configuration. The request URL carries the advertising id, and the parameters carry the client
 * version and type.
 */
package com.elririo.services;

import com.elririo.model.AccountFields;
import com.elririo.model.AccountType;
import com.elririo.model.FeedbackType;
import com.elririo.model.ModelFactory;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SplashScreenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoRequest extends CachedApiRequest {

    protected AppInfoRequest() {
        // Marks every instance cacheable, so responses are kept for the duration that
        // getCacheDuration returns.
        cacheable = true;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        JSONObject data = jsonObj.optJSONObject("response");
        if (data != null) {
            // A missing "alert" is read as an empty object, so every alert key takes its
            // missing-key behaviour below.
            JSONObject alertData = data.optJSONObject("alert");
            if (alertData == null)
                alertData = new JSONObject();
            // The "facebook" block only adds values. The app id and the ads app id are stored only
            // when non-empty, so a missing or blank key keeps the id stored before.
            JSONObject facebookData = data.optJSONObject("facebook");
            if (facebookData != null) {
                String facebookAppId = facebookData.optString("app_id");
                if (StringUtils.isNotEmpty(facebookAppId))
                    AppStateManager.getInstance().setFacebookAppID(facebookAppId);

                String facebookAdsAppId = facebookData.optString("ads_app_id");
                if (StringUtils.isNotEmpty(facebookAdsAppId))
                    AppStateManager.getInstance().setAdsAppId(facebookAdsAppId);

                JSONArray permsData = facebookData.optJSONArray("fb_permission");
                // An absent or empty array leaves the stored permissions untouched. valid is
                // reassigned on each element and the loop stops at the first empty one. For ["a",
                // "", "b"] the loop ends at index 1 with valid false, and nothing is stored.
                if (permsData != null && permsData.length() > 0) {
                    String[] perms = new String[permsData.length()];
                    boolean valid = true;
                    // The permissions are only stored if none of them is empty
                    for (int i = 0; i < permsData.length(); i++) {
                        perms[i] = permsData.optString(i);
                        valid = !StringUtils.isEmpty(perms[i]);
                        if (!valid)
                            break;
                    }
                    if (valid)
                        AppStateManager.getInstance().setFacebookPermissions(perms);
                }

            }
            // The image server keeps its old value when the key is blank. The widget, deep link
            // and wifi URLs below are always overwritten, and optString makes them empty strings
            // when missing.
            String imageServerUrl = alertData.optString("image_server");
            if (StringUtils.isNotEmpty(imageServerUrl))
                AppStateManager.getInstance().setImageServer(imageServerUrl);

            // product_allow_scan, log_level and client_support have explicit defaults of false, 2
            // and 0. A missing key, or a missing "alert" object, therefore resets them to these
            // values instead of keeping the old ones.
            boolean productScannerOn = alertData.optBoolean("product_allow_scan", false);
            AppStateManager.getInstance().setProductScanAllowed(productScannerOn);

            int logLevel = alertData.optInt("log_level", 2);
            SettingsManager.getInstance().setLogLevel(logLevel);

            String widgetUrl = alertData.optString("widget_server");
            AppStateManager.getInstance().setWidgetServer(widgetUrl);

            // optBoolean without a default yields false for a missing key, so this flag is cleared
            // in that case too.
            boolean favoriteShopRequired = alertData.optBoolean("favorite_shop_required");
            AppStateManager.getInstance().setFavorateShopRequired(favoriteShopRequired);

            String deepLinkScheme = alertData.optString("deep_link_url");
            AppStateManager.getInstance().setDeepLinkServer(deepLinkScheme);

            String wifiServiceUrl = alertData.optString("wifi_server");
            AppStateManager.getInstance().setWifiServiceUrl(wifiServiceUrl);

            int compatibilityStatus = alertData.optInt("client_support", 0);
            AppStateManager.getInstance().setCompatibilityStatus(compatibilityStatus);

            // The policy URLs are replaced only when the "privacy_policy" object exists. Inside
            // it, each missing key stores an empty string.
            JSONObject policy = alertData.optJSONObject("privacy_policy");
            if (policy != null) {
                AppStateManager.getInstance().setPrivacyPolicyUrl(policy.optString("privacy_url"));
                AppStateManager.getInstance().setTermsOfUseUrl(policy.optString("term_url"));
                AppStateManager.getInstance().setUpdatedPrivacyPolicyUrl(
                        policy.optString("updated_privacy_url"));
                AppStateManager.getInstance().setUpdatedTermsOfUseUrl(policy.optString("updated_term_url"));

            }

            JSONObject finePrint = alertData.optJSONObject("fine_print");
            // Unlike the policy URLs, all four fine print texts are cleared to empty strings when
            // the "fine_print" object is absent.
            if (finePrint != null) {
                AppStateManager.getInstance().setFinePrintCoupon(finePrint.optString("coupon_fine_print"));
                AppStateManager.getInstance().setFinePrintTicket(finePrint.optString("ticket_fine_print"));
                AppStateManager.getInstance().setFinePrintVoucher(finePrint.optString("voucher_fine_print"));
                AppStateManager.getInstance().setFinePrintGiftCard(finePrint.optString("gc_fine_print"));
            } else {
                // Reset
                AppStateManager.getInstance().setFinePrintCoupon("");
                AppStateManager.getInstance().setFinePrintTicket("");
                AppStateManager.getInstance().setFinePrintVoucher("");
                AppStateManager.getInstance().setFinePrintGiftCard("");
            }

            // The email signature, like the shop server below, keeps its previous value unless a
            // non-empty string arrives.
            String emailSignature = alertData.optString("email_signature");
            if (StringUtils.isNotEmpty(emailSignature))
                AppStateManager.getInstance().setEmailSignature(emailSignature);

            JSONArray feedbackTypeList = alertData.optJSONArray("feedback_type");
            // Feedback types are replaced only by a non-empty array. Entries that are not objects
            // are skipped, so an array holding only non-objects stores an empty list.
            if (feedbackTypeList != null && feedbackTypeList.length() > 0) {
                List<FeedbackType> feedbackTypes = new ArrayList<FeedbackType>();
                for (int i = 0; i < feedbackTypeList.length(); i++) {
                    JSONObject entry = feedbackTypeList.optJSONObject(i);
                    if (entry != null) {
                        FeedbackType typeEntry = ModelFactory.getInstance().parseFeedbackType(entry);
                        feedbackTypes.add(typeEntry);
                    }
                }
                AppStateManager.getInstance().setFeedbackTypes(feedbackTypes);
            }

            String shopUrl = alertData.optString("shop_server");
            if (StringUtils.isNotEmpty(shopUrl))
                AppStateManager.getInstance().setShopServer(shopUrl);

            JSONObject emailTemplates = alertData.optJSONObject("email_template");
            // When the object is missing, the stored templates stay as they are. When it exists,
            // each absent template key becomes an empty string.
            if (emailTemplates != null) {
                AppStateManager.getInstance().setInviteEmailTemplate(emailTemplates.optString("invite"));
                AppStateManager.getInstance().setOfferEmailTemplate(emailTemplates.optString("offer"));
                AppStateManager.getInstance().setMessageEmailTemplate(emailTemplates.optString("message"));
                AppStateManager.getInstance().setGiftEmailTemplate(emailTemplates.optString("gift"));
                AppStateManager.getInstance()
                        .setClaimedEmailTemplate(emailTemplates.optString("claimed"));
                AppStateManager.getInstance().setReceiptEmailTemplate(emailTemplates.optString("receipt"));
                AppStateManager.getInstance().setProductEmailTemplate(emailTemplates.optString("product"));
            }

            // These locator, gift and explore URLs are always overwritten, with an empty string
            // when the key is missing.
            AppStateManager.getInstance().setSearchProductLocatorUrl(
                    alertData.optString("product_locator_search"));
            AppStateManager.getInstance().setUpcProductLocatorUrl(
                    alertData.optString("product_locator_upc"));
            AppStateManager.getInstance().setGiftCardValidationUrl(alertData.optString("gift_url"));

            AppStateManager.getInstance().setExploreCoverImageUrl(
                    alertData.optString("explore_cover_phone_url"));
            AppStateManager.getInstance().setUrlShortener(alertData.optString("url_shortener"));

            SplashScreenHelper
                    .getInstance(AppStateManager.getInstance().getApplicationContext())
                    .loadSplashImage(alertData.optString("splash_image_url"));

            AppStateManager.getInstance().setShopUrl(alertData.optString("shop_url"));

            JSONObject temp = null;
            JSONObject featuresData = alertData.optJSONObject("features");

            // types is declared outside the features block so that the default check after the
            // block also covers a response with no "features" object.
            List<AccountType> types = new ArrayList<AccountType>();
            // Everything in this block runs only when "features" exists. Without it, the
            // geofencing, authentication type, gift card, receipt, signup, loyalty and membership
            // settings keep their previous values.
            if(featuresData != null) {
                temp = featuresData.optJSONObject("geofence");
                // A missing geofence object, or one without "enabled", turns geofencing off.
                if (temp != null) {
                    boolean geofenceEnabled = temp.optBoolean("enabled", false);
                    AppStateManager.getInstance().setGeofencingEnabled(geofenceEnabled);
                } else {
                    AppStateManager.getInstance().setGeofencingEnabled(false);
                }

                temp = featuresData.optJSONObject("account");
                if (temp != null) {
                    JSONArray typeList = temp.optJSONArray("supported_types");
                    if (typeList != null) {
                        // Names that AccountType.fromName maps to Unknown are dropped. A missing
                        // array or a missing "account" object leaves the list empty.
                        for (int i = 0; i < typeList.length(); i++) {
                            AccountType type = AccountType.fromName(typeList.optString(i));
                            if (type != AccountType.Unknown)
                                types.add(type);
                        }
                    }
                }

                // This stores the parsed list even when it is empty. The check after the block
                // then replaces an empty list with the defaults.
                AppStateManager.getInstance().setSupportedAuthenticationTypes(types);

                temp = featuresData.optJSONObject("giftcard_tl");
                // When the gift card object exists, its string fields are always overwritten, with
                // an empty string when missing. Pin length, card length and alphanumeric are
                // written only when their keys exist, so an absent key keeps the old value. When
                // the object is absent, only the ids and URLs are set to null, and the other gift
                // card settings keep their values.
                if (temp != null) {
                    String giftCardBtProductId = temp.optString("product_id");
                    String giftCardBtStoreId = temp.optString("store_id");

                    AppStateManager.getInstance().setGiftCardProductID(giftCardBtProductId);
                    AppStateManager.getInstance().setGiftCardStoreID(giftCardBtStoreId);

                    String giftCardPurchaseUrl = temp.optString("purchase_url");
                    AppStateManager.getInstance().setGiftCardPurchaseUrl(giftCardPurchaseUrl);

                    String pinHelpUrl = temp.optString("pin_help_url");
                    AppStateManager.getInstance().setGiftCardPinHelpUrl(pinHelpUrl);

                    if (temp.has("pin_length")) {
                        int pinLength = temp.optInt("pin_length");
                        AppStateManager.getInstance().setGiftCardPinLength(pinLength);
                    }

                    if (temp.has("card_length")) {
                        int idLength = temp.optInt("card_length");
                        AppStateManager.getInstance().setGiftCardIdLength(idLength);
                    }

                    if (temp.has("card_alphanumeric")) {
                        boolean isAlphanumeric = temp.optBoolean("card_alphanumeric");
                        AppStateManager.getInstance().setGiftCardAlphaNumeric(isAlphanumeric);
                    }

                    // Scanning and pin-disabled fall back to false when their keys are missing.
                    boolean barcodeEnabled = temp.optBoolean("allow_scan", false);
                    AppStateManager.getInstance().setAllowScanGiftCard(barcodeEnabled);

                    boolean pinDisabled = temp.optBoolean("pin_disabled");
                    AppStateManager.getInstance().setPinDisabled(pinDisabled);
                } else {
                    AppStateManager.getInstance().setGiftCardProductID(null);
                    AppStateManager.getInstance().setGiftCardStoreID(null);
                    AppStateManager.getInstance().setGiftCardPurchaseUrl(null);
                    AppStateManager.getInstance().setGiftCardPinHelpUrl(null);
                }

                temp = featuresData.optJSONObject("receipt");
                // A missing receipt object sets the footer to null and switches repurchase and
                // sharing off.
                if (temp != null) {
                    AppStateManager.getInstance().setReceiptFooter(temp.optString("footer"));
                    AppStateManager.getInstance().setReceiptRepurchaseEnabled(temp.optBoolean("repurchase_enabled"));
                    AppStateManager.getInstance().setReceiptSharingEnabled(temp.optBoolean("sharing_enabled"));
                } else {
                    AppStateManager.getInstance().setReceiptFooter(null);
                    AppStateManager.getInstance().setReceiptRepurchaseEnabled(false);
                    AppStateManager.getInstance().setReceiptSharingEnabled(false);
                }

                JSONObject customFields = featuresData.optJSONObject("signup");
                // Signup fields are replaced only when the object exists; there is no reset
                // branch.
                if (customFields != null) {
                    AccountFields fields = ModelFactory.getInstance().parseAccountFields(customFields);
                    AppStateManager.getInstance().setAccountFields(fields);
                }

                temp = featuresData.optJSONObject("social_loyalty");
                // Enabled is false both when the object is missing and when its flag is false. The
                // info URL is written only when the object exists, so it can keep an older value
                // while the feature is off.
                AppStateManager.getInstance().setSocialLoyaltyEnabled(temp != null && temp.optBoolean("enabled"));
                if (temp != null) {
                    AppStateManager.getInstance().setSocialLoyaltyInfoUrl(temp.optString("info_url"));
                }

                temp = featuresData.optJSONObject("membership");
                // When the membership object is absent, only the help URL is cleared; the
                // create-card flag keeps its previous value.
                if (temp != null) {
                    AppStateManager.getInstance().setCanCreateLoyaltyCard(temp.optBoolean("enable_create"));
                    AppStateManager.getInstance().setMembershipHelpUrl(temp.optString("account_help_url"));
                } else {
                    AppStateManager.getInstance().setMembershipHelpUrl(null);
                }
            }

            // The default types are stored whenever types is empty. That happens when there is no
            // "features" object, or when every supported_types name maps to Unknown.
            if (types.size() == 0) {
                List<AccountType> defaultTypes = AccountType.getDefaultTypes();
                AppStateManager.getInstance().setSupportedAuthenticationTypes(defaultTypes);
            }
            // These flags and the save are reached whenever "response" was an object, whatever it
            // contained.
            AppStateManager.getInstance().setAppInfoPopulated(true);
            AppStateManager.getInstance().setAppInfoRefreshed(true);

            AppStateManager.getInstance().scheduleSave();

        }

        // Returns the raw "response" object, or null when it was missing or not an object.
        return data;
    }

    @Override
    protected String getEndpoint() {
        setUseCacheOnFailure(true);

        setHttpMethod(ServiceHttpMethod.Get);
        // The advertising id from SettingsManager forms the last path segment.
        return buildUrl("appinfo/" + SettingsManager.getInstance().getAdvertisingId());
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("client_ver", SettingsManager.getInstance().getAppVersionName());
        params.put("client_type", "android");

        return params;
    }

    // One day
    @Override
    protected long getCacheDuration() {
        return 86400000L;
    }

    @Override
    protected boolean isSilent() {
        return true;
    }

}
