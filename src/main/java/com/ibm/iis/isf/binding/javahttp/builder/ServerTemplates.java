/*
 * Loads the service caller source template from the "ServerTemplateData" bundle. It also defines
 * the caller class name pattern and the content and path of the discovery file, all of which
 * JavaHttpServerBuilder uses.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.service.impl.ServiceCallerProvider;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.format.TextResource;

public final class ServerTemplates extends ResourceAccessor {
    private static final ServerTemplates BUNDLE = new ServerTemplates("ServerTemplateData");

    public static final TextResource TEMPLATE_SERVICE_CALLER = BUNDLE.getText("template.serviceCaller");

    public static final TextFormat    TEMPLATE_SERVICECALLER_FILE  = new TextFormat("{*0}{0}\n{.}");
    /**
     * For example, "a.b" and "Foo" give "a.b.FooCaller".
     */
    public static final TextFormat    TEMPLATE_CLASS_SERVICECALLER = new TextFormat("{0}.{1}Caller");

    /**
     * The path is named after the ServiceCallerProvider class, following the ServiceLoader
     * convention for listing the providers of that type.
     */
    public static final String        SERVICECALLER_DISCOVER_FILE  = "META-INF/services/" + ServiceCallerProvider.class.getName();

    private ServerTemplates(String bundleName) {
        super(bundleName);
    }

}
