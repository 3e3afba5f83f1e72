package com.ibm.iis.isf.registration;

import java.util.Date;

/**
 * VersionInfo class stores information about the versioning of 
 * component, application type, application.
 */
public class VersionInfo {

	/**
	 * This class does not implement Serializable, so this field has no effect on serialization.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * name of the component, application type, application.
	 */
	private String name;
	/**
	 * version of the specification
	 */
	private String specVersion;
	/**
	 * version of the implementation
	 */
	private String implVersion;
	/**
	 * date of the installation
	 */
	private Date installDate;

	/**
	 * Constructor
	 * @param name name of the component, application type, application
	 */
	public VersionInfo(
			String name) {
		this.name = name;
	}
	/**
	 * Constructor
	 * @param name name of the component, application type, application
	 * @param version specification version + " " + implementation version 
	 */
	public VersionInfo(
			String name,
			String version) {
		this(name);
		// The version is split at its first space. For "1.4.1_0 1.21" the spec version is
		// "1.4.1_0" and the impl version is "1.21". A null version leaves both null.
		specVersion = getSpecVersion(version);
		implVersion = getImplVersion(version);
	}
	/**
	 * Constructor
	 * @param name name of the component, application type, application
	 * @param installDate date of installation
	 */
	public VersionInfo(
			String name,
			Date installDate) {
		this(name);
		this.installDate = installDate;
		}
	/**
	 * Constructor
	 * @param name name of the component, application type, application
	 * @param version specification version + " " + implementation version 
	 * @param installDate date of installation
	 */
	public VersionInfo(
			String name,
			String version,
			Date installDate) {
		// This chains through the two-argument constructor, so the version split happens before
		// the date is set.
		this(name, version);
		this.installDate = installDate;
	}
	public String getName() {
		return name;
	}
	public void setName(
			String name) {
		this.name = name;
	}
	public Date getInstallDate() {
		return installDate;
	}
	public void setInstallDate(
			Date installDate) {
		this.installDate = installDate;
	}
	public String getSpecVersion() {
		return specVersion;
	}
	public void setSpecVersion(
			String specVersion) {
		this.specVersion = specVersion;
	}
	public String getImplVersion() {
		return implVersion;
	}
	public void setImplVersion(
			String implVersion) {
		this.implVersion = implVersion;
	}
	
	/**
	 * Helper method to get the spec version from a version String,
	 * which is the part before the first space.
	 * For "1.4.1_0 1.21 IBM Corporation" it will return "1.4.1_0"
	 * @param version version String
	 * @return specification version
	 */
	public static String getSpecVersion (String version) {
		if (version == null) {
			return null;
		}
		// Only the first space counts. Any later spaces stay inside the implementation part.
		int index = version.indexOf (" ");
		if (index != -1) {
			return version.substring (0, index);
		} else {
			// A version with no space is treated entirely as the spec version.
			return version;
		}
	}
	/**
	 * Helper method to get the impl version from a version String,
	 * which is the part after the first space.
	 * For "1.4.1_0 1.21 IBM Corporation" it will return "1.21 IBM Corporation"
	 * @param version version String
	 * @return implementation version, or null if the String has no space
	 */
	public static String getImplVersion (String version) {
		if (version == null) {
			return null;
		}
		int index = version.indexOf (" ");
		if (index != -1) {
			return version.substring (index + 1);
		} else {
			// Here no space means there is no implementation part, so a plain "2.0" gives spec
			// "2.0" and impl null.
			return null;
		}
	}

	/**
	 * Helper method to build a version string in the format
	 * "spec_version impl_version"
	 * @param specVersion specification version
	 * @param implVersion implementation version
	 * @return version
	 */
	 public static String getVersion (
			 String specVersion,
			 String implVersion) {
		 // This is not the exact inverse of the split. A null impl gives "x null", and the round
		 // trip only holds when both parts are non-null and the spec has no space.
		 return specVersion + " " + implVersion;
	 }
	
}
