package com.ibm.iis.cc.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used for parsing the Descriptor.xml file for the connector.
 * It also defines the data structures needed to represent the
 * connector properties defined in the Descriptor.xml file.
 *
 */

public class SimpleDescriptor extends DefaultHandler
{
	private SAXParser _saxParser;

	private String _stageID;
	private String _displayName;
	private String _shortDescription;
	private String _longDescription;
	private String _author;
	private String _vendor;
	private String _copyright;
	private String _repositoryLocation;

	private List<ConnectorProperty> _connectionProperties;
	private List<ConnectorProperty> _usageProperties;

	private ConnectorProperty _currentProperty;
	private PropertyValue _currentValue;
	private boolean _inConnectionCategory;

	// Private indicates that we are within the Descriptor element
	private boolean _inDescriptorElement;

	// Private indicates that we are within the Reject element
	private boolean _inRejectElement;

	// Private indicates that we are within the RejectConditions element
	private boolean _inRejectConditionsElement;

	// Private indicates that we are within the Error element within RejectConditions
	private boolean _inErrorElement;

	// Private indicates that we are within the ModelMappings element
	private boolean _inModelMappings;

	// Private indicates that we are within the DataConnection element within ModelMappings
	private boolean _inDataConnection;

	// Private indicates that we are within the SupportsSparseLookup element
	private boolean _inSupportsSparseLookup;

	// Private indicates that we are within the HelpURL element
	private boolean _inHelpURL;

	// Private indicates that we are within the InstalledDirectory element
	private boolean _inInstalledDirectory;

	private boolean _inProcessorClasspath;

	// Private indicates that we are within the MetaDataImport element
	private boolean _inMetaDataImport;

	// Private indicates that we are within the TableSchemas element within MetaDataImport
	private boolean _inTableSchemas;

	// Private indicates that we are within the FilterProperties element within TableSchemas
	private boolean _inFilterProperties;

	// Private indicates that we are within the Properties element
	private boolean _inProperties;

	private boolean _inSupportsViewData;

	private boolean _inSupportsTestConnection;

	// _supportedInputLinkMin indicates the minimum number of input links, the default value is 0
	private int _supportedInputLinkMin = 0;

	// _supportedInputLinkMax indicates the maximum number of input links, -1 means unlimited, the default value is -1
	private int _supportedInputLinkMax = -1;

	// _supportedOutputLinkMin indicates the minimum number of output links, the default value is 0
	private int _supportedOutputLinkMin = 0;

	// _supportedOutputLinkMax indicates the maximum number of output links, -1 means unlimited, the default value is -1
	private int _supportedOutputLinkMax = -1;

	// _supportedRejectLinkMin indicates the minimum number of Reject links, the default value is 0
	private int _supportedRejectLinkMin = 0;

	// _supportedRejectLinkMax indicates the maximum number of Reject links, -1 means unlimited, the default value is -1
	private int _supportedRejectLinkMax = -1;

	private StringBuilder _element = new StringBuilder();

	// _supportedContexts indicates in which contexts (source, target and/or request) the connector is supported
	private String _supportedContexts;

	// _filename is the path and name of the Descriptor.xml file to be parsed
	private String _filename;

	private String _rejectConditionLabel;

	private boolean _supportsSparseLookup;

	private HashMap<String,String> _helpURLs = new HashMap<String,String>();

	private String _installedDirectory;
	private String _processorClasspath;

	private String _supportsViewData = "";

	private List<ConnectorProperty> _mdiFilterProperties = new ArrayList<ConnectorProperty>();

	private String _supportsTestConnection = "";

	// Error codes
	private int _errorCode;
	private ArrayList<String> _errorMsgArgs = new ArrayList<String>();
	private ConnectorProperty _errorProperty;
	static final int ERR_NONE = 0;
	static final int ERR_INVALID_FILTER_ATTRS = 1001;
	static final int ERR_BAD_VALUE_ELEMENT = 1002;
	static final int ERR_INVALID_PROPERTY_ATTR = 1003;
	static final int ERR_MISSING_CODE_FOR_VALUE = 1004;
	static final int ERR_WRONG_FORMAT_FOR_CODE = 1005;
	static final int ERR_WRONG_FORMAT_FOR_DEFAULT = 1006;
	static final int ERR_WRONG_FORMAT_FOR_INT = 1007;
	static final int ERR_SYNTAX_ERROR_IN_FILTER = 1008;
	static final int ERR_PROPERTY_WITH_NO_NAME = 1009;
	static final int ERR_INVALID_VALUE_FOR_BOOL_ATTR = 1010;
	static final int ERR_INVALID_VALUE_FOR_FILTER_PROP_TYPE = 1011;
	static final int ERR_USE_RESERVED_PROPERTIES = 1012;
	static final int ERR_WRONG_FORMAT_FOR_BOOL_DEFAULT = 1013;
	static final int ERR_DATA_CONNECTION_PROPERTY_NOT_FOUND = 1014;
	static final int ERR_INVALID_CONTEXTS_ATTRS = 1015;
	static final int ERR_MISSING_PROPERTY_IN_FILTER = 1017;
	static final int ERR_FILTER_PROPERTY_TYPE_VALUE_NOT_COMPATIBLE = 1018;
	static final int ERR_INVALID_FILTERCHILD_VALUE = 1019;
	static final int ERR_INVALID_TYPE_FOR_FILTERCHILD = 1020;
	static final int ERR_INVALID_TYPE_FOR_FILTER = 1021;

	private ArrayList<ConnectionParameter> _connectionParameters = new ArrayList<ConnectionParameter>();
	private ConnectionParameter _currentConnectionParam;

	/**
	 * This constructor is used for setting the file name and creating the property lists.
	 *
	 * @param filename
	 */
	public SimpleDescriptor(String filename)
	{
		_filename = filename;
		_connectionProperties = new ArrayList<ConnectorProperty>();
		_usageProperties = new ArrayList<ConnectorProperty>();
	}

	/**
	 * This method is used for parsing the Descriptor.xml file and building the property lists.
	 *
	 * @return an integer denoting the status (success or failure)
	 */
	public int parseDescriptor()
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try
		{
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			_saxParser = factory.newSAXParser();
			InputSource is = new InputSource(new FileInputStream(_filename));
			is.setEncoding("UTF-8");
			_saxParser.parse(is, this);
		}
		catch (SAXException se)
		{
			Util.showError("CC_SDK_GEN_SAX_ERROR", se.getMessage());
			return 1;
		}
		catch (ParserConfigurationException pce)
		{
			Util.showError("CC_SDK_GEN_SAX_ERROR", pce.getMessage());
			return 1;
		}
		catch (IOException ioe)
		{
			Util.showError("CC_SDK_GEN_READ_CONFIG_FILE_ERROR", _filename);
			return 1;
		}

