/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): AuthSettings, the app key and profile of a device-ID request; no profile server is here, so requestProfile answers null (a server error). A device-ID service, not rebuilt.
 */
package c.a.c.a;

import android.content.Context;

import c.a.g.a.a.c.LocalSettings;
import c.a.g.a.a.e.d.ServerResult;

import java.util.Map;

public class AuthSettings {
    public final Context context;
    public final Options options = new Options();
    public int result;

    public AuthSettings(Context context) {
        this.context = context;
    }

    public static String getAppKey(Context context) {
        return LocalSettings.get(context, "vkeyid_settings", "appkey");
    }

    public static void initSettings() {
    }

    public static String getProfileSecret(Context context) {
        return LocalSettings.get(context, "vkeyid_settings", "profile_secret");
    }

    public static String getProfile(Context context, String appName) {
        return LocalSettings.get(context, "vkeyid_settings", "profile" + appName);
    }

    public static boolean isOldAppKey() {
        return false;
    }

    public ServerResult requestProfile(Map params) {
        return null;
    }

    public static class Options {
        public String getKey() {
            return "";
        }
    }
}
