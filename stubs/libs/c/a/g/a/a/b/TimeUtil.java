/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): TimeUtil, the time the device booted. A device-ID service, not rebuilt.
 */
package c.a.g.a.a.b;

import android.os.SystemClock;

public class TimeUtil {
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
