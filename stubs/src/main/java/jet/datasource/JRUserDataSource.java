// Stand-in for the report server API (outside code): a user-defined data source the report server reads rows from.
package jet.datasource;

import java.sql.ResultSet;

public interface JRUserDataSource {
	ResultSet getResultSet(String params) throws JRUserDataSourceException;

	void releaseResultSet() throws JRUserDataSourceException;
}
