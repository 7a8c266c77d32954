/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): DeviceIdFetcher, the hash of the device's information (here, of the request's parameters). A device-ID service, not rebuilt.
 */
package c.a.c.d;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public class DeviceIdFetcher {
    public static Object cachedInfo;

    public static String getDeviceInfoHash(Context context, Map params) {
        return Integer.toHexString(new TreeMap<Object, Object>(params).toString().hashCode());
    }
}
