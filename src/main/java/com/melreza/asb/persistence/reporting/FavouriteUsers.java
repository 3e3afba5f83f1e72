/*
 * Repository object linking a principal id string to a list of objects.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface FavouriteUsers extends XMetaRepositoryObject {
	String getPrincipalId();
	void setPrincipalId(String v);
	EList getObjects();
}
