// Stand-in for the report server API (outside code): the record of a deployed catalog.
package jet.server.api;

public class CatalogVersionRecord {
	private final String catalog;

	public CatalogVersionRecord(String catalog) {
		this.catalog = catalog;
	}

	public String getCatalog() { return catalog; }
}
