/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): LogFileWriter, which would write the SDK's logs to a folder; nothing is logged here. A device-ID service, not rebuilt.
 */
package c.a.g.a.a.d;

import c.a.g.a.a.e.e.ConfigResponse;

public class LogFileWriter {
    public final String directory;
    public final ConfigResponse config;

    public LogFileWriter(String directory, ConfigResponse config) {
        this.directory = directory;
        this.config = config;
    }
}
