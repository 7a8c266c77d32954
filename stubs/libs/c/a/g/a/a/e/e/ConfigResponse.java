/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): ConfigResponse, the SDK's logging settings (none here). A device-ID service, not rebuilt.
 */
package c.a.g.a.a.e.e;

public class ConfigResponse {
}
