/*
 * Creates a membership, or associates an existing one when a membership id is set, by POSTing the
 * user's details. It then stores the returned member data on the current UserInfo and schedules a
 * save. Parameters come either from the individual fields or, when setExtraParams was given a map,
 * from that map alone, and the auth token is added in both cases. The result passed back is always
 * null; the stored data is read through AppStateManager.
 */
package com.elririo.services;

import com.elririo.model.MembershipItem;
import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembershipRequest extends CachedApiRequest {

    private String membershipId;
    private String email;
    private String zipcode;
    private String firstName;
    private String lastName;
    private String gender;
    private Map<String, String> extraParams;

    MembershipRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        JSONObject list = jsonObj.optJSONObject("response");
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        // Nothing is stored when there is no current UserInfo or no "response" object.
        if (userInfo != null && list != null) {
            userInfo.setMemberId(list.optString("member_id"));
            userInfo.setBgImage(list.optString("background_img"));
            userInfo.setBarcodeImage(list.optString("barcode_image"));
            // create_time is read as seconds and scaled to milliseconds, and a missing value gives
            // 0. For example, 90 becomes a Date 90,000 ms after the epoch.
            userInfo.setMemberSince(new Date(list.optLong("create_time") * 1000L));
            // The membership item list is replaced in full, with an empty list when "data" is
            // missing.
            List<MembershipItem> membershipItemList = new ArrayList<MembershipItem>();
            JSONArray data = list.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    // Each element is handed to the factory as optJSONObject returns it, which is
                    // null for an entry that is not an object.
                    membershipItemList.add(ModelFactory.getInstance().parseMembershipItem(data.optJSONObject(i)));
                }
            }

            userInfo.setMembershipItems(membershipItemList);

            AppStateManager.getInstance().scheduleSave();
        }

        return null;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    protected String getEndpoint() {

        setHttpMethod(ServiceHttpMethod.Post);
        // A null or empty id selects the create endpoint.
        if (StringUtils.isNotEmpty(membershipId)) {
            return buildUrl("membership/" + membershipId + "/associate");
        }
        return buildUrl("membership/create");
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // A non-null extraParams map, even an empty one, replaces all the individual fields. The
        // individual fields are sent only when non-empty.
        if (extraParams == null) {
            if (StringUtils.isNotEmpty(zipcode)) {
                params.put("zipcode", zipcode);
            }
            if (StringUtils.isNotEmpty(email)) {
                params.put("email", email);
            }
            if (StringUtils.isNotEmpty(gender)) {
                params.put("gender", gender);
            }
            if (StringUtils.isNotEmpty(firstName)) {
                params.put("first_name", firstName);
            }
            if (StringUtils.isNotEmpty(lastName)) {
                params.put("last_name", lastName);
            }
        } else {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }

        // The token is put last, so it overrides any "token" key copied from extraParams.
        params.put("token", AppStateManager.getInstance().getAuthToken());

        return params;
    }
}
