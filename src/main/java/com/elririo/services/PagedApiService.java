/*
 * Base for paged catalog reads. getEndpoint picks the target from settings: the shop server's task
 * servlet or the API's "v1" path. buildParams names the page fields to match that target. execute
 * runs a cache-then-network flow: a fresh cache hit is used directly. Otherwise any older cached
 * copy is delivered first through notifyResult, then the network reply is fetched, checked for an
 * error object and cached. For JSON POST requests the token and location values travel in the URL
 * query, because buildBody leaves them out of a JSON body.
 */
package com.elririo.services;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public abstract class PagedApiService extends PagedService {
    protected String path;
    /**
     * The shop whose catalog is read; sent as "storeId" by the subclasses that need it.
     */
    protected String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    protected String buildBody(String baseUrl, boolean test) {
        Map<String, Object> params = buildParams();
        if (test) {
            if ((params.containsKey("token"))) {
                params.remove("token");
            }
        } else if (!isSendJson()) {
            AppStateManager stateManager = AppStateManager.getInstance();
            params.put("token", stateManager.getAuthToken());

            if (baseUrl.startsWith(SettingsManager.getInstance().getServerUrl())) {
                addLocationParams(params);
            }
        }
        return serializeParams(params);
    }

    // input overrides
    @Override
    protected void execute() {
        JSONObject data;
        byte[] bytes = null;
        boolean fromCache = false;

        String baseUrl = getEndpoint();
        // The token-free body is built once and used as the cache key for the fresh read, the
        // interim read and the later save.
        String testBody = buildBody(baseUrl, true);

        try {
            if (shouldTryCacheFirst()) {
                bytes = readCache(baseUrl, testBody, getCacheDuration());
            }

            // attempt to refresh
            if (bytes == null) {
                // Use cache as temp response
                if (isCacheable()) {
                    // The interim read passes -1 instead of getCacheDuration(). Its result is
                    // pushed through notifyResult, and the network fetch below runs either way.
                    bytes = readCache(baseUrl, testBody, -1);
                    if (bytes != null) {
                        String json = new String(bytes, HTTP.UTF_8);
                        data = new JSONObject(json);
                        notifyResult(parseResponse(data));
                    }
                }

                // Fetch errors here and JSON errors below all go to the catch block, which reports
                // once through notifyError and returns before any success handling.
                bytes = fetchText(appendTokenQuery(baseUrl), buildBody(baseUrl, false));
                fromCache = false;
            } else {
                fromCache = true;
            }

            String json = new String(bytes, HTTP.UTF_8);
            data = new JSONObject(json);
        } catch (Exception e) {
            // notify
            notifyError(e);

            return;
        }

        // Under the native-shop setting the "meta" object is checked as the error; otherwise the
        // "error" object is checked.
        JSONObject error = null;
        if(SettingsManager.getInstance().isUseAdhocNativeShop()) {
            error = data.optJSONObject("meta");
        }
        else {
            error = data.optJSONObject("error");
        }
        
        if (!checkServerError(error)) {
            // cache new data
            if (!fromCache) {
                if (!isFromCache()) {
                    saveToCache(bytes, baseUrl, testBody);
                }
            }
            notifySuccess(parseResponse(data));
        }
    }

    // Public API
    public void setPath(String path) {
        this.path = path;
    }

    // Internal utility
    @Override
    protected void addRequestHeaders(HttpRequestBase request) {
        super.addRequestHeaders(request);

        // The JSON content type is set only for POST requests that send JSON; every other request
        // keeps the headers the parent added.
        boolean isPostJson = ((getHttpMethod() == ServiceHttpMethod.Post) && isSendJson());
        if (isPostJson) {
            request.setHeader("Content-Type", "application/json");
        }
    }

    protected String appendTokenQuery(String url) {
        // a JSON POST body carries no token, so attach it to the URL
        boolean isPostJson = ((getHttpMethod() == ServiceHttpMethod.Post) && isSendJson());
        if (isPostJson) {
            AppStateManager stateManager = AppStateManager.getInstance();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", stateManager.getAuthToken());
            // A URL u becomes u followed by "?" and the encoded token and location parameters,
            // which assumes u has no query string of its own. Location parameters are added only
            // for URLs on the configured server.
            if (url.startsWith(SettingsManager.getInstance().getServerUrl())) {
                addLocationParams(params);
            }
            url += "?" + StringUtils.toQueryString(params);
        }
        return url;
    }

    @Override
    protected boolean checkServerError(JSONObject jsonObj){
        return super.checkServerError(jsonObj);
    }

    @Override
    protected String getEndpoint() {
        // getEndpoint also sets GET and cache fallback on failure. It must therefore run before
        // appendTokenQuery and addRequestHeaders read the method, and execute calls it first.
        setUseCacheOnFailure(true);
        setHttpMethod(ServiceHttpMethod.Get);
        String shopUrl = AppStateManager.getInstance().getShopServer();
        return SettingsManager.getInstance().isUseAdhocNativeShop() ? shopUrl + "servlet/taskProc" : buildUrl("v1");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // The native shop expects "taskEnv", "taskContentType", "pageNum" and "pageSize". The
        // other API takes "page" and "page_size".
        if(SettingsManager.getInstance().isUseAdhocNativeShop()) {
            params.put("taskEnv", "xhr");
            params.put("taskContentType", "json");
            params.put("pageNum", getPageNumber());
            params.put("pageSize", getPageSize());
        }
        else {
            params.put("page", getPageNumber());
            params.put("page_size", getPageSize());
        }
        return params;
    }
}
