/*
 * Static helpers for payment input: turning a response into JSON through XmlJsonConverter,
 * escaping text for markup, formatting amounts as 12-digit minor-unit strings, hex HMAC-SHA1, and
 * checks for e-mail, text, blankness, the Luhn digit, card year and expiry month. The only shared
 * state is the lazily built currencyDecimals table that formatAmount reads. isEmpty and isNotEmpty
 * supply the null-or-blank test used by the other checks.
 */
package app.payment.common;

import android.util.Log;

import app.payment.util.XmlJsonConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class InputValidator {

    /**
     * Filled by formatAmount on its first call; maps a currency code to its count of fraction
     * digits, stored as a string.
     */
    public static volatile HashMap<String, String> currencyDecimals;

    public static JSONObject xmlToJson(final String xml, final String rootKey) {
        try {
            // The subMerchant path is added to forceListPaths before conversion. With a non-empty
            // rootKey the result is the child object under that key, or null when it is absent.
            // Otherwise the result is the whole converted object. Any exception yields null.
            if(isNotEmpty(rootKey)) {
                XmlJsonConverter.Builder builder = new XmlJsonConverter.Builder(xml);
                builder.forceListPaths.add("/PaymentResponse/subMerchantList/subMerchant");
                return new XmlJsonConverter(builder).jsonObject.optJSONObject(rootKey);
            } else {
                XmlJsonConverter.Builder builder = new XmlJsonConverter.Builder(xml);
                builder.forceListPaths.add("/PaymentResponse/subMerchantList/subMerchant");
                return new XmlJsonConverter(builder).jsonObject;
            }
        } catch (final Exception e) {
            return null;
        }
    }

    // Escapes markup characters and quotes (null stays null); runs of spaces become &nbsp; and non-printable characters numeric entities.
    public static String escapeXml(final String input) {
        if (input == null) {
            return null;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        final int inputLength = input.length();
        for(int i = 0; i < inputLength; i++) {
            final char ch = input.charAt(i);
            if (ch == '<') {
                stringBuilder.append("&lt;");
            } else if (ch == '>') {
                stringBuilder.append("&gt;");
            } else if (ch == '&') {
                stringBuilder.append("&amp;");
            } else if (ch == '"') {
                stringBuilder.append("&quot;");
            } else if (ch >= 0xD800 && ch <= 0xDFFF) {
                // A high surrogate followed by a low one becomes a single entity for the full code
                // point; for example, D83D DE00 gives 0x1F600, written &#128512;. An unpaired
                // surrogate appends nothing.
                if (ch < 0xDC00 && i + 1 < inputLength) {
                    final char nextChar = input.charAt(i + 1);
                    if (nextChar >= 0xDC00 && nextChar <= 0xDFFF) {
                        stringBuilder.append("&#");
                        final int codePoint = 0x10000 + ((ch - 0xD800) << 10) + (nextChar - 0xDC00);
                        stringBuilder.append(codePoint);
                        stringBuilder.append(";");
                        i++;
                    }
                }
            } else if (ch <= '~' && ch >= ' ') {
                // In a run of spaces, every space but the last becomes &nbsp; and the last stays a
                // plain space, so three spaces give "&nbsp;&nbsp; ". i moves past the consumed
                // spaces, and a single space is unchanged.
                if (' ' == ch) {
                    int j = i + 1;
                    while (j < inputLength && input.charAt(j) == ' ') {
                        stringBuilder.append("&nbsp;");
                        i = j++;
                    }
                }
                stringBuilder.append(ch);
            } else {
                // Characters outside 0x20 to 0x7E, such as a tab or an accented letter, become
                // decimal entities; for example, a tab is written &#9;.
                stringBuilder.append("&#");
                stringBuilder.append((int)ch);
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

    // Formats the amount in the currency's minor units as a zero-padded 12-digit string.
    public static String formatAmount(final String currencyCode, final double amount) {
        if (currencyDecimals == null) {
            final HashMap<String, String> decimals = new HashMap<String, String>();
            decimals.put("48", "3");
            decimals.put("174", "0");
            decimals.put("262", "0");
            decimals.put("368", "3");
            decimals.put("392", "0");
            decimals.put("400", "3");
            decimals.put("410", "0");
            decimals.put("414", "3");
            decimals.put("512", "3");
            decimals.put("548", "0");
            decimals.put("600", "0");
            decimals.put("646", "0");
            decimals.put("788", "3");
            decimals.put("950", "0");
            decimals.put("952", "0");
            decimals.put("953", "0");
            decimals.put("704", "0");
            currencyDecimals = decimals;
        }

        final String decimal = currencyDecimals.get(currencyCode);
        String amountZero = "";
        String formattedAmount;
        // Codes in the table get 0 or 3 fraction digits and all others get 2; Locale.US keeps the
        // separator a period. Once the point is removed, the digits are left-padded with zeros to
        // 12. For example, an untabled code with 12.5 gives "12.50", then "1250", then
        // "000000001250". A string of 12 or more digits gets no padding.
        if (decimal != null) {
            if (decimal == "0") {
                formattedAmount = String.format(Locale.US, "%.0f", amount);
            } else {
                formattedAmount = String.format(Locale.US, "%.3f", amount);
            }
        } else {
            formattedAmount = String.format(Locale.US, "%.2f", amount);
            if (formattedAmount.indexOf(",") != -1) {
                formattedAmount = formattedAmount.replace(",", ".");
            }
        }

        formattedAmount = formattedAmount.replace(".", "");
        for (int i = 0; i < 12 - formattedAmount.length(); i++) {
            amountZero += "0";
        }

        amountZero += formattedAmount;

        return amountZero;
    }

    public static String hmacSha1(final String value, final String key) {
        String type = "HmacSHA1";
        StringBuilder sb = new StringBuilder();
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), type);
            Mac mac = Mac.getInstance(type);
            mac.init(keySpec);
            byte[] bytes = mac.doFinal(value.getBytes("UTF-8"));

            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 and dropping the first character keeps a leading zero, so every
                // byte gives two lowercase hex digits; for example, 0x0A becomes "10a", then "0a".
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }

        } catch (Exception e) {
            // On failure, a class and method name taken from the current thread's stack trace is
            // logged. The builder is still empty, so the result is an empty string.
            StackTraceElement el = Thread.currentThread().getStackTrace()[3];
            String className = el.getClassName().substring(el.getClassName().lastIndexOf('.') + 1);
            Log.d("My2c2pSDK", className + "." + el.getMethodName() + " " + "sha1 failed");
        }
        return sb.toString();
    }

    public static boolean isValidEmail(final Object email) {
        // Any object is checked through its toString. Null or blank input is rejected before
        // matching, and the address must end in a label of at least two letters.
        if (email == null || email.toString().trim().length() <= 0)
            return false;
        final String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        final CharSequence inputStr = email.toString();
        final Pattern pattern = Pattern.compile(expression);
        final Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static boolean isAlphanumeric(final String ref) {
        // One or more letters, digits or underscores, optionally followed by a space and further
        // such characters or spaces. For example, "ab cd" passes, while " ab" and "ab " fail.
        return ref.matches("^[a-zA-Z_0-9]+(?: [a-zA-Z_0-9 ]+)?$");
    }

    public static boolean isEmpty(final Object object) {
        if (object == null)
            return true;
        if (object.toString().trim().length() <= 0)
            return true;
        return false;
    }

    public static boolean isNotEmpty(final Object object) {
        return !isEmpty(object);
    }

    // Luhn checksum over the digits of the number
    public static boolean isLuhnValid(final String number) {
        // Reversing puts the rightmost digit at index 0, where it is added as is; every second
        // digit from there is doubled, with 9 subtracted once that reaches 10. For 79927398713 the
        // plain digits sum to 42 and the doubled ones to 28, so 70 passes. An empty string sums to
        // 0 and passes.
        final String reverse = new StringBuffer(number).reverse().toString();
        int sumd = 0;
        int sums = 0;
        for (int i = 0; i < reverse.length(); i++) {
            final int d = Character.digit(reverse.charAt(i), 10);
            if (i % 2 == 0) {
                sumd += d;
            } else {
                final int doubled = d * 2;
                sums += doubled >= 10 ? doubled - 9 : doubled;
            }
        }
        return (sumd + sums) % 10 == 0;
    }

    public static boolean isCardYearValid(String yearS) {
        int year;
        try {
            // Unparsable input counts as year 0 and fails. The year must be written in full: 30 is
            // below the current year and fails, while the current year itself passes.
            year = Integer.parseInt(yearS);
        } catch (Exception e) {
            year = 0;
        }
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        if (currentYear > year) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isExpiryValid(String expirydate) {
        if (expirydate == null || isEmpty(expirydate)) {
            return false;
        }
        final DateFormat sdf = new SimpleDateFormat("MMyyyy", Locale.US);
        final Calendar instance = Calendar.getInstance();
        // Day 0 rolls back to the last day of the previous month at 23:59:59. An expiry in the
        // current month parses to the first of that month at midnight and passes; last month
        // fails. Input is the month, then a four-digit year, e.g. "072030".
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), 0, 23, 59, 59);
        Date expiry;
        try {
            expiry = sdf.parse(expirydate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (expiry.before(instance.getTime())) {
            return false;
        }
        return true;
    }
}
