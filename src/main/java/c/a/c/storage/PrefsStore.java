/*
 * Reads and writes strings encrypted with CryptoUtil under the key from CryptoUtil.getKey, kept in
 * one of two stores: Android shared preferences, or a "system value" that is a JSON object whose
 * fields each hold one encrypted string. A system-value write merges its field into the JSON from
 * AppUtils.readSystemConfig, then publishes the merged text as a JVM system property and as a file
 * under .SystemConfig on external storage. Both system-value methods lock PrefsStore.class, so a
 * read cannot land in the middle of a read-merge-write. Failures are swallowed: readers return
 * null and writers do nothing.
 */
package c.a.c.storage;

import android.content.Context;
import android.os.Environment;

import b.y.AppUtils;

import c.a.g.a.a.a.a.CryptoUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONObject;

public class PrefsStore {

	/**
	 * Returns null when context is null, either name is blank, the stored entry is blank (the ""
	 * default covers a missing key), or decryption throws.
	 */
	public static String readEncryptedPref(
        Context context, String spName, String keyName
    ) {
	    String d = null;
        
        // Test parameters
        if (context == null || AppUtils.isBlank(spName)
        || AppUtils.isBlank(keyName)) {
            return d;
        }
        
        try {
	        String eData = context.getSharedPreferences(
	            spName, Context.MODE_PRIVATE).getString(keyName, "");
	        // Blank data is never decrypted, so d stays null and a missing key looks the same to
	        // the caller as a failed decrypt.
	        if (!AppUtils.isBlank(eData)) {
	            String key = CryptoUtil.getKey();
	            d = CryptoUtil.decrypt(key, eData);
	        }
	    } catch (Throwable e) {
        }
        return d;
	}
	
	public static String readEncryptedSystemValue(
	    String keyName, String subKeyName
	) {
        // Same lock as writeEncryptedSystemValue, so a reader never sees a half-merged value.
        synchronized (PrefsStore.class) {
        
            // Test parameters
            if (AppUtils.isBlank(keyName) || AppUtils.isBlank(subKeyName)) {
                return null;
            }
        
            try {
                // Read the stored JSON for the key
                String svo = AppUtils.readSystemConfig(keyName);
                if (!AppUtils.isBlank(svo)) {
                    // Extract sub-value
                    JSONObject sO = new JSONObject(svo);
                    // getString throws JSONException when subKeyName is missing, and the catch
                    // below turns that into null.
                    String eData = sO.getString(subKeyName);
                    if (AppUtils.isBlank(eData)) {
                        return null;
                    }
                    // Decrypt the stored value
                    String key = CryptoUtil.getKey();
                    return CryptoUtil.decrypt(key, eData);
                }
            } catch (Throwable e) {
                return null;
            }
        
        }
        // Reached when readSystemConfig gives a blank value, meaning nothing has been stored under
        // keyName.
        return null;
	
	}
	
	public static void writeEncryptedPref(
	    Context context, String spName, String keyName, String data
	) {
		// data is not checked and goes straight to encryption; any Throwable from encrypting or
		// saving is caught, so a failed write is lost without notice.
		if (!AppUtils.isBlank(spName) && !AppUtils.isBlank(keyName)
		&& context != null) {
            try {
	            // Encrypt data
                String key = CryptoUtil.getKey();
                String eData = CryptoUtil.encrypt(key, data);
                // The map holds only keyName mapped to its ciphertext.
                HashMap<String, String> store = new HashMap<String, String>();
                store.put(keyName, eData);
             
                // Save to shared preferences after encrypting data
                AppUtils.savePrefs(context, spName, store);
            } catch (Throwable e) {
            }
        }
	}
	
	public static void writeEncryptedSystemValue(
	    String keyName, String subKeyName, String data
	) {
        synchronized (PrefsStore.class) {
            
            // Test parameters
            if (AppUtils.isBlank(keyName) || AppUtils.isBlank(subKeyName)) {
                return;
            }
        
            try {
                // Read the stored JSON for the key
                String svo = AppUtils.readSystemConfig(keyName);
                // Starting from an empty object means a missing or unparseable value is replaced
                // by a new object holding only this sub-key, and any other sub-keys in corrupt
                // text are dropped.
                JSONObject sO = new JSONObject();
                if (AppUtils.isNotBlank(svo)) {
                    try {
                        // Try to parse (if not real JSON, will fail)
                        sO = new JSONObject(svo);
                    } catch (Exception e) {
                        // Create a new JSON object (corrupted data)
                        sO = new JSONObject();
                    }
                }
                // Now we have a valid JSON object; add encrypted data
                String key = CryptoUtil.getKey();
                String eData = CryptoUtil.encrypt(key, data);
                // put replaces an earlier value for the same sub-key and keeps all other sub-keys.
                sO.put(subKeyName, eData);
                String fData = sO.toString();
                // Store the merged JSON as the system property
                try {
                    // A failure here is swallowed so that the file copy below is still attempted.
                    System.setProperty(keyName, fData);
                } catch (Throwable e) {
                }
                // Write the file copy if storage is available
                if (AppUtils.isStorageAvailable()) {
                    // Relative file path
                    String remDir = ".SystemConfig" + File.separator +
                        keyName;
                    try {
                        // Check storage again
                        if (AppUtils.isStorageAvailable()) {
                            // With keyName "wxcasxx_v4" the target is <external
                            // storage>/.SystemConfig/wxcasxx_v4.
                            File cF = new File(Environment.
                                getExternalStorageDirectory(), remDir);
                            // The result of mkdirs is not checked; if the directory is missing,
                            // FileWriter throws and the catch below ends the write.
                            cF.getParentFile().mkdirs();
                            // FileWriter truncates, so the file always holds the full merged JSON
                            // and never an appended copy.
                            FileWriter fW = new FileWriter(cF);
                            fW.write(fData);
                            fW.close();
                        }
                    } catch (Exception pE) {
                    }
                }
            } catch (Throwable e) {
            }
        
        }
	}
	
}
