package com.ibm.iis.isf.util.infrastructure.descriptor;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The service security descriptor for service deployment. This class can be
 * parsed to generate XML or used in Java.
 */
public class Security implements Serializable {

	static final long serialVersionUID = 1L;

	// private data
	private boolean authentication = false; // <security/authentication>

	private boolean authorization = false; // <security/authorization>

	private boolean confidentiality = false; // <security/confidentiality>

	private boolean dataIntegrity = false; // <security/data-integrity>

	private String authorizationType = null; // <security/authorization/@type>

	private List<SecurityRole> securityRoles = null; // <security/authorization/j2ee-security-constraint>

	protected Security() {
	}

	public static final String SECURITY_ELEMENT = "security";

	public static final String AUTHENTICATION_ELEMENT = "authentication";

	public static final String AUTHORIZATION_ELEMENT = "authorization";

	public static final String CONFIDENTIALITY_ELEMENT = "confidentiality";

	public static final String DATA_INTEGRITY_ELEMENT = "data-integrity";

	public static final String J2EE_SECURITY_CONSTRAINT_ELEMENT = "j2ee-security-constraint";

	public static final String METHOD_ELEMENT = "method";

	public static final String TYPE_ATTR = "type";

	public static final String ROLE_NAME_ATTR = "role-name";

	public static final String NAME_ATTR = "name";

	public static final String J2EE_DECLARATIVE = "J2EE";

	protected Security(boolean authentication, boolean authorization,
			boolean confidentiality, boolean dataIntegrity,
			String authorizationType, List<SecurityRole> securityRoles) {
		this.authentication = authentication;
		this.authorization = authorization;
		this.confidentiality = confidentiality;
		this.dataIntegrity = dataIntegrity;
		this.authorizationType = authorizationType;
		this.securityRoles = securityRoles;
	}

