/*
 * Reads one property value of a registered node from the repository by running a value query
 * inside a sandbox. A sandbox of the configured type, MANAGED_POJO by default, is created for each
 * lookup and released in a finally block whether the query succeeds or fails.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.text.MessageFormat;
import java.util.List;

/**
 * A helper class providing operations for authentication service to use.
 * 
 */
public class AuthDAO {

	/**
	 * {0} receives the node name and {1} the property name, and each is placed inside
	 * double-quoted literals of the query.
	 */
	private final static String SELECT_NODE_PROPERTY_BY_NAME = "select x.value from y in ASBNode, x in y->props where y.name = \"{0}\" and x.name = \"{1}\"";

	private final SandboxType sandboxType;

	public AuthDAO() {
		this(SandboxType.MANAGED_POJO);
	}

	public AuthDAO(SandboxType sandboxType) {
		super();
		this.sandboxType = sandboxType;
	}

	/**
	 * Retrieves the node certificate from repository.
	 * 
	 * @param nodeName
	 * @return the node certificate.
	 * @throws AuthDAOException
	 *             an error occurs accessing the database.
	 */
	public String getNodeCertificate(String nodeName) throws AuthDAOException {

		if (nodeName==null)
			return null;
		// A double quote in the name would end the quoted literal in the query early, so such
		// names are rejected before the query is built.
		if (nodeName.indexOf('"') >= 0)
			throw new AuthDAOException("Invalid node name: " + nodeName);
		
		SandboxWrapper sandbox = SandboxWrapperFactory
				.createSandboxWrapper(sandboxType);
		String qString = MessageFormat.format(SELECT_NODE_PROPERTY_BY_NAME,
				nodeName, "NODE_CERTIFICATE");
		try {
			List<?> pPropList = null;
			pPropList = sandbox.executeValueQuery(
					qString,
					"http:///com/melreza/asb/persistence/1.0/registration.ecore",
					ValueQueryOptions.DEFAULT).getAll();
			// Each result row is an Object[]; the value is the first column of the first row, and
			// an empty or null result gives null.
			if (pPropList != null && pPropList.size() > 0) {
				return (String) ((Object[]) pPropList.get(0))[0];
			}
			return null;
		} catch (Exception e) {
			// Any failure inside the query block, including a ClassCastException from the row
			// casts, is rethrown as AuthDAOException with its cause attached.
			throw new AuthDAOException(e.getMessage(), e);
		} finally {
			sandbox.release();
		}

	}
}
