// Stand-in for the report server API (outside code): stores the default viewer preferences in a file of the server home.
package jet.server.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class UserPreferenceManager {
	private final File file;

	UserPreferenceManager(File file) {
		this.file = file;
	}

	public void saveDefaultUserPreference(Properties preferences) throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			preferences.store(out, null);
		}
	}
}
