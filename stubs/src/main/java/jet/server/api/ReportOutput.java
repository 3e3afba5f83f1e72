// Stand-in for the report server API (outside code): writes a report's rows in the requested result format.
package jet.server.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import jet.cs.util.APIConst;

class ReportOutput {
	/** File extensions by result type: 1 HTML 2 PDF 3 TXT 4 XLS 5 PS 6 RTF 7 XML. */
	static final String[] EXT = { null, "html", "pdf", "txt", "xls", "ps", "rtf", "xml" };

	final String title;
	final String[] columns;
	final List<String[]> rows;

	ReportOutput(String title, String[] columns, List<String[]> rows) {
		this.title = title == null ? "" : title;
		this.columns = columns;
		this.rows = rows;
	}

	private static boolean on(Properties p, String key) {
		return Boolean.parseBoolean(p.getProperty(key));
	}

	private static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Writes the output of result type type into file out. */
	void write(int type, File out, Properties props) throws IOException {
		String enc = props.getProperty(APIConst.TAG_REPORT_ENCODING, "UTF-8"), nl = on(props, APIConst.TAG_TXT_WINDOWS) ? "\r\n" : "\n";
		StringBuilder text = new StringBuilder();
		switch (type) {
		case 1:
			text.append("<html><head><meta charset=\"").append(enc).append("\"><title>").append(xml(title)).append("</title></head><body><h1>").append(xml(title)).append("</h1>\n<table border=\"1\">\n<tr>");
			for (String c : columns) text.append("<th>").append(xml(c)).append("</th>");
			text.append("</tr>\n");
			for (String[] r : rows) {
				text.append("<tr>");
				for (String v : r) text.append("<td>").append(xml(v)).append("</td>");
				text.append("</tr>\n");
			}
			text.append("</table></body></html>\n");
			break;
		case 3:
			if (props.getProperty(APIConst.TAG_IS_NORMAL_TEXT) == null || on(props, APIConst.TAG_IS_NORMAL_TEXT)) {
				for (String line : textTable()) text.append(line).append(nl);
				break;
			}
			String delimiter = on(props, APIConst.TAG_IS_TAB) ? "\t" : on(props, APIConst.TAG_IS_CSV) ? "," : props.getProperty(APIConst.TAG_DELIMITER, ","), quote = on(props, APIConst.TAG_IS_QUOTEMARK) ? "\"" : "";
			List<String[]> lines = new ArrayList<String[]>();
			if (on(props, APIConst.TAG_HASHEADFOOT)) lines.add(columns);
			lines.addAll(rows);
			for (String[] r : lines) {
				for (int i = 0; i < r.length; i++) text.append(i > 0 ? delimiter : "").append(quote).append(r[i] == null ? "" : r[i]).append(quote);
				text.append(nl);
			}
			break;
		case 4:
			// Type 4 is written as SpreadsheetML XML text under the xls extension, not in the
			// binary Excel format.
			text.append("<?xml version=\"1.0\" encoding=\"").append(enc).append("\"?>\n<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"><Worksheet ss:Name=\"Report\"><Table>\n");
			List<String[]> all = new ArrayList<String[]>(rows);
			all.add(0, columns);
			for (String[] r : all) {
				text.append("<Row>");
				for (String v : r) text.append("<Cell><Data ss:Type=\"String\">").append(xml(v)).append("</Data></Cell>");
				text.append("</Row>\n");
			}
			text.append("</Table></Worksheet></Workbook>\n");
			break;
		case 7:
			text.append("<?xml version=\"1.0\" encoding=\"").append(enc).append("\"?>\n<report name=\"").append(xml(title)).append("\">\n");
			for (String[] r : rows) {
				text.append("<row>");
				for (int i = 0; i < r.length; i++) text.append("<column name=\"").append(xml(columns[i])).append("\">").append(xml(r[i])).append("</column>");
				text.append("</row>\n");
			}
			text.append("</report>\n");
			break;
		case 2:
			// The PDF holds only fixed-width Courier text, 60 lines a page, and any character
			// above 255 becomes a question mark.
			Files.write(out.toPath(), pdf(textTable()).getBytes(StandardCharsets.ISO_8859_1));
			return;
		case 5:
			text.append("%!PS-Adobe-3.0\n/Courier findfont 9 scalefont setfont\n");
			for (List<String> page : pages(textTable())) {
				int y = 756;
				for (String line : page) text.append("36 ").append(y -= 11).append(" moveto (").append(pdfText(line)).append(") show\n");
				text.append("showpage\n");
			}
			Files.write(out.toPath(), text.toString().getBytes(StandardCharsets.ISO_8859_1));
			return;
		case 6:
			text.append("{\\rtf1\\ansi{\\fonttbl{\\f0\\fmodern Courier New;}}\\f0\\fs18\n");
			for (String line : textTable()) {
				for (char c : line.toCharArray()) text.append(c == '\\' || c == '{' || c == '}' ? "\\" + c : c > 127 ? "\\u" + (int) (short) c + "?" : String.valueOf(c));
				text.append("\\line\n");
			}
			text.append("}\n");
			break;
		default:
			throw new IOException("result type " + type);
		}
		Files.write(out.toPath(), text.toString().getBytes(enc));
	}

