/*
 * Base class for the checkout POST calls. It sets up a JSON POST to v1/checkout, which subclasses
 * extend with their own path suffix and parameters, and it replaces the inherited execute flow.
 * execute first looks in the cache, keyed by the URL and a body without the token, and delivers
 * any stale cached copy through notifyResult. It then posts, with the auth token and the location
 * moved into the query string when sending JSON. Finally it checks the server's error object,
 * saves the raw response and reports the parsed order. Subclasses call super.buildParams first, so
 * order_id is included whenever it is set.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.services.CachedApiRequest;
import com.elririo.services.ServiceHttpMethod;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public abstract class CheckoutRequest extends CachedApiRequest {

    protected String orderId;

    CheckoutRequest() {

    }

    @Override
    protected Object parseResponse(JSONObject root) {
        JSONObject response = root.optJSONObject("response");
        Object shopOrder = null;

        if (response != null) {
            shopOrder = ModelFactory.getInstance().parseShopOrder(response);
        }

        return shopOrder;
    }

    @Override
    protected String buildBody(String url, boolean hashOnly){
        Map<String, Object> params =  buildParams();
        if (hashOnly){
            if (params.containsKey("token")){
                params.remove("token");
            }
        } else if (!isSendJson()) {
            params.put("token", AppStateManager.getInstance().getAuthToken());
            if (url.startsWith(SettingsManager.getInstance().getServerUrl())){
                addLocationParams(params);
            }
        }

        return serializeParams(params);
    }

    @Override
    protected void execute(){
        boolean foundInCache = false;
        // getEndpoint must run before buildBody, because it sets the POST method and the JSON flag
        // that buildBody and appendTokenQuery read.
        String urlStr = getEndpoint();
        // body without the token, used as the cache key
        String bodyStr = buildBody(urlStr, true);
        byte[] responseData;
        JSONObject responseJson;

        try{
            responseData = null;
            if (shouldTryCacheFirst()){
                // A fresh hit within getCacheDuration skips the network entirely and is marked
                // foundInCache.
                responseData = readCache(urlStr, bodyStr, getCacheDuration());
            }

            if (responseData == null){

                // deliver any stale cached copy first, then hit the network
                if (isCacheable()){
                    // Without a fresh hit, any copy read with duration -1 is parsed and delivered
                    // early through notifyResult, and the network call still follows.
                    byte[] cachedResponse = readCache(urlStr, bodyStr, -1L);
                    if (cachedResponse != null){
                        String cachedResponseStr = new String(cachedResponse, "UTF-8");
                        JSONObject cachedDataJson = new JSONObject(cachedResponseStr);
                        notifyResult(parseResponse(cachedDataJson));
                    }
                }

                // Only the URL gets the token query, so bodyStr, the cache key, stays free of the
                // token.
                responseData = fetchText(appendTokenQuery(urlStr), buildBody(urlStr, false));

            } else{
                foundInCache = true;
            }

            String dataString = new String(responseData, "UTF-8");
            responseJson = new JSONObject(dataString);

        }catch (Exception exc){
            notifyError(exc);
            return;
        }

        JSONObject error = responseJson.optJSONObject("error");
        boolean hasError = checkServerError(error);

        if (!hasError){
            // The response is saved only when it came from the network and isFromCache() returns
            // false. It is keyed by the same URL and token-free body used for the lookup.
            if (!foundInCache && !isFromCache()){
                saveToCache(responseData, urlStr, bodyStr);
            }

            Object parsedResponse = parseResponse(responseJson);
            notifySuccess(parsedResponse);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void addRequestHeaders(HttpRequestBase request){
        super.addRequestHeaders(request);

        // Only a POST that sends JSON gets the JSON Content-Type; other requests keep the headers
        // set by the base class.
        if (getHttpMethod() == ServiceHttpMethod.Post && isSendJson()){
            request.setHeader("Content-Type", "application/json");
        }
    }

    protected String appendTokenQuery(String url){
        String result = url;
        // For a JSON POST the token and the location cannot go in the JSON body, so they are
        // appended to the URL after "?" as a query string.
        if (getHttpMethod() == ServiceHttpMethod.Post && isSendJson()){
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("token", AppStateManager.getInstance().getAuthToken());

            if (url.startsWith(SettingsManager.getInstance().getServerUrl())){
                addLocationParams(params);
            }

            result = url + "?" +  StringUtils.toQueryString(params);
        }

        return result;
    }

    @Override
    protected String getEndpoint() {
        // setSendJson(true) makes buildBody leave the token out and appendTokenQuery add it.
        // Subclasses inherit these settings by calling super.getEndpoint.
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);
        setSendJson(true);
        String endpoint = "v1/checkout";
        return buildUrl(endpoint);
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        if (StringUtils.isNotEmpty(orderId)){
            params.put("order_id", orderId);
        }
        return params;
    }
}
