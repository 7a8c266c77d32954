/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): AppUtils, the SDK's small helpers (text, maps, preferences, logs). A device-ID service, not rebuilt.
 */
package b.y;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import c.a.c.c.FieldChecker;
import c.a.g.a.a.e.e.ConfigResponse;

import java.util.List;
import java.util.Map;

public final class AppUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String getMapValue(Map map, String key, String fallback) {
        Object value = map == null ? null : map.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    /** A value kept in the system settings: here, the system property of that name. */
    public static String readSystemConfig(String key) {
        return System.getProperty(key);
    }

    public static void savePrefs(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> value : values.entrySet()) {
            editor.putString(value.getKey(), value.getValue());
        }
        editor.apply();
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The identifiers are not registered anywhere: there is no device-ID service here. */
    public static void initIdentifiers(Context context, String tid, String utdid, String appKey) {
    }

    public static boolean hasDegradeFlag(List<String> switches) {
        return switches.contains("1");
    }

    /** No field of the device is checked here. */
    public static boolean checkFields(FieldChecker checker) {
        return false;
    }

    public static void logException(Exception e) {
        Log.w("DeviceId", e);
    }

    public static void logMessage(String message) {
        Log.i("DeviceId", message);
    }

    public static ConfigResponse loadConfig(Context context, String key) {
        return new ConfigResponse();
    }
}
