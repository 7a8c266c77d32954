/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): DeviceIdentity, the device's identity as last issued (none is issued here). A device-ID service, not rebuilt.
 */
package c.a.c.e;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdentity {
    public static String apdid, deviceInfoHash, timestamp, tid, utdid;
    public static final Map<String, String> tokens = new HashMap<>();

    public static void load() {
    }

    public static String getTid() {
        return tid;
    }

    public static String getUtdid() {
        return utdid;
    }

    public static boolean isProfileValid(Context context, String appName) {
        return tokens.containsKey(appName);
    }

    public static void putToken(String appName, String token) {
        tokens.put(appName, token);
    }

    public static String getToken(String appName) {
        return tokens.get(appName);
    }
}
