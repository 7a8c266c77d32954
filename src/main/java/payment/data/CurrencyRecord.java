/*
 * Carries one currency as three strings, a numeric code, an alphabetic code and a display name,
 * which travel between Android components inside a Parcel. It also gives a static lookup from a
 * numeric code to an alphabetic one. writeToParcel packs the three fields into one string array,
 * and the Parcel constructor, reached through CREATOR, unpacks them in the same order. The lookup
 * table is a static HashMap that the first toAlphaCode call fills and every later call reuses.
 */
package payment.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The only constructor takes a Parcel, so outside unmarshalling the public fields are set
 * directly.
 */
public class CurrencyRecord implements Parcelable {
    /**
     * Android finds this static field by name when it unmarshals the class; it hands the work to
     * CurrencyRecordCreator, which calls the Parcel constructor.
     */
    public static final Creator<CurrencyRecord> CREATOR = new CurrencyRecordCreator();

    public String numericCode;
    public String alphaCode;
    public String displayName;

    public CurrencyRecord(Parcel in) {
        // The array must have exactly three slots. readStringArray fills an array the caller
        // supplies, and the read fails if its length differs from the count that writeToParcel
        // wrote.
        String[] data = new String[3];
        in.readStringArray(data);
        // Indices 0, 1 and 2 follow the order used in writeToParcel. Changing the order on only
        // one side would put the alphabetic code into numericCode and mix up the other fields.
        this.numericCode = data[0];
        this.alphaCode = data[1];
        this.displayName = data[2];
    }