		return 0;
	}

	/**
	 * This method is used for validating the Descriptor.xml file.
	 *
	 * @return an integer denoting the status (success or failure)
	 */
	public int validateDescriptor()
	{
		// Errors recorded during parsing (_errorCode already set) skip all checks below and go
		// straight to reporting. Only the first error is kept, since every setter checks ERR_NONE
		// first.
		if (_errorCode == ERR_NONE)
		{
			if (_stageID == null || _stageID.trim().isEmpty())
			{
				Util.showError("CC_SDK_GEN_MISSING_STAGE_ID");
				return 1;
			}

			// Check if _stageID is valid: returns true if name contains only alphanumeric characters and underscores.
			if (!_stageID.matches("[A-Za-z0-9_]+"))
			{
				Util.showError("CC_SDK_GEN_INVALID_STAGE_ID");
				return 1;
			}
			if (_supportedContexts != null && !_supportedContexts.trim().isEmpty())
			{
				if (!checkContextsList(_supportedContexts))
				{
					Util.showError("CC_SDK_GEN_INVALID_CONTEXTS_LIST", _supportedContexts, "SupportedContexts");
					return 1;
				}
			}
			if (_supportsViewData != null && !_supportsViewData.trim().isEmpty())
			{
				if (!checkContextsList(_supportsViewData))
				{
					Util.showError("CC_SDK_GEN_INVALID_CONTEXTS_LIST", _supportsViewData, "SupportsViewData");
					return 1;
				}
			}
			for (ConnectorProperty prop: _connectionProperties)
				prop.validateProperty();
			for (ConnectorProperty prop: _usageProperties)
				prop.validateProperty();
			// The DataConnection check runs only if no property produced an error, so its message
			// args stay at indexes 0 and 1.
			if (_errorCode == ERR_NONE)
				validateDataConnection();
		}

		// report any error
		int rc = 0;
		// Each case reads _errorMsgArgs by index, so the number of args added where the code is
		// set must match what the case reads here.
		switch (_errorCode)
		{
		case ERR_NONE:
			break;
		case ERR_INVALID_FILTER_ATTRS:
			Util.showError("CC_SDK_GEN_INVALID_FILTER_ATTRS", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_BAD_VALUE_ELEMENT:
			Util.showError("CC_SDK_GEN_BAD_VALUE_ELEMENT");
			rc = 1;
			break;
		case ERR_INVALID_PROPERTY_ATTR:
			Util.showError("CC_SDK_GEN_INVALID_PROPERTY_ATTR", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_MISSING_CODE_FOR_VALUE:
			Util.showError("CC_SDK_GEN_MISSING_CODE_FOR_VALUE", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_WRONG_FORMAT_FOR_CODE:
			Util.showError("CC_SDK_GEN_WRONG_FORMAT_FOR_CODE", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_WRONG_FORMAT_FOR_DEFAULT:
			Util.showError("CC_SDK_GEN_WRONG_FORMAT_FOR_DEFAULT", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_WRONG_FORMAT_FOR_INT:
			Util.showError("CC_SDK_GEN_WRONG_FORMAT_FOR_INT", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_SYNTAX_ERROR_IN_FILTER:
			Util.showError("CC_SDK_GEN_SYNTAX_ERROR_IN_FILTER", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_PROPERTY_WITH_NO_NAME:
			Util.showError("CC_SDK_GEN_PROPERTY_WITH_NO_NAME");
			rc = 1;
			break;
		case ERR_INVALID_VALUE_FOR_BOOL_ATTR:
			Util.showError("CC_SDK_GEN_INVALID_VALUE_FOR_BOOL_ATTR", _errorMsgArgs.get(0), _errorProperty.getName());
			rc = 1;
			break;
		case ERR_INVALID_VALUE_FOR_FILTER_PROP_TYPE:
			Util.showError("CC_SDK_GEN_INVALID_VALUE_FOR_FILTER_PROP_TYPE", _errorMsgArgs.get(0), _errorProperty.getName());
			rc = 1;
			break;
		case ERR_USE_RESERVED_PROPERTIES:
			Util.showError("CC_SDK_GEN_USE_RESERVED_PROPERTIES", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_WRONG_FORMAT_FOR_BOOL_DEFAULT:
			Util.showError("CC_SDK_GEN_WRONG_FORMAT_FOR_BOOL_DEFAULT", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_DATA_CONNECTION_PROPERTY_NOT_FOUND:
			Util.showError("CC_SDK_GEN_DATA_CONNECTION_PROPERTY_NOT_FOUND", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_INVALID_CONTEXTS_ATTRS:
			Util.showError("CC_SDK_GEN_INVALID_CONTEXTS_ATTRS", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_MISSING_PROPERTY_IN_FILTER:
			Util.showError("CC_SDK_GEN_MISSING_PROPERTY_IN_FILTER", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_FILTER_PROPERTY_TYPE_VALUE_NOT_COMPATIBLE:
			Util.showError("CC_SDK_GEN_FILTER_PROPERTY_TYPE_VALUE_NOT_COMPATIBLE", _errorMsgArgs.get(0), _errorMsgArgs.get(1), _errorMsgArgs.get(2));
			rc = 1;
			break;
		case ERR_INVALID_FILTERCHILD_VALUE:
			Util.showError("CC_SDK_GEN_INVALID_FILTERCHILD_VALUE", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		case ERR_INVALID_TYPE_FOR_FILTERCHILD:
			Util.showError("CC_SDK_GEN_INVALID_TYPE_FOR_FILTERCHILD", _errorMsgArgs.get(0));
			rc = 1;
			break;
		case ERR_INVALID_TYPE_FOR_FILTER:
			Util.showError("CC_SDK_GEN_INVALID_TYPE_FOR_FILTER", _errorMsgArgs.get(0), _errorMsgArgs.get(1));
			rc = 1;
			break;
		}

		return rc;
	}

	/**
	 * This method adds two properties in the property list for internal use only.
	 *
	 */
	public void addSpecialProperties()
	{
		ConnectorProperty javaProp = null;

		// Search the Java category in the "/Usage" category:
		// * If found make sure the HeapSize and ConnectorOtherOptions properties are not present there
		// * If not pick it to complete it with the two hidden properties HeapSize and ConnectorOtherOptions
		for (ConnectorProperty prop : _usageProperties)
		{
			String name = prop.getName();
			if ("Java".equals(name))
			{
				javaProp = prop;
				for (ConnectorProperty child : prop.getChildren())
				{
					name = child.getName();
					if ("HeapSize".equals(name) || "ConnectorOtherOptions".equals(name))
					{
						// The reserved-name check only records the first error; addition of the
						// hidden properties still proceeds, so duplicates may be appended.
						if (_errorCode == ERR_NONE)
						{
							String propert_path = String.format("/Usage/%s/%s", prop.getName(), name);
							_errorCode = ERR_USE_RESERVED_PROPERTIES;
							_errorMsgArgs.add(propert_path);
						}
					}
				}
				break;
			}
		}
		if (javaProp == null)
		{
			// A Java category is created only when none exists, and it is hidden so it does not
			// show in generated output as a visible category.
			javaProp = new ConnectorProperty("Java", "category");
			javaProp.setIsHidden(true);
			_usageProperties.add(javaProp);
		}

		ConnectorProperty p = new ConnectorProperty("HeapSize", "int");
		p.setIsHidden(true);
		p.setDefault("256");
		p.setMinValue("128");
		javaProp.addChild(p);

		p = new ConnectorProperty("ConnectorOtherOptions", "string");
		p.setDefault("-Dcom.ibm.tools.attach.enable=no -Dcom.ibm.is.cc.options=noisfjars");
		p.setIsHidden(true);
		javaProp.addChild(p);
	}

	// Getter methods

	/**
	 * Return the StageID value found in the Descriptor.xml file.
	 *
	 * @return the StageID
	 */

	public String getStageID()
	{
		return _stageID;
	}

	/**
	 * Return the DisplayName value found in the Descriptor.xml file.
	 *
	 * @return the DisplayName
	 */

	public String getDisplayName()
	{
		return _displayName;
	}

	/**
	 * Return the ShortDescription value found in the Descriptor.xml file.
	 *
	 * @return the ShortDescription
	 */

	public String getShortDescription()
	{
		return _shortDescription;
	}

	/**
	 * Return the LongDescription value found in the Descriptor.xml file.
	 *
	 * @return the LongDescription
	 */

	public String getLongDescription()
	{
		return _longDescription;
	}

	/**
	 * Return the Author value found in the Descriptor.xml file.
	 *
	 * @return the Author
	 */

	public String getAuthor()
	{
		return _author;
	}

	/**
	 * Return the Vendor value found in the Descriptor.xml file.
	 *
	 * @return the Vendor
	 */

	public String getVendor()
	{
		return _vendor;
	}

	/**
	 * Return the Copyright value found in the Descriptor.xml file.
	 *
	 * @return the Copyright
	 */

	public String getCopyright()
	{
		return _copyright;
	}

	/**
	 * Return the RepositoryLocation value found in the Descriptor.xml file.
	 *
	 * @return the RepositoryLocation
	 */

	public String getRepositoryLocation()
	{
		return _repositoryLocation;
	}

	/**
	 * Return the SupportedContexts value found in the Descriptor.xml file.
	 *
	 * @return the SupportedContexts
	 */

	public String getSupportedContexts()
	{
		return _supportedContexts;
	}

	/**
	 * Return the SupportedInputLinks min value found in the Descriptor.xml file, which is optional.
	 *
	 * @return the SupportedInputLinks min value. If the attribute doesn't exist in Descriptor.xml file, then returns default value 0.
	 */
	public int getSupportedInputLinkMin()
	{
		return _supportedInputLinkMin;
	}

	/**
	 * Return the SupportedInputLinks max value found in the Descriptor.xml file, which is optional.
	 *
	 * @return the SupportedInputLinks max value. If the attribute doesn't exist in Descriptor.xml file, then returns default value -1.
	 */
	public int getSupportedInputLinkMax()
	{
		return _supportedInputLinkMax;
	}

	/**
	 * Return the SupportedOutputLinks min value found in the Descriptor.xml file, which is optional.
	 *
	 * @return the SupportedOutputLinks min value. If the attribute doesn't exist in Descriptor.xml file, then returns default value 0.
	 */
	public int getSupportedOutputLinkMin()
	{
		return _supportedOutputLinkMin;
	}

	/**
	 * Return the SupportedOutputLinks max value found in the Descriptor.xml file, which is optional.
	 *
	 * @return the SupportedOutputLinks max value. If the attribute doesn't exist in Descriptor.xml file, then returns default value -1.
	 */
	public int getSupportedOutputLinkMax()
	{
		return _supportedOutputLinkMax;
	}

	/**
	 * Return the SupportedRejectLinks min value found in the Descriptor.xml file, which is optional.
	 *
	 * @return the SupportedRejectLinks min value. If the attribute doesn't exist in Descriptor.xml file, then returns default value 0.
	 */
	public int getSupportedRejectLinkMin()
	{
		return _supportedRejectLinkMin;
	}

	/**
	 * Return the SupportedRejectLinks max value found in the Descriptor.xml file, which is optional.
	 *
	 * @return the SupportedRejectLinks max value. If the attribute doesn't exist in Descriptor.xml file, then returns default value -1.
	 */
	public int getSupportedRejectLinkMax()
	{
		return _supportedRejectLinkMax;
	}

	public String getRejectConditionLabel()
	{
		return _rejectConditionLabel;
	}

	/**
	 * Return all connection properties in XML format. It calls the toString()
	 * method on all connection properties stored in _connectionProperties.
	 *
	 * @return the connection properties in XML format.
	 */

	public String getConnectionPropertiesAsString()
	{
		StringWriter sw = new StringWriter();
		for (ConnectorProperty prop: _connectionProperties)
		{
			sw.append(prop.toString());
		}

		return sw.toString();
	}

	/**
	 * Return all usage properties in XML format. It calls the toString()
	 * method on all usage properties stored in _usageProperties.
	 *
	 * @return the usage properties in XML format.
	 */

	public String getUsagePropertiesAsString()
	{
		StringWriter sw = new StringWriter();
		for (ConnectorProperty prop: _usageProperties)
		{
			sw.append(prop.toString());
		}

		return sw.toString();
	}

	/**
	 * Return the list of connection properties found in the Descriptor.xml file.
	 *
	 * @return the list of connection properties
	 */

	public List<ConnectorProperty> getConnectionProperties()
	{
		return _connectionProperties;
	}

	/**
	 * Return the list of usage properties found in the Descriptor.xml file.
	 *
	 * @return the list of usage properties
	 */

	public List<ConnectorProperty> getUsageProperties()
	{
		return _usageProperties;
	}

	/**
	 * Return the list of connection parameters found in the Descriptor.xml file.
	 *
	 * @return the list of connection parameters
	 */

	public List<ConnectionParameter> getConnectionParameters()
	{
		return _connectionParameters;
	}

	/**
	 * Return the help URLs found in the Descriptor.xml file as a hash map
	 * of (help URL name, help URL value) pairs.
	 *
	 * @return a hash map of (name, value) pairs
	 */

	public HashMap<String, String> getHelpURLs()
	{
		return _helpURLs;
	}

	/**
	 * Returns if the connector supports sparse lookup.
	 *
	 * @return boolean
	 */

	public boolean supportsSparseLookup()
	{
		return _supportsSparseLookup;
	}

	/**
	 * Return the InstalledDirectory value found in the Descriptor.xml file.
	 * If this value ends with a '/', then remove it.
	 *
	 * @return the InstalledDirectory
	 */

	public String getInstalledDirectory()
	{
		return _installedDirectory;
	}

	/**
	 * This method returns the ProcessorClasspath found in the Descriptor.xml file.
	 *
	 * @return the ProcessorClasspath
	 */

	public String getProcessorClasspath()
	{
		return _processorClasspath;
	}

	/**
	 * Return contexts in which View Data is supported by the connector
	 * @return
	 */

	public String getSupportsViewData()
	{
		return _supportsViewData;
	}

	/**
	 * Return 'true' if the connector supports TestConnection button
	 * @return
	 */
	public String getSupportsTestConnection()
	{
		return _supportsTestConnection;
	}

	/**
	 * Return all meta data import stage FilterProperties as a String
	 */
	public String getMDIFilterPropertiesAsString()
	{
		StringWriter sw = new StringWriter();

		for (ConnectorProperty prop: _mdiFilterProperties)
		{
			sw.append(prop.toString());
		}

		return sw.toString();
	}

	/**
	 * This method is the event handler for the start of an element.
	 *
	 */

	public void startElement(String uri, String localName, String qName, Attributes attrs)
	{
		String supportedInputLinkMax = "SupportedInputLinks";
		String supportedOutputLinkMax = "SupportedOutputLinks";
		String supportedRejectLinkMax = "SupportedRejectLinks";
		int maxValue;
		int minValue;

		// Link-count elements are read from attributes only; a missing min stays 0 and a missing
		// max stays -1 (unlimited). A non-numeric value becomes 0 and records
		// ERR_WRONG_FORMAT_FOR_INT.
		if (_inDescriptorElement && (supportedInputLinkMax.equals(qName) || supportedOutputLinkMax.equals(qName) || supportedRejectLinkMax.equals(qName)))
		{
			maxValue = -1;
			minValue = 0;
			String attr, val;
			for (int i = 0; i < attrs.getLength(); i++)
			{
				attr = attrs.getQName(i);
				val = attrs.getValue(i);
				if ("max".equals(attr))
					maxValue = parseIntAttribute(val, qName, attr);
				else if ("min".equals(attr))
					minValue = parseIntAttribute(val, qName, attr);
			}

			if (supportedInputLinkMax.equals(qName))
			{
				_supportedInputLinkMax = maxValue;
				_supportedInputLinkMin = minValue;
			}
			else if (supportedOutputLinkMax.equals(qName))
			{
				_supportedOutputLinkMax = maxValue;
				_supportedOutputLinkMin = minValue;
			}

			else if (supportedRejectLinkMax.equals(qName))
			{
				_supportedRejectLinkMax = maxValue;
				_supportedRejectLinkMin = minValue;
			}
		}
		else if ("Descriptor".equals(qName))
			_inDescriptorElement = true;
		else if (_inDescriptorElement)
		{
			// Guarded by _inHelpURL so a help entry named Reject is stored as a URL and not
			// treated as the Reject section.
			if ((!_inHelpURL) && ("Reject".equals(qName)))
			{
				_inRejectElement = true;
			}
			else if (_inRejectElement && "RejectConditions".equals(qName))
			{
				_inRejectConditionsElement = true;
			}
			else if (_inRejectConditionsElement && "Error".equals(qName))
			{
				_inErrorElement = true;
			}
			else if ("ModelMappings".equals(qName))
			{
				_inModelMappings	= true;
			}
			else if (_inModelMappings && "DataConnection".equals(qName))
			{
				_inDataConnection	= true;
			}
			else if ((_inDataConnection))
			{
				ConnectionParameter param = new ConnectionParameter();
				if ("Private".equals(qName))
				{
					param.setIsPrivate(true);
					int len = attrs.getLength();
					String attr, val;
					for (int i = 0; i < len; i++)
					{
						attr = attrs.getQName(i);
						val = attrs.getValue(i);
						if ("name".equals(attr))
							param.setName(val);
						else if ("usage".equals(attr))
							param.setUsage(val);
					}
				}
				else
				{
					param.setName(qName);
				}
				_connectionParameters.add(param);
				_currentConnectionParam = param;
			}
			else if ("HelpURL".equals(qName))
			{
				_inHelpURL = true;
			}
			else if ("SupportsSparseLookup".equals(qName))
			{
				_inSupportsSparseLookup = true;
			}
			else if ("InstalledDirectory".equals(qName))
			{
			_inInstalledDirectory = true;
			}
			else if ("ProcessorClasspath".equals(qName))
			{
				_inProcessorClasspath = true;
			}
			else if ("MetaDataImport".equals(qName))
			{
				_inMetaDataImport = true;
			}
			else if (_inMetaDataImport && "TableSchemas".equals(qName))
			{
				_inTableSchemas	= true;
			}
			else if (_inTableSchemas && "FilterProperties".equals(qName))
			{
				_inFilterProperties	= true;
			}
			else if ("SupportsViewData".equals(qName))
			{
				_inSupportsViewData = true;
			}
			else if ("SupportsTestConnection".equals(qName))
			{
				_inSupportsTestConnection = true;
			}
			else if ("Properties".equals(qName))
			{
				_inProperties = true;
			}
			else if ("Connection".equals(qName))
			{
				_inConnectionCategory = true;
			}
			else if ("Usage".equals(qName))
			{
				_inConnectionCategory = false;
			}
			else if ("Property".equals(qName))
			{
				handlePropertyElementStart(uri, localName, qName, attrs);
			}
			else if ("Value".equals(qName))
			{
				_currentValue = new PropertyValue();
				// A Value outside any property still records the error but is attached to nothing.
				if (_currentProperty == null)
				{
					// ERROR: should be a property element before  this enum value... Ignore value
					if (_errorCode == ERR_NONE)
						_errorCode = ERR_BAD_VALUE_ELEMENT;
					return;
				}
				// addValue forces the owning property's type to "int", overriding any type
				// attribute read earlier.
				_currentProperty.addValue(_currentValue);

				String code = attrs.getValue("code");
				if (code == null)
				{
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_MISSING_CODE_FOR_VALUE;
						_errorMsgArgs.add(_currentProperty.getName());
					}
					// ERROR: Must have a code value. Ignore this enum value for now. End validation
					return;
				}

				try
				{
					int intCode = Integer.parseInt(code);
					_currentValue.setCode(intCode);
				}
				catch (NumberFormatException nfe)
				{
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_WRONG_FORMAT_FOR_CODE;
						_errorMsgArgs.add(_currentProperty.getName());
					}
					// ERROR: Can't convert to an integer. So ignore this value. End validation
					return;
				}
			}
		}
		// The text buffer is cleared on every start tag, so an element's text is only what follows
		// its last child's start tag; endElement reads it before the next start tag arrives. An
		// early return above (bad or missing Value code) skips the clear, so the Value label then
		// also holds text left over from before the Value tag.
		_element.delete(0, _element.length());
	}

	// Handles the start of a Property element
	private void handlePropertyElementStart(String uri, String localName, String qName, Attributes attrs)
	{
		String name, val;

		ConnectorProperty newProp = new ConnectorProperty();

		if(_inProperties)
		{
			String pathPrefix = null; // path of the parent property or category
			if (_currentProperty == null)
			{
				if (_inConnectionCategory)
				{
					_connectionProperties.add(newProp);
					pathPrefix = "/Connection";
				}
				else
				{
					_usageProperties.add(newProp);
					pathPrefix = "/Usage";
				}
			}
			else
			{
				_currentProperty.addChild(newProp);
				pathPrefix = _currentProperty.getPath();
			}

			// The new property becomes current before its attributes are read, so nested Property
			// elements become its children even if an attribute below fails and returns early.
			_currentProperty = newProp;

			int len = attrs.getLength();


			for (int i = 0; i < len; i++)
			{
				name = attrs.getQName(i);
				val = attrs.getValue(i);

				// Check for supported attributes of the Property element
				if ("name".equals(name))
				{
					newProp.setName(val);
					// The path is built from the parent's path at the time the name attribute is
					// seen, for example "/Usage/Java/HeapSize"; findProperty matches these paths
					// exactly.
					newProp.setPath(pathPrefix + "/" + val);
				}
				else if ("label".equals(name))
					newProp.setLabel(val);
				else if ("description".equals(name))
					newProp.setDescription(val);
				else if ("contexts".equals(name))
					newProp.setContexts(val);
				else if ("type".equals(name))
					newProp.setType(val);
				else if ("default".equals(name))
					newProp.setDefault(val);
				else if ("scope".equals(name))
					newProp.setScope(val);
				else if ("required".equals(name) )
					newProp.setIsRequired("true".equalsIgnoreCase(val));
				else if ("hidden".equals(name) )
					newProp.setIsHidden("true".equalsIgnoreCase(val));
				else if (name.equals("filter"))
					newProp.setFilterExpression(val);
				else if (name.equals("filterChildPropertiesOnValue"))
					newProp.setFilterChildPropertiesOnValue(val);
				else
				{
					// Invalid attribute => ignored; return an error code
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_INVALID_PROPERTY_ATTR;
						_errorMsgArgs.add(name);
					}
					// The return leaves the remaining attributes unread and skips
					// setIsConnectionProp for this property.
					return;
				}
			}

			// Save whether this is a connection or a usage property
			newProp.setIsConnectionProp(_inConnectionCategory);
		}
		else if (_inFilterProperties)
		{
			newProp.setIsMDIFilterProperty(true);
			_mdiFilterProperties.add(newProp);

			int len = attrs.getLength();

			for (int i = 0; i < len; i++)
			{
				name = attrs.getQName(i);
				val = attrs.getValue(i);

				// Check for supported attributes of the Property element
				if ("name".equals(name))
				{
					newProp.setName(val);
				}
				else if ("label".equals(name))
					newProp.setLabel(val);
				else if ("description".equals(name))
					newProp.setDescription(val);
				else if ("type".equals(name))
				{
					if ("bool".equals(val))
						newProp.setType(val);
					else
					{
						if (_errorCode == ERR_NONE)
						{
							_errorCode = ERR_INVALID_VALUE_FOR_FILTER_PROP_TYPE;
							_errorMsgArgs.add(val);
							_errorProperty = newProp;
						}
					}

				}
				else if ("default".equals(name))
					newProp.setDefault(val);
				else if ("required".equals(name) )
				{
					if ("true".equals(val) || "false".equals(val))
						newProp.setIsRequired("true".equalsIgnoreCase(val));
					else
					{
						if (_errorCode == ERR_NONE)
						{
							_errorCode = ERR_INVALID_VALUE_FOR_BOOL_ATTR;
							_errorMsgArgs.add(val);
							_errorProperty = newProp;
						}
					}
				}
				else
				{
					// Invalid attribute => ignored; return an error code
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_INVALID_PROPERTY_ATTR;
						_errorMsgArgs.add(val);
					}
					return;
				}
			}
		}
	}

	/**
	 * This method is the event handler for the end of an element.
	 *
	 */

	public void endElement(String uri, String localName, String qName)
	{
		// Are we leaving the Descriptor element
		if ("Descriptor".equals(qName))
			_inDescriptorElement = false;

		// Are we inside the Descriptor element
		else if (_inDescriptorElement)
		{
			// Property end tags pop only while inside Properties; a FilterProperties Property
			// never becomes _currentProperty, so popping there would climb the wrong tree.
			if (_inProperties && "Property".equals(qName))
			{
				// Modify the default value for properties of type int and bool
				_currentProperty.modifyDefaultValue();

				// Move back up a level
				_currentProperty = _currentProperty.getParent();
			}
			else if ("Value".equals(qName))
				_currentValue.setLabel(_element.toString());
		else if ("StageID".equals(qName))
				_stageID = _element.toString();
			else if ("DisplayName".equals(qName))
				_displayName = _element.toString();
			else if ("ShortDescription".equals(qName))
				_shortDescription = _element.toString();
			else if ("LongDescription".equals(qName))
				_longDescription = _element.toString();
			else if ("Author".equals(qName))
				_author = _element.toString();
			else if ("Vendor".equals(qName))
				_vendor = _element.toString();
			else if ("Copyright".equals(qName))
				_copyright = _element.toString();
			else if ("RepositoryLocation".equals(qName))
				_repositoryLocation = _element.toString();
			else if ("SupportedContexts".equals(qName))
				_supportedContexts = _element.toString();
			else if ((_inRejectElement) && ("Reject".equals(qName)))
			{
				_inRejectElement = false;
			}
			else if ((_inRejectConditionsElement) && ("RejectConditions".equals(qName)))
			{
				_inRejectConditionsElement = false;
			}
			else if ((_inErrorElement) && ("Error".equals(qName)))
			{
				_rejectConditionLabel = _element.toString();
				_inErrorElement = false;
			}
			else if ((_inModelMappings) && ("ModelMappings".equals(qName)))
			{
				_inModelMappings = false;
			}
			else if (_inHelpURL && "HelpURL".equals(qName))
			{
				_inHelpURL = false;
			}
			else if (_inHelpURL)
			{
				_helpURLs.put(qName, _element.toString());
			}
			else if (_inSupportsSparseLookup && "SupportsSparseLookup"
					.equals(qName))
			{
				String supportsSparseLookup = _element.toString().trim();
				// Only the exact lowercase "true" after trimming enables sparse lookup; "True"
				// gives false.
				_supportsSparseLookup = supportsSparseLookup.equals("true");
				_inSupportsSparseLookup = false;
			}
			else if ((_inDataConnection) && ("DataConnection".equals(qName)))
			{
				_inDataConnection = false;
			}
			else if ((_inDataConnection))
			{
				if (_currentConnectionParam != null)
					_currentConnectionParam.setValue(_element.toString());
				_currentConnectionParam = null;
			}

			else if (_inInstalledDirectory && "InstalledDirectory".equals(qName))
			{
				_installedDirectory = _element.toString();
				// Only one trailing slash is removed, e.g. "/opt/x//" becomes "/opt/x/".
				if (_installedDirectory.endsWith("/"))
					_installedDirectory =
						_installedDirectory.substring(0, _installedDirectory.length()-1);
				_inInstalledDirectory = false;
			}
			else if (_inProcessorClasspath && "ProcessorClasspath".equals(qName))
			{
				_processorClasspath = _element.toString();
				_inProcessorClasspath = false;
			}
			else if (_inMetaDataImport && "MetaDataImport".equals(qName))
			{
				_inMetaDataImport = false;
			}
			else if (_inTableSchemas && "TableSchemas".equals(qName))
			{
				_inTableSchemas = false;
			}
			else if (_inFilterProperties && "FilterProperties".equals(qName))
			{
				_inFilterProperties = false;
			}
			else if (_inProperties && "Properties".equals(qName))
			{
				_inProperties = false;
			}
			else if (_inSupportsViewData && "SupportsViewData".equals(qName))
			{
				_supportsViewData = _element.toString().trim();
				_inSupportsViewData = false;
			}
			else if (_inSupportsTestConnection && "SupportsTestConnection".equals(qName))
			{
				_supportsTestConnection = _element.toString().trim();
				_inSupportsTestConnection = false;
			}
		}
	}

	/**
	 * This method is the event handler for the set of characters within an element.
	 *
	 */

	public void characters(char[] ch, int start, int length)
	{
		// Text is collected only inside Descriptor; SAX may split one text node into several
		// calls, hence append rather than assign.
		if (_inDescriptorElement)
			_element.append(ch, start, length);
	}

	/**
	 * This method parses an int attribute.
	 *
	 */

	private int parseIntAttribute(String attr, String elemName, String attrName)
	{
		int intValue = 0;
		try
		{
			intValue = Integer.parseInt(attr);
		}
		catch (NumberFormatException nfe)
		{
			// Can't convert to an integer; set a value of 0
			if (_errorCode == ERR_NONE)
			{
				_errorCode = ERR_WRONG_FORMAT_FOR_INT;
				_errorMsgArgs.add(attrName);
				_errorMsgArgs.add(elemName);
			}
		}
		return intValue;
	}

	/**
	 * Return 'true' if value for a property is acceptable, otherwise 'false'
	 */
	public boolean checkPropertyValue(String path, String value)
	{
		if (path == null || path.trim().isEmpty())
			return false;
		ConnectorProperty prop = findProperty(path);
		if (prop == null)
			return false;

		return checkPropertyValue(prop, value);
	}
	/**
	 * Return 'true' if value for a property is something acceptable, otherwise 'false'<br/>
	 * Note that a 'null' value is always valid !
	 */
	public boolean checkPropertyValue(ConnectorProperty prop, String value)
	{
		if (prop == null)
			return false;
		if (value == null)// type of the property doesn't matter !
			return true;

		return prop.isValueAcceptable(value);
	}

	/**
	 * Return a property found at specified path ('null' if doesn't exist)
	 */
	public ConnectorProperty findProperty(String path)
	{
		ConnectorProperty found;

		if (path == null)
			return null;

		// Paths not starting with "/Connection" are searched in the usage list, including
		// malformed ones.
		List<ConnectorProperty> searchedProperties = _usageProperties;
		if (path.startsWith("/Connection"))
			searchedProperties = _connectionProperties;

		for (ConnectorProperty prop : searchedProperties)
		{
			found = prop.findChildProperty(path);
			if (found != null)
				return found;
		}
		return null;
	}

	//******************************************************************************************************************
	// Local methods
	//******************************************************************************************************************
	/**
	 * Return 'true' if given contexts list is valid: words allowed = 'source', 'target' or 'request'
	 */
	private boolean checkContextsList(String contexts)
	{
		if (contexts == null)
			return false;
		// Splits on single spaces only, so tabs inside a list make a word invalid; blank pieces
		// from repeated spaces are skipped.
		String[] values = contexts.split(" ");
		for (String str : values)
		{
			if (str.trim().isEmpty()) // ignore blank string
				continue;
			if (!("source".equals(str) ||"target".equals(str) ||"request".equals(str)))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * check DataConnection parameters refer existing properties
	 */
	private void validateDataConnection()
	{
		if (_connectionParameters == null)
			return;
		for (ConnectionParameter param : _connectionParameters)
		{
			String path = param.getValue();
			if (path == null)
				path = "";
			String name = param.getName();
			if (name == null)
				name = "";
			// A null value makes checkPropertyValue test only that the path exists; an empty path
			// fails at once.
			if (!checkPropertyValue(path, null)) // null works because here we only searched for the path of the property
			{
				if (_errorCode == ERR_NONE)
				{
					// DataConnection parameter is incorrect: property not found
					_errorCode = ERR_DATA_CONNECTION_PROPERTY_NOT_FOUND;
					_errorMsgArgs.add(path);
					_errorMsgArgs.add(name);
				}
				// Stops at the first unresolved parameter.
				break;
			}
		}

		return;
	}

	/*
	 * ============================================================
	 * Validation of simple filters within properties declaration
	 * ============================================================
	 */

	/**
	 * Validate a simple filter: all values correspond to a valid property
	 * @param path of property to check
	 * @param value to check
	 * @param filteredProp property being filtered upon
	 * @return 'true' means valid, 'false' means invalid
	 */
	private boolean validateSimpleFilter(String path, String value, ConnectorProperty filteredProp)
	{
		if (path == null || value == null || filteredProp == null)
			return true; // empty values considered acceptable

		ConnectorProperty prop = findProperty(path);
		if (prop == null)
		{
			// Property referenced by the filter not found
			if (_errorCode == ERR_NONE)
			{
				_errorCode = ERR_MISSING_PROPERTY_IN_FILTER;
				_errorMsgArgs.add(path);
				_errorMsgArgs.add(filteredProp.getName());
			}
			return false;
		}
		if (!checkFilterPropertyType(prop))
		{
			if (_errorCode == ERR_NONE)
			{
				// type of property can't be used at all within a filter
				_errorCode = ERR_INVALID_TYPE_FOR_FILTER;
				_errorMsgArgs.add(prop.getName());
				_errorMsgArgs.add(filteredProp.getName());
			}
			return false;
		}

		// A space-separated value list like "1 2" checks each word against the property's type.
		String[] values = value.split(" ");
		for (String v : values)
		{
			if (v.trim().isEmpty()) // empty values considered acceptable
				continue;
			if (!checkPropertyValue(prop, v))
			{
				if (_errorCode == ERR_NONE)
				{
					// Filter value not compatible with the type of the property
					_errorCode = ERR_FILTER_PROPERTY_TYPE_VALUE_NOT_COMPATIBLE;
					_errorMsgArgs.add(value);
					_errorMsgArgs.add(filteredProp.getName());
					_errorMsgArgs.add(prop.getPath());
				}
				return false;
			}
		}

		return true;
	}

	private boolean checkFilterPropertyType(ConnectorProperty prop)
	{
		if (prop == null || prop._type == null)
			return false;
		String type = prop._type;

		// Filters may only target bool properties or int properties with enum values.
		if (!( "bool".equals(type) || ("int".equals(type) && prop.hasValues())))
		{
			return false;
		}
		return true;
	}
	/*
	 * ==============================================================================
	 * ConnectorProperty class
	 * ==============================================================================
	 */

	public class ConnectorProperty
	{
		private String _name;
		private String _description;
		private String _label;
		private String _contexts;
		private String _type;
		private String _default;
		private String _scope;

		//_children stores a list of child ConnectorProperty objects which will be associated with this property
		private List<ConnectorProperty> _children;
		private List<PropertyValue> _values;

		// _parent stores a pointer to the parent ConnectorProperty object (if any)
		private ConnectorProperty _parent;
		private boolean _isConnectionProp;
		private boolean _isRequired;
		private boolean _isHidden;
		private String _minValue;
		private String _maxValue;
		private String _filter;
		private String _filterChildPropertiesOnValue;
		private FilterExpression _filterExpr;
		private boolean _isMDIFilterProperty;
		private String _path;

		/**
		 *  This constructor initializes _type and creates the children and values lists.
		 *
		 */

		public ConnectorProperty()
		{
			_type = "string";
			_children = new ArrayList<ConnectorProperty>();
			_values = new ArrayList<PropertyValue>();
		}

		/**
		 * 	This constructor is used for setting property name and type.
		 *  It also creates the children and values lists.
		 *
		 * @param name
		 *
		 * @param type
		 */

		public ConnectorProperty(String name, String type)
		{
			_name = name;
			_type = type;
			_children = new ArrayList<ConnectorProperty>();
			_values = new ArrayList<PropertyValue>();
		}

		protected void modifyDefaultValue()
		{
			if (_default == null)
			{
				if ("int".equals(_type))
				{
					if (hasValues())
					{
						int code = getValues().get(0).getCode();
						setDefault(String.valueOf(code));
					}
				}
				else if ("bool".equals(_type))
				{
					setDefault("false");
				}
			}
		}

		protected void setName(String name)
		{
			_name = name;
		}

		protected void setDescription(String description)
		{
			_description = description;
		}

		protected void setLabel(String label)
		{
			_label = label;
		}

		protected void setContexts(String contexts)
		{
			_contexts = contexts;
		}

		protected void setType(String type)
		{
			_type = type;
		}

		protected void setDefault(String defaultVal)
		{
			_default = defaultVal;
		}

		protected void setScope(String scope)
		{
			_scope = scope;
		}

		protected void setIsConnectionProp(boolean isConnectionProp)
		{
			_isConnectionProp = isConnectionProp;
		}

		protected void setIsRequired(boolean isRequired)
		{
			_isRequired = isRequired;
		}

		protected void setIsHidden(boolean isHidden)
		{
			_isHidden = isHidden;
		}

		protected void setMinValue(String minValue)
		{
			_minValue = minValue;
		}

		protected void setMaxValue(String maxValue)
		{
			_maxValue = maxValue;
		}

		protected void setPath(String path)
		{
			_path = path;
		}

		protected void setFilterExpression(String filter)
		{
			_filter = filter;
			if (filter == null || filter.trim().isEmpty())
				return;
			// Only OR/AND expressions get a FilterExpression tree; simple ones stay as a string
			// and are emitted as attributes.
			if (!filterExpressionIsSimple())
			{
				_filterExpr = new FilterExpression();
				_filterExpr.setExpression(filter);
			}
		}

		protected void setFilterChildPropertiesOnValue(String filterChildPropertiesOnValue)
		{
			_filterChildPropertiesOnValue = filterChildPropertiesOnValue;
		}

		protected void setIsMDIFilterProperty(boolean isMDIFilterProperty)
		{
			_isMDIFilterProperty = isMDIFilterProperty;
		}

		protected String getName()
		{
			return _name;
		}

		protected String getLabel()
		{
			return _label;
		}

		protected String getContexts()
		{
			return _contexts;
		}

		protected String getType()
		{
			return _type;
		}

		protected String getDefault()
		{
			return _default;
		}

		protected String getScope()
		{
			return _scope;
		}

		protected boolean isConnectionProp()
		{
			return _isConnectionProp;
		}

		protected boolean isRequired()
		{
			return _isRequired;
		}

		protected boolean isHidden()
		{
			return _isHidden;
		}

		protected String getFilter()
		{
			return _filter;
		}

		protected FilterExpression getFilterExpression()
		{
			return _filterExpr;
		}

		protected String getFilterChildPropertiesOnValue()
		{
			return _filterChildPropertiesOnValue;
		}

		protected void addChild(ConnectorProperty child)
		{
			_children.add(child);
			child.setParent(this);
		}

		protected void setParent(ConnectorProperty parent)
		{
			_parent = parent;
		}

		protected List<ConnectorProperty> getChildren()
		{
			return _children;
		}

		protected boolean hasChildren()
		{
			return _children.size() > 0;
		}

		protected ConnectorProperty getParent()
		{
			return _parent;
		}

		protected void addValue(PropertyValue value)
		{
			_values.add(value);
			setType("int"); // if at least one the child is a PropertyValue the assigned type is 'int"
		}

		protected List<PropertyValue>getValues()
		{
			return _values;
		}

		protected String getPath()
		{
			return _path;
		}

		protected boolean hasValues()
		{
			return _values.size() > 0;
		}
		/**
		 * The toString method for ConnectorProperty generates the
		 * XML for a single connector property in a format appropriate for
		 * adding to the stage_descriptor.xml file.
		 */

		public String toString()
		{
			StringWriter sw = new StringWriter();

			if (!_isMDIFilterProperty)
			{
				sw.append("<Property");

				if (_name != null)
				{
					sw.append(" name=\"");
					sw.append(_name);
					sw.append("\"");
				}
				if (_label != null)
				{
					sw.append(" label=\"");
					sw.append(Util.escapeXMLStr(_label));
					sw.append("\"");
				}
				else
				{
					sw.append(" label=\"");
					sw.append(_name);
					sw.append("\"");
				}
				if (_type != null)
				{
					sw.append(" type=\"");
					sw.append(_type);
					sw.append("\"");
				}
				if (_default != null)
				{
					sw.append(" default=\"");
					sw.append(Util.escapeXMLStr(_default));
					sw.append("\"");
				}
				if (_description != null)
				{
					sw.append(" description=\"");
					sw.append(Util.escapeXMLStr(_description));
					sw.append("\"");
				}
				if (_contexts != null)
				{
					sw.append(" contexts=\"");
					sw.append(_contexts);
					sw.append("\"");
				}
				else
				{
					sw.append(" contexts=\"all\"");
				}
				sw.append(" required=\"");
				sw.append(String.valueOf(_isRequired));
				sw.append("\"");
				// Connection properties always get stage scope, whatever scope attribute was
				// given.
				if (_scope != null && !_isConnectionProp)
				{
					sw.append(" scope=\"");
					sw.append(_scope);
					sw.append("\"");
				}
				else
				{
					// Connection properties and properties without scope get the stage scope
					sw.append(" scope=\"stage\"");
				}
				sw.append(" hidden=\"");
				sw.append(String.valueOf(_isHidden));
				sw.append("\"");

				if (_minValue != null)
				{
					sw.append(" minValue=\"");
					sw.append(_minValue);
					sw.append("\"");
				}
				if (_maxValue != null)
				{
					sw.append(" maxValue=\"");
					sw.append(_maxValue);
					sw.append("\"");
				}

				// A simple filter is written as filterProperty/filterValue attributes; if it
				// cannot be split into two parts nothing is written.
				if (_filter != null && filterExpressionIsSimple())
				{
					// A 'something' has been specified but it seems 'simple' => use only attributes
					sw.append(" ");
					sw.append(getFilterAttributes());
				}

				if (hasChildren() && _filterChildPropertiesOnValue != null)
				{
					sw.append(" filterChildPropertiesOnValue=\"");
					sw.append(_filterChildPropertiesOnValue);
					sw.append("\"");
				}

				if (hasChildren() || hasValues())
				{
					sw.append(">");
					// Complex filters are emitted as a child element, which forces an open/close
					// Property tag even with no children or values.
					if (_filter != null && !filterExpressionIsSimple())
						// A filter exsists but it's not a 'simple' one => used an element
						sw.append(_filterExpr.toString());
					for(PropertyValue value: getValues())
						sw.append(value.toString());
					for(ConnectorProperty child: getChildren())
						sw.append(child.toString());
					sw.append("</Property>");
				}
				else
				{
					if (_filter != null && !filterExpressionIsSimple())
					{
						sw.append(">");
						sw.append(_filterExpr.toString());
						sw.append("</Property>");
					}
					else
					{
						sw.append("/>");
					}
				}
			}
			else // special generation for properties in FilterProperties for PX orchestration
			{
				sw.append("<Property");

				if (_name != null)
				{
					sw.append(" name=\"");
					sw.append(_name);
					sw.append("\"");
				}
				if (_label != null)
				{
					sw.append(" label=\"");
					sw.append(Util.escapeXMLStr(_label));
					sw.append("\"");
				}
				else
				{
					sw.append(" label=\"");
					sw.append(_name);
					sw.append("\"");
				}
				if (_type != null)
				{
					sw.append(" type=\"");
					sw.append(_type);
					sw.append("\"");
				}
				else
				{
					sw.append(" type=\"bool\"");
				}
				if (_default != null)
				{
					sw.append(" default=\"");
					sw.append(Util.escapeXMLStr(_default));
					sw.append("\"");
				}
				if (_description != null)
				{
					sw.append(" description=\"");
					sw.append(Util.escapeXMLStr(_description));
					sw.append("\"");
				}
				sw.append(" required=\"");
				sw.append(String.valueOf(_isRequired));
				sw.append("\"");

				sw.append(" maxOccurs=\"1\" minOccurs=\"0\" />");
			}
			return sw.toString();
		}

		private boolean isInteger(String val)
		{
			try
			{
				Integer.parseInt(val);
				return true;
			}
			catch(NumberFormatException e)
			{
				// nothing to do
			}

			return false;
		}

		private boolean filterExpressionIsSimple()
		{
			// Any filter whose trimmed text starts with OR or AND, case-insensitive, counts as
			// complex; a path such as "ORDER=1" would match too.
			String trimmed = _filter.trim().toUpperCase(Locale.ENGLISH);
			if (trimmed.startsWith("OR") || trimmed.startsWith("AND"))
				return false;
			return true;
		}
		private String getFilterAttributes()
		{
			StringBuilder sb = new StringBuilder();

			ArrayList<String> elements = getFilterElements(_filter);
			if (elements.size() != 2)
				// No filter expression is considered
				return sb.toString(); // return empty string

			sb.append("filterProperty=\"");
			sb.append(elements.get(0));
			sb.append("\" filterValue=\"");
			sb.append(elements.get(1));
			sb.append("\"");

			return sb.toString();
		}

		//******************************************************************************************************************
		// Local methods
		//******************************************************************************************************************

		private ConnectorProperty findChildProperty(String path)
		{
			ConnectorProperty found;
			if (path == null || _path == null)
				return null; // invalid path parameter or _path

			if (_path.equals(path))
				return this;
			if (_children != null)
			{
				for (ConnectorProperty prop : _children)
				{
					found = prop.findChildProperty(path);
					if (found != null)
						return found;
				}
			}
			return null;
		}
//---------------------------------
// Validation methods
//---------------------------------
		public void validateProperty()
		{
			ArrayList<String> elements;

			if (_name == null || _name.trim().isEmpty())
			{
				if (_errorCode == ERR_NONE)
					_errorCode = ERR_PROPERTY_WITH_NO_NAME;
				return;
			}
			if (_default != null)
			{
				if (!checkPropertyValue(this, _default))
				{
					if (_errorCode == ERR_NONE)
					{
						if ("int".equals(_type))
							_errorCode = ERR_WRONG_FORMAT_FOR_DEFAULT;
						else if ("bool".equals(_type))
							_errorCode = ERR_WRONG_FORMAT_FOR_BOOL_DEFAULT;
						_errorMsgArgs.add(_default);
						_errorMsgArgs.add(_name);
					}
					return;
				}
			}
			if (_contexts != null)
			{
				if (!checkContextsList(_contexts))
				{
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_INVALID_CONTEXTS_ATTRS;
						_errorMsgArgs.add(_contexts);
						_errorMsgArgs.add(_name);
					}
					return;
				}
			}

			if (_filter != null)
			{
				if (filterExpressionIsSimple())// the filter uses simple attributes
				{
					elements = getFilterElements(_filter);
					// A malformed simple filter has already recorded its error in
					// getFilterElements, so validation just stops here.
					if (elements.size() != 2)
						return; // malformed expression, expected form is "<path>=<value>"
					if (!validateSimpleFilter(elements.get(0), elements.get(1), this))
					{
						// Error found in expression
						return;
					}
				}
				else if (_filterExpr != null)
				{
					if (!validateFilterExpression(_filterExpr))
						return;
				}
			}

			if (_filterChildPropertiesOnValue != null)
			{
				if (!checkFilterPropertyType(this))
				{
					// Invalid type for property
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_INVALID_TYPE_FOR_FILTERCHILD;
						_errorMsgArgs.add(_name);
					}
					return;
				}
				if (!checkPropertyValue(this, _filterChildPropertiesOnValue))
				{
					// Incorrect value for the filterChildPropertiesOnValue attribute
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_INVALID_FILTERCHILD_VALUE;
						_errorMsgArgs.add(_filterChildPropertiesOnValue);
						_errorMsgArgs.add(_name);
					}
					return;
				}
			}
			// Check child properties
			if (_children != null)
			{
				for (ConnectorProperty prop : _children)
				{
					prop.validateProperty();
				}
			}

			return;
		}
		private boolean validateFilterExpression(FilterExpression filterExpr)
		{
			if (filterExpr == null)
				return true; // nothing to do
			if (filterExpr._optype == FilterExpression.EXP_TYPE_SIMPLE)
			{
				ArrayList<String> hands = filterExpr._hands;
				if (hands != null && hands.size() == 2)
				{
					if (!validateSimpleFilter(hands.get(0), hands.get(1), this))
						return false;
				}
			}
			else
			{
				if (filterExpr._children != null)
				{
					for (FilterExpression child : filterExpr._children)
					{
						if (!validateFilterExpression(child))
							return false;
					}
				}
			}

			return true;
		}

		/**
		 * Return 'true' if given parameter is "compatible" with the type of this property.
		 */
		public boolean isValueAcceptable(String value)
		{
			if (value == null)
				return false; // "null" value is considered as unacceptable

			if ("int".equals(_type))
			{
				if (!isInteger(value))
					return false;
			}
			else if ("bool".equals(_type))
			{
				// Bool values are case-sensitive: only "true" and "false".
				if (!("false".equals(value) || "true".equals(value)))
					return false;
			}

			return true;
		}
	}

//========================================================================================================
// Utilities
//========================================================================================================
	// Cut given expression in an array of filter elements
	//
	// Return: ArrayList: element [0] = property path, element [1] = value to compare with filter
	//
	// Note: return an empty array for illegal expressions
	//
	private ArrayList<String> getFilterElements(String expression)
	{
		ArrayList<String> elements = new ArrayList<String>();

		// Parentheses are rejected in a simple expression; nested OR/AND must go through
		// FilterExpression.
		if (expression.indexOf('(') != -1 || expression.indexOf(')') != -1)
		{
			if (_errorCode == ERR_NONE)
			{
				_errorCode = ERR_INVALID_FILTER_ATTRS;
				_errorMsgArgs.add(expression);
			}
			return elements;
		}
		int idx = expression.indexOf('=');
		if (idx != -1)
		{
			// format is 'path'='value'
			elements.add(expression.substring(0, idx).trim());
			elements.add(expression.substring(idx + 1).trim());
		}
		else
		{
			// format is 'path' IN ['value'[,'value']...]
			idx = expression.toUpperCase(Locale.ENGLISH).indexOf(" IN");

			int idxOpenBracket=-1, idxCloseBracket=-1;
			boolean toError = true;
			if (idx != -1)
			{
				// No matter how the list of values is set here ('xxx','yyy','zzz' ; "xxx","yyy","zzz" ; 'xxx',"yyy",'zzz' etc...)
				// we check for a bracket followed by a close bracket separated only by spaces (blanks)
				idxOpenBracket = expression.indexOf('[', idx+3);
				idxCloseBracket = expression.indexOf(']', idx+3);
				if (idxOpenBracket != -1 && idxCloseBracket != -1)
				{
					// look for some possible chars between "IN" and the '['
					String notBlank = expression.substring(idx + 3, idxOpenBracket).trim();
					if (notBlank.isEmpty())
						// Only spaces => accept
						toError = false;
				}
			}

			if (toError)
			{
				if (_errorCode == ERR_NONE)
				{
					_errorCode = ERR_INVALID_FILTER_ATTRS;
					_errorMsgArgs.add(expression);
				}
				return elements;
			}
			elements.add(expression.substring(0, idx).trim());
			elements.add(expression.substring(idxOpenBracket+1, idxCloseBracket).trim());
		}

		// Must at least have a second value for the filter
		if (elements.get(1).trim().isEmpty() && _errorCode == ERR_NONE)
		{
			_errorCode = ERR_INVALID_FILTER_ATTRS;
			_errorMsgArgs.add(expression);
		}

		return elements;
	}

	/*
	 * ==============================================================================
	 * FilterExpression class
	 *
	 * Use to represent a "complex" filter expression which involve 'or' and/or 'and'
	 * ==============================================================================
	 */
	public class FilterExpression
	{
		String _expr;
		ArrayList<FilterExpression> _children;
		String _op;
		ArrayList<String> _hands;
		int _optype;

		static final int EXP_TYPE_SIMPLE	= 0;	// expression of the form <path>=<value>
		static final int EXP_TYPE_OR		= 1;	// expression of the form OR(<expression>, <expression [, <expression ...> )
		static final int EXP_TYPE_AND		= 2;	// expression of the form AND(<expression>, <expression [, <expression ...> )

		protected void setExpression(String expr)
		{
			_expr = expr.trim();

			if (_expr.toUpperCase(Locale.ENGLISH).startsWith("OR"))
				_optype = EXP_TYPE_OR;
			else if (_expr.toUpperCase(Locale.ENGLISH).startsWith("AND"))
				_optype = EXP_TYPE_AND;
			else
			{
				// simple type: "'path'='value'" (compound expression is not allowed within 'OR' or 'AND'
				_optype = EXP_TYPE_SIMPLE;
				// _hands may hold fewer than two elements on error; toString would then fail, but
				// validation reports the error first.
				_hands = getFilterElements(_expr);
				return;
			}
			ArrayList<String> expList = divideFilterExpression(_expr);
			if (expList != null)
			{
				if (expList.size() == 0)
				{
					// expression is illegal
					if (_errorCode == ERR_NONE)
					{
						_errorCode = ERR_INVALID_FILTER_ATTRS;
						_errorMsgArgs.add(_expr);
					}
					return;
				}
				_children = new ArrayList<FilterExpression>(expList.size());
				FilterExpression child;
				for (String str : expList)
				{
					child = new FilterExpression();
					child.setExpression(str);
					_children.add(child);
				}
			}
		}
		/**
		 * The toString method for FilterExpression generates the
		 * XML for filter expression in a format appropriate for
		 * adding to the stage_descriptor.xml file.
		 */

		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			if (_optype == EXP_TYPE_SIMPLE)
			{
				sb.append("<FilterProperty logic=\"");
				sb.append("or");
				sb.append("\" property=\"");
				sb.append(_hands.get(0)); // path of property to check
				sb.append("\">");
				sb.append(_hands.get(1)); // value of filter
				sb.append("</FilterProperty>");
			}
			else
			{
				String logic;
				if (_optype == EXP_TYPE_OR)
					logic = "or";
				else
					logic = "and";
				sb.append("<Filter logic=\"");
				sb.append(logic);
				sb.append("\">");
				for (FilterExpression child : _children)
				{
					sb.append(child.toString());
				}
				sb.append("</Filter>");
			}

			return sb.toString();
		}

		// Divide an expression such as "AND (...,...,...)" in an array of expressions
		private ArrayList<String> divideFilterExpression(String expr)
		{
			expr = expr.trim();
			ArrayList<String> expList = new ArrayList<String>();
			// For "AND(a=1, OR(b=2,c=3))" the outer parentheses give "a=1, OR(b=2,c=3)", which
			// splits into two children at the top-level comma.
			int start = expr.indexOf('(');
			int end = expr.lastIndexOf(')');
			if (start == -1 || end == -1)
			{
				// illegal expression: report an error
				if (_errorCode == ERR_NONE)
				{
					_errorCode = ERR_SYNTAX_ERROR_IN_FILTER;
					_errorMsgArgs.add(expr);
				}
				return expList;
			}
			String str;
			str = expr.substring(start+1, end).trim(); // within parenthesis

			// split on the ',' that are not nested within parenthesis

			int numPar = 0, lastBegin = 0;
			char ch;
			String e;
			int len = str.length();
			for (int i = 0; i<len; i++)
			{
				ch = str.charAt(i);
				if (ch == '(')
				{
					numPar ++;
				}
				else if (ch == ')')
				{
					numPar --;
				}
				else if (ch == ',' && numPar == 0)
				{
					// extract expression and process the 2 pieces
					e = str.substring(lastBegin, i).trim();
					expList.add(e);
					lastBegin = i+1;
				}

				// The last element of the string is processed here
				if (i == len - 1)
				{
					// Unbalanced parentheses return the pieces collected so far together with a
					// syntax error.
					if (numPar != 0)
					{
						if (_errorCode == ERR_NONE)
						{
							_errorCode = ERR_SYNTAX_ERROR_IN_FILTER;
							_errorMsgArgs.add(str);
						}
						return expList;
					}
					e = str.substring(lastBegin).trim();
					expList.add(e);
				}
			}
			return expList;
		}
	}
	/*
	 * ==============================================================================
	 * PropertyValue class
	 * ==============================================================================
	 */

	public class PropertyValue
	{
		int _code;
		String _label;

		public PropertyValue()
		{
			_code = 0;
			_label = null;
		}

		protected void setCode(int code)
		{
			_code = code;
		}

		protected void setLabel(String label)
		{
			_label = label;
		}

		protected int getCode()
		{
			return _code;
		}

		protected String getLabel()
		{
			return _label;
		}

		/**
		 * The toString method for PropertyValue generates the XML for a single
		 * enum value in a format appropriate for adding to the stage_descriptor.xml file.
		 */
		public String toString()
		{
			return String.format("<Value code=\"%s\">%s</Value>", getCode(), Util.escapeXMLStr(getLabel()));
		}
	}
	/*
	 * ============================================================
	 * ConnectionParameter class
	 * ============================================================
	 */
	public class ConnectionParameter
	{
		String _name;
		String _value;
		String _usage;
		boolean _isPrivate;

		protected void setName(String name)
	 	{
			_name = name;
		}

		protected void setValue(String value)
	 	{
			_value = value;
		}

		protected void setUsage(String usage)
	 	{
			_usage = usage;
		}

		protected void setIsPrivate(boolean isPrivate)
	 	{
			_isPrivate = isPrivate;
		}

		protected String getName()
	 	{
			return _name;
		}

		protected String getValue()
	 	{
			return _value;
		}

		protected String getUsage()
	 	{
			return _usage;
		}

		protected boolean isPrivate()
	 	{
			return _isPrivate;
		}

		/**
		 * The toString method for ConnectionParameter generates the
		 * XML for a single connection parameter in a format appropriate for
		 * re-adding to the stage_descriptor.xml file.
		 */

		public String toString()
		{
			String str = "";
			// These three names are written as plain elements; other non-private parameters
			// produce an empty string.
			if ("Username".equals(_name) || "Password".equals(_name) || "ConnectionString".equals(_name))
			{
				str = String.format("<%s>%s</%s>", _name, _value, _name);
			}
			else if (_isPrivate)
			{
				if (_usage != null)
					str = String.format("<Private name=\"%s\" usage=\"%s\">%s</Private>", _name, _usage, _value);
				else
					str = String.format("<Private name=\"%s\">%s</Private>", _name, _value);
			}
			return str;
		}
	}
}
