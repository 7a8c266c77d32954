/*
 * Holds the result of one payment transaction as plain strings plus a nested sub-merchant list,
 * mapped to JSON keys through Gson's SerializedName annotations and passed between Android
 * components as a Parcelable. The no-arg constructor gives every string field an empty value and
 * creates an empty container. writeToParcel and the Parcel constructor move the strings through
 * one fixed-slot array of 34, then the nested container, so both methods must keep the same slot
 * indexes and the same order. toString returns pretty-printed JSON when Gson can serialize the
 * object and a hand-built field listing when it cannot.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import payment.data.SubMerchant;

import java.util.ArrayList;

public class My2c2pResponse implements Parcelable {

    public static final String RESPONSE = "Response";

    @SerializedName("version")
    public String version;

    @SerializedName("timeStamp")
    public String timeStamp;

    @SerializedName("merchantID")
    public String merchantID;

    @SerializedName("subMerchantID")
    public String subMerchantID;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("pan")
    public String pan;

    @SerializedName("amt")
    public String amount;

    @SerializedName("uniqueTransactionCode")
    public String uniqueTransactionCode;

    @SerializedName("tranRef")
    public String tranRef;

    @SerializedName("approvalCode")
    public String approvalCode;

    @SerializedName("refNumber")
    public String refNumber;

    @SerializedName("dateTime")
    public String dateTime;

    @SerializedName("eci")
    public String eci;

    @SerializedName("status")
    public String status;

    @SerializedName("failReason")
    public String failReason;

    @SerializedName("userDefined1")
    public String userDefined1;

    @SerializedName("userDefined2")
    public String userDefined2;

    @SerializedName("userDefined3")
    public String userDefined3;

    @SerializedName("userDefined4")
    public String userDefined4;

    @SerializedName("userDefined5")
    public String userDefined5;

    @SerializedName("storeCardUniqueID")
    public String storeCardUniqueID;

    @SerializedName("raw")
    public String raw;

    @SerializedName("recurringUniqueID")
    public String recurringUniqueID;

    @SerializedName("hashValue")
    public String hashValue;

    @SerializedName("ippPeriod")
    public String ippPeriod;

    @SerializedName("ippInterestType")
    public String ippInterestType;

    @SerializedName("ippInterestRate")
    public String ippInterestRate;

    @SerializedName("ippMerchantAbsorbRate")
    public String ippMerchantAbsorbRate;

    @SerializedName("paidChannel")
    public String paidChannel;

    @SerializedName("paidAgent")
    public String paidAgent;

    @SerializedName("paymentChannel")
    public String paymentChannel;

    @SerializedName("backendInvoice")
    public String backendInvoice;

    @SerializedName("issuerCountry")
    public String issuerCountry;

    @SerializedName("bankName")
    public String bankName;

    /**
     * The JSON key "subMerchantList" holds an object, and the list sits under that object's own
     * "subMerchant" key, so the list is nested one level down, as in
     * {"subMerchantList":{"subMerchant":[...]}}.
     */
    @SerializedName("subMerchantList")
    public SubMerchantContainer subMerchantContainer;

    /**
     * Android uses this factory to rebuild instances from a Parcel and to create typed arrays of
     * them; the class is declared elsewhere.
     */
    public static final Creator<My2c2pResponse> CREATOR = new My2c2pResponseCreator();

    @Override
    public String toString() {
        // The listing below is only the fallback text. Fields are appended through
        // StringBuilder.append, so a null field prints as the word null rather than failing. The
        // sub-merchant container is not part of the listing.
        StringBuilder sb = new StringBuilder();
        sb.append("\n  version = \"").append(version);
        sb.append("\"\n  timeStamp = \"").append(timeStamp);
        sb.append("\"\n  merchantID = \"").append(merchantID);
        sb.append("\"\n  subMerchantID = \"").append(subMerchantID);
        sb.append("\"\n  respCode = \"").append(respCode);
        sb.append("\"\n  pan = \"").append(pan);
        sb.append("\"\n  amount = \"").append(amount);
        sb.append("\"\n  uniqueTransactionCode = \"").append(uniqueTransactionCode);
        sb.append("\"\n  tranRef = \"").append(tranRef);
        sb.append("\"\n  approvalCode = \"").append(approvalCode);
        sb.append("\"\n  refNumber = \"").append(refNumber);
        sb.append("\"\n  dateTime = \"").append(dateTime);
        sb.append("\"\n  eci = \"").append(eci);
        sb.append("\"\n  status = \"").append(status);
        sb.append("\"\n  failReason = \"").append(failReason);
        sb.append("\"\n  userDefined1 = \"").append(userDefined1);
        sb.append("\"\n  userDefined2 = \"").append(userDefined2);
        sb.append("\"\n  userDefined3 = \"").append(userDefined3);
        sb.append("\"\n  userDefined4 = \"").append(userDefined4);
        sb.append("\"\n  userDefined5 = \"").append(userDefined5);
        sb.append("\"\n  storeCardUniqueID = \"").append(storeCardUniqueID);
        sb.append("\"\n  recurringUniqueID = \"").append(recurringUniqueID);
        sb.append("\"\n  hashValue = \"").append(hashValue);
        sb.append("\"\n  ippPeriod = \"").append(ippPeriod);
        sb.append("\"\n  ippInterestType = \"").append(ippInterestType);
        sb.append("\"\n  ippInterestRate = \"").append(ippInterestRate);
        sb.append("\"\n  ippMerchantAbsorbRate = \"").append(ippMerchantAbsorbRate);
        sb.append("\"\n  paidChannel = \"").append(paidChannel);
        sb.append("\"\n  paidAgent = \"").append(paidAgent);
        sb.append("\"\n  paymentChannel = \"").append(paymentChannel);
        sb.append("\"\n  backendInvoice = \"").append(backendInvoice);
        sb.append("\"\n  issuerCountry = \"").append(issuerCountry);
        sb.append("\"\n  bankName = \"").append(bankName);
        // raw comes last here even though it is declared between storeCardUniqueID and
        // recurringUniqueID, and only this final append closes its quote.
        sb.append("\"\n  raw = \"").append(raw).append("\"");
        // On success the whole listing is thrown away and replaced with Gson's pretty-printed
        // JSON, which uses the SerializedName keys, for example "amt" rather than amount, and
        // includes the container. Any exception leaves the listing in place, so toString itself
        // does not throw from serialization.
        try {
            sb = new StringBuilder(new GsonBuilder().setPrettyPrinting().create().toJson(this));
        } catch (Exception e) {
            // NO-OP
        }
        return sb.toString();
    }

    /**
     * Every string starts as "" rather than null, so the getters return empty text on a fresh
     * instance. Gson builds objects through an available no-arg constructor, so keys absent from
     * parsed JSON keep these defaults.
     */
    public My2c2pResponse() {
        version = "";
        timeStamp = "";
        merchantID = "";
        subMerchantID = "";
        respCode = "";
        pan = "";
        amount = "";
        uniqueTransactionCode = "";
        tranRef = "";
        approvalCode = "";
        refNumber = "";
        dateTime = "";
        eci = "";
        status = "";
        failReason = "";
        userDefined1 = "";
        userDefined2 = "";
        userDefined3 = "";
        userDefined4 = "";
        userDefined5 = "";
        storeCardUniqueID = "";
        raw = "";
        recurringUniqueID = "";
        hashValue = "";
        ippPeriod = "";
        ippInterestType = "";
        ippInterestRate = "";
        ippMerchantAbsorbRate = "";
        paidChannel = "";
        paidAgent = "";
        paymentChannel = "";
        backendInvoice = "";
        issuerCountry = "";
        bankName = "";
        subMerchantContainer = new SubMerchantContainer();
    }

    /**
     * Rebuilds an instance in the exact order writeToParcel used: first one string array, then the
     * container. Parcel.readStringArray throws when the incoming array length differs from this
     * array's length, so both 34s must change together. A new field must also take the same new
     * slot in both methods.
     */
    public My2c2pResponse(Parcel in) {
        String[] data = new String[34];
        in.readStringArray(data);
        // Slots do not follow declaration order. respCode is slot 0, version is slot 18, and
        // subMerchantID sits alone at slot 33 after bankName.
        this.respCode = data[0];
        this.pan = data[1];
        this.amount = data[2];
        this.uniqueTransactionCode = data[3];
        this.tranRef = data[4];
        this.approvalCode = data[5];
        this.refNumber = data[6];
        this.dateTime = data[7];
        this.eci = data[8];
        this.status = data[9];
        this.failReason = data[10];
        this.userDefined1 = data[11];
        this.userDefined2 = data[12];
        this.userDefined3 = data[13];
        this.userDefined4 = data[14];
        this.userDefined5 = data[15];
        this.storeCardUniqueID = data[16];
        this.raw = data[17];
        this.version = data[18];
        this.timeStamp = data[19];
        this.recurringUniqueID = data[20];
        this.hashValue = data[21];
        this.merchantID = data[22];
        this.ippPeriod = data[23];
        this.ippInterestType = data[24];
        this.ippInterestRate = data[25];
        this.ippMerchantAbsorbRate = data[26];
        this.paidChannel = data[27];
        this.paidAgent = data[28];
        this.paymentChannel = data[29];
        this.backendInvoice = data[30];
        this.issuerCountry = data[31];
        this.bankName = data[32];
        this.subMerchantID = data[33];
        // Must come after the string array because it was written after it. A null container
        // written by writeParcelable comes back as null here, and getSubMerchantList allows for
        // that.
        this.subMerchantContainer = in.readParcelable(SubMerchantContainer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors, which holds because only strings
        // and the nested list are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packs every string field into a fixed slot that the Parcel constructor reads back by the
        // same index. For example, respCode goes into data[0] and bankName into data[32], and
        // reading them from any other index would swap values without raising an error.
        String[] data = new String[34];
        data[0] = this.respCode;
        data[1] = this.pan;
        data[2] = this.amount;
        data[3] = this.uniqueTransactionCode;
        data[4] = this.tranRef;
        data[5] = this.approvalCode;
        data[6] = this.refNumber;
        data[7] = this.dateTime;
        data[8] = this.eci;
        data[9] = this.status;
        data[10] = this.failReason;
        data[11] = this.userDefined1;
        data[12] = this.userDefined2;
        data[13] = this.userDefined3;
        data[14] = this.userDefined4;
        data[15] = this.userDefined5;
        data[16] = this.storeCardUniqueID;
        data[17] = this.raw;
        data[18] = this.version;
        data[19] = this.timeStamp;
        data[20] = this.recurringUniqueID;
        data[21] = this.hashValue;
        data[22] = this.merchantID;
        data[23] = this.ippPeriod;
        data[24] = this.ippInterestType;
        data[25] = this.ippInterestRate;
        data[26] = this.ippMerchantAbsorbRate;
        data[27] = this.paidChannel;
        data[28] = this.paidAgent;
        data[29] = this.paymentChannel;
        data[30] = this.backendInvoice;
        data[31] = this.issuerCountry;
        data[32] = this.bankName;
        data[33] = this.subMerchantID;
        // Null fields can go into the array; writeStringArray carries them as nulls, so they come
        // back as null rather than "".
        dest.writeStringArray(data);
        // The container is written second with the same flags. Its own writeToParcel writes only
        // the typed list.
        dest.writeParcelable(this.subMerchantContainer, flags);
    }

    public String getAmount() {
        return amount;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getBackendInvoice() {
        return backendInvoice;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getEci() {
        return eci;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getHashValue() {
        return hashValue;
    }

    public String getIppInterestRate() {
        return ippInterestRate;
    }

    public String getIppInterestType() {
        return ippInterestType;
    }

    public String getIppMerchantAbsorbRate() {
        return ippMerchantAbsorbRate;
    }

    public String getIppPeriod() {
        return ippPeriod;
    }

    public String getIssuerCountry() {
        return issuerCountry;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getPaidAgent() {
        return paidAgent;
    }

    public String getPaidChannel() {
        return paidChannel;
    }

    public String getPan() {
        return pan;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public String getRaw() {
        return raw;
    }

    public String getRecurringUniqueID() {
        return recurringUniqueID;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreCardUniqueID() {
        return storeCardUniqueID;
    }

    public String getSubMerchantID() {
        return subMerchantID;
    }

    /**
     * When a list is present, this returns that same list object, so changes made through it also
     * change this response. Otherwise it returns a new empty list on every call that is not
     * stored, so additions to it are lost.
     */
    public ArrayList<SubMerchant> getSubMerchantList() {
        if (subMerchantContainer != null && subMerchantContainer.subMerchantList != null) {
            return subMerchantContainer.subMerchantList;
        }
        return new ArrayList<>();
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTranRef() {
        return tranRef;
    }

    public String getUniqueTransactionCode() {
        return uniqueTransactionCode;
    }

    public String getUserDefined1() {
        return userDefined1;
    }

    public String getUserDefined2() {
        return userDefined2;
    }

    public String getUserDefined3() {
        return userDefined3;
    }

    public String getUserDefined4() {
        return userDefined4;
    }

    public String getUserDefined5() {
        return userDefined5;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Only a few fields have setters. All fields are public, so the rest are assigned directly or
     * filled by Gson.
     */
    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public final void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public final void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public final void setRaw(String raw) {
        this.raw = raw;
    }

    public final void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSubMerchantID(String subMerchantID) {
        this.subMerchantID = subMerchantID;
    }

    public final void setUniqueTransactionCode(String uniqueTransactionCode) {
        this.uniqueTransactionCode = uniqueTransactionCode;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * A wrapper that exists so the JSON nesting under "subMerchant" maps onto a field. It parcels
     * only the typed list of SubMerchant entries.
     */
    public static class SubMerchantContainer implements Parcelable {

        @SerializedName("subMerchant")
        public ArrayList<SubMerchant> subMerchantList;

        public static final Creator<SubMerchantContainer> CREATOR = new SubMerchantContainerCreator();

        /**
         * Starts with an empty list so that a default response exposes a non-null list.
         */
        public SubMerchantContainer() {
            subMerchantList = new ArrayList<>();
        }

        /**
         * readTypedList fills the new list with entries rebuilt by SubMerchant.CREATOR. It must
         * mirror writeTypedList below, which writes the element count followed by each element.
         */
        public SubMerchantContainer(Parcel in) {
            subMerchantList = new ArrayList<>();
            in.readTypedList(subMerchantList, SubMerchant.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the count and then each SubMerchant through its own writeToParcel. The Parcel
            // constructor above reads the list back with SubMerchant.CREATOR in the same order.
            dest.writeTypedList(subMerchantList);
        }
    }
}
