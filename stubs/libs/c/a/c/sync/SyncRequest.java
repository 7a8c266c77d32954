/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): SyncRequest, a device-ID update request and its result. A device-ID service, not rebuilt.
 */
package c.a.c.sync;

import android.content.Context;

public class SyncRequest {
    public final Context context;
    public int result;

    public SyncRequest(Context context) {
        this.context = context;
    }

    public int getResult() {
        return result;
    }

    public interface SyncCallback {
        void onResult(int result);
    }
}
