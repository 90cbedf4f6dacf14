/*
 * Runs a simple page search for the text set with setQuery and turns the returned array into Page
 * objects. The query goes into the URL path and the auth token into the parameters.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.utils.settings.AppStateManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageSearchService extends CachedApiRequest
{
    private String query;

    PageSearchService()
    {
        super();
    }

    @Override
    protected Object parseResponse(JSONObject json)
    {
        List<Page> list = new ArrayList<Page>();
        JSONArray arr = json.optJSONArray("response");
        if (arr != null)
        {
            // Elements that are not JSON objects are skipped; a missing "response" array yields an
            // empty list, not null.
            for (int x = 0; x < arr.length(); x++)
            {
                JSONObject cur = arr.optJSONObject(x);
                if (cur != null)
                    list.add(ModelFactory.getInstance().createPage(cur, false));
            }
        }
        return list;
    }
    public void setQuery(String query)
    {
        this.query = query;
    }
    @Override
    protected String getEndpoint()
    {
        setHttpMethod(ServiceHttpMethod.Get);
        // URLEncoder turns spaces into '+', so "coffee shop" becomes "search/coffee+shop/simple".
        return buildUrl("search/" + URLEncoder.encode(query) + "/simple");
    }
    @Override
    protected Map<String, Object> buildParams()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppStateManager.getInstance().getAuthToken());
        return params;
    }
}