    /**
     * Maps zero-padded three-digit numeric codes to alphabetic codes. It stays null until the
     * first toAlphaCode call builds it. Because it is public and static, any code that replaces or
     * edits it changes what every later lookup returns.
     */
    public static HashMap<String, String> currencyCodes;
    /**
     * Returns the alphabetic code for a numeric one, or an empty string when the code has no
     * entry. The input must match a key exactly, leading zeros included, so "036" gives "AUD"
     * while "36" gives "".
     */
    public static String toAlphaCode(String numeric) {
        // Only the first call finds the map null and fills it. Later calls skip straight to the
        // lookup below.
        if (currencyCodes == null) {
            currencyCodes = new HashMap<>();

            // Each key is a three-character string, not a number. If the same key were put twice,
            // HashMap would keep only the later value.
            currencyCodes.put("020", "ADP");
            currencyCodes.put("973", "AOA");
            currencyCodes.put("032", "ARS");
            currencyCodes.put("008", "ALL");
            currencyCodes.put("051", "AMD");
            currencyCodes.put("040", "ATS");
            currencyCodes.put("048", "BHD");
            currencyCodes.put("052", "BBD");
            currencyCodes.put("064", "BTN");
            currencyCodes.put("072", "BWP");
            currencyCodes.put("986", "BRL");
            currencyCodes.put("096", "BND");
            currencyCodes.put("975", "BGN");
            currencyCodes.put("108", "BIF");
            currencyCodes.put("124", "CAD");
            currencyCodes.put("136", "KYD");
            currencyCodes.put("152", "CLP");
            currencyCodes.put("170", "COP");
            currencyCodes.put("188", "CRC");
            currencyCodes.put("192", "CUP");
            currencyCodes.put("203", "CZK");
            currencyCodes.put("214", "DOP");
            currencyCodes.put("818", "EGP");
            currencyCodes.put("233", "EEK");
            currencyCodes.put("230", "ETB");
            currencyCodes.put("242", "FJD");
            currencyCodes.put("950", "XAF");
            currencyCodes.put("270", "GMD");
            currencyCodes.put("981", "GEL");
            currencyCodes.put("288", "GHC");
            currencyCodes.put("292", "GIP");
            currencyCodes.put("300", "GRD");
            currencyCodes.put("324", "GNF");
            currencyCodes.put("332", "HTG");
            currencyCodes.put("344", "HKD");
            currencyCodes.put("352", "ISK");
            currencyCodes.put("360", "IDR");
            currencyCodes.put("960", "XDR");
            currencyCodes.put("368", "IQD");
            currencyCodes.put("376", "ILS");
            currencyCodes.put("388", "JMD");
            currencyCodes.put("398", "KZT");
            currencyCodes.put("404", "KES");
            currencyCodes.put("410", "KRW");
            currencyCodes.put("417", "KGS");
            currencyCodes.put("428", "LVL");
            currencyCodes.put("422", "LBP");
            currencyCodes.put("434", "LYD");
            currencyCodes.put("756", "CHF");
            currencyCodes.put("442", "LUF");
            currencyCodes.put("807", "MKD");
            currencyCodes.put("450", "MGF");
            currencyCodes.put("458", "MYR");
            currencyCodes.put("952", "XOF");
            currencyCodes.put("470", "MTL");
            currencyCodes.put("480", "MUR");
            currencyCodes.put("979", "MXV");
            currencyCodes.put("496", "MNT");
            currencyCodes.put("524", "NPR");
            currencyCodes.put("532", "ANG");
            currencyCodes.put("566", "NGN");
            currencyCodes.put("554", "NZD");
            currencyCodes.put("586", "PKR");
            currencyCodes.put("598", "PGK");
            currencyCodes.put("604", "PEN");
            currencyCodes.put("620", "PTE");
            currencyCodes.put("250", "FRF");
            currencyCodes.put("642", "ROL");
            currencyCodes.put("646", "RWF");
            currencyCodes.put("678", "STD");
            currencyCodes.put("690", "SCR");
            currencyCodes.put("702", "SGD");
            currencyCodes.put("706", "SOS");
            currencyCodes.put("736", "SDD");
            currencyCodes.put("748", "SZL");
            currencyCodes.put("834", "TZS");
            currencyCodes.put("764", "THB");
            currencyCodes.put("780", "TTD");
            currencyCodes.put("788", "TND");
            currencyCodes.put("795", "TMM");
            currencyCodes.put("997", "USN");
            currencyCodes.put("858", "UYU");
            currencyCodes.put("862", "VEB");
            currencyCodes.put("704", "VND");
            currencyCodes.put("504", "MAD");
            currencyCodes.put("886", "YER");
            currencyCodes.put("894", "ZMK");
            currencyCodes.put("716", "ZWD");
            currencyCodes.put("004", "AFA");
            currencyCodes.put("012", "DZD");
            currencyCodes.put("533", "AWG");
            currencyCodes.put("031", "AZM");
            currencyCodes.put("044", "BSD");
            currencyCodes.put("050", "BDT");
            currencyCodes.put("974", "BYR");
            currencyCodes.put("056", "BEF");
            currencyCodes.put("084", "BZD");
            currencyCodes.put("068", "BOB");
            currencyCodes.put("984", "BOV");
            currencyCodes.put("977", "BAM");
            currencyCodes.put("100", "BGL");
            currencyCodes.put("116", "KHR");
            currencyCodes.put("132", "CVE");
            currencyCodes.put("990", "CLF");
            currencyCodes.put("156", "CNY");
            currencyCodes.put("174", "KMF");
            currencyCodes.put("976", "CDF");
            currencyCodes.put("191", "HRK");
            currencyCodes.put("196", "CYP");
            currencyCodes.put("262", "DJF");
            currencyCodes.put("626", "TPE");
            currencyCodes.put("222", "SVC");
            currencyCodes.put("232", "ERN");
            currencyCodes.put("238", "FKP");
            currencyCodes.put("208", "DKK");
            currencyCodes.put("246", "FIM");
            currencyCodes.put("276", "DEM");
            currencyCodes.put("320", "GTQ");
            currencyCodes.put("624", "GWP");
            currencyCodes.put("328", "GYD");
            currencyCodes.put("340", "HNL");
            currencyCodes.put("348", "HUF");
            currencyCodes.put("356", "INR");
            currencyCodes.put("364", "IRR");
            currencyCodes.put("372", "IEP");
            currencyCodes.put("392", "JPY");
            currencyCodes.put("400", "JOD");
            currencyCodes.put("408", "KPW");
            currencyCodes.put("414", "KWD");
            currencyCodes.put("418", "LAK");
            currencyCodes.put("426", "LSL");
            currencyCodes.put("430", "LRD");
            currencyCodes.put("440", "LTL");
            currencyCodes.put("446", "MOP");
            currencyCodes.put("454", "MWK");
            currencyCodes.put("462", "MVR");
            currencyCodes.put("478", "MRO");
            currencyCodes.put("484", "MXN");
            // Worked case: toAlphaCode("840") finds this key and returns "USD".
            currencyCodes.put("840", "USD");
            currencyCodes.put("498", "MDL");
            currencyCodes.put("508", "MZM");
            currencyCodes.put("104", "MMK");
            currencyCodes.put("710", "ZAR");
            currencyCodes.put("516", "NAD");
            currencyCodes.put("528", "NLG");
            currencyCodes.put("558", "NIO");
            currencyCodes.put("512", "OMR");
            currencyCodes.put("590", "PAB");
            currencyCodes.put("600", "PYG");
            currencyCodes.put("608", "PHP");
            currencyCodes.put("985", "PLN");
            currencyCodes.put("978", "EUR");
            currencyCodes.put("634", "QAR");
            currencyCodes.put("810", "RUR");
            currencyCodes.put("643", "RUB");
            currencyCodes.put("654", "SHP");
            currencyCodes.put("951", "XCD");
            currencyCodes.put("882", "WST");
            currencyCodes.put("380", "ITL");
            currencyCodes.put("682", "SAR");
            currencyCodes.put("694", "SLL");
            currencyCodes.put("703", "SKK");
            currencyCodes.put("705", "SIT");
            currencyCodes.put("090", "SBD");
            currencyCodes.put("724", "ESP");
            currencyCodes.put("144", "LKR");
            currencyCodes.put("740", "SRG");
            currencyCodes.put("578", "NOK");
            currencyCodes.put("752", "SEK");
            currencyCodes.put("760", "SYP");
            currencyCodes.put("901", "TWD");
            currencyCodes.put("972", "TJS");
            currencyCodes.put("776", "TOP");
            currencyCodes.put("792", "TRL");
            currencyCodes.put("036", "AUD");
            currencyCodes.put("800", "UGX");
            currencyCodes.put("980", "UAH");
            currencyCodes.put("784", "AED");
            currencyCodes.put("826", "GBP");
            currencyCodes.put("998", "USS");
            currencyCodes.put("860", "UZS");
            currencyCodes.put("548", "VUV");
            currencyCodes.put("953", "XPF");
            currencyCodes.put("891", "YUM");

        }

        // Checking containsKey first means an unknown input returns "" instead of null. A null
        // input also returns "", because HashMap reports no null key here.
        if (currencyCodes.containsKey(numeric)) {
            return currencyCodes.get(numeric);
        }
        return "";
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three fields as one string array. The Parcel constructor reads it back into a
        // new array of length three, in this same order.
        dest.writeStringArray(new String[]{this.numericCode, this.alphaCode, this.displayName});
    }
}
