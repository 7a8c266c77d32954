/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): FieldChecker, the device checks that turn the SDK to its degraded mode (none here). A device-ID service, not rebuilt.
 */
package c.a.c.c;

public class FieldChecker {
}
