package com.ibm.iis.xmeta.client.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.exception.usage.InvalidQueryException;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.melreza.asb.persistence.synchronization.Semaphore;
import com.melreza.asb.persistence.synchronization.Server;
import com.melreza.asb.persistence.synchronization.SynchronizationFactory;

/** Query rules no DAO path reaches yet: subqueries, aggregates with group by/having, descending order. */
class QueryTest {
	private static final String NS = "http:///com/melreza/asb/persistence/2.0/synchronization.ecore";

	@Test
	void subqueriesAggregatesOrder(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		ISandboxClient c = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
		SynchronizationFactory f = (SynchronizationFactory) c.getChangeTrackingFactory(SynchronizationFactory.eINSTANCE);
		for (int i = 1; i <= 3; i++) {
			Server s = f.createServer();
			s.setId("s" + i);
			s.setLastTouchedTime(10L * i);
		}
		for (String n : new String[] { "a:s1", "b:s1", "c:s2" }) {
			Semaphore s = f.createSemaphore();
			s.setName(n.substring(0, 1));
			s.setServerId(n.substring(2));
		}
		c.save(SaveOptions.DEFAULT);

		assertEquals("s3", q(c, "select x.id from x in Server where x.lastTouchedTime = (select max(y.lastTouchedTime) from y in Server)").get(0)[0]);
		List<Object[]> r = q(c, "select x.name from x in Semaphore where x.serverId in (select y.id from y in Server where y.lastTouchedTime < 25) order by x.name desc");
		assertEquals("cba", "" + r.get(0)[0] + r.get(1)[0] + r.get(2)[0]);
		r = q(c, "SELECT x.serverId, count(x) FROM x in Semaphore GROUP BY x.serverId HAVING count(x) > 1");
		assertEquals(1, r.size());
		assertArrayEquals(new Object[] { "s1", 2L }, r.get(0));
		assertEquals(0L, q(c, "select count(x) from x in Semaphore where x.name = 'z'").get(0)[0]);
		assertThrows(InvalidQueryException.class, () -> q(c, "select x from x in NoSuchClass"));
	}

	private static List<Object[]> q(ISandboxClient c, String query) throws Exception {
		return c.executeValueQuery(query, NS, ValueQueryOptions.DEFAULT, null);
	}
}
