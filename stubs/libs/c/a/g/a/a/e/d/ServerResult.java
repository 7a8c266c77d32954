/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): ServerResult, the device-ID server's answer to a profile request. A device-ID service, not rebuilt.
 */
package c.a.g.a.a.e.d;

public class ServerResult {
    public boolean success;
    public String apdid, resultCode, logSwitch, agentSwitch, dynamicKey, updateInterval, webrtcUrl, apseDegrade, token, timestamp;
}
