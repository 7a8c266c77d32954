/*
 * Stand-in for Alipay's device-ID security SDK (not served by any registry reachable here; the code names its
 * classes by obfuscated packages): LogWriterTask, the thread body that writes the logs; nothing is logged here. A device-ID service, not rebuilt.
 */
package c.a.g.a.a.d;

public class LogWriterTask implements Runnable {
    public final LogFileWriter writer;

    public LogWriterTask(LogFileWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
    }
}
