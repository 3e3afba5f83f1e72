package com.ibm.iis.isf.sandbox;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Wrapper class containing results from a client side query
 */
public class ClientQueryResult implements IQueryResult {

	/**
	 * The iterator is single-pass: after getAll() or next() consumes entries, later calls see only
	 * what remains.
	 */
	private final ListIterator<? extends Object> queryResult;

	/**
	 * Constructor
	 * 
	 * @param queryResult
	 *            query results
	 */
	public ClientQueryResult(List<? extends Object> queryResult) {
		this.queryResult = queryResult.listIterator();
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.sandbox.IQueryResult#next()
	 */
	@Override
	public Object next() {
		return queryResult.next();
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.sandbox.IQueryResult#next(long)
	 */
	@Override
	public List<Object> next(long numberOfEntries) {
		List<Object> elements = new ArrayList<Object>();
		// Stops adding once the iterator is exhausted, so the list can be shorter than requested;
		// asking for 5 with 3 left returns 3.
		for (long i = 0; i < numberOfEntries && queryResult.hasNext(); ++i) {
			elements.add(queryResult.next());
		}
		return elements;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.sandbox.IQueryResult#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return queryResult.hasNext();
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.sandbox.IQueryResult#getAll()
	 */
	@Override
	public List<Object> getAll() {
		// Returns only the entries not yet read; a second call returns an empty list.
		List<Object> elements = new ArrayList<Object>();

		while (queryResult.hasNext()) {
			elements.add(queryResult.next());
		}

		return elements;
	}
}
