/*
 * Holds every setting for one payment request as public mutable fields. The privateKey constructor
 * gives them defaults, and the whole state moves between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same sequence: all
 * strings first, then three ints, three doubles, nine boolean bytes and last the sub-merchant
 * list. Enums travel as their constant names. copy builds a second instance field by field, and
 * toString prints each field to standard output with sensitive values masked. The nested
 * enums attach a short code string to each choice.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

import payment.data.SubMerchant;

import java.util.ArrayList;

/**
 * Every field is public and non-final, so callers set values directly after construction, and
 * nothing in this class validates or cross-checks them.
 */
public class My2c2pSDK implements Parcelable {

    /**
     * These two key strings are never read inside this class itself.
     */
    public static final String PARAMS = "My2c2pSDK";
    public static final String PARAMS_BUNDLE = "My2c2pSDKBundle";

    /**
     * Versions are doubles, and the constructor turns the default into text by concatenation, so
     * 9.4 becomes "9.4" and 8.0 would become "8.0", not "8".
     */
    public static final double API_VERSION_8_0 = 8.0;
    public static final double API_VERSION_8_2 = 8.2;
    public static final double API_VERSION_8_3 = 8.3;
    public static final double API_VERSION_8_4 = 8.4;
    public static final double API_VERSION_8_5 = 8.5;
    public static final double API_VERSION_8_6 = 8.6;
    public static final double API_VERSION_9_0 = 9.0;
    public static final double API_VERSION_9_1 = 9.1;
    public static final double API_VERSION_9_4 = 9.4;
    /**
     * Changing this alias changes the version string every new instance starts with, including the
     * temporary one that copy builds before it overwrites version.
     */
    public static final double API_VERSION_DEFAULT = API_VERSION_9_4;

    /**
     * version is held as text rather than a number, and nothing in this class parses it back into
     * a double.
     */
    public String version;
    public String merchantID; // Merchant ID
    public String subMerchantID; // Sub Merchant ID
    public String uniqueTransactionCode;
    public String desc; // Transaction Description
    /**
     * Amounts are doubles, so toString prints them in Java's default double form, for example 0
     * prints as 0.0 and 100 as 100.0.
     */
    public double amount; // Transaction Amount
    public String currencyCode; // Currency Code
    public String pan;
    public String cardExpireMonth;
    public String cardExpireYear;
    public String storedCardUniqueID;
    public String securityCode;
    public String panCountry;
    public String panBank;
    public String cardHolderName; // Cardholder Name

    public String cardHolderEmail; // Cardholder Email
    public String payCategoryID;
    public String userDefined1; // User Defined 1
    public String userDefined2; // User Defined 2
    public String userDefined3; // User Defined 3
    public String userDefined4; // User Defined 4
    public String userDefined5; // User Defined 5
    public boolean storeCard;
    public boolean ippTransaction;
    /**
     * The constructor starts installmentPeriod, recurringInterval and recurringCount at -1 rather
     * than 0, so a stored 0 can only come from a caller.
     */
    public int installmentPeriod;
    public String interestType;
    public boolean recurring;
    public String invoicePrefix;
    public double recurringAmount;
    public boolean allowAccumulate;
    public double maxAccumulateAmt;
    public int recurringInterval;
    public int recurringCount;
    public String chargeNextDate;
    public String promotion;
    public String hashValue;
    public String request3DS;
    public String secretKey;
    public String privateKey;
    public boolean paymentUI;
    public boolean enableStoreCard;
    public boolean productionMode;
    public String statementDescriptor;
    public PaymentChannel paymentChannel;
    public PaymentOption paymentOption;
    public String af;
    public String agentCode;
    public String channelCode;
    public String paymentExpiry;
    public String mobileNo;
    public String ag;
    public boolean tokenizeWithoutAuthorization; // Defaults to false.
    public String productCode;
    public String installmentPeriodFilter;
    public InstallmentType installmentType;
    public String inquiryHashValue;
    public CardType cardType;
    public boolean useStoredCardOnly; // Defaults to false.
    public String samsungPayServiceId;
    public String samsungPayMerchantName;
    /**
     * The field initializer matters for the Parcel constructor. readTypedList fills an existing
     * list, so this list must already exist when that constructor's last line runs.
     */
    public ArrayList<SubMerchant> subMerchantList = new ArrayList<>();
    public String accountNo; // Account Number
    public String cardPin;

