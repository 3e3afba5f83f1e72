// Stand-in for the Equinox adaptor's URL converter (outside code, not served under this package): resolves bundle URLs.
package org.eclipse.core.runtime.internal.adaptor;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;

public class URLConverterImpl {

	public URL resolve(URL url) throws IOException {
		return FileLocator.resolve(url);
	}
}
