// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.result;

import java.util.List;

public class QueryMetadata {
	private final List<ColumnMetadata> columns;
	public QueryMetadata(List<ColumnMetadata> columns) { this.columns = columns; }
	public List<ColumnMetadata> getColumns() { return columns; }
}
