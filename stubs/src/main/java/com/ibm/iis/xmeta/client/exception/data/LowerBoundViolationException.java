// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

import org.eclipse.emf.ecore.EObject;

public class LowerBoundViolationException extends ConstraintViolationException {
	private final EObject eObject;
	private final String feature;
	public LowerBoundViolationException(EObject eObject, String feature) {
		super("Lower bound violated: " + feature);
		this.eObject = eObject; this.feature = feature;
	}
	public EObject getEObject() { return eObject; }
	public String getFeatureName() { return feature; }
}
