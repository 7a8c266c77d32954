/*
 * Runs one device-profile sync for a SyncRequest. It registers the identifiers from params, loads
 * the stored DeviceIdentity, and then decides whether the profile must be renewed. With an old app
 * key or the degrade switch on, renewal happens only when the profile or its secret is blank.
 * Otherwise a change in device-info hash, tid or utdid, a failed validity check, or a blank
 * profile or secret triggers it. A renewal stores the server's settings and identity and writes
 * two encrypted records through PrefsStore. It then sets auth.result, may start a log-writing
 * thread on Wi-Fi, and always calls the callback.
 */
package c.a.c.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import b.y.AppUtils;

import c.a.c.a.AuthSettings;
import c.a.c.c.FieldChecker;
import c.a.c.d.DeviceIdFetcher;
import c.a.c.e.DeviceIdentity;
import c.a.c.e.DeviceProfile;
import c.a.c.e.KeyUploader;
import c.a.c.e.ProfileRecord;
import c.a.c.storage.PrefsStore;
import c.a.g.a.a.b.TimeUtil;
import c.a.g.a.a.c.LocalSettings;
import c.a.g.a.a.d.LogFileWriter;
import c.a.g.a.a.d.LogWriterTask;
import c.a.g.a.a.e.d.ServerResult;
import c.a.g.a.a.e.e.ConfigResponse;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class SyncTask implements Runnable {

    /**
     * Supplies the context and the final result that is handed to the callback.
     */
    public final SyncRequest request;
    /**
     * Source of tid, utdid and appName; it is also passed whole to the device-info hash and to the
     * server request.
     */
    public final Map params;
    /**
     * May be null, in which case no result is posted.
     */
    public final SyncRequest.SyncCallback callback;
    
    public SyncTask(
        SyncRequest req, Map prms, SyncRequest.SyncCallback cb
    ) {
        request = req;
        params = prms;
        callback = cb;
    }
    
    @Override
    public void run() {
        // Initialize the Auth settings with the request
        AuthSettings auth = new AuthSettings(request.context);
    
        // Any Exception in this block is logged and the callback still runs, but auth.result is
        // then not set by this run.
        try {
            // Register the identifiers passed with the request
            AppUtils.initIdentifiers(auth.context,
                AppUtils.getMapValue(params, "tid", ""),
                AppUtils.getMapValue(params, "utdid", ""),
                AuthSettings.getAppKey(auth.context));
            String appName = AppUtils.getMapValue(
                params, "appName", "");
            AuthSettings.initSettings();
            AuthSettings.getProfileSecret(auth.context);
            AuthSettings.getProfile(auth.context, appName);
            // Load device profile
            DeviceIdentity.load();
            // Check if we're using an old appkey
            boolean isOldAppKey = AuthSettings.isOldAppKey();
            // Generate a new profile if something changed
            boolean isProfileNew = false;
            // Check if degradation is enabled
            boolean isDegraded = false;
            // The degrade flag is only evaluated for a current app key; it is true when the stored
            // apse_degrade switch sets it or when checkFields on a FieldChecker reports so.
            if (!isOldAppKey) {
                ArrayList<String> switches = new ArrayList<String>();
                switches.add(LocalSettings.get(auth.context,
                    "vkeyid_settings", "apse_degrade"));
                isDegraded = AppUtils.hasDegradeFlag(switches) ||
                    AppUtils.checkFields(new FieldChecker());
            }
            // In this branch the device-info hash, tid and utdid are never compared, so a changed
            // device alone does not trigger renewal.
            if (isOldAppKey || isDegraded) {
                // Only check for a missing profile or profile secret
                isProfileNew = AppUtils.isBlank(
                    AuthSettings.getProfile(auth.context, appName)) ||
                    AppUtils.isBlank(
                    AuthSettings.getProfileSecret(auth.context));
            } else {
                // Invalidate the previous DeviceInfo
                synchronized (DeviceIdFetcher.class) {
                    DeviceIdFetcher.cachedInfo = null;
                }
                String md = DeviceIdFetcher.getDeviceInfoHash(
                    auth.context, params);
                String hash;
                synchronized (DeviceIdentity.class) {
                    hash = DeviceIdentity.deviceInfoHash;
                }
                // Is the persistent profile still valid?
                if (!AppUtils.isEqual(md, hash)) {
                    isProfileNew = true;
                } else {
                    String tid = AppUtils.getMapValue(
                        params, "tid", "");
                    String utdid = AppUtils.getMapValue(
                        params, "utdid", "");
                    // Is the tid still valid?
                    if (AppUtils.isNotBlank(tid)) {
                        md = DeviceIdentity.getTid();
                        if (!AppUtils.isEqual(tid, md)) {
                            isProfileNew = true;
                        }
                    }
                    if (!isProfileNew) {
                        if (AppUtils.isNotBlank(utdid)) {
                            md = DeviceIdentity.getUtdid();
                            if (!AppUtils.isEqual(utdid, md)) {
                                isProfileNew = true;
                            }
                        }
                    }
                    if (!isProfileNew) {
                        if (!DeviceIdentity.isProfileValid(auth.context,
                        appName)) {
                            isProfileNew = true;
                        } else {
                            // If it's missing prof or prof secret
                            md = AuthSettings.getProfile(
                                auth.context, appName);
                            if (AppUtils.isBlank(md)) {
                                isProfileNew = true;
                            }
                            if (!isProfileNew) {
                                md = AuthSettings.getProfileSecret(
                                    auth.context);
                                if (AppUtils.isBlank(md)) {
                                    isProfileNew = true;
                                }
                            }
                        }
                    }
                }
            }
        
            // Update the machine boot time
            LocalSettings.put(auth.context,
                "vkeyid_settings", "last_machine_boot_time",
                String.valueOf(TimeUtil.getBootTime()));
        
            // Final codes: 0 means no renewal was needed, or it succeeded, or the server failed
            // while a stored profile exists; 1 means the app key was rejected; 4 means the server
            // failed and no profile exists.
            int result = 0;
        
            // Should we update the profile?
            if (isProfileNew) {
                // Execute server API
                ServerResult rs = auth.requestProfile(params);
                // Read result values: 1 update, 2 server error,
                // 3 app key rejected
                int val = 2;
                // val starts at 2, so a null response, a failure with any other result code, or a
                // success without an apdid are all treated as a server error.
                if (rs != null) {
                    if (rs.success) {
                        if (!AppUtils.isBlank(rs.apdid)) {
                            val = 1;
                        }
                    } else {
                        if ("APPKEY_ERROR".equals(rs.resultCode)) {
                            val = 3;
                        }
                    }
                }
            
                // log_switch is stored as either "1" or "0"; agent_switch falls back to "0" when
                // null; the other settings are stored as returned.
                if (val == 1) {
                    // Update settings in local storage
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "log_switch",
                        "1".equals(rs.logSwitch) ? "1" : "0");
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "agent_switch",
                        (rs.agentSwitch == null ? "0" : rs.agentSwitch));
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "dynamic_key", rs.dynamicKey);
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "update_time_interval",
                        rs.updateInterval);
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "webrtc_url", rs.webrtcUrl);
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "apse_degrade", rs.apseDegrade);
                    // Create a new deviceinfo
                    DeviceIdentity.deviceInfoHash =
                        DeviceIdFetcher.getDeviceInfoHash(
                        auth.context, params);
                    // These values, together with the hash recomputed just above, are what the
                    // next run compares against when deciding whether to renew.
                    DeviceIdentity.putToken(appName, rs.token);
                    DeviceIdentity.apdid = rs.apdid;
                    DeviceIdentity.timestamp = rs.timestamp;
                    String id = AppUtils.getMapValue(
                        params, "tid", "");
                    // A non-blank tid from params that differs from the stored one wins; otherwise
                    // the stored tid is kept. Example: params tid "" with stored "X" keeps "X".
                    // utdid below follows the same rule.
                    if (AppUtils.isNotBlank(id) &&
                    !AppUtils.isEqual(
                    id, DeviceIdentity.getTid())) {
                        DeviceIdentity.tid = id;
                    } else {
                        DeviceIdentity.tid = DeviceIdentity.getTid();
                    }
                    id = AppUtils.getMapValue(params, "utdid", "");
                    if (AppUtils.isNotBlank(id) &&
                    !AppUtils.isEqual(
                    id, DeviceIdentity.getUtdid())) {
                        DeviceIdentity.utdid = id;
                    } else {
                        DeviceIdentity.utdid = DeviceIdentity.getUtdid();
                    }
                    synchronized (DeviceIdentity.class) {
                    }
                
                    // Snapshot the DeviceIdentity values
                    String apdid;
                    String deviceInfoHash;
                    String timestamp;
                    String tid;
                    String utdid;
                    // The five fields are read under one lock so the v4 record is a single
                    // consistent snapshot.
                    synchronized (DeviceIdentity.class) {
                        apdid = DeviceIdentity.apdid;
                        deviceInfoHash = DeviceIdentity.deviceInfoHash;
                        timestamp = DeviceIdentity.timestamp;
                        tid = DeviceIdentity.tid;
                        utdid = DeviceIdentity.utdid;
                    }
                    // The same JSON text goes to shared preferences "vkeyid_profiles_v4" under key
                    // "key_deviceid_v4" and to system value "wxcasxx_v4" under sub-key
                    // "key_wxcasxx_v4".
                    synchronized (DeviceProfile.class) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("apdid", apdid);
                            obj.put("deviceInfoHash", deviceInfoHash);
                            obj.put("timestamp", timestamp);
                            obj.put("tid", tid);
                            obj.put("utdid", utdid);
                            String data = obj.toString();
                        
                            PrefsStore.writeEncryptedPref(auth.context,
                                "vkeyid_profiles_v4", "key_deviceid_v4",
                                data);
                            PrefsStore.writeEncryptedSystemValue(
                                "wxcasxx_v4", "key_wxcasxx_v4",
                                data);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                    synchronized (DeviceProfile.class) {
                    }
                
                    // Write profile, no tid or utdid
                    String profileApdid;
                    String profileHash;
                    String profileTimestamp;
                    synchronized (DeviceIdentity.class) {
                        profileApdid = DeviceIdentity.apdid;
                    }
                    synchronized (DeviceIdentity.class) {
                        profileHash = DeviceIdentity.deviceInfoHash;
                    }
                    synchronized (DeviceIdentity.class) {
                        profileTimestamp = DeviceIdentity.timestamp;
                    }
                    // The three-field record is written to preferences "vkeyid_profiles_v3" under
                    // "deviceid" and to system value "wxcasxx_v3" under sub-key "wxcasxx".
                    synchronized (ProfileRecord.class) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("apdid", profileApdid);
                            obj.put("deviceInfoHash", profileHash);
                            obj.put("timestamp", profileTimestamp);
                            String data = obj.toString();
                        
                            PrefsStore.writeEncryptedPref(auth.context,
                                "vkeyid_profiles_v3", "deviceid",
                                data);
                            PrefsStore.writeEncryptedSystemValue(
                                "wxcasxx_v3", "wxcasxx", data);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                    synchronized (ProfileRecord.class) {
                    }
                
                    // Store the app token
                    String token = DeviceIdentity.getToken(appName);
                    // The token is read back from DeviceIdentity after putToken stored it, saved
                    // under appName, and then all keys are uploaded.
                    KeyUploader.saveKey(auth.context,
                        appName, token);
                    KeyUploader.uploadKeys();
                
                    // Update last time the key was checked
                    long checked = System.currentTimeMillis();
                    // The key joins the prefix and appName directly: appName "demo" gives
                    // "vkey_validdemo". The value is epoch milliseconds.
                    LocalSettings.put(auth.context,
                        "vkeyid_settings", "vkey_valid" + appName,
                        String.valueOf(checked));
                    result = 0;
                } else if (val == 3) {
                    result = 1;
                } else {
                    // Only val 2 reaches this branch; rs may be null here, which is why the
                    // message is chosen on rs.
                    AppUtils.logMessage(rs != null ?
                        "Server error, result:" + rs.resultCode :
                        "Server error, returned null");
                    // With an existing profile the app can keep using it, so the server failure is
                    // reported as 0.
                    if (AppUtils.isBlank(
                    AuthSettings.getProfile(auth.context, appName))) {
                        result = 4;
                    } else {
                        result = 0;
                    }
                }
            }
        
            // Update the Auth server return value
            auth.result = result;
        
            // Read config settings from local storage
            ConfigResponse config = AppUtils.loadConfig(auth.context,
                auth.options.getKey());
            // Only upload logs when connected over Wi-Fi
            ConnectivityManager cm = (ConnectivityManager)auth.context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null ConnectivityManager, no active network, or a network that is not connected
            // leaves isWifi false, so no logs are written.
            NetworkInfo aN = null;
            if (cm != null) {
                aN = cm.getActiveNetworkInfo();
            }
            boolean isWifi = false;
            if (aN != null && aN.isConnected()) {
                isWifi = (aN.getType() == ConnectivityManager.TYPE_WIFI);
            }
            // Should we start the log writing task?
            if (isWifi) {
                // Check if logging is enabled
                boolean isEnabled = false;
                // Only the exact string "1" enables logging, which matches how a successful
                // renewal stores log_switch.
                String sw = LocalSettings.get(
                    auth.context, "vkeyid_settings", "log_switch");
                if (sw != null && "1".equals(sw)) {
                    isEnabled = true;
                }
                // If enabled, start writing the logs
                if (isEnabled) {
                    // Logs go under the app's internal files directory at log/ap. The writer runs
                    // on its own thread, which is not joined, so this run and the callback do not
                    // wait for it.
                    String logDir = auth.context.getFilesDir().getAbsolutePath() +
                        "/log/ap";
                    LogFileWriter wr = new LogFileWriter(
                        logDir, config);
                    // Push writing to a thread
                    Thread th = new Thread(new LogWriterTask(wr));
                    th.start();
                }
            }
        } catch (Exception e) {
            // Errors are only logged here; execution falls through so that the callback below
            // still receives the request's result.
            AppUtils.logException(e);
        }
    
        // Check callback, if any
        if (callback != null) {
            // Post result
            callback.onResult(request.getResult());
        }
    }

    
}
