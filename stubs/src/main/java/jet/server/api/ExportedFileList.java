// Stand-in for the report server API (outside code): the files written by an export of a stored result.
package jet.server.api;

import java.util.Vector;

public class ExportedFileList {
	private final Vector<String> files = new Vector<String>();

	void add(String file) { files.add(file); }
	private String first() { return files.isEmpty() ? null : files.get(0); }
	public Vector getPDFFilename() { return files; }
	public Vector getHTMLFilenameList() { return files; }
	public Vector getXMLFilenameList() { return files; }
	public Vector getRTFFilenameList() { return files; }
	public String getPSFilename() { return first(); }
	public String getExcelFilename() { return first(); }
	public String getTEXTFilename() { return first(); }
}
