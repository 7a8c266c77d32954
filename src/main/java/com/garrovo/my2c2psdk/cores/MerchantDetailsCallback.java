/*
 * Receives the merchant-details reply from a PaymentLoader and turns it into the activity's
 * payment tabs. onResponse Base64-decodes and decrypts the merchantDetailRes field, parses it with
 * Gson into activity.merchantDetails, builds one TabItem per listed channel, stores them in
 * activity.tabItems and sends message 0 to paymentHandler. Missing, null or unreadable details end
 * the activity with code 501, and so does a loader error. onLoadFinished runs the base handling
 * first, then drops the loader and sends message 1.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;

import app.crypto.PayloadCrypto;
import app.crypto.PaymentLoader;
import app.helper.AppUtils;
import app.payment.ui.CardFormFragment;
import app.payment.ui.PaymentFragment;
import app.payment.ui.DirectPaymentFragment;

import com.garrovo.my2c2psdk.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

import payment.data.MerchantDetails;
import payment.data.TabItem;
import payment.data.TabItemList;

public final class MerchantDetailsCallback extends PaymentLoader.ResponseCallbacks {
    // Icon and title of each payment type, in the order of My2c2pSDK.PaymentChannel.
    public static final int[] CHANNEL_ICONS = {R.drawable.icon_payment_credit_card, R.drawable.icon_payment_mpu,
            R.drawable.icon_payment_alipay, R.drawable.icon_payment_upop, R.drawable.icon_payment_master_pass,
            R.drawable.icon_payment_123, R.drawable.icon_payment_samsung_pay, R.drawable.icon_payment_kcp,
            R.drawable.icon_payment_gcash, R.drawable.icon_payment_kbz};
    public static final int[] CHANNEL_TITLES = {R.string.my2c2pSDK_payment_type_cc, R.string.my2c2pSDK_payment_type_mpu,
            R.string.my2c2pSDK_payment_type_alipay, R.string.my2c2pSDK_payment_type_upop,
            R.string.my2c2pSDK_payment_type_masterpass, R.string.my2c2pSDK_payment_type_counter,
            R.string.my2c2pSDK_payment_type_pay_samsung_pay, R.string.my2c2pSDK_payment_type_kcp,
            R.string.my2c2pSDK_payment_type_gcash, R.string.my2c2pSDK_payment_type_kbz};
    /**
     * Activity that receives merchantDetails and tabItems, and whose paymentHandler gets the
     * messages.
     */
    public My3DSActivity activity;

    public MerchantDetailsCallback(My3DSActivity activity, Context context, Map params, String url) {
        super(context, params, url, false);
        this.activity = activity;
    }

    @Override
    public final void onLoadFinished(Loader<JSONObject> loader, JSONObject json) {
        super.onLoadFinished(loader, json);
        // The finished loader is removed from the activity's LoaderManager by its id, and message
        // 1 is sent only after the base class's handling has run.
        this.activity.getSupportLoaderManager().destroyLoader(loader.getId());
        this.activity.paymentHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onResponse(PaymentLoader paymentLoader, JSONObject json) {
        try {
            if (json.has("merchantDetailRes")) {
                // Any failure while decoding, decrypting or parsing, or later while building the
                // tabs, lands in the catch below and ends with "Invalid json".
                String payload = PayloadCrypto.decryptPayload(this.activity, Base64.decode(json.getString("merchantDetailRes")));
                Gson gson = new Gson();
                this.activity.merchantDetails = gson.fromJson(payload, MerchantDetails.class);
                // Gson returns null for an empty payload, which ends with the "is null" error
                // rather than the catch.
                if (this.activity.merchantDetails != null) {
                    // One payment type per channel the merchant takes; its fragment pays with the SDK set to that channel,
                    // the credit card after its card form
                    TabItemList tabItems = new TabItemList();
                    tabItems.items = new ArrayList<>();
                    // Tabs follow the order of merchantDetails.paymentChannels; a null list throws
                    // here and is caught below.
                    for (My2c2pSDK.PaymentChannel channel : this.activity.merchantDetails.paymentChannels) {
                        My2c2pSDK sdk = My2c2pSDK.copy(this.activity.m2C2PSDK);
                        sdk.paymentChannel = channel;
                        Bundle arguments = new Bundle();
                        arguments.putParcelable("My2c2pSDK", sdk);
                        arguments.putSerializable("PaymentChannel", channel);
                        TabItem tabItem = new TabItem();
                        // Icon and title are looked up by channel.ordinal(), so both arrays must
                        // keep one entry per enum constant in enum order; an ordinal past the end
                        // throws and ends as "Invalid json".
                        tabItem.icon = ContextCompat.getDrawable(this.activity, CHANNEL_ICONS[channel.ordinal()]);
                        tabItem.title = this.activity.getString(CHANNEL_TITLES[channel.ordinal()]);
                        // The wallet check comes first, so a channel that AppUtils counts as a
                        // mobile wallet gets a PaymentFragment even before the credit-card test is
                        // made.
                        tabItem.fragment = AppUtils.isMobileWalletChannel(sdk) ? new PaymentFragment()
                                : channel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) ? new CardFormFragment() : new DirectPaymentFragment();
                        tabItem.fragment.setArguments(arguments);
                        tabItems.items.add(tabItem);
                    }
                    // Stored before message 0 is posted, so whatever handles message 0 already
                    // finds the new list.
                    this.activity.tabItems = tabItems;
                    this.activity.paymentHandler.sendEmptyMessage(0);
                    return;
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
    public final void onError(JSONObject json) {
        // A loader error ends the activity with the connection-error text and passes the error
        // JSON along.
        this.activity.finishWithError("501", this.activity.getResources().getString(R.string.my2c2pSDK_err_connection), json);
    }
}
