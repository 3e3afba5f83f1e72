package com.ibm.iis.isf.binding.builder;

import java.util.List;

/**
 *         
 *         This interface defines the common method of a binding builder
 *         
 */
public interface Builder {
	
	/**    
     * This method is responsible for the generation of binding source code.
     * 
     * @param serviceList A list of service implementation
     */
	public void build(List<ServiceMetadata> serviceList) throws BuilderException;
	
}
