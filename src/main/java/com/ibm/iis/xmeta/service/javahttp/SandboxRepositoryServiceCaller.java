/*
 * Lets the generic service-calling framework invoke SandboxRepositoryService.executeOperation on
 * an instance through a registered MethodCaller. The caller is looked up by a key made of the
 * method name and its parameter types, rather than by reflection.
 */
package com.ibm.iis.xmeta.service.javahttp;

import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;
import com.ibm.iis.xmeta.service.SandboxRepositoryService;

import java.util.Map;

public class SandboxRepositoryServiceCaller extends AbstractServiceCaller {
    public String getServiceName() {
        return "com.ibm.iis.xmeta.service.SandboxRepositoryService";
    }

    public SandboxRepositoryServiceCaller() {
        // The key joins the method name with its parameter type names. callService casts
        // arguments[0] to String and arguments[1] to Map, so the framework must pass the arguments
        // in that order.
        this.methodCallers.put("executeOperation.String.Map", new MethodCaller() {
            public Object callService(Object instance, Object[] arguments) throws Throwable {
                return ((SandboxRepositoryService) instance).executeOperation((String) arguments[0], (Map) arguments[1]);
            }

            // The operation takes arguments, so the input is not void.
            public boolean isVoidInput() {
                return false;
            }

            // executeOperation returns a value, so the output is not void either.
            public boolean isVoidOutput() {
                return false;
            }
        });
    }
}
