package devicedata.api;

import c.a.d.a.a.a.a_2;

import devicedata.model.DeviceDataResponse;

public interface DeviceDataApi {
    @a_2("alipay.security.device.data.report")
    DeviceDataResponse report();
}
