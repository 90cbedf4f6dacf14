/*
 * Provides the shared HTTP plumbing for service tasks. start() submits an ExecuteTask wrapping
 * this task to one of two ServiceFactory pools. Subclass code calls fetchText or fetchMap, which
 * pass through readResponse and executeRequest to an Apache HttpClient and return the raw response
 * bytes. Results and errors reach the listener through notifySuccess, notifyError and
 * notifyResult, and all three go silent once cancelled is set. cancel() sets that flag and hands a
 * RequestCanceller the shared request and future fields, so start() must have run first for future
 * to exist. Checked IOExceptions escape undeclared through sneakyThrow.
 */
package com.elririo.services;

import android.os.Looper;

import com.elririo.utils.AlertServerException;
import com.elririo.utils.GeoLocation;
import com.elririo.utils.LocationTracker;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

/**
 * Base task that encapsulates most of the HTTP logic into REST API calls
 */
public abstract class BaseHttpTask implements ServiceTask {
    /**
     * Buffer size used when reading the response back from the HTTP stream
     */
    private int bufferSize = 65536;
    /**
     * Holds the latest HttpGet or HttpPost so RequestCanceller can abort it from another thread.
     * It is replaced on every executeRequest call and is assigned before execute() runs, so an
     * abort can reach a request that is still in progress.
     */
    HttpRequestBase request;
    private ServiceListener listener;
    /**
     * Flag set when the task has been cancelled
     */
    private boolean cancelled = false;
    protected boolean cacheable;
    /**
     * Set by start() from the executor's submit; RequestCanceller cancels it with interruption.
     */
    Future<?> future;
    /**
     * executeRequest sends a POST only when this is Post and the payload is non-null; any other
     * value, or a null payload, produces a GET.
     */
    private ServiceHttpMethod httpMethod = ServiceHttpMethod.Post;
    /**
     * Backs setCacheable and isCacheable.
     */
    private boolean keepCacheable = false;
    /**
     * Marks the task as belonging to the secondary executor
     */
    private boolean useSecondaryPool = false;

    /**
     * addLocationParams adds this to the parameters only when it is non-zero.
     */
    private int mode = 0;

    /**
     * The actual work is done here
     */
    protected abstract void execute();

