// Stand-in for the metadata repository client API (outside code).
package com.ibm.xmeta.util.id;

import com.ibm.iis.xmeta.client.exception.usage.RIDException;

import org.eclipse.emf.ecore.EObject;

public interface IRIDGenerator {
	String generateRidForObject(EObject o) throws RIDException;
}
