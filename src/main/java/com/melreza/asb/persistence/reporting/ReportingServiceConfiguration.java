/*
 * Repository object whose only content is a list of attributes.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface ReportingServiceConfiguration extends XMetaRepositoryObject {
	EList getAttributes();
}
