/*
 * Stand-in for the Alipay mobile gateway's RPC annotation (not served by any registry reachable here; the code
 * names it by its obfuscated package c.a.d.a.a.a): OperationType, the gateway operation an RPC interface method
 * calls. No RPC client is here to read it.
 */
package com.alipay.mobile.framework.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationType {
    String value();
}
