/*
 * Factory for AttributeItem; reading eINSTANCE first initializes IisconfigPackage and then casts
 * its factory.
 */
package com.ibm.iis.isf.persistence.iisconfig;

import org.eclipse.emf.ecore.EFactory;

public interface IisconfigFactory extends EFactory {
	IisconfigFactory eINSTANCE = (IisconfigFactory) IisconfigPackage.eINSTANCE.getEFactoryInstance();

	AttributeItem createAttributeItem();
}
