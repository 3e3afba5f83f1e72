/*
 * Registers, in the constructor, one MethodCaller per WebClientService operation in the inherited
 * methodCallers map, each keyed by the operation name followed by its parameter types joined with
 * dots, such as "setProperty.String.String". Each entry casts the target object to
 * WebClientService and each argument to its declared type, then forwards the call. Its isVoidInput
 * and isVoidOutput flags report whether the operation takes no arguments and whether it returns
 * nothing. getServiceName supplies the interface name that these keys belong to.
 */
package com.ibm.iis.isf.web.javahttp;

import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;
import com.ibm.iis.isf.web.WebClientService;

public class WebClientServiceCaller extends AbstractServiceCaller {
    /**
     * The parameter-type suffix in each key is what separates overloads: "getSilentLoginURL" and
     * "getSilentLoginURL.String" would overwrite each other in the map without it.
     */
    public WebClientServiceCaller() {
        methodCallers.put("getPrimaryTabs", new MethodCaller() {
            // args is never read here, which matches isVoidInput returning true for this entry.
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getPrimaryTabs();
            }

            public boolean isVoidInput() {
                return true;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getItemById.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                // args must hold at least one element, and args[0] must be a String or null;
                // otherwise the index or the cast throws, and that propagates through the throws
                // Throwable clause.
                return ((WebClientService) o).getItemById((java.lang.String) args[0]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getModulesByPrimaryTabName.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                // Same one-String-argument shape as getItemById: a missing or wrongly typed
                // args[0] fails at the cast, not inside the service.
                return ((WebClientService) o).getModulesByPrimaryTabName((java.lang.String) args[0]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getMaxHistory.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getMaxHistory((java.lang.String) args[0]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getSummaryList", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getSummaryList();
            }

            public boolean isVoidInput() {
                return true;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getSummaryPages", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getSummaryPages();
            }

            public boolean isVoidInput() {
                return true;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getUserSummaries.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getUserSummaries((java.lang.String) args[0]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        // Three arguments in a fixed order: args[0] is a String and args[1] and args[2] are String
        // arrays, matching the ".String.String[].String[]" key suffix.
        methodCallers.put("setUserSummaries.String.String[].String[]", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                ((WebClientService) o).setUserSummaries((java.lang.String) args[0], (java.lang.String[]) args[1], (java.lang.String[]) args[2]);
                // setUserSummaries returns void, so null is returned and isVoidOutput reports true
                // to mark that this null carries no result.
                return null;
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return true;
            }
        });
        methodCallers.put("getProperty.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getProperty((java.lang.String) args[0]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getAllProperties", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getAllProperties();
            }

            public boolean isVoidInput() {
                return true;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("setProperty.String.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                // Unlike setUserSummaries, setProperty returns a value, so its result is passed
                // back and isVoidOutput stays false.
                return ((WebClientService) o).setProperty((java.lang.String) args[0], (java.lang.String) args[1]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        // No-argument overload of getSilentLoginURL; the one-String overload is registered
        // separately under the ".String" key below.
        methodCallers.put("getSilentLoginURL", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getSilentLoginURL();
            }

            public boolean isVoidInput() {
                return true;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
        methodCallers.put("getSilentLoginURL.String", new MethodCaller() {
            public Object callService(Object o, Object[] args) throws Throwable {
                return ((WebClientService) o).getSilentLoginURL((java.lang.String) args[0]);
            }

            public boolean isVoidInput() {
                return false;
            }

            public boolean isVoidOutput() {
                return false;
            }
        });
    }

    public java.lang.String getServiceName() {
        // The name is a string literal rather than WebClientService.class.getName(), so it must be
        // kept in step by hand if the interface is renamed or moved.
        return "com.ibm.iis.isf.web.WebClientService";
    }
}
