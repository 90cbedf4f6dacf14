/*
 * Lists the stores linked to the current user as Page objects marked as stores. The request is a
 * GET, its token is added only when one exists, and results are cached for a day.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserStoresService extends CachedApiRequest{

    UserStoresService()
    {
        super();
    }
    @Override
    protected Object parseResponse(JSONObject json)
    {
        List<Page> list = new ArrayList<Page>();
        JSONObject userStoresSectionObject = json.optJSONObject("response");
        if (userStoresSectionObject != null)
        {
            // Stores sit in a "stores" array inside the "response" object; if either is missing
            // the list is empty.
            JSONArray arr = userStoresSectionObject.optJSONArray("stores");
            if (arr != null)
            {
                for (int x = 0; x < arr.length(); x++)
                {
                    JSONObject cur = arr.optJSONObject(x);
                    if (cur != null) {
                        Page page = ModelFactory.getInstance().createPage(cur, true);
                        // Each page is flagged as a store after creation.
                        page.setStore(true);
						list.add(page);
					}
                }
            }
        }
        return list;
    }
    @Override
    protected String getEndpoint()
    {
        setHttpMethod(ServiceHttpMethod.Get);
        return buildUrl("user/me/stores");
    }
    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // An empty token is left out rather than sent blank.
        if (StringUtils.isNotEmpty(AppStateManager.getInstance().getAuthToken()))
            params.put("token", AppStateManager.getInstance().getAuthToken());
        return params;
    }

    @Override
    protected long getCacheDuration()
    {
        // 1000 × 60 × 60 × 24 = 86,400,000 ms, one day.
        return 1000L * 60L * 60L * 24L;
    }


    @Override
    public void clearCache() {
        super.clearCache();
    }
}
