/*
 * Builds the JSON body of a merchant detail request: one MerchantDetail object nested under the
 * "merchantDetailReq" key, which toJson serialises with Gson. The constructor creates the inner
 * object with an empty sub-merchant list, so callers set fields directly and then call toJson.
 */
package payment.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MerchantDetailRequest {

    @SerializedName("merchantDetailReq")
    public MerchantDetail merchantDetailReq;

    /**
     * Returns the JSON text, or "" if Gson throws, so callers should treat "" as a failure. By
     * default Gson leaves out null strings, but it always writes booleans and the double, as false
     * and 0.0 when unset.
     */
    public String toJson() {

        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
        catch (Exception ex) {
            return "";
        }

    }

    public MerchantDetailRequest() {
        this.merchantDetailReq = new MerchantDetail();
    }

    public class MerchantDetail {
        @SerializedName("version")
        public String version;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("invoicePrefix")
        public String invoicePrefix;
        @SerializedName("recurring")
        public boolean recurring;
        @SerializedName("uniqueTransactionCode")
        public String uniqueTransactionCode;
        /**
         * The annotation sets the JSON key, so this field is sent as "id" even though its Java
         * name is recordId.
         */
        @SerializedName("id")
        public String recordId;
        @SerializedName("merchantID")
        public String merchantID;
        @SerializedName("reserved")
        public String reserved;
        @SerializedName("amount")
        public double amount;
        @SerializedName("currencyCode")
        public String currencyCode;
        @SerializedName("paymentOption")
        public String paymentOption;
        @SerializedName("storedCardUniqueID")
        public String storedCardUniqueId;
        @SerializedName("request3DS")
        public String request3DS;
        @SerializedName("tokenizeWithoutAuthorization")
        public boolean tokenizeWithoutAuthorization;
        @SerializedName("productCode")
        public String productCode;
        @SerializedName("subMerchantList")
        public ArrayList<SubMerchant> subMerchantList;
        @SerializedName("promotion")
        public String promotion;
        @SerializedName("interestType")
        public String interestType;
        @SerializedName("installmentPeriodFilter")
        public String installmentPeriodFilter;
        @SerializedName("useStoredCardOnly")
        public boolean useStoredCardOnly;
        @SerializedName("cardHolderEmail")
        public String cardHolderEmail;

        public MerchantDetail() {
            // Because the list starts empty, the key is sent as [] rather than left out when no
            // sub-merchants are added.
            this.subMerchantList = new ArrayList<SubMerchant>();
        }

    }
}
