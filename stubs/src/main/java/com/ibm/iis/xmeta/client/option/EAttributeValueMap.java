// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;

public class EAttributeValueMap {
	private final Map<EAttribute, Object> values = new LinkedHashMap<EAttribute, Object>();
	public EAttributeValueMap(EClass eClass) {}
	public void setValue(EAttribute a, Object v) { values.put(a, v); }
	public Map<EAttribute, Object> getValues() { return values; }
}
