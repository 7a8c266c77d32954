/*
 * A background loader that POSTs a map of parameters, form-encoded, to an endpoint over
 * HttpURLConnection and parses the reply as a JSONObject. The finished result, success or failure,
 * is kept in cachedResult and hasCachedResult. onStartLoading then redelivers it rather than
 * hitting the network again. ResponseCallbacks builds the loader from its own fields and routes
 * each finished result: a null result, or one carrying an HTTP_error key, goes to onError, and
 * anything else goes to onResponse.
 */
package app.crypto;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public final class PaymentLoader extends AsyncTaskLoader<JSONObject> {

    /**
     * These two fields are volatile because loadInBackground writes them on a worker thread while
     * onStartLoading reads them on another.
     */
    public volatile JSONObject cachedResult;
    public volatile boolean hasCachedResult;
    public final Map<String, Object> params;
    public final String endpoint;
    public Context appContext;
    public String apiFormat="xml";
    public boolean inquiry;
    
    public PaymentLoader(Context context, String endpoint, Map<String, Object> params,
                          boolean inquiry) {
        super(context);
        // All three arguments are required, and a missing one raises IllegalArgumentException with
        // no message.
        if (endpoint == null || params == null || context == null) {
            throw new IllegalArgumentException();
        }
        this.inquiry = inquiry;
        this.endpoint = endpoint;
        this.params = params;
        this.appContext = context;
        // An api_format entry overrides the "xml" default through its toString value.
        if(params.get("api_format")!=null) {
        	apiFormat = params.get("api_format").toString();
        }
    }

    @Override
    public final void onStartLoading() {
        // Once any result exists, restarting the loader delivers it again without a new request.
        if (hasCachedResult) {
            deliverResult(cachedResult);
        } else {
            forceLoad();
        }
    }

    // POSTs the form-encoded params to the endpoint and returns the JSON it answers; on failure, an object with
    // HTTP_error (and the resCode / resDesc of an error answer).
    @Override
    public final JSONObject loadInBackground() {
        JSONObject result;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // A "&" is added only before the second and later pairs. For example, {a=1, b="x
                // y"} gives "a=1&b=x+y" in the map's iteration order, and a null value is sent as
                // "null".
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setConnectTimeout(90000);
            connection.setReadTimeout(90000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Statuses below 400 read the normal stream and 400 or above read the error stream.
            // The "\\A" delimiter makes Scanner return the whole stream as one token, so an empty
            // stream throws and lands in the catch below.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                result = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            // Any status other than 200, including 201 or a 3xx, keeps the parsed JSON but gains
            // an integer HTTP_error, so the callbacks treat it as a failure.
            if (status != HttpURLConnection.HTTP_OK) {
                result.put("HTTP_error", status);
            }
        } catch (Exception e) {
            // Also reached when the body is not valid JSON. The object then holds only HTTP_error
            // with the exception message, or "null" when there is none.
            result = new JSONObject();
            try {
                result.put("HTTP_error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        }
        // Failures are cached as well, so a restart repeats the same error instead of retrying.
        cachedResult = result;
        hasCachedResult = true;
        return result;
    }

    /**
     * Subclasses supply onResponse and onError, and the fields given here become the arguments of
     * every loader it creates.
     */
    public abstract static class ResponseCallbacks
    implements LoaderManager.LoaderCallbacks<JSONObject> {
        public Context context;
        public Map<String, Object> params;
        public String resource;
        public boolean inquiry;
        public ResponseCallbacks(Context context,Map<String, Object> params, String resource,
                         boolean inquiry) {
            this.context = context;
            this.resource= resource;
            this.params = params;
            this.inquiry = inquiry;
        }

        public void handleResponse(Loader<JSONObject> loader, JSONObject json) {
            if (json == null || json.has("HTTP_error")) {
                onError(json);
            } else {
                // The cast holds for loaders built by onCreateLoader below.
                onResponse((PaymentLoader) loader, json);
            }
        }

        @Override
        public void onLoaderReset(Loader<JSONObject> loader) {
        }

        public abstract void onResponse(PaymentLoader appLoader, JSONObject json);
        public abstract void onError(JSONObject json);

        @Override
        public Loader<JSONObject> onCreateLoader(int id, Bundle args) {
        	// The id and args are ignored, so every loader these callbacks create posts the same
        	// params to the same resource.
        	return new PaymentLoader(context, resource, params, inquiry);
        }

        @Override
        public void onLoadFinished(Loader<JSONObject> loader, JSONObject json) {
        	handleResponse(loader, json);
        }
    }
    
}