    protected void setHttpMethod(ServiceHttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    @Override
    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Errors are dropped once the task is cancelled or when no listener is set.
     */
    protected void notifyError(Exception error) {
        if (!cancelled) {
            if (hasListener()) {
                listener.onRequestError(this, error);
            }
        }
    }

    /**
     * Uses the same gating as notifyError: no callback after cancel() or without a listener.
     */
    protected void notifySuccess(Object result) {
        if (!cancelled) {
            if (hasListener()) {
                listener.onRequestSuccess(this, result);
            }
        }
    }

    @Override
    public boolean isSameTaskAs(ServiceTask other) {
        // Always false, so this base class never treats two tasks as duplicates.
        return false;
    }

    /**
     * Sends a UTF-8 encoded text payload to a given endpoint and returns the response data
     *
     * @param endpoint The URL to fetch from
     * @param payload  The POST data to send along with the request
     * @return A <code>byte[]</code> representation of the response data
     * @throws java.io.UnsupportedEncodingException If the encoding scheme is invalid
     */
    protected final byte[] fetchText(String endpoint, String payload) throws UnsupportedEncodingException {
        ActionTracker.logSend(endpoint, payload);
        // A null or empty payload becomes null data, which makes executeRequest issue a GET
        // whatever httpMethod is.
        byte[] data = StringUtils.isNotEmpty(payload) ? payload.getBytes("UTF-8") : null;
        byte[] result = readResponse(endpoint, data);
        return result;
    }

    /**
     * Sends the given parameters as a JSON payload to a given endpoint and returns the response data
     */
    protected final byte[] fetchMap(String endpoint, Map<String, Object> payload) throws UnsupportedEncodingException {
        // A null map becomes "", which fetchText turns into null data and so a GET. A map {a=1} is
        // sent as the JSON text {"a":1}.
        String rawText = (payload != null) ? new JSONObject(payload).toString() : "";
        return fetchText(endpoint, rawText);
    }


    /**
     * Creates an HTTP client intance
     *
     * @param secure  Creates an HTTPS client if set to true, standard HTTP otherwise
     * @param custom  Indicates whether a custom certificate check should be performed
     * @return A fully initialized HTTP client isntance
     */
    private static HttpClient createHttpClient(boolean secure, boolean custom) {
        HttpClient client;
        try {
            // For https, builds a thread-safe connection manager with HTTP/1.1 and UTF-8 params,
            // registering the chosen SSL factory on port 443 and plain sockets on port 80. Plain
            // http uses a default client.
            if (secure) {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream initialises an empty key store, which is then handed
                // to KeyStoreSocketFactory.
                trustStore.load(null, null);

                SSLSocketFactory sf;

                if (custom) {
                    sf = new KeyStoreSocketFactory(trustStore);
                } else {
                    // Default SSL certificate check
                    sf = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
                }

                BasicHttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, "UTF-8");

                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("https", sf, 443));
                registry.register(new Scheme("http", new PlainSocketFactory(), 80));

                ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
                client = new DefaultHttpClient(ccm, params);
            } else {
                client = new DefaultHttpClient();
            }
        } catch (Exception ex) {
            // Any failure while setting up the secure client falls back to a default client, so
            // the request is still attempted.
            client = new DefaultHttpClient();
        }
        return client;
    }

    /**
     * Fetches the response from a Http request to the specified endpoint with an optional payload.
     *
     * @param endpoint The URL as a string
     * @param data     (Optional) An array of bytes representing the POST payload
     * @return A properly constructed HTTP response object
     */
    private HttpResponse executeRequest(String endpoint, byte[] data) {
        try {
            boolean useSSL = endpoint.startsWith("https://");
            // KeyStoreSocketFactory is used only for URLs under the configured server URL or the
            // shop server. Other https hosts use the library's default socket factory.
            boolean useCustom = endpoint.startsWith(SettingsManager.getInstance().getServerUrl()) || endpoint.startsWith(AppStateManager.getInstance().getShopServer());

            final HttpClient httpClient = createHttpClient(useSSL, useCustom);
            // A new client is built for every request, so the socket timeout from settings is
            // applied each time.
            httpClient.getParams().setParameter("http.socket.timeout", SettingsManager.getInstance().getSocketTimeout());
            HttpResponse response;

            // Example: with httpMethod Post and null data this takes the GET branch. With
            // httpMethod Get and data "a=1" it also takes the GET branch, and the payload goes
            // into the query string.
            if (data == null || httpMethod != ServiceHttpMethod.Post) {

                if (data != null) {
                    String rawPayload = new String(data, "UTF-8");
                    endpoint += "?" + rawPayload;
                }

                request = new HttpGet(endpoint);
                addRequestHeaders(request);
                response = httpClient.execute(request);
            } else {
                //issue POST request with payload
                request = new HttpPost(endpoint);
                addRequestHeaders(request);
                ((HttpPost) request).setEntity(new ByteArrayEntity(data));
                response = httpClient.execute(request);
            }
            return response;
        } catch (IOException e) {
            // Rethrows the original IOException unchanged, without wrapping it.
            throw sneakyThrow(e);
        }
    }

    protected void addRequestHeaders(HttpRequestBase request){
        request.setHeader("User-Agent", "Android");
        // Asking for gzip is why readResponse checks Content-Encoding before reading.
        request.setHeader("Accept-Encoding", "gzip");
    }
    /**
     * Reads the response data into a processable byte[]
     *
     * @param endpoint The URL to send the data to
     * @param payload  The <code>byte[]</code> payload to send to the endpoint
     * @return A byte[] representation of the response data
     */
    protected byte[] readResponse(String endpoint, byte[] payload) {
        try {
            HttpResponse response = executeRequest(endpoint, payload);
            byte[] data;

            Header header = response.getFirstHeader("Content-Encoding");
            InputStream stream = response.getEntity().getContent();
            // HttpEntity reports -1 when the length is unknown, which sends the read to the
            // chunked branch.
            int length = (int)response.getEntity().getContentLength();

            boolean gzipped = false;

            // A gzip body's Content-Length counts compressed bytes, not decompressed ones. For
            // that reason the fixed-size read is used only for uncompressed bodies with a known
            // length.
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                stream = new GZIPInputStream(stream);
                gzipped = true;
            }
            if (length > 0 && !gzipped) {
                // Reads exactly length bytes. Example: with length 1000, if the stream returns 600
                // bytes and then -1, EOFException is thrown instead of returning a short array.
                data = new byte[length];
                int bytesRead = 0;
                while (bytesRead != data.length) {
                    int count = stream.read(data, bytesRead, (data.length - bytesRead));
                    if (count < 0) {
                        throw new EOFException("Connection closed before the full response was received");
                    }
                    bytesRead += count;
                }
            } else {
                //unknown content size or gzipped, read the data in chunks.
                int byteIndex;
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Reads in bufferSize (65536-byte) chunks into a growable buffer. The loop
                // continues while the last read returned bytes, and a negative result is never
                // written.
                byte[] buffer = new byte[bufferSize];
                do {
                    byteIndex = stream.read(buffer, 0, bufferSize);
                    if (byteIndex >= 0) {
                        os.write(buffer, 0, byteIndex);
                    }
                } while (byteIndex > 0);
                data = os.toByteArray();
            }
            // Logs the decompressed byte count, not the wire size.
            ActionTracker.logReceive(endpoint, data.length);
            return data;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Selects the executor the task runs on
     * @param secondary Set to true to enqueue the request on the secondary thread pool
     */
    @Override
    public void setSecondaryPool(boolean secondary) {
        this.useSecondaryPool = secondary;
    }

    /**
     * Cancels the task and aborts the running request
     */
    @Override
    public void cancel() {
        // The flag is set first so that any notify call from code still running on the worker is
        // suppressed.
        cancelled = true;
        Runnable canceller = new RequestCanceller(BaseHttpTask.this);
        // When called on the Android main thread, the canceller is submitted to the pair pool
        // inside a CancelDispatch. On any other thread it runs inline.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            //cancelling from main thread, offload it to a worker thread
            ServiceFactory.getInstance().getPairPool().submit(new CancelDispatch(BaseHttpTask.this, canceller));
        } else {
            canceller.run();
        }
    }

    protected void notifyResult(Object result) {
        if (!isCancelled()) {
            if (hasListener()) {
                // Only ServiceCallback listeners get onResult. Other listener types receive
                // nothing from this method.
                if (listener instanceof ServiceCallback) {
                    ((ServiceCallback) listener).onResult(BaseHttpTask.this, result);
                }
            }
        }
    }

    /**
     * Adds location and device related properties to the given parameters
     * @param params The parameters to update
     */
    protected void addLocationParams(Map<String, Object> params) {
        // A null map is left alone.
        if (params != null) {
            GeoLocation location = LocationTracker.getInstance().getCurrentLocation();

            if (location != null) {
                // Example: at latitude 40.5 and longitude -3.2, "long" becomes "-3.2" and "lat"
                // becomes "40.5", both as strings.
                params.put("long", String.valueOf(location.getLongitude()));
                params.put("lat", String.valueOf(location.getLatitude()));
                // device_id is added only when a location is known, the map lacks the key, and the
                // setting is non-empty. A caller-supplied device_id is kept.
                if (!params.containsKey("device_id") && StringUtils.isNotEmpty(SettingsManager.getInstance().getDeviceIdentifier())) {
                    params.put("device_id", SettingsManager.getInstance().getDeviceIdentifier());
                }
            }

            if (mode != 0) {
                params.put("mode", mode);
            }
        }
    }

    /**
     * Reports a server error if the response is of type "none"
     * @param json The server response
     * @return True if an error was reported
     */
    protected boolean checkServerError(JSONObject json) {
        boolean errorFound = false;

        //Should we continue processing or report an error?
        if (json != null && StringUtils.equalsIgnoreCase("none", json.optString("type"))) {
            // notifyError stays silent after cancellation, but the method still returns true, so
            // callers stop processing either way.
            notifyError(new AlertServerException(json));
            errorFound = true;
        }

        return errorFound;
    }

    /* --------------------------------------------------------BEANS-------------------------------------------------------------------------------*/
    public void setCacheable(boolean cacheable) {
        this.keepCacheable = cacheable;
    }

    public boolean isSecondaryPool() {
        return useSecondaryPool;
    }

    public boolean isCacheable() {
        return keepCacheable;
    }

    /**
     * Build a fully qualified URL based on the provided endpoint.
     * @param endpoint The endpoint path relative to the server URL
     * @return The fully qualified endpoint.
     */
    protected String buildUrl(String endpoint) {
        return SettingsManager.getInstance().getServerUrl() + "/" + endpoint;
    }

    protected ServiceHttpMethod getHttpMethod() {
        return httpMethod;
    }

    protected ExecutorService getExecutor() {
        // When useSecondaryPool is true the background pool is chosen; otherwise the pair pool is
        // used.
        return useSecondaryPool ? ServiceFactory.getInstance().getBackgroundPool() : ServiceFactory.getInstance().getPairPool();
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void start() {
        ExecuteTask executionTask;
        // Clearing the flag lets a previously cancelled task be started again. future is replaced
        // with the new submission.
        cancelled = false;
        executionTask = new ExecuteTask(BaseHttpTask.this);
        this.future = getExecutor().submit(executionTask);
    }

    boolean hasListener() {
        return (listener != null);
    }

    /**
     * Rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unwrapped. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
