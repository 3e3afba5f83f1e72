/*
 * Runs a value query against a repository and turns the rows into an array. The query text is a
 * MessageFormat pattern filled from the caller's parameters, then run in the stored namespace with
 * default value-query options. The rows pass through a Mapper that can transform each non-null row
 * and choose the array type. Two overloads accept either a sandbox wrapper or a raw sandbox
 * client; the client path wraps results in ClientQueryResult and rewraps client exceptions.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DAOQueryHelper {
	protected String name;
	protected String nsURI;
	protected String query;
	protected Mapper mapper;
	
	public DAOQueryHelper(String name, String nsURI, String query) {
		this(name, nsURI, query, new Mapper());
	}

	public DAOQueryHelper(String name, String nsURI, String query, Mapper mapper) {
		this.name = name;
		this.nsURI = nsURI;
		this.query = query;
		this.mapper = mapper;
	}

	/**
	 * Leaves query null; only the other two constructors set it.
	 */
	public DAOQueryHelper(String name, String nsURI, Mapper mapper) {
		this.name = name;
		this.nsURI = nsURI;
		this.mapper = mapper;
	}

	String getName() {
		return name;
	}

	String getQuery() {
		return query;
	}

	String getNsURI() {
		return nsURI;
	}

	public Object query(Object[] params, SandboxWrapper sandbox) throws XMetaException {
		return mapResultSet(unmappedQuery(params, sandbox));
	}

	public Object query(Object[] params, ISandboxClient sandbox) throws XMetaException {
		return mapResultSet(unmappedQuery(params, sandbox));
	}

	public Collection<Object> unmappedQuery(Object[] params, SandboxWrapper sandbox) throws XMetaException {
		// Parameters fill the numbered placeholders, so the pattern "name = {0}" with params
		// {"abc"} gives "name = abc"; single quotes in the pattern act as MessageFormat escapes.
		String q = MessageFormat.format(query, params);
		return sandbox.executeValueQuery(q, nsURI, ValueQueryOptions.DEFAULT).getAll();
	}

	public Collection<Object> unmappedQuery(Object[] params, ISandboxClient sandbox) throws XMetaException {
		String q = MessageFormat.format(query, params);
		List<Object> l = null;
		try {
			// The client returns its own result type, which is wrapped in ClientQueryResult before
			// all rows are read; each client exception type is rewrapped as this package's
			// same-named type.
			l = new ClientQueryResult(sandbox.executeValueQuery(q, nsURI, ValueQueryOptions.DEFAULT, null)).getAll();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new InvalidUsageException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw new DataAccessException(e);
		}
		return l;
	}

	public Object mapResultSet(Collection<Object> col) {
		return mapper.mapResultSet(col);
	}

	public Object mapResult(Object res) {
		return mapper.mapResult(res);
	}

	public Object[] toArray(Collection<Object> col) {
		return mapper.toArray(col);
	}

	/**
	 * The default mapper returns each row unchanged and builds an Object array; subclasses
	 * override mapResult or toArray to change either step.
	 */
	public static class Mapper {
		protected String select;
	
		public Mapper() {
			this.select = "";
		}
	
		public Mapper(String select) {
			this.select = select;
		}
	
		public String getSelect() {
			return select;
		}
	
		public Object mapResultSet(Collection<Object> col) {
			ArrayList<Object> resSet = new ArrayList<Object>();
			// Null or empty input gives an empty array, and null rows are dropped, so the array
			// can be shorter than the input.
			if(col != null && col.size() > 0) {
				Iterator<Object> iter = col.iterator();
				int i = 0;
				while(iter.hasNext()) {
					Object res = iter.next();
					if(res != null) {
						resSet.add(mapResult(res));
					}
					i++;
				}
			}
			return toArray(resSet);
		}
	
		public Object mapResult(Object res) {
			return res;
		}
	
		public Object[] toArray(Collection<Object> col) {
			return col.toArray();
		}
	}

	/**
	 * Keeps only the first attribute of each row and returns a String array; rows {"a", 1} and
	 * {"b", 2} give {"a", "b"}, and a first attribute that is not a String makes toArray throw
	 * ArrayStoreException.
	 */
	public static final Mapper REPORT_STRING_MAPPER = new Mapper() {
		public Object mapResult(Object res) {
			Object[] atts = (Object[]) res;
			return atts[0];
		}
		
		public Object[] toArray(Collection<Object> col) {
			return col.toArray(new String[col.size()]);
		}
	};

}
