/*
 * Declares a remote error-log collection operation whose result is a plain string.
 */
package errorlog.api;

import com.alipay.mobile.framework.service.annotation.OperationType;

public interface ErrorLogApi {
    @OperationType("alipay.security.errorLog.collect")
    String collect();
}
