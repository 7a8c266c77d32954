package app.crypto;

import android.content.Context;
import android.os.Bundle;

import b.q.b.a_2;
import b.q.b.b_2;

import java.util.Map;

import org.json.JSONObject;

public final class PaymentLoader extends a_2<JSONObject> {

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
        if (endpoint == null || params == null || context == null) {
            throw new IllegalArgumentException();
        }
        this.inquiry = inquiry;
        this.endpoint = endpoint;
        this.params = params;
        this.appContext = context;
        if(params.get("api_format")!=null) {
        	apiFormat = params.get("api_format").toString();
        }
    }

    @Override
    public final void e() {
        if (hasCachedResult) {
            a(cachedResult);
        } else {
            d();
        }
    }

    public abstract static class ResponseCallbacks 
    implements b.q.a.a_2.a_3 {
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

        public void handleResponse(b_2<JSONObject> loader, JSONObject json) {
            if (json == null || json.has("HTTP_error")) {
                onError(json);
            } else {
                onResponse((PaymentLoader) loader, json);
            }
        }

        @Override
        public void onLoaderReset(b_2 loader) {
        }

        public abstract void onResponse(PaymentLoader appLoader, JSONObject json);
        public abstract void onError(JSONObject json);

        @Override
        public b_2<JSONObject> onCreateLoader(int id, Bundle args) {
        	b_2<JSONObject> lr = new PaymentLoader(context, resource, params, inquiry);
        	return lr;
        }

        @Override
        public void onLoadFinished(b_2 loader, Object json) {
        	handleResponse(loader, (JSONObject) json);
        }
    }
    
}
