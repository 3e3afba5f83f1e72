// Stand-in for the connector access service (outside code): schemas with the collections described in bulk.
package com.ibm.iis.cas.shared;

import java.util.ArrayList;
import java.util.List;

import ASCLModel.DataSchema;

public class BulkImportResults {
	private final List<DataSchema> schemas = new ArrayList<DataSchema>();

	public List<DataSchema> getDataSchemas() { return schemas; }
}
