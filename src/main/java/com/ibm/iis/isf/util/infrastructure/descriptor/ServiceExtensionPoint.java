package com.ibm.iis.isf.util.infrastructure.descriptor;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Service Extension Point declaration: a named extension together with the
 * list of input files that make up the extension.
 */
public class ServiceExtensionPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	// private data
	private static final String NAME_ATTR = "name";

	/**
	 * Element name for the wrapper around the input elements.
	 */
	private static final String INPUT_FILE = "input-files";

	private String name;

	private ArrayList<ServiceInput> serviceInputList = null;

	protected static final String EXTENSION = "extension";

	/**
	 * Constructor
	 */
	public ServiceExtensionPoint(String name, ServiceInput serviceInput[]) {
		setName(name);
		setServiceInput(serviceInput);
	}

	/**
	 * Creates a Service Extension Point object from a given
	 * <extension name="name"> element.
	 * 
	 * @param xmlElement
	 * @throws DescriptorParseException
	 */
	public ServiceExtensionPoint(Element xmlElement)
			throws DescriptorParseException {
		// extract name attribute
		Attr attribute = xmlElement.getAttributeNode(NAME_ATTR);

		String value = null;
		if (attribute != null) {
			value = attribute.getValue();
		}
		// A missing name attribute and an empty name are reported with different messages.
		if (value == null) {
			throw new DescriptorParseException(
					Strings_Core.E_MISSINGEXTENSIONNAME.getText());
		}
		if (value.length() == 0) {
			throw new DescriptorParseException(
					Strings_Core.E_INVALIDEXTENSIONNAME.getText(value));
		}
		setName(value);

		// get list of children of extension
		Node[] children = XMLUtil.getChildElements(xmlElement);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Node childNode = children[i];

				// Children other than input-files are ignored; inside input-files every child has
				// to be an input element.
				if (childNode.getNodeName().equals(INPUT_FILE)) {
					// Create ServiceInput object from this element
					Node[] inputFiles = XMLUtil.getChildElements(childNode);

					if (inputFiles != null) {
						for (int j = 0; j < inputFiles.length; j++) {
							Node input = inputFiles[j];

							if (!input.getNodeName().equals(
									ServiceInput.INPUT)) {
								throw new DescriptorParseException(
										Strings_Core.E_UNKNOWNELEMENT
												.getText(INPUT_FILE));
							}
							// The list is created lazily, so an extension with no input elements
							// keeps a null list.
							addServiceInput(new ServiceInput((Element) input));
						}
					}
				}
			}
		}
	}

	/**
	 * Return the name of the extension point
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Return an array of ServiceInput
	 * 
	 * @return
	 */
	public ServiceInput[] getServiceInput() {
		// Null and empty lists both give an empty array, so callers never receive null.
		if (serviceInputList == null || serviceInputList.size() == 0) {
			return new ServiceInput[0];
		} else {
			return serviceInputList
					.toArray(new ServiceInput[serviceInputList.size()]);
		}
	}

	/**
	 * Return an array of the names of all the input files
	 * 
	 * @return array of input file names
	 */
	public String[] getServiceInputNames() {
		if (serviceInputList == null || serviceInputList.size() == 0) {
			return new String[0];
		}

		String[] returnArray = new String[serviceInputList.size()];
		for (int i = 0; i < serviceInputList.size(); i++) {
			returnArray[i] = serviceInputList.get(i).getInputName();
		}
		return returnArray;
	}	
	

	/**
	 * Return an array of File contents.
	 * 
	 * @return
	 */
	public byte[][] getServiceInputContents() {
		if (serviceInputList == null || serviceInputList.size() == 0) {
			// Entries can be null when an input was not read from an external file.
			return new byte[0][0];
		}

		byte[][] returnArray = new byte[serviceInputList.size()][];
		for (int i = 0; i < serviceInputList.size(); i++) {
			returnArray[i] = serviceInputList.get(i).getContent();
		}
		return returnArray;
	}

	/**
	 * Sets the name of the Extension Point
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the service input array
	 * 
	 * @param serviceInput
	 */
	public void setServiceInput(ServiceInput serviceInput[]) {
		serviceInputList = new ArrayList<ServiceInput>();
		// The array must not be null; the old list is replaced, not appended to.
		for (int i = 0; i < serviceInput.length; i++) {
			serviceInputList.add(serviceInput[i]);
		}
	}

	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("      <" + EXTENSION + " " + NAME_ATTR + "=\"");
		strBuf.append(getName() + "\">\n");

		// A null list leaves out the input-files wrapper, but an empty list still writes an empty
		// one.
		if (serviceInputList != null) {
			strBuf.append("        <" + INPUT_FILE + ">\n");
			for (int i = 0; i < serviceInputList.size(); i++) {
				ServiceInput serviceInput = serviceInputList.get(i);
				strBuf.append(serviceInput.toString());
			}
			strBuf.append("        </" + INPUT_FILE + ">\n");
		}
		strBuf.append("      </" + EXTENSION + ">\n");
		return strBuf.toString();
	}

	/**
	 * Appends itself as child element of <extension> to the XML element passed
	 * in.
	 * 
	 * @param parentNode
	 * @throws DescriptorParseException
	 */
	public void toXML(Node parentNode) throws DescriptorParseException {
		try {
			// An extension with a null input list writes nothing at all, not even its name.
			if (serviceInputList != null) {
				Document ownerDoc = parentNode.getOwnerDocument();
				Element extensionElement = ownerDoc.createElement(EXTENSION);
				extensionElement.setAttribute(NAME_ATTR, getName());

				Element inputFileElement = ownerDoc.createElement(INPUT_FILE);

				for (int i = 0; i < serviceInputList.size(); i++) {
					ServiceInput serviceInput = serviceInputList.get(i);
					serviceInput.toXML(inputFileElement);
				}

				extensionElement.appendChild(inputFileElement);
				parentNode.appendChild(extensionElement);
			}
		} catch (DOMException de) {
			throw new DescriptorParseException(de);
		}
	}

	private void addServiceInput(ServiceInput serviceInput) {
		if (serviceInputList == null) {
			serviceInputList = new ArrayList<ServiceInput>();
		}
		serviceInputList.add(serviceInput);
	}
}