	/** Title, header and rows as fixed-width lines. */
	List<String> textTable() {
		int[] widths = new int[columns.length];
		List<String[]> all = new ArrayList<String[]>(rows);
		all.add(0, columns);
		for (String[] r : all)
			for (int i = 0; i < widths.length; i++) widths[i] = Math.max(widths[i], r[i] == null ? 0 : r[i].length());
		List<String> lines = new ArrayList<String>(Arrays.asList(title, ""));
		for (String[] r : all) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < widths.length; i++) line.append(String.format("%-" + Math.max(1, widths[i]) + "s ", r[i] == null ? "" : r[i]));
			lines.add(line.toString().trim());
		}
		return lines;
	}

	private static List<List<String>> pages(List<String> lines) {
		List<List<String>> pages = new ArrayList<List<String>>();
		for (int i = 0; i < lines.size(); i += 60) pages.add(lines.subList(i, Math.min(lines.size(), i + 60)));
		return pages;
	}

	private static String pdfText(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) b.append(c == '(' || c == ')' || c == '\\' ? "\\" + c : c > 255 ? "?" : String.valueOf(c));
		return b.toString();
	}

	/** A PDF of Courier text pages. */
	private static String pdf(List<String> lines) {
		List<List<String>> pages = pages(lines);
		StringBuilder doc = new StringBuilder("%PDF-1.4\n"), kids = new StringBuilder();
		List<Integer> offsets = new ArrayList<Integer>();
		for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
		obj(doc, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
		obj(doc, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
		obj(doc, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
		for (int i = 0; i < pages.size(); i++) {
			StringBuilder stream = new StringBuilder("BT /F1 9 Tf 11 TL 36 756 Td\n");
			for (String line : pages.get(i)) stream.append('(').append(pdfText(line)).append(") Tj T*\n");
			stream.append("ET");
			obj(doc, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
			obj(doc, offsets, "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
		}
		int xref = doc.length();
		doc.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets) doc.append(String.format("%010d 00000 n \n", o));
		return doc.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n").toString();
	}

	private static void obj(StringBuilder doc, List<Integer> offsets, String body) {
		offsets.add(doc.length());
		doc.append(offsets.size()).append(" 0 obj\n").append(body).append("\nendobj\n");
	}

	/** Snapshot of the result (title, columns, rows; tab-separated) for later export. */
	void writeSnapshot(File rst) throws IOException {
		List<String> lines = new ArrayList<String>();
		lines.add(title);
		lines.add(tsv(columns));
		for (String[] r : rows) lines.add(tsv(r));
		Files.write(rst.toPath(), lines, StandardCharsets.UTF_8);
	}

	private static String tsv(String[] r) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < r.length; i++) b.append(i > 0 ? "\t" : "").append(r[i] == null ? "" : r[i].replaceAll("[\t\r\n]", " "));
		return b.toString();
	}

	static ReportOutput readSnapshot(File rst) throws IOException {
		List<String> lines = Files.readAllLines(rst.toPath(), StandardCharsets.UTF_8);
		String[] columns = lines.get(1).split("\t", -1);
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : lines.subList(2, lines.size())) rows.add(line.split("\t", -1));
		return new ReportOutput(lines.get(0), columns, rows);
	}
}
