/*
 * Named item whose only added feature is a list of applications.
 */
package com.melreza.asb.persistence.registration;

import org.eclipse.emf.common.util.EList;

public interface ASBApplicationType extends ItemDetails {
	EList getApplications();
}
