// Stand-in for the engine repository API (outside code): named XMQL queries compiled once and run on the metadata repository with parameters ('?' positional, '$name' named) bound by the query engine.
package com.ibm.datastage.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

import com.ibm.datastage.exception.DSException;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class QueryHelper {
	private static final String NS = "http:///1.5/DataStageX.ecore";
	private final ISandboxClient client;
	private final Map<Long, String> queries = new HashMap<Long, String>();
	private static final Map<String, String> NAMED = Map.of("GetRootFolders", "select x.name, rid(x) from x in DSFolder where x.parentRID = ? order by x.name",
			"GetSubFolders", "select x.name, rid(x) from x in DSFolder where x.parentRID = ? order by x.name",
			"GetFolderItems", "select x.name, rid(x) from x in DSItem where x.parentRID = ? order by x.name");

	public QueryHelper(ISandboxClient client) { this.client = client; }

	public Long compileQuery(String query, Object params, ProxyStrategy strategy, Object options) {
		Long id = Long.valueOf(queries.size() + 1);
		queries.put(id, NAMED.getOrDefault(query, query));
		return id;
	}

	@SuppressWarnings("rawtypes")
	public Iterator executeCompiledQueryWith1Param(Long id, String p1) throws DSException { return run(id, new String[] { p1 }, null); }
	@SuppressWarnings("rawtypes")
	public Iterator executeCompiledQueryWith2Params(Long id, String p1, String p2) throws DSException { return run(id, new String[] { p1, p2 }, null); }
	@SuppressWarnings("rawtypes")
	public Iterator executeCompiledQueryWithParams(Long id, String[] params) throws DSException { return run(id, params, null); }
	@SuppressWarnings("rawtypes")
	public Iterator executeCompiledQueryWithNamedParams(Long id, Hashtable<String, String> params) throws DSException { return run(id, new String[0], params); }

	public void releaseResources() { queries.clear(); }

	/** Rows of the value query; rows of a single object column are given as the objects themselves. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Iterator run(Long id, String[] positional, Map<String, String> named) throws DSException {
		String query = queries.get(id);
		if (query == null) throw new IllegalArgumentException("Query " + id + " is not compiled");
		Map<String, Object> params = new HashMap<String, Object>();
		if (named != null) params.putAll(named);
		for (int i = 0; i < positional.length; i++) params.put(String.valueOf(i + 1), positional[i]);
		List<Object[]> rows;
		try {
			rows = client.executeValueQuery(query, NS, ValueQueryOptions.DEFAULT, params);
		} catch (Exception e) {
			throw new DSException(e);
		}
		boolean objects = !rows.isEmpty();
		for (Object[] r : rows) objects &= r.length == 1 && r[0] instanceof EObject;
		if (!objects) return rows.iterator();
		List values = new ArrayList();
		for (Object[] r : rows) values.add(r[0]);
		return values.iterator();
	}
}
