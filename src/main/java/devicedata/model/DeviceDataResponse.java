/*
 * Serializable result of a device data report: a success flag, a message and string extras.
 */
package devicedata.model;

import java.io.Serializable;
import java.util.Map;

public class DeviceDataResponse implements Serializable {

    public boolean success;
    public String message;
    public Map<String, String> extras;
}
