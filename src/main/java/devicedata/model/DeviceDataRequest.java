/*
 * Serializable holder for the string key/value parameters of a device data request.
 */
package devicedata.model;

import java.io.Serializable;
import java.util.Map;

public class DeviceDataRequest implements Serializable {

    public Map<String, String> params;
}
