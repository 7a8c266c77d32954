package errorlog.api;

import c.a.d.a.a.a.a_2;

public interface ErrorLogApi {
    @a_2("alipay.security.errorLog.collect")
    String collect();
}