    /**
     * Gives every String an empty value and every enum a constant. This lets writeToParcel and
     * toString call name() on the enums without a null check. Only privateKey comes from the
     * argument, and it may be null, which Parcel.writeString accepts.
     */
    public My2c2pSDK(String privateKey) {
        this.version = My2c2pSDK.API_VERSION_DEFAULT + "";
        this.merchantID = "";
        this.uniqueTransactionCode = "";
        this.desc = "";
        this.amount = 0;
        this.currencyCode = "";
        this.pan = "";
        this.cardExpireMonth = "";
        this.cardExpireYear = "";
        this.storedCardUniqueID = "";
        this.securityCode = "";
        this.panCountry = "";
        this.panBank = "";
        this.cardHolderName = "";
        this.cardHolderEmail = "";
        this.payCategoryID = "";
        this.userDefined1 = "";
        this.userDefined2 = "";
        this.userDefined3 = "";
        this.userDefined4 = "";
        this.userDefined5 = "";
        this.storeCard = false;
        this.ippTransaction = false;
        this.installmentPeriod = -1;
        this.interestType = "";
        this.recurring = false;
        this.invoicePrefix = "";
        this.recurringAmount = 0;
        this.allowAccumulate = false;
        this.maxAccumulateAmt = 0;
        this.recurringInterval = -1;
        this.recurringCount = -1;
        this.chargeNextDate = "";
        this.promotion = "";
        this.hashValue = "";
        // request3DS is the only string field that starts non-empty, with the value "Y".
        this.request3DS = "Y";
        // paymentChannel, paymentOption, installmentType and cardType start at CREDIT_CARD, ALL,
        // NORMAL and OPEN_LOOP respectively.
        this.paymentChannel = PaymentChannel.CREDIT_CARD;
        this.af = "";
        this.statementDescriptor = "";
        this.privateKey = privateKey;
        this.secretKey = "";
        this.enableStoreCard = false;
        this.productionMode = false;
        this.paymentUI = false;
        this.agentCode = "";
        this.channelCode = "";
        this.paymentExpiry = "";
        this.mobileNo = "";
        this.ag = "";
        this.tokenizeWithoutAuthorization = false;
        this.inquiryHashValue = "";
        this.paymentOption = PaymentOption.ALL;
        this.productCode = "";
        this.installmentPeriodFilter = "";
        this.installmentType = InstallmentType.NORMAL;
        this.cardType = CardType.OPEN_LOOP;
        this.useStoredCardOnly = false;
        this.samsungPayServiceId = "";
        this.samsungPayMerchantName = "";
        this.subMerchantID = "";
        // Replaces the list made by the field initializer with another empty ArrayList, so the
        // instance still starts with no sub-merchants.
        this.subMerchantList = new ArrayList<>();
        this.accountNo = "";
        this.cardPin = "";
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them. A Parcel stores no field
     * names, so swapping two reads, or adding a field on only one side, shifts every later value
     * into the wrong field or the wrong type.
     */
    public My2c2pSDK(Parcel in) {
        this.version = in.readString();
        this.merchantID = in.readString();
        this.uniqueTransactionCode = in.readString();
        this.desc = in.readString();
        this.currencyCode = in.readString();
        this.pan = in.readString();
        this.cardExpireMonth = in.readString();
        this.cardExpireYear = in.readString();
        this.storedCardUniqueID = in.readString();
        this.securityCode = in.readString();
        this.panCountry = in.readString();
        this.panBank = in.readString();
        this.cardHolderName = in.readString();
        this.cardHolderEmail = in.readString();
        this.payCategoryID = in.readString();
        this.userDefined1 = in.readString();
        this.userDefined2 = in.readString();
        this.userDefined3 = in.readString();
        this.userDefined4 = in.readString();
        this.userDefined5 = in.readString();
        this.interestType = in.readString();
        this.invoicePrefix = in.readString();
        this.chargeNextDate = in.readString();
        this.promotion = in.readString();
        this.secretKey = in.readString();
        this.privateKey = in.readString();
        this.request3DS = in.readString();
        this.hashValue = in.readString();
        // valueOf expects the constant name written by name(), such as "CREDIT_CARD", not the code
        // string. A constant renamed after a parcel was written throws IllegalArgumentException
        // here, and a null string throws NullPointerException.
        this.paymentChannel = PaymentChannel.valueOf(in.readString());
        this.af = in.readString();
        this.statementDescriptor = in.readString();
        this.agentCode = in.readString();
        this.channelCode = in.readString();
        this.paymentExpiry = in.readString();
        this.mobileNo = in.readString();
        this.ag = in.readString();
        this.inquiryHashValue = in.readString();
        this.paymentOption = PaymentOption.valueOf(in.readString());
        this.productCode = in.readString();
        this.installmentPeriodFilter = in.readString();
        this.installmentType = InstallmentType.valueOf(in.readString());
        this.cardType = CardType.valueOf(in.readString());
        this.samsungPayServiceId = in.readString();
        this.samsungPayMerchantName = in.readString();
        this.subMerchantID = in.readString();
        this.accountNo = in.readString();
        this.cardPin = in.readString();
        // The ints follow the strings, in the order installmentPeriod, recurringInterval,
        // recurringCount, just as they were written.
        this.installmentPeriod = in.readInt();
        this.recurringInterval = in.readInt();
        this.recurringCount = in.readInt();
        // amount, recurringAmount and maxAccumulateAmt are read here, after all strings and ints,
        // not where their field declarations sit.
        this.amount = in.readDouble();
        this.recurringAmount = in.readDouble();
        this.maxAccumulateAmt = in.readDouble();
        // Each boolean takes one byte. Any non-zero byte reads back as true, so a written 1
        // becomes true and a 0 becomes false.
        this.paymentUI = in.readByte() != 0;
        this.storeCard = in.readByte() != 0;
        this.enableStoreCard = in.readByte() != 0;
        this.ippTransaction = in.readByte() != 0;
        this.recurring = in.readByte() != 0;
        this.allowAccumulate = in.readByte() != 0;
        this.productionMode = in.readByte() != 0;
        this.tokenizeWithoutAuthorization = in.readByte() != 0;
        this.useStoredCardOnly = in.readByte() != 0;
        // Fills the list created by the field initializer, rebuilding each element through
        // SubMerchant.CREATOR, so SubMerchant's own write and read must agree as well.
        in.readTypedList(this.subMerchantList, SubMerchant.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 declares no special object kinds in this parcel's contents.
        return 0;
    }

    // The write order must match the read order of the Parcel constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in the same sequence the Parcel constructor reads them. A null String
        // field is written as null and read back as null.
        dest.writeString(this.version);
        dest.writeString(this.merchantID);
        dest.writeString(this.uniqueTransactionCode);
        dest.writeString(this.desc);
        dest.writeString(this.currencyCode);
        dest.writeString(this.pan);
        dest.writeString(this.cardExpireMonth);
        dest.writeString(this.cardExpireYear);
        dest.writeString(this.storedCardUniqueID);
        dest.writeString(this.securityCode);
        dest.writeString(this.panCountry);
        dest.writeString(this.panBank);
        dest.writeString(this.cardHolderName);
        dest.writeString(this.cardHolderEmail);
        dest.writeString(this.payCategoryID);
        dest.writeString(this.userDefined1);
        dest.writeString(this.userDefined2);
        dest.writeString(this.userDefined3);
        dest.writeString(this.userDefined4);
        dest.writeString(this.userDefined5);
        dest.writeString(this.interestType);
        dest.writeString(this.invoicePrefix);
        dest.writeString(this.chargeNextDate);
        dest.writeString(this.promotion);
        dest.writeString(this.secretKey);
        dest.writeString(this.privateKey);
        dest.writeString(this.request3DS);
        dest.writeString(this.hashValue);
        // Enums are written with name(), not with their code strings. A caller who sets
        // paymentChannel, paymentOption, installmentType or cardType to null makes the matching
        // line throw NullPointerException.
        dest.writeString(this.paymentChannel.name());
        dest.writeString(this.af);
        dest.writeString(this.statementDescriptor);
        dest.writeString(this.agentCode);
        dest.writeString(this.channelCode);
        dest.writeString(this.paymentExpiry);
        dest.writeString(this.mobileNo);
        dest.writeString(this.ag);
        dest.writeString(this.inquiryHashValue);
        dest.writeString(this.paymentOption.name());
        dest.writeString(this.productCode);
        dest.writeString(this.installmentPeriodFilter);
        dest.writeString(this.installmentType.name());
        dest.writeString(this.cardType.name());
        dest.writeString(this.samsungPayServiceId);
        dest.writeString(this.samsungPayMerchantName);
        dest.writeString(this.subMerchantID);
        dest.writeString(this.accountNo);
        dest.writeString(this.cardPin);
        // Ints come next, then doubles, then one byte per boolean. This matches the read side type
        // for type.
        dest.writeInt(this.installmentPeriod);
        dest.writeInt(this.recurringInterval);
        dest.writeInt(this.recurringCount);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.recurringAmount);
        dest.writeDouble(this.maxAccumulateAmt);
        dest.writeByte((byte) (this.paymentUI ? 1 : 0));
        dest.writeByte((byte) (this.storeCard ? 1 : 0));
        dest.writeByte((byte) (this.enableStoreCard ? 1 : 0));
        dest.writeByte((byte) (this.ippTransaction ? 1 : 0));
        dest.writeByte((byte) (this.recurring ? 1 : 0));
        dest.writeByte((byte) (this.allowAccumulate ? 1 : 0));
        dest.writeByte((byte) (this.productionMode ? 1 : 0));
        dest.writeByte((byte) (this.tokenizeWithoutAuthorization ? 1 : 0));
        dest.writeByte((byte) (this.useStoredCardOnly ? 1 : 0));
        // Written last. The reading side uses SubMerchant.CREATOR for each element, so both sides
        // must stay in step.
        dest.writeTypedList(this.subMerchantList);
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds an object from a Parcel,
     * so it must stay public, static and named this way.
     */
    public static final Creator<My2c2pSDK> CREATOR = new My2c2pSDKCreator();

    /**
     * Several constants carry a code that differs from the constant's name, for example
     * MASTER_PASS has "MPASS" and ONE_TWO_THREE has "123". Parceling and toString in this class
     * use only name().
     */
    public enum PaymentChannel {
        CREDIT_CARD("CREDIT_CARD"),
        MPU("MPU"),
        ALIPAY("ALIPAY"),
        UPOP("UPOP"),
        MASTER_PASS("MPASS"),
        ONE_TWO_THREE("123"),
        SAMSUNG_PAY("SSPAY"),
        KCP("KCP"),
        GCASH("GCASH"),
        KBZ("KBZ");

        public String channelName;

        PaymentChannel(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Returns the code string given at declaration, for example "SSPAY" for SAMSUNG_PAY.
         */
        public final String getChannelName() {
            return channelName;
        }
    }

    /**
     * Each option maps to a one-character code, for example CREDIT_CARD_INSTALLMENT to "B" and
     * ONE_TWO_THREE to "1". This class itself only ever uses name() for these constants.
     */
    public enum PaymentOption {
        ALL("A"),
        FULL("F"),
        INSTALLMENT("I"),
        CREDIT_CARD("C"),
        CREDIT_CARD_INSTALLMENT("B"),
        ONE_TWO_THREE("1"),
        MPU("M"),
        UPOP("U"),
        ALIPAY("L"),
        LOAN("O"),
        SAMSUNG_PAY("S"),
        KCP("K"),
        GCASH("G"),
        KBZ("Z");

        public String optionName;

        PaymentOption(String optionName) {
            this.optionName = optionName;
        }

        public final String getOptionName() {
            return optionName;
        }
    }

    /**
     * Two kinds with the codes "N" and "L". The constructor picks NORMAL.
     */
    public enum InstallmentType {
        NORMAL("N"),
        LOAN_CARD("L");

        public String installmentName;

        InstallmentType(String installmentName) {
            this.installmentName = installmentName;
        }

        public final String getInstallmentTypeName() {
            return installmentName;
        }
    }

    /**
     * OPEN_LOOP, with code "O", is the constructor's default, and CLOSED_LOOP has code "C".
     */
    public enum CardType {
        OPEN_LOOP("O"),
        CLOSED_LOOP("C");

        public String cardTypeName;

        CardType(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public final String getCardTypeName() {
            return cardTypeName;
        }
    }

    /**
     * Starts from a fresh instance, so any field not copied below keeps its constructor default. A
     * new field must therefore be added here as well as to both parcel methods. Strings and enums
     * are shared as references. subMerchantList is the very same ArrayList object, so adding or
     * removing a sub-merchant through either instance shows in both. A null sdk throws
     * NullPointerException at the first access.
     */
    public static My2c2pSDK copy(My2c2pSDK sdk) {
        My2c2pSDK newSDK = new My2c2pSDK(sdk.privateKey);
        newSDK.version = sdk.version;
        newSDK.merchantID = sdk.merchantID;
        newSDK.subMerchantID = sdk.subMerchantID;
        newSDK.uniqueTransactionCode = sdk.uniqueTransactionCode;
        newSDK.desc = sdk.desc;
        newSDK.currencyCode = sdk.currencyCode;
        newSDK.pan = sdk.pan;
        newSDK.cardExpireMonth = sdk.cardExpireMonth;
        newSDK.cardExpireYear = sdk.cardExpireYear;
        newSDK.storedCardUniqueID = sdk.storedCardUniqueID;
        newSDK.securityCode = sdk.securityCode;
        newSDK.panCountry = sdk.panCountry;
        newSDK.panBank = sdk.panBank;
        newSDK.cardHolderName = sdk.cardHolderName;
        newSDK.cardHolderEmail = sdk.cardHolderEmail;
        newSDK.payCategoryID = sdk.payCategoryID;
        newSDK.userDefined1 = sdk.userDefined1;
        newSDK.userDefined2 = sdk.userDefined2;
        newSDK.userDefined3 = sdk.userDefined3;
        newSDK.userDefined4 = sdk.userDefined4;
        newSDK.userDefined5 = sdk.userDefined5;
        newSDK.interestType = sdk.interestType;
        newSDK.invoicePrefix = sdk.invoicePrefix;
        newSDK.chargeNextDate = sdk.chargeNextDate;
        newSDK.promotion = sdk.promotion;
        newSDK.secretKey = sdk.secretKey;
        // Repeats the value the constructor already received from sdk.privateKey.
        newSDK.privateKey = sdk.privateKey;
        newSDK.request3DS = sdk.request3DS;
        newSDK.hashValue = sdk.hashValue;
        newSDK.installmentPeriod = sdk.installmentPeriod;
        newSDK.recurringInterval = sdk.recurringInterval;
        newSDK.recurringCount = sdk.recurringCount;
        newSDK.amount = sdk.amount;
        newSDK.recurringAmount = sdk.recurringAmount;
        newSDK.maxAccumulateAmt = sdk.maxAccumulateAmt;
        newSDK.paymentUI = sdk.paymentUI;
        newSDK.storeCard = sdk.storeCard;
        newSDK.enableStoreCard = sdk.enableStoreCard;
        newSDK.ippTransaction = sdk.ippTransaction;
        newSDK.recurring = sdk.recurring;
        newSDK.allowAccumulate = sdk.allowAccumulate;
        newSDK.productionMode = sdk.productionMode;
        newSDK.paymentChannel = sdk.paymentChannel;
        newSDK.paymentOption = sdk.paymentOption;
        newSDK.af = sdk.af;
        newSDK.statementDescriptor = sdk.statementDescriptor;
        newSDK.agentCode = sdk.agentCode;
        newSDK.channelCode = sdk.channelCode;
        newSDK.paymentExpiry = sdk.paymentExpiry;
        newSDK.mobileNo = sdk.mobileNo;
        newSDK.ag = sdk.ag;
        newSDK.tokenizeWithoutAuthorization = sdk.tokenizeWithoutAuthorization;
        newSDK.inquiryHashValue = sdk.inquiryHashValue;
        newSDK.productCode = sdk.productCode;
        newSDK.installmentPeriodFilter = sdk.installmentPeriodFilter;
        newSDK.installmentType = sdk.installmentType;
        newSDK.cardType = sdk.cardType;
        newSDK.useStoredCardOnly = sdk.useStoredCardOnly;
        newSDK.samsungPayMerchantName = sdk.samsungPayMerchantName;
        newSDK.samsungPayServiceId = sdk.samsungPayServiceId;
        newSDK.subMerchantList = sdk.subMerchantList;
        newSDK.accountNo = sdk.accountNo;
        newSDK.cardPin = sdk.cardPin;
        return newSDK;
    }

    // Hides sensitive values in the printed output.
    private static String mask(String value) {
        // A null or empty value is returned unchanged, so the output still shows whether the field
        // was set. Any other value, whatever its length, becomes four asterisks, so a 16-digit pan
        // prints as ****.
        if (value == null || value.isEmpty()) {
            return value;
        }
        return "****";
    }

    @Override
    public String toString() {
        // Prints one "name : value" line per field to System.out as a side effect, so every string
        // concatenation or String.valueOf call on this object prints them all. privateKey,
        // hashValue, inquiryHashValue, af and ag are never printed. pan, securityCode, secretKey,
        // cardPin, the card expiry, accountNo, cardHolderName, cardHolderEmail and mobileNo go
        // through mask. The returned text is Object's default class-and-hash form,
        // not this field dump.
        System.out.println("version : " + this.version);
        System.out.println("merchantID : " + this.merchantID);
        System.out.println("subMerchantID : " + this.subMerchantID);
        System.out.println("uniqueTransactionCode : " + this.uniqueTransactionCode);
        System.out.println("desc : " + this.desc);
        System.out.println("currencyCode : " + this.currencyCode);
        System.out.println("pan : " + mask(this.pan));
        System.out.println("cardExpireMonth : " + mask(this.cardExpireMonth));
        System.out.println("cardExpireYear : " + mask(this.cardExpireYear));
        System.out.println("storedCardUniqueID : " + this.storedCardUniqueID);
        System.out.println("securityCode : " + mask(this.securityCode));
        System.out.println("panCountry : " + this.panCountry);
        System.out.println("panBank : " + this.panBank);
        System.out.println("cardHolderName : " + mask(this.cardHolderName));
        System.out.println("cardHolderEmail : " + mask(this.cardHolderEmail));
        System.out.println("payCategoryID : " + this.payCategoryID);
        System.out.println("userDefined1 : " + this.userDefined1);
        System.out.println("userDefined2 : " + this.userDefined2);
        System.out.println("userDefined3 : " + this.userDefined3);
        System.out.println("userDefined4 : " + this.userDefined4);
        System.out.println("userDefined5 : " + this.userDefined5);
        System.out.println("chargeNextDate : " + this.chargeNextDate);
        System.out.println("promotion : " + this.promotion);
        System.out.println("secretKey : " + mask(this.secretKey));
        System.out.println("request3DS : " + this.request3DS);
        System.out.println("amount : " + this.amount);
        // The four enum fields are printed with name(), so a null enum throws NullPointerException
        // partway through, after the earlier lines have already appeared.
        System.out.println("cardType : " + this.cardType.name());
        System.out.println("useStoredCardOnly : " + this.useStoredCardOnly);
        System.out.println("recurring : " + this.recurring);
        System.out.println("invoicePrefix : " + this.invoicePrefix);
        System.out.println("recurringInterval : " + this.recurringInterval);
        System.out.println("recurringCount : " + this.recurringCount);
        System.out.println("recurringAmount : " + this.recurringAmount);
        System.out.println("allowAccumulate : " + this.allowAccumulate);
        System.out.println("maxAccumulateAmt : " + this.maxAccumulateAmt);
        System.out.println("ippTransaction : " + this.ippTransaction);
        System.out.println("installmentPeriod : " + this.installmentPeriod);
        System.out.println("interestType : " + this.interestType);
        System.out.println("productCode : " + this.productCode);
        System.out.println("installmentPeriodFilter : " + this.installmentPeriodFilter);
        System.out.println("installmentType : " + this.installmentType.name());
        System.out.println("paymentUI : " + this.paymentUI);
        System.out.println("storeCard : " + this.storeCard);
        System.out.println("enableStoreCard : " + this.enableStoreCard);
        System.out.println("productionMode : " + this.productionMode);
        System.out.println("paymentChannel : " + this.paymentChannel.name());
        System.out.println("statementDescriptor : " + this.statementDescriptor);
        System.out.println("agentCode : " + this.agentCode);
        System.out.println("channelCode : " + this.channelCode);
        System.out.println("paymentExpiry : " + this.paymentExpiry);
        System.out.println("mobileNo : " + mask(this.mobileNo));
        System.out.println("tokenizeWithoutAuthorization : " + this.tokenizeWithoutAuthorization);
        System.out.println("paymentOption : " + this.paymentOption.name());
        System.out.println("samsungPayServiceId : " + this.samsungPayServiceId);
        System.out.println("samsungPayMerchantName : " + this.samsungPayMerchantName);
        // Prints only the element count or the word null, for example "subMerchantList : 2", and
        // never the sub-merchants themselves.
        System.out.println("subMerchantList : " + (this.subMerchantList != null ? this.subMerchantList.size() : "null"));
        System.out.println("accountNo : " + mask(this.accountNo));
        System.out.println("cardPin : " + mask(this.cardPin));
        return super.toString();
    }
}
