package com.ibm.iis.isf.util.infrastructure.descriptor;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class encapsulates an input file of a service extension point.
 */
public class ServiceInput implements Serializable {

	static final long serialVersionUID = 1L;

	private static final String NAME_ATTR = "name";

	private static final String LOCATION_ATTR = "location";

	private static final String EXTERNAL_ATTR = "external";

	private String inputName;

	private String location;

	private boolean external;

	private byte[] content;

	protected static final String INPUT = "input";

	/**
	 * Constructor with input file name, location, and content.
	 * 
	 * @param inputName
	 * @param location
	 * @param content
	 */
	public ServiceInput(String inputName, String location, byte[] content) {
		this.inputName = inputName;
		this.location = location;
		// Inputs built this way are never treated as external.
		this.external = false;
		this.content = content;
	}

	/**
	 * Constructor with input file name, location, content, and whether
	 * external.
	 * 
	 * @param inputName
	 * @param location
	 * @param content
	 * @param external
	 */
	public ServiceInput(String inputName, String location, byte[] content,
			boolean external) {
		this.inputName = inputName;
		this.location = location;
		this.external = external;
		this.content = content;
	}

	/**
	 * Creates a ServiceInput object from a &lt;input&gt; element.
	 * 
	 * @param xmlElement
	 * @throws DescriptorParseException
	 */
	public ServiceInput(Element xmlElement) throws DescriptorParseException {
		// <input name= >
		if (xmlElement.hasAttribute(NAME_ATTR)) {
			String value = xmlElement.getAttributeNode(NAME_ATTR).getNodeValue();
			if (value.equals("")) {
				throw new DescriptorParseException(Strings_Core.E_EMPTYATTRIBUTE.getText(NAME_ATTR));
			}
			setInputName(value);
		}

		if (xmlElement.hasAttribute(EXTERNAL_ATTR)) {
			String value = xmlElement.getAttributeNode(EXTERNAL_ATTR).getNodeValue();
			if (value != null && value.equalsIgnoreCase("true")) {
				this.external = true;
			} else {
				this.external = false;
			}
		}
		// external stays false when the attribute is missing; any value other than "true",
		// ignoring case, also counts as false.
		setExternal(this.external);

		// <input name= location=>
		if (xmlElement.hasAttribute(LOCATION_ATTR)) {
			String value = xmlElement.getAttributeNode(LOCATION_ATTR).getNodeValue();
			if (value.equals("")) {
				throw new DescriptorParseException(Strings_Core.E_EMPTYATTRIBUTE.getText(LOCATION_ATTR));
			}
			setLocation(value);

			// <input name= external=true location=>
			if (external) {
				setInputName(new File(value).getName());
				try {
					int len = 0;
					ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
					FileInputStream fileInputStream = new FileInputStream(value);
					// The loop stops as soon as available() returns 0, so the content read is only
					// as long as the stream reports.
					while ((len = fileInputStream.available()) > 0) {
						byte[] b = new byte[len];
						fileInputStream.read(b);
						bOutputStream.write(b);
					}
					fileInputStream.close();

					// set the content
					setContent(bOutputStream.toByteArray());
					bOutputStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
					// The stream is not closed on this path; the read error becomes a parse error
					// that names the location.
					throw new DescriptorParseException(Strings_Core.E_SVC_EXT_INPUT_FILE_READ.getText(value));
				}
			}
		}
	}

	/**
	 * This method will return the name of the input as a String
	 * 
	 * @return The name of the input file
	 */
	public String getInputName() {
		return this.inputName;
	}

	/**
	 * This method will return the location of the input
	 * 
	 * @return String The location of the input
	 */
	public String getLocation() {
		return this.location;
	}

	/**
	 * This method will return the contents of the input file as a byte array
	 * 
	 * @return The contents of the input file
	 */
	public byte[] getContent() {
		return this.content;
	}

	/**
	 * This method will return whether the input is external
	 * 
	 * @return The external boolean
	 */
	public boolean getExternal() {
		return this.external;
	}

	/**
	 * This method will set the input File's name
	 * 
	 * @param inputName
	 *            The name of the file
	 */
	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

	/**
	 * This method will set the location of the input file
	 * 
	 * @param location
	 *            The location of the input file
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * This method will set the content of the input file
	 * 
	 * @param content
	 *            The contents of the input file
	 */
	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * This method will set whether the input file is external or not
	 * 
	 * @param external
	 *            The external boolean
	 */
	public void setExternal(boolean external) {
		this.external = external;
	}

	public String toString() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("          <" + INPUT);
		strBuf.append(" " + NAME_ATTR + "=\"");
		strBuf.append(getInputName()).append("\"");
		strBuf.append(" " + LOCATION_ATTR + "=\"");
		strBuf.append(getLocation()).append("\"");
		strBuf.append(" />\n");		
		return strBuf.toString();
	}

	public void toXML(Node parentNode) throws DescriptorParseException {
		try {
			Document ownerDoc = parentNode.getOwnerDocument();
			Element inputElement = ownerDoc.createElement(INPUT);
			// Only name and location are written, so external and content are lost when an input
			// is written back to XML.
			inputElement.setAttribute(NAME_ATTR, getInputName());
			inputElement.setAttribute(LOCATION_ATTR, getLocation());
			parentNode.appendChild(inputElement);
		} catch (DOMException de) {
			throw new DescriptorParseException(de);
		}
	}

}
