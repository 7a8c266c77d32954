/*
 * Declares a remote operation that reports device data, returning a DeviceDataResponse.
 */
package devicedata.api;

import com.alipay.mobile.framework.service.annotation.OperationType;

import devicedata.model.DeviceDataResponse;

public interface DeviceDataApi {
    @OperationType("alipay.security.device.data.report")
    DeviceDataResponse report();
}
