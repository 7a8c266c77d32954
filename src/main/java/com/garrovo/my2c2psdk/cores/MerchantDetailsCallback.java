package com.garrovo.my2c2psdk.cores;

import android.content.Context;

import androidx.loader.content.Loader;

import app.codec.Base64Codec;
import app.crypto.PayloadCrypto;
import app.crypto.PaymentLoader;

import com.garrovo.my2c2psdk.R$string;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import payment.data.PaymentMarker;

public final class MerchantDetailsCallback extends PaymentLoader.ResponseCallbacks {
    public My3DSActivity activity;

    public MerchantDetailsCallback(My3DSActivity my3DSActivity, Context context, Map map, String str) {
        super(context, map, str, false);
        this.activity = my3DSActivity;
    }

    public static My3DSActivity getActivity(MerchantDetailsCallback merchantDetailsCallback) {
        return merchantDetailsCallback.activity;
    }

    @Override
    public final void onLoadFinished(Loader<JSONObject> loader, JSONObject jSONObject) {
        super.onLoadFinished(loader, jSONObject);
        this.activity.getSupportLoaderManager().destroyLoader(loader.mId);
        My3DSActivity.getHandler(this.activity).sendEmptyMessage(1);
    }

    @Override
    public final void onResponse(PaymentLoader paymentLoader, JSONObject jSONObject) {
        try {
            if (jSONObject.has("merchantDetailRes")) {
                String decryptPayload = PayloadCrypto.decryptPayload(this.activity, Base64Codec.decode(jSONObject.getString("merchantDetailRes")));
                Excluder excluder = Excluder.DEFAULT;
                LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
                FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
                HashMap instanceCreators = new HashMap<>();
                List<TypeAdapterFactory> factories = new ArrayList<>();
                List hierarchyFactories = new ArrayList<>();
                int size = factories.size();
                int capacity = hierarchyFactories.size() + size + 3;
                ArrayList allFactories = new ArrayList<>(capacity);
                allFactories.addAll(factories);
                Collections.reverse(allFactories);
                ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
                Collections.reverse(reversedHierarchyFactories);
                allFactories.addAll(reversedHierarchyFactories);
                Gson gson = new Gson(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false, longSerializationPolicy, null, 2,
                        2, factories, hierarchyFactories, allFactories);
                My3DSActivity.setMerchantDetail(this.activity, gson.fromJson(decryptPayload, PaymentMarker.class));
                if (My3DSActivity.getMerchantDetail(this.activity) != null) {
                    My3DSActivity.getMerchantDetail(this.activity);
                    // Always fails; the exception is reported as invalid json below
                    throw null;
                }
                this.activity.finishWithError("501", "Merchent details is null", null);
                return;
            }
            this.activity.finishWithError("501", "Merchent details not found", null);
            return;
        } catch (Exception e) {
            this.activity.finishWithError("501", "Invalid json", null);
            return;
        }
    }

    @Override
    public final void onError(JSONObject jSONObject) {
        My3DSActivity activity = this.activity;
        activity.finishWithError("501", activity.getResources().getString(R$string.my2c2pSDK_err_connection), jSONObject);
    }
}
