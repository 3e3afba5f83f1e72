/*
 * Generates one Java-over-HTTP client source file per service. build groups the services by
 * package, and generate walks each group. generateJavaHttpClient fills the client template with
 * the file header, the interface names, the application name and the per-method details. It then
 * writes the class named JavaHttp plus the interface name into the target package.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.binding.builder.AbstractBuilder;
import com.ibm.iis.isf.binding.builder.BuilderException;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.processing.ProcessingEnvironment;

public class JavaHttpClientBuilder extends AbstractBuilder{
	public JavaHttpClientBuilder(ProcessingEnvironment env) {
		super(env);
	}

	@Override
	public String getBindingName() {
		return Constants.JAVAHTTP_LITERAL;
	}

	@Override
	public void build(List<ServiceMetadata> serviceList) throws BuilderException {
		Map<String, ArrayList<ServiceMetadata>> map = groupServicesByPackage(serviceList);
		Iterator<ArrayList<ServiceMetadata>> iter = map.values().iterator();
		while (iter.hasNext()){
			List<ServiceMetadata> list = iter.next();
			// Because the array type is JavaHttpServiceMetadata[], every grouped item must be that
			// subclass, or toArray throws ArrayStoreException.
			generate(list.toArray(new JavaHttpServiceMetadata[]{}));
		}

	}

	private void generate(JavaHttpServiceMetadata[] services) throws BuilderException {

		int count = services.length;
		String[] interfaceNames = new String[count];
		String[] clientImpls = new String[count];
		for (int index = 0; index < count; ++index){
			String interfaceName = services[index].getInterfaceName();
			interfaceNames[index] = interfaceName;
			clientImpls[index] = services[index].getClientImpl();
			generateJavaHttpClient(services[index]);

		}
	}

	private void generateJavaHttpClient(JavaHttpServiceMetadata service) throws BuilderException {

			String interfaceName = service.getInterfaceName();

			String serviceFileName = null;
			String targetPackage = getTargetPackage(service.getPackageName());
			Object[] methodDetails = getMethodDetails(service);
			String[] importsList = null;

			String fileHeader = com.ibm.iis.isf.binding.builder.ClientTemplates.TEMPLATE_JAVA_FILE_HEADER.getText(targetPackage);
			
			// URI-encode each method's unique name as a path segment
			if (methodDetails!=null && methodDetails.length>0){
				try {
					for (int i = 0; i<methodDetails.length; i++){
						// Slot 5 of each method's detail array holds its unique name. That slot is
						// replaced in place by the percent-encoded path form, so "get value"
						// becomes "get%20value". A name that cannot form a URI path turns into a
						// BuilderException.
						String methodUniqueName = (String)((Object[])methodDetails[i])[5];
						((Object[])methodDetails[i])[5] = new URI(null, null, null, -1, methodUniqueName, null, null).getRawPath();

					}
				} catch (URISyntaxException e) {
					throw new BuilderException(e);
				}

			}
			// The template arguments are positional: importsList is passed as null, and
			// interfaceName appears both third and last. The template's placeholders depend on
			// this exact order.
			String sources = ClientTemplates.TEMPLATE_JAVAHTTP_CLIENT.getText(new Object[]{fileHeader,
					importsList,
					interfaceName,
					service.getQualifiedInterfaceName(),
					service.getApplicationName(),
					methodDetails,
					service.getPackageName(),
					interfaceName
			});

			// The same pattern gives the written file name, so target package "a.b" and interface
			// "Foo" produce "a.b.JavaHttpFoo".
			serviceFileName = ClientTemplates.TEMPLATE_JAVAHTTP_CLIENT_CLASSNAME.format(new Object[]{targetPackage, interfaceName});

			this.writeSourceToFile(serviceFileName, sources);

	}


}
