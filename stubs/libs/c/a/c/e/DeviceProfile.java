/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): DeviceProfile, the lock of the stored device profile. A device-ID service, not rebuilt.
 */
package c.a.c.e;

public class DeviceProfile {
}
