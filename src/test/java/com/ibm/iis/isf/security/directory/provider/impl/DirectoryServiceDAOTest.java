/*
 * Tests DirectoryServiceDAO against a repository whose store directory each test sets to its own
 * temp dir through the xmeta.store.dir system property before creating the DAO. server() loads the
 * server's isf.j2ee.properties into J2EEProperties once for the class. The tests add users,
 * groups, roles and credentials through the DAO and check its lookups: name patterns with literal
 * %, wildcard * and ordering by last name, group and role membership, and credential checks before
 * and after removal. The last test configures DirectoryPersistenceManager with the J2EE provider
 * factory and reads the roles of a user through it.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.PropertyType;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.security.directory.provider.DirectoryPersistenceManager;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;

/** Users and groups kept in the repository and found with the DAO's queries (like with escapes, order by, joins). */
class DirectoryServiceDAOTest {
	/** The server's own settings, which also name the user registry of the J2EE directory provider. */
	@BeforeAll
	static void server() throws Exception {
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream("src/main/webapp/WEB-INF/classes/isf.j2ee.properties")) {
			settings.load(in);
		}
		J2EEProperties.initialize(settings);
	}

	/**
	 * Builds a user from the principal id and last name, with first name F; no other field is set.
	 */
	private static User user(String id, String last) {
		User u = new User();
		u.setPrincipalId(id);
		u.setFirstName("F");
		u.setLastName(last);
		return u;
	}

	@Test
	void usersFoundByNamePatternAndGroup(@TempDir File dir) throws Exception {
		// Set before the DAO is created, pointing the store at this test's own temp dir.
		System.setProperty("xmeta.store.dir", dir.getPath());
		DirectoryServiceDAO dao = new DirectoryServiceDAO();
		dao.addUser(user("u1", "Smith"));
		// Last names 50% and 500 share the prefix 50, so a pattern that took % as a wildcard would
		// match both.
		dao.addUser(user("u2", "50%"));
		dao.addUser(user("u3", "500"));
		dao.addUser(user("u4", "Sanders"));
		// A second user with principal id u1 is refused, though its last name differs.
		assertThrows(DuplicateEntityException.class, () -> dao.addUser(user("u1", "Other")));

		// Only u2 matches, since % is matched as a character and 500 is left out.
		User[] found = dao.findUsersByName(null, "50%", 10);
		assertEquals(1, found.length, "% is taken literally");
		assertEquals("u2", found[0].getPrincipalId());
		// S* matches Smith and Sanders with * as the wildcard; Sanders comes first because the
		// results sort by last name.
		found = dao.findUsersByName(null, "S*", 10);
		assertEquals(2, found.length);
		assertEquals("Sanders", found[0].getLastName(), "ordered by last name");

		Group g = new Group();
		g.setPrincipalId("g1");
		dao.addGroup(g);
		// u1 and u3 join g1; u2 is in no group, so its lookup answers an empty array.
		dao.addUsersToGroups(new String[] { "u1", "u3" }, new String[] { "g1" });
		assertEquals("g1", dao.getUserGroups("u3")[0].getPrincipalId());
		assertEquals(0, dao.getUserGroups("u2").length);

		dao.addRole(new Role("SuiteUser", "SuiteUser", null, Product.ASB, RoleType.SUITE));
		dao.assignUserRoles(new String[] { "u1" }, new String[] { "SuiteUser" });
		// Asking for u1 and u2 gives one entry each, u1's first, and u2's entry has no roles.
		UserRoles[] roles = dao.getUsersRoles(new String[] { "u1", "u2" });
		assertEquals(2, roles.length, "one entry a user, u2 without roles");
		assertEquals("SuiteUser", roles[0].getRoles()[0].getRoleId());
	}

	/** The login credential is found through usedBy_UserCredentials, the engine credentials through of_UserCredentials. */
	@Test
	void credentialsCheckedAndRemoved(@TempDir File dir) throws Exception {
		// Again a fresh store dir for this test, set before the DAO is created.
		System.setProperty("xmeta.store.dir", dir.getPath());
		DirectoryServiceDAO dao = new DirectoryServiceDAO();
		dao.addUser(user("c1", "Credo"));
		dao.setASBCredential("c1", new ASBCredential("pw1"));
		dao.addDataStageCredential(new String[] { "c1" }, new DataStageCredential("DS1", "dsuser", "dspw"), false);
		// Validation compares against the stored pw1: the same value passes and pw2 fails.
		assertTrue(dao.validateASBCredential("c1", new ASBCredential("pw1")));
		assertFalse(dao.validateASBCredential("c1", new ASBCredential("pw2")));
		// The engine credential is looked up by user c1 and engine name DS1 and gives back user
		// name dsuser.
		assertEquals("dsuser", dao.getDataStageCredential("c1", "DS1").getUserName());
		// After c1's login credential is removed, even the right password fails validation.
		dao.removeASBCredential(new String[] { "c1" });
		assertFalse(dao.validateASBCredential("c1", new ASBCredential("pw1")));
	}

	/** Users of the application server's registry, with roles and groups kept in the repository. */
	@Test
	void rolesOfExternalUsersWithInternalGroups(@TempDir File dir) throws Exception {
		// A fresh store dir for this test, set before the DAO is created.
		System.setProperty("xmeta.store.dir", dir.getPath());
		DirectoryServiceDAO dao = new DirectoryServiceDAO();
		dao.addUser(user("e1", "Ext"));
		dao.addRole(new Role("SuiteUser", "SuiteUser", null, Product.ASB, RoleType.SUITE));
		dao.assignUserRoles(new String[] { "e1" }, new String[] { "SuiteUser" });
		// Configures the shared DirectoryProviderConfig with the J2EE provider factory and one
		// user attribute, then hands it to the persistence manager that answers the role lookup
		// below.
		DirectoryProviderConfig config = DirectoryProviderConfig.getInstance();
		config.put("ProviderFactory", J2EEProviderFactory.class.getName());
		config.put("user", new ConfigAttribute("user", "true", "user", "", PropertyType.USER, new AttributeInfo(), false));
		DirectoryPersistenceManager manager = DirectoryPersistenceManager.getInstance();
		manager.setDirectoryProviderConfig(config);

		// e1 and its SuiteUser role were stored through the DAO above; the manager answers one
		// entry carrying that role.
		UserRoles[] roles = manager.getUsersRoles(new String[] { "e1" });
		assertEquals(1, roles.length);
		assertEquals("SuiteUser", roles[0].getRoles()[0].getRoleId());
	}
}
