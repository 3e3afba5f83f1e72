/*
 * Loads the client source template from the "ClientTemplateData" bundle and defines the name
 * pattern for each generated client class.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.format.TextResource;

final class ClientTemplates extends ResourceAccessor{
 private static final ClientTemplates BUNDLE = new ClientTemplates("ClientTemplateData");

 static final TextResource TEMPLATE_JAVAHTTP_CLIENT =  BUNDLE.getText("sourceTemplate.javaHttpClient");
 /**
  * Joins the target package and the interface name, so "a.b" and "Foo" give "a.b.JavaHttpFoo".
  */
 static final TextFormat 	TEMPLATE_JAVAHTTP_CLIENT_CLASSNAME =		 new TextFormat(	"{0}.JavaHttp{1}");	
 
 private ClientTemplates(String bundleName) {
	 super(bundleName);
 }

}
