// Stand-in for the connector access service (outside code): the schema/table pairs a bulk describe covers.
package com.ibm.iis.cas.shared;

import java.util.ArrayList;
import java.util.List;

public class BulkImportFilter {
	private final List<String[]> selected = new ArrayList<String[]>();

	public void selectDataCollection(String schema, String table) { selected.add(new String[] { schema, table }); }
	public List<String[]> getSelected() { return selected; }
}