	/**
	 * Creates a Security object from a &lt;security&gt; xml element.
	 * 
	 * @param xmlElement
	 * @throws DescriptorParseException
	 */
	public Security(Element xmlElement) throws DescriptorParseException {

		// get child elements of <security> element.
		Node[] children = XMLUtil.getChildElements(xmlElement);
		// A security element with no children leaves all four flags false and the role list null.
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Node childNode = children[i];

				if (childNode.getNodeName().equals(AUTHENTICATION_ELEMENT)) {
					// <authentication/>
					setAuthentication(true);
				} else if (childNode.getNodeName().equals(
						AUTHORIZATION_ELEMENT)) {
					// <authorization>
					setAuthorization(true);

					// <authorization type=""> check
					if (!((Element) childNode).hasAttribute(TYPE_ATTR)) {
						throw new DescriptorParseException(
								Strings_Core.E_MISSINGTYPEATTRIBUTE
										.getText(AUTHORIZATION_ELEMENT));
					}
					// hasAttribute was checked just above, so getAttributeNode returns a node here
					// and not null.
					String type = ((Element) childNode)
							.getAttributeNode(TYPE_ATTR).getNodeValue();

					// A blank or whitespace-only type is rejected the same way as a missing one,
					// for example type="  ".
					if (type == null || type.trim().equals("")) {
						throw new DescriptorParseException(
								Strings_Core.E_MISSINGTYPEATTRIBUTE
										.getText(AUTHORIZATION_ELEMENT));
					}

					// <authorization type=""/> yes get type
					try {
						// An IllegalStateException from the setter means the type was not "J2EE";
						// it is turned into a parse error that names the trimmed value.
						setAuthorizationType(type.trim());
					} catch (IllegalStateException is) {
						throw new DescriptorParseException(
								Strings_Core.E_INVALIDAUTHORIZATIONTYPE
										.getText(type.trim()));
					}

					// setAuthorizationType accepts only "J2EE" and otherwise throws, so at this
					// point the type is always J2EE and the role list is always built.
					if (getAuthorizationType().equals(J2EE_DECLARATIVE)) {

						// <authorization>
						// <j2ee-security-constraint ... /></autorization>

						// get <j2ee-security-constraints> elements
						Node[] securityConstraintList = XMLUtil
								.getChildElements(childNode);
						// An authorization element with no child elements at all is rejected; a
						// J2EE authorization needs at least one constraint.
						if (securityConstraintList == null) {
							throw new DescriptorParseException(
									Strings_Core.E_MISSINGELEMENT
											.getText(J2EE_SECURITY_CONSTRAINT_ELEMENT));
						}

						// The role list is created fresh for each J2EE authorization element, so
						// addSecurityRole works on it and duplicates are detected only within this
						// one element.
						securityRoles = new ArrayList<SecurityRole>();

						// for each element <j2ee-security-constraint> ...

						for (int j = 0; j < securityConstraintList.length; j++) {
							Node securityConstraint = securityConstraintList[j];

							// Only j2ee-security-constraint children are allowed; any other
							// element inside authorization fails the whole parse.
							if (!securityConstraint.getNodeName().equals(
									J2EE_SECURITY_CONSTRAINT_ELEMENT)) {
								throw new DescriptorParseException(
										Strings_Core.E_INVALIDCHILDELEMENT
												.getText(AUTHORIZATION_ELEMENT));
							}

							if (!((Element) securityConstraint)
									.hasAttribute(ROLE_NAME_ATTR)) {
								// <j2ee-security-constraint> element does not
								// have
								// "role-name" attribute.
								throw new DescriptorParseException(
										Strings_Core.E_MISSINGROLENAMEATTRIBUTE
												.getText(J2EE_SECURITY_CONSTRAINT_ELEMENT));
							}

							// <j2ee-security-constraint>
							// Get the value of "role-name" attribute.
							String roleName = ((Element) securityConstraint)
									.getAttributeNode(ROLE_NAME_ATTR)
									.getNodeValue();

							// Make sure the role name is not null, not empty
							if (roleName == null || roleName.trim().equals("")) {
								throw new DescriptorParseException(
										Strings_Core.E_MISSINGROLENAMEATTRIBUTE
												.getText(J2EE_SECURITY_CONSTRAINT_ELEMENT));
							}

							// <j2ee-security-constraint role-name="roleName">
							try {
								// The role name is trimmed before it is added, so " admin" and
								// "admin" count as the same role and the second one is reported as
								// a duplicate.
								SecurityRole securityRole = addSecurityRole(roleName
										.trim());

								securityRole
										.setMethods(extractSecurityRoleMethods((Element) securityConstraint));
							} catch (IllegalStateException is) {
								throw new DescriptorParseException(
										Strings_Core.E_DUPLICATESECURITYROLE
												.getText(roleName.trim()));
							}
						} // end for (j)
					} // end if (J2EE)

				} else if (childNode.getNodeName().equals(
						CONFIDENTIALITY_ELEMENT)) {
					// <confidentiality/>
					setConfidentiality(true);
				} else if (childNode.getNodeName().equals(
						DATA_INTEGRITY_ELEMENT)) {
					// <data-integrity/>
					setDataIntegrity(true);
				} else {
					// Any child of security other than the four known elements makes the whole
					// descriptor invalid.
					throw new DescriptorParseException(
							Strings_Core.E_INVALIDCHILDELEMENT
									.getText(SECURITY_ELEMENT));
				}
			} // end for (i)
		} // end if (children)

	}

	/**
	 * Extracts a list of method names, if any, from a given
	 * <j2ee-security-constraint> xml element.
	 * 
	 * @param securityConstraint
	 * @return the method names, or null if there are none
	 * @throws DescriptorParseException
	 */
	private List<String> extractSecurityRoleMethods(Element securityConstraint)
			throws DescriptorParseException {

		// The list stays null until a method is found, so callers get null and not an empty list
		// when there are no methods.
		ArrayList<String> al = null;

		Node[] methodList = XMLUtil.getChildElements(securityConstraint);

		// A null methodList means there are no child elements, so no methods are found.
		for (int i = 0; methodList != null && i < methodList.length; i++) {
			Node method = methodList[i];

			// Children that are not method elements, or method elements with no name attribute,
			// are skipped silently and not rejected.
			if (method.getNodeName().equals(METHOD_ELEMENT)
					&& ((Element) method).hasAttribute(NAME_ATTR)) {

				String methodName = ((Element) method)
						.getAttributeNode(NAME_ATTR).getNodeValue();

				if (methodName == null || methodName.trim().length() == 0) {
					throw new DescriptorParseException(
							Strings_Core.E_MISSINGMETHODNAMEATTRIBUTE
									.getText(METHOD_ELEMENT));
				}

				if (al == null) {
					al = new ArrayList<String>();
				}

				// The method name is stored untrimmed, even though the blank check above trims it.
				al.add(methodName);
			}
		}

		return al;
	}

	/**
	 * Gets an XML representation of the Security.
	 * 
	 * @return
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		// Authentication, confidentiality and data-integrity tags are appended with no newline, so
		// they share a line with the tag that follows.
		strBuf.append("    <" + SECURITY_ELEMENT + ">\n");
		if (getAuthentication()) {
			strBuf.append("      <" + AUTHENTICATION_ELEMENT + "/>");
		}
		if (getAuthorization()) {
			strBuf.append("      <" + AUTHORIZATION_ELEMENT + " " + TYPE_ATTR
					+ "=\"");
			strBuf.append(getAuthorizationType() + "\">\n");

			// When authorization is set, the type and role list are used with no null check, so
			// both must have been set.
			if (getAuthorizationType().equals(J2EE_DECLARATIVE)) {
				Iterator<SecurityRole> iter = getSecurityRoles().iterator();
				while (iter.hasNext()) {
					SecurityRole role = iter.next();
					strBuf.append("      <"
							+ J2EE_SECURITY_CONSTRAINT_ELEMENT + " "
							+ ROLE_NAME_ATTR + "=\"");
					strBuf.append(role.getName() + "\"/>\n");
				}
			}
			strBuf.append("      </" + AUTHORIZATION_ELEMENT + ">\n");
		}
		if (getConfidentiality()) {
			strBuf.append("      <" + CONFIDENTIALITY_ELEMENT + "/>");
		}
		if (getDataIntegrity()) {
			strBuf.append("      <" + DATA_INTEGRITY_ELEMENT + "/>");
		}
		strBuf.append("    </" + SECURITY_ELEMENT + ">\n");
		return strBuf.toString();
	}

	/**
	 * Appends itself as child element of <security> to the XML element passed
	 * in.
	 * 
	 * @param parentNode
	 * @throws DescriptorParseException
	 */
	public void toXML(Node parentNode) throws DescriptorParseException {
		try {
			Document ownerDoc = parentNode.getOwnerDocument();
			Element securityElement = ownerDoc.createElement(SECURITY_ELEMENT);

			// Each child element is written only when its flag is set.
			if (getAuthentication()) {
				Element authenticationElement = ownerDoc
						.createElement(AUTHENTICATION_ELEMENT);
				securityElement.appendChild(authenticationElement);
			}

			if (getAuthorization()) {
				Element authorizationElement = ownerDoc
						.createElement(AUTHORIZATION_ELEMENT);
				// The authorization type is read only when authorization is true.
				authorizationElement.setAttribute(TYPE_ATTR, getAuthorizationType());
				if (J2EE_DECLARATIVE.equals(getAuthorizationType())
						&& securityRoles != null) {
					Iterator<SecurityRole> iter = securityRoles.iterator();
					while (iter.hasNext()) {
						SecurityRole role = iter.next();
						Element j2eeSecurityConstraintElement = ownerDoc
								.createElement(J2EE_SECURITY_CONSTRAINT_ELEMENT);
						j2eeSecurityConstraintElement.setAttribute(ROLE_NAME_ATTR,
								role.getName());
						List<String> methods = role.getMethods();
						for (int i = 0; methods != null && i < methods.size(); i++) {
							Element methodElement = ownerDoc.createElement(METHOD_ELEMENT);
							methodElement.setAttribute(NAME_ATTR, methods.get(i));
							j2eeSecurityConstraintElement.appendChild(methodElement);
						}
						authorizationElement
								.appendChild(j2eeSecurityConstraintElement);
					}
				}
				securityElement.appendChild(authorizationElement);
			}

			if (getConfidentiality()) {
				Element confidentialityElement = ownerDoc
						.createElement(CONFIDENTIALITY_ELEMENT);
				securityElement.appendChild(confidentialityElement);
			}

			if (getDataIntegrity()) {
				Element dataIntegrityElement = ownerDoc
						.createElement(DATA_INTEGRITY_ELEMENT);
				securityElement.appendChild(dataIntegrityElement);
			}

			parentNode.appendChild(securityElement);

		} catch (DOMException de) {
			throw new DescriptorParseException(de);
		}
	}

	/**
	 * Gets whether or not <authentication> element is found
	 * 
	 * @return boolean
	 */
	public boolean getAuthentication() {
		return authentication;
	}

	/**
	 * Sets if <authentication> element is found
	 * 
	 * @param auth
	 */
	public void setAuthentication(boolean auth) {
		authentication = auth;
	}

	/**
	 * Gets whether or not <authorization> element is found
	 * 
	 * @return boolean
	 */
	public boolean getAuthorization() {
		return authorization;
	}

	/**
	 * Sets if <authorization> element is found
	 * 
	 * @param auth
	 */
	public void setAuthorization(boolean auth) {
		authorization = auth;
	}

	/**
	 * Gets whether or not <confidentiality> element is found
	 * 
	 * @return boolean
	 */
	public boolean getConfidentiality() {
		return confidentiality;
	}

	/**
	 * Sets if <confidentiality> element is found
	 * 
	 * @param conf
	 */
	public void setConfidentiality(boolean conf) {
		confidentiality = conf;
	}

	/**
	 * Gets whether or not <data-integrity> element is found
	 * 
	 * @return boolean
	 */
	public boolean getDataIntegrity() {
		return dataIntegrity;
	}

	/**
	 * Sets if <data-integrity> element is found
	 * 
	 * @param dataInt
	 */
	public void setDataIntegrity(boolean dataInt) {
		dataIntegrity = dataInt;
	}

	/**
	 * Returns the authorization type, if any, set on <authorization/type>
	 * 
	 * @return
	 */
	public String getAuthorizationType() {
		return authorizationType;
	}

	/**
	 * Sets the authorization type <authorization/type>
	 * 
	 * @throws IllegalStateException -
	 *             if the type is not "J2EE"
	 */
	public void setAuthorizationType(String type) throws IllegalStateException {
		// A null type is ignored and leaves the current value in place; any other value except
		// "J2EE" throws.
		if (type != null) {
			if (!type.equals(J2EE_DECLARATIVE)) {
				throw new IllegalStateException();
			} else {
				authorizationType = type;
			}
		}
	}

	/**
	 * Gets the list of security roles, if any, defined by
	 * <authorization type="J2EE"> <j2ee-security-constraint role-name="roleName">
	 * 
	 * @return
	 */
	public List<SecurityRole> getSecurityRoles() {
		return securityRoles;
	}

	/**
	 * Adds a security role defined by
	 * <authorization type="J2EE"> <j2ee-security-constraint
	 * role-name="rolename">
	 * 
	 * @param role
	 * @throws IllegalStateException -
	 *             if duplicate role is added
	 */
	public SecurityRole addSecurityRole(String role) throws IllegalStateException {
		SecurityRole sr = new SecurityRole();
		sr.setName(role);
		// This relies on SecurityRole equality to detect duplicates, and the role list must
		// already exist or this call fails.
		if (!securityRoles.contains(sr)) {
			securityRoles.add(sr);
		} else {
			throw new IllegalStateException();
		}

		return sr;
	}
}
