// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

import org.eclipse.emf.ecore.EObject;

public class ObjectNotTrackedException extends InvalidUsageException {
	private final EObject source, target;
	private final String ref;
	public ObjectNotTrackedException(EObject source, EObject target, String ref) {
		super("Object not tracked: " + ref);
		this.source = source; this.target = target; this.ref = ref;
	}
	public EObject getSourceObject() { return source; }
	public EObject getObjectNotTracked() { return target; }
	public String getReferenceName() { return ref; }
}
