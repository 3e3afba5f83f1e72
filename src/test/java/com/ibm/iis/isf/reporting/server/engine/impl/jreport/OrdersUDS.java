/*
 * User data source for the report engine: it reads a tab-separated orders resource and returns, as
 * a three-column result set, the rows of one region whose amount reaches a minimum.
 */
package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import com.ibm.iis.isf.reporting.uds.util.ListResultSet;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jet.datasource.JRUserDataSource;

/** Test data source: the orders of reporting/orders.txt of a region with at least a minimum amount. */
public class OrdersUDS implements JRUserDataSource {
	public ResultSet getResultSet(String params) {
		Map<String, String> p = new HashMap<>();
		// Parameters come as name=value pairs joined by ~~ and are split at the first equals sign;
		// for example, region=East~~minimum=100 gives region East and minimum 100.
		for (String kv : params.split("~~")) p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		List<Object[]> rows = new ArrayList<>();
		try (InputStream in = getClass().getResourceAsStream("/reporting/orders.txt")) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				String[] r = line.split("\t");
				// Columns are customer, region and amount. A row is kept when its region matches
				// and its amount is at least the minimum, so an amount of 100 with a minimum of
				// 100 is kept.
				if (r[1].equals(p.get("region")) && Integer.parseInt(r[2]) >= Integer.parseInt(p.get("minimum"))) rows.add(r);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The metadata pairs each column name with its java.sql.Types code written as a string.
		return new ListResultSet(rows, new String[][] { { "customer", "" + Types.VARCHAR }, { "region", "" + Types.VARCHAR }, { "amount", "" + Types.INTEGER } });
	}

	public void releaseResultSet() {
	}
}
