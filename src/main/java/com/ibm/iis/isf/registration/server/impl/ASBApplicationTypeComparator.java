/*
 * Orders application types alphabetically by name, for use with the standard sorting utilities.
 */
package com.ibm.iis.isf.registration.server.impl;

import com.ibm.iis.isf.registration.ASBApplicationType;

import java.util.Comparator;

/**
 * Compares two application types by their names.
 */
class ASBApplicationTypeComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {					
		// Both arguments must be application types, and the comparison is case-sensitive, so
		// "Zeta" sorts before "alpha".
		return ((ASBApplicationType)o1).getName().compareTo(((ASBApplicationType)o2).getName());		
	}
	
	@Override
	public boolean equals(Object obj) {		
		// All instances impose the same order, so any two count as equal.
		if (obj instanceof ASBApplicationTypeComparator)
			return true;
		else
			return false;
	}
	
}
