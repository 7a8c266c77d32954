/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): KeyUploader, which keeps an app's token; there is no server to upload it to. A device-ID service, not rebuilt.
 */
package c.a.c.e;

import android.content.Context;

import c.a.g.a.a.c.LocalSettings;

public class KeyUploader {

    public static void saveKey(Context context, String appName, String token) {
        LocalSettings.put(context, "vkeyid_settings", "key" + appName, token);
    }

    public static void uploadKeys() {
    }
}
