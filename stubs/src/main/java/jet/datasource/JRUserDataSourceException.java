// Stand-in for the report server API (outside code): failure of a user-defined data source.
package jet.datasource;

import java.sql.SQLException;

public class JRUserDataSourceException extends SQLException {
	public JRUserDataSourceException(String message) {
		super(message);
	}
}
