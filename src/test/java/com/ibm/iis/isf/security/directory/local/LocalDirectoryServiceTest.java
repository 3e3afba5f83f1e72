package com.ibm.iis.isf.security.directory.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalDirectoryServiceTest {

	@Test
	void usersAndGroups(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		DirectoryService ds = new LocalDirectoryService();
		User u = new User();
		u.setPrincipalId("jdoe");
		u.setFirstName("John");
		u.setLastName("Doe");
		ds.addUser(u);
		Group g = new Group();
		g.setPrincipalId("devs");
		g.setName("Devs");
		ds.addGroup(g);
		ds.addUsersToGroups(new String[] { "jdoe" }, new String[] { "devs" });
		assertEquals("devs", ds.getUserGroups("jdoe")[0].getPrincipalId());
		u.setLastName("Roe");
		ds.updateUser(u);
		assertEquals("Roe", ds.getUsersById(new String[] { "jdoe" })[0].getLastName());
		assertEquals("jdoe", ds.findUsersByName("J*", null)[0].getPrincipalId());
		ds.deleteUsers(new String[] { "jdoe" });
		assertEquals(0, ds.getUsersById(new String[] { "jdoe" }).length);
		assertThrows(EntityNotFoundException.class, () -> ds.getUserGroups("nobody"));
	}
}
