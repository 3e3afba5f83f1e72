// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import com.ibm.iis.istools.ai.service.ProductType;

import java.io.Serializable;
import java.util.Properties;

public class Asset implements Serializable {
	private Properties id = new Properties();
	private String displayName, description;
	private ProductType productType;
	private Properties additionalInfo = new Properties();
	public Properties getID() { return id; }
	public void setID(Properties v) { id = v; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String v) { displayName = v; }
	public String getDescription() { return description; }
	public void setDescription(String v) { description = v; }
	public ProductType getProductType() { return productType; }
	public void setProductType(ProductType v) { productType = v; }
	public Properties getAdditionalInfo() { return additionalInfo; }
	public void setAdditionalInfo(Properties v) { additionalInfo = v; }
}
