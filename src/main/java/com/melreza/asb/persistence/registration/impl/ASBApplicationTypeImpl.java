/*
 * Extends ItemDetailsImpl and adds only the applications list, read through g.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.ASBApplicationType;
import org.eclipse.emf.common.util.EList;

public class ASBApplicationTypeImpl extends ItemDetailsImpl implements ASBApplicationType {
	public EList getApplications() { return (EList) g("applications"); }
}
