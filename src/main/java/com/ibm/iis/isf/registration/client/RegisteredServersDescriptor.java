/*
 * Reads, checks and writes an XML description of registered servers, optionally with a single node
 * that carries applications and config properties. A descriptor is built from an in-memory node
 * and server list, which the constructor checks directly, or from a DOM Document, or from an
 * InputSource that is first parsed into a Document and then walked the same way. The DOM walk
 * fills the shared _node and _servers fields: the node, its own properties and its applications
 * are parsed first, then every asb-server element is collected. After construction, the lookup and
 * edit methods act on those two fields, and toXMLString writes them out using the same element and
 * attribute names the parser reads. Every constructor holds one rule: a node is present exactly
 * when one server is marked primary, and never more than one server is primary.
 */
package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RegisteredServersDescriptor implements Serializable {
	static final long		serialVersionUID		= 1;
	/**
	 * Used in the XML declaration that is written, for toXMLByteArray, and to decode the raw input
	 * bytes placed in parse-error messages.
	 */
	public static final String ENCODING = "UTF-8";

    /**
     * Only written out as the noNamespaceSchemaLocation attribute; parsing never loads it, because
     * validation is turned off.
     */
    private static final String XSD_DOC = "registeredServers.xsd";
    /**
     * Passed to setValidating, so the parser does not validate the document against a DTD.
     */
    private static final boolean XML_VALIDATION = false;

    /**
     * These names are shared by the parser and by the toXMLString writers, so renaming one changes
     * both the format that is read and the format that is written.
     */
    protected static final String REGISTERED_SERVERS_ELEMENT = "registered-servers";
    protected static final String ASB_APPLICATION_ELEMENT    = "asb-application";
    protected static final String NAME_ATTR                  = "name";
    protected static final String DISPLAY_NAME_ATTR          = "display-name";
    protected static final String DESCRIPTION_ATTR           = "description";
    protected static final String TYPE_ATTR                  = "type";
    protected static final String VERSION_ATTR               = "version";
    protected static final String INSTALL_DATE_ATTR          = "install-date";
    protected static final String CONFIG_PROPERTY_ELEMENT    = "config-property";
    protected static final String VALUE_ATTR                 = "value";
    protected static final String ASB_NODE_ELEMENT           = "asb-node";
    protected static final String LOCATION_ATTR              = "location";
    protected static final String ASB_SERVER_ELEMENT         = "asb-server";
    protected static final String HOST_NAME_ATTR             = "host-name";
    protected static final String PORT_ATTR                  = "port";
    protected static final String IS_PRIMARY_SERVER_ATTR     = "is-primary-server";

    /**
     * Raw bytes of the input, copied before parsing. Only the InputSource path sets this field; it
     * is used to put the document text into parse-error messages.
     */
    private byte[] _contents;
    /**
     * Null when the descriptor has no node; in that case no server may be marked primary.
     */
    private ASBNode _node;
    /**
     * Every constructor leaves this non-null, but setServers can replace it with any list. The
     * lookup methods iterate it directly, while toXMLString skips it when it is null.
     */
    private List<RegisteredServer> _servers;
    
    /**
     * Checks run in a fixed order: node name, node location, node properties, then the name, type
     * and properties of each application, then each server, and last the rule that links the node
     * to the primary server. The fields are assigned only after every check passes. Example: a
     * node plus two servers, neither of them primary, fails with NO_PRIMARY_SERVER_FOUND; no node
     * plus one primary server fails with NO_NODE_FOUND.
     */
    public RegisteredServersDescriptor(ASBNode node, List<RegisteredServer> servers) throws RegisteredServersDescriptorParseException {
    	if (servers == null) {
    		servers = new ArrayList<RegisteredServer>();
    	}

    	// Blankness is judged by Args.textHasContent; the rejected value itself goes into the
    	// message arguments.
    	if (node != null && !Args.textHasContent(node.getName())) {
    		throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_NAME, new Object[] {node.getName()}, null);
    	}

    	if (node != null && !Args.textHasContent(node.getLocation())) {
    		throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_LOCATION, new Object[] {node.getLocation()}, null);
    	}

    	if (node != null) {
    		checkConfigProperties(node, null, node.getProperties());

    		ASBApplication[] apps = node.getRegisteredApplications();
    		if (apps != null) {
    			for (int i=0; i<apps.length; ++i) {
    				ASBApplication app = apps[i];
    				if (!Args.textHasContent(app.getName())) {
    					throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_NAME, new Object[] {node.getName(), app.getName()}, null);    					
    				}

    				// Only null is rejected for the type here, whereas the name must pass the
    				// textHasContent test.
    				if (app.getType() == null) {
    					throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_TYPE, new Object[] {node.getName(), app.getName(), app.getType()}, null);    					    					
    				}

    				// The application is passed along so that a failing property message names
    				// both the node and the application.
    				checkConfigProperties(node, app, app.getProperties());
    			}
    		}
    	}

    	// The server loop runs even when node is null, so a server list without a node is still
    	// checked field by field.
    	boolean hasPrimary = false;
    	for (int i=0; i<servers.size(); ++i) {
    		RegisteredServer server = servers.get(i);
    		if (!Args.textHasContent(server.getName())) {
    			throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_NAME, new Object[] {server.getName()}, null);    			
    		}

    		if (!Args.textHasContent(server.getHostName())) {
    			throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_HOSTNAME, new Object[] {server.getHostName()}, null);    						
    		}

    		// A port of zero or below is rejected. The value is boxed as a Long for the message
    		// arguments.
    		if (server.getPort() <= 0) {
    			throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_PORT, new Object[] {new Long(server.getPort())}, null);    						    			
    		}

    		// A second primary fails at once, before the remaining servers are checked.
    		if (server.isPrimaryServer()) {
    			if (hasPrimary) {
    				throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER, new Object[] {}, null);
    			} else {
    				hasPrimary = true;
    			}
    		}
		}

    	// Enforces the rule in both directions: a primary server needs a node, and a node needs a
    	// primary server.
    	if (hasPrimary) {
    		if (node == null) {
    			throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND, new Object[] {}, null);
    		}
    	} else {
        	if (node != null) {
    			throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND, new Object[] {}, null);
    		}
        }

        _node = node;
    	_servers = servers;
    }
    
    /**
     * The node is used only to name things in error messages. A null app means the properties
     * belong to the node itself, and the message then carries null for the application name. A
     * null props array passes without any checks.
     */
    private void checkConfigProperties(ASBNode node, ASBApplication app, ConfigProperty[] props) throws RegisteredServersDescriptorParseException {
		if (props != null) {
			for (int j=0; j<props.length; ++j) {
				ConfigProperty prop = props[j];
				if (!Args.textHasContent(prop.getName())) {
					throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_NAME, new Object[] {node.getName(), (app == null) ? null : app.getName(), prop.getName()}, null);    										
				}

				if (!Args.textHasContent(prop.getValue())) {
					throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_VALUE, new Object[] {node.getName(), (app == null) ? null : app.getName(), prop.getName(), prop.getValue()}, null);    										
				}
			}
		}
    }


    /**
     * Walks an already parsed DOM directly. _contents stays null on this path.
     */
    public RegisteredServersDescriptor(Document doc) throws RegisteredServersDescriptorParseException {
    	parseDocument(doc);
    }

    /**
     * A null source gives an empty descriptor with no node, which satisfies the primary rule.
     */
    public RegisteredServersDescriptor(InputSource is) throws RegisteredServersDescriptorParseException {
    	if (is == null) {
    		_node = null;
    		_servers = new ArrayList<RegisteredServer>();
    	} else {
    		try {
				parseDocument(is);
			} catch (UnsupportedEncodingException e) {
				// The JDK must support UTF-8, so this can only arise if ENCODING were changed to a
				// charset the runtime lacks.
				throw new AssertionError(e);
			}
    	}
    }
    
    /**
     * The root element must be registered-servers. getElementsByTagName searches all descendants,
     * not only direct children, so an asb-node anywhere under the root counts. With zero nodes,
     * servers are parsed and none may be primary. With one node, the node is parsed and a primary
     * server is required. With two or more nodes, parsing fails.
     */
    private void parseDocument(Document doc) throws RegisteredServersDescriptorParseException {
    	Element registeredServersElement = doc.getDocumentElement();
        if (registeredServersElement == null || !registeredServersElement.getTagName().equals(REGISTERED_SERVERS_ELEMENT)) {
            throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT, new Object[] {REGISTERED_SERVERS_ELEMENT, (registeredServersElement == null) ? null :registeredServersElement.getTagName() }, null);
        }

        NodeList nodeElements = registeredServersElement.getElementsByTagName( ASB_NODE_ELEMENT );
        if (nodeElements.getLength() == 1) {
        	Element nodeElement = (Element) nodeElements.item( 0 );
            if (nodeElement == null || !nodeElement.getTagName().equals(ASB_NODE_ELEMENT)) {
                throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT, new Object[] {ASB_NODE_ELEMENT, (nodeElement == null) ? null : nodeElement.getTagName() }, null);
            }
            // The node is parsed before the servers. Each step replaces its own field, and a
            // failure in either step throws before the method returns.
            parseNodeDescription(nodeElement);
            parseRegisteredServers(registeredServersElement, true);
        } else if ( nodeElements.getLength() != 0 ) {
            throw new RegisteredServersDescriptorParseException(Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_NODE, new Object[]{}, null);
        } else {
            parseRegisteredServers(registeredServersElement, false);
        }	    
    }
    
    /**
     * The factory is namespace-aware, drops comments and expands entity references. External
     * general and parameter entities are switched off, so only entities declared inside the
     * document can be expanded. A setFeature failure raises ParserConfigurationException, which is
     * handled below.
     */
    private void parseDocument(InputSource is) throws RegisteredServersDescriptorParseException, UnsupportedEncodingException {
        Document doc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(XML_VALIDATION);
            dbf.setNamespaceAware(true);
            dbf.setIgnoringComments(true);
            dbf.setExpandEntityReferences(true);
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();

            // Errors and warnings reported during parsing are routed to this handler instead of
            // the parser's default behaviour.
            db.setErrorHandler(new com.ibm.iis.isf.web.DescriptorErrorHandler());

            // Keep a copy of the raw input for error reporting, then rewind the stream for parsing
            _contents = new byte[is.getByteStream().available()];
            // This path needs an InputSource that carries a byte stream; an InputSource built only
            // from a Reader or a system id has none to read here.
            is.getByteStream().read(_contents);
            // reset() returns to the stream's mark (position zero for a ByteArrayInputStream that
            // was never marked). A stream that cannot reset throws IOException, which is reported
            // below as a parse error.
            is.getByteStream().reset();
            
            doc = db.parse( is );
        } 
        catch ( ParserConfigurationException e ) {
            // Each catch builds the same parse-error exception from the raw bytes decoded with
            // ENCODING, with the caught cause attached. That decoding is where the declared
            // UnsupportedEncodingException can come from.
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR,  new Object[] {new String(_contents, ENCODING)}, e, null );
        } 
         catch ( SAXParseException e ) {
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR,  new Object[] {new String(_contents, ENCODING)}, e, null );
        } catch (SAXException e) {
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR,  new Object[] {new String(_contents, ENCODING)}, e, null );
		} catch (IOException e) {
			throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR,  new Object[] {new String(_contents, ENCODING)}, e, null );
		}

        // From here on the InputSource path and the Document path share the same DOM walk.
        parseDocument(doc);
    }


    /**
     * Collects every asb-server element beneath the root in document order, wherever it is nested.
     * primaryRequired is true only when a node was found. _servers is replaced only after all
     * servers parse and the primary rule holds. Example: with no node and a server marked
     * is-primary-server="true", the method fails with NO_NODE_FOUND.
     */
    private void parseRegisteredServers(Element registeredServersElement, boolean primaryRequired) throws RegisteredServersDescriptorParseException {
        ArrayList<RegisteredServer> serverList = new ArrayList<RegisteredServer>();
        NodeList servers = registeredServersElement.getElementsByTagName( ASB_SERVER_ELEMENT );
        boolean hasPrimaryServer = false;
        for (int i=0; i<servers.getLength(); ++i ) {
            Element serverElement = (Element)servers.item( i );
            RegisteredServer server = parseServerDescription( serverElement );
            serverList.add( server );

            if ( server.isPrimaryServer() ) {
                if ( hasPrimaryServer ) {
                    throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER, new Object[]{}, null );
                } else {
                    hasPrimaryServer = true;
                }
            }
        }

        if ( primaryRequired ) {
            if ( !hasPrimaryServer ) {
                throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND, new Object[]{}, null );
            }
        } else if ( hasPrimaryServer ) {
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND, new Object[]{}, null );
        }
        _servers=serverList;
    }


    /**
     * _node is assigned before its attributes are read, so that parseApplications can attach
     * applications to it and an application's install-date error can refer to it. DOM getAttribute
     * returns an empty string for a missing attribute, so a missing attribute and an empty one are
     * treated alike. Name and location are required; the other attributes stay unset when they are
     * empty.
     */
    private void parseNodeDescription( Element nodeElement ) throws RegisteredServersDescriptorParseException {
    	_node = new ASBNode();

        String name = nodeElement.getAttribute( NAME_ATTR );
        if ( name.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_NODE_ELEMENT, NAME_ATTR, nodeElement}, null );
        else
        	_node.setName( name );

        String location = nodeElement.getAttribute( LOCATION_ATTR );
        if ( location.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_NODE_ELEMENT, LOCATION_ATTR, nodeElement}, null );
        else
            _node.setLocation( location );

        String displayName = nodeElement.getAttribute( DISPLAY_NAME_ATTR );
        if ( !displayName.equals( "" ) )
        	_node.setDisplayName( displayName );

        String description = nodeElement.getAttribute( DESCRIPTION_ATTR );
        if ( !description.equals( "" ) )
        	_node.setDescription( description );

        String installDate = nodeElement.getAttribute( INSTALL_DATE_ATTR );
        if ( !installDate.equals( "" ) ) {
            try {
                // This is the same FULL date and FULL time pattern in the US locale that
                // toXMLString uses, so a written install date has the form this parser expects.
                DateFormat format = DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, Locale.US );
                _node.setInstallDate( format.parse( installDate ) );
            }
            catch ( ParseException e ) {
                // The parse failure is wrapped together with the node name and the raw attribute
                // text.
                throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_INSTALL_DATE, new Object[]{_node.getName(), installDate},
                                                              e, null );
            }
        }

        String version = nodeElement.getAttribute( VERSION_ATTR );
        if ( !version.equals( "" ) )
        	_node.setVersion( version );

        // Node properties come only from direct children. Applications are parsed next, and their
        // own config-property elements are kept separate from the node's.
        _node.setProperties( parseNodeConfigProperties( nodeElement ) );

        parseApplications( nodeElement );
    }


    // Only config-property elements that are direct children of the node belong to the node itself
    private ConfigProperty[] parseNodeConfigProperties( Element nodeElement ) throws RegisteredServersDescriptorParseException {
        // Only direct children are scanned, unlike the descendant search used for applications.
        ArrayList<ConfigProperty> configPropertyList = new ArrayList<ConfigProperty>();
        NodeList children = nodeElement.getChildNodes();
        for ( int i = 0; i < children.getLength(); i++ ) {
            // getChildNodes also returns text nodes, such as whitespace between elements, so only
            // Element children with the right tag are parsed.
            if ( children.item( i ) instanceof Element && ((Element)children.item( i )).getTagName().equals( CONFIG_PROPERTY_ELEMENT ) ) {
                configPropertyList.add( parseConfigPropertyDescription( (Element)children.item( i ) ) );
            }
        }
        // Returns null rather than an empty array when nothing is found; the writer and
        // checkConfigProperties both accept null.
        return ( configPropertyList.size() > 0 ) ? configPropertyList.toArray( new ConfigProperty[ configPropertyList.size() ] ) : null;
    }


    /**
     * This is a descendant search beneath the node. When no application is found, the node's
     * applications are left unset rather than set to an empty array.
     */
    private void parseApplications( Element nodeElement ) throws RegisteredServersDescriptorParseException {
        ArrayList<ASBApplication> applicationList = new ArrayList<ASBApplication>();
        NodeList applications = nodeElement.getElementsByTagName( ASB_APPLICATION_ELEMENT );
        for ( int i = 0; i < applications.getLength(); i++ ) {
            Element applicationElement = (Element)applications.item( i );
            ASBApplication application = parseApplicationDescription( applicationElement );
            applicationList.add( application );
        }
        if ( applicationList.size() > 0 ) {
            _node.setRegisteredApplications( applicationList.toArray( new ASBApplication[ applicationList.size() ] ) );
        }
    }


    /**
     * Name and type are required, and the optional attributes are set only when they are
     * non-empty. The result is returned and attached to the node by the caller.
     */
    private ASBApplication parseApplicationDescription( Element applicationElement ) throws RegisteredServersDescriptorParseException {
    	ASBApplication application = new ASBApplication();

        String name = applicationElement.getAttribute( NAME_ATTR );
        if ( name.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_APPLICATION_ELEMENT, NAME_ATTR, applicationElement}, null );
        else
        	application.setName( name );

        String displayName = applicationElement.getAttribute( DISPLAY_NAME_ATTR );
        if ( !displayName.equals( "" ) )
        	application.setDisplayName( displayName );

        String description = applicationElement.getAttribute( DESCRIPTION_ATTR );
        if ( !description.equals( "" ) )
        	application.setDescription( description );

        String type = applicationElement.getAttribute( TYPE_ATTR );
        if ( type.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_APPLICATION_ELEMENT, TYPE_ATTR, applicationElement}, null );
        else
        	application.setType( type );

        String installDate = applicationElement.getAttribute( INSTALL_DATE_ATTR );
        if ( !installDate.equals( "" ) ) {
            try {
                DateFormat format = DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, Locale.US );
                application.setInstallDate( format.parse( installDate ) );
            }
            catch ( ParseException e ) {
                // Here the message arguments carry the node object itself, whereas the node-level
                // date error passes the node's name.
                throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_INSTALL_DATE, new Object[]{_node, application.getName(), installDate},
                                                              e, null );
            }
        }

        String version = applicationElement.getAttribute( VERSION_ATTR );
        if ( !version.equals( "" ) )
        	application.setVersion( version );

        application.setProperties( parseConfigProperties( applicationElement ) );

        return application;
    }


    /**
     * getElementsByTagName finds every config-property element beneath the given element at any
     * depth, in document order. The method returns null when it finds none.
     */
    private ConfigProperty[] parseConfigProperties( Element applicationElement ) throws RegisteredServersDescriptorParseException {
        ArrayList<ConfigProperty> configPropertyList = new ArrayList<ConfigProperty>();
        NodeList configProperties = applicationElement.getElementsByTagName( CONFIG_PROPERTY_ELEMENT );
        for ( int i = 0; i < configProperties.getLength(); i++ ) {
            Element configPropertyElement = (Element)configProperties.item( i );
            ConfigProperty configProperty = parseConfigPropertyDescription( configPropertyElement );
            configPropertyList.add( configProperty );
        }
        if ( configPropertyList.size() > 0 ) {
            return configPropertyList.toArray( new ConfigProperty[ configPropertyList.size() ] );
        } else {
            return null;
        }
    }


    /**
     * Name and value are both required, so a property written with value="" cannot be read back.
     */
    private ConfigProperty parseConfigPropertyDescription( Element configPropertyElement ) throws RegisteredServersDescriptorParseException {
        ConfigProperty configProperty = new ConfigProperty();

        String name = configPropertyElement.getAttribute( NAME_ATTR );
        if ( name.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{CONFIG_PROPERTY_ELEMENT, NAME_ATTR, configPropertyElement}, null );
        else
        	configProperty.setName( name );

        String displayName = configPropertyElement.getAttribute( DISPLAY_NAME_ATTR );
        if ( !displayName.equals( "" ) )
        	configProperty.setDisplayName( displayName );

        String description = configPropertyElement.getAttribute( DESCRIPTION_ATTR );
        if ( !description.equals( "" ) )
        	configProperty.setDescription( description );

        String value = configPropertyElement.getAttribute( VALUE_ATTR );
        if ( value.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{CONFIG_PROPERTY_ELEMENT, VALUE_ATTR, configPropertyElement}, null );
        else
        	configProperty.setValue( value );

        return configProperty;
    }

    /**
     * Checks the tag before reading attributes; any mismatch is reported with the expected and the
     * found tag names.
     */
    private RegisteredServer parseServerDescription( Element serverElement ) throws RegisteredServersDescriptorParseException {
        if ( serverElement == null || !serverElement.getTagName().equals( ASB_SERVER_ELEMENT ) ) {
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT, new Object[]{ASB_SERVER_ELEMENT, (serverElement == null) ? null : serverElement.getTagName()}, null );
        }

        return createRegisteredServer( serverElement );
    }


    /**
     * Name, host-name and port are required. The port must parse as a long and be greater than
     * zero. Example: port="9080" gives 9080; port="0" or "-5" fails the range test; "abc" throws
     * NumberFormatException. Both failure kinds map to BAD_PORT, and the number format cause is
     * not attached.
     */
    private RegisteredServer createRegisteredServer( Element serverElement ) throws RegisteredServersDescriptorParseException {
        RegisteredServer server = new RegisteredServer();

        String name = serverElement.getAttribute( NAME_ATTR );
        if ( name.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_SERVER_ELEMENT, NAME_ATTR, serverElement}, null );
        else
            server.setName( name );

        String hostName = serverElement.getAttribute( HOST_NAME_ATTR );
        if ( hostName.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_SERVER_ELEMENT, HOST_NAME_ATTR, serverElement}, null );
        server.setHostName( hostName );

        String port = serverElement.getAttribute( PORT_ATTR );
        if ( port.equals( "" ) )
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND, new Object[]{ASB_SERVER_ELEMENT, PORT_ATTR, serverElement}, null );
        // The initial -1 only gives the variable a value; every path either assigns the parsed
        // number or throws.
        long longPort = -1;
        try {
            longPort = Long.parseLong( port );
        }
        catch ( NumberFormatException e ) {
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT, new Object[]{port}, null );
        }
        if ( longPort > 0 )
            server.setPort( longPort );
        else
            throw new RegisteredServersDescriptorParseException( Strings_CommonServices.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT, new Object[]{port}, null );

        String isPrimaryServer = serverElement.getAttribute( IS_PRIMARY_SERVER_ATTR );
        // The comparison ignores case, so "TRUE" counts as true while "yes" does not. A missing
        // attribute yields "" and therefore false.
        server.setPrimaryServer( isPrimaryServer.toLowerCase().equals( "true" ) );

        return server;
    }


	/**
	 * Returns the internal list itself, so changes made by a caller change this descriptor.
	 */
	public List<RegisteredServer> getServers() {
		return _servers;
	}

	public void setServers(List<RegisteredServer> servers) {
		_servers = servers;
	}

    /**
     * Scans the whole list without stopping. If several entries are primary (possible after
     * setServers), the last one is returned; with none, the result is null.
     */
    public RegisteredServer getPrimaryServer() {
    	RegisteredServer primaryServer = null;

    	for (int i=0; i<_servers.size(); ++i) {
    		RegisteredServer server = _servers.get(i);
    		if (server.isPrimaryServer()) {
    			primaryServer = server;
    		}
    	}

    	return primaryServer;
    }

    /**
     * Stops at the first primary entry it finds.
     */
    public boolean hasPrimaryServer() {
    	for (int i=0; i<_servers.size(); ++i) {
    		RegisteredServer server = _servers.get(i);
    		if (server.isPrimaryServer()) {
    			return true;
    		}
    	}

    	return false;
    }
    
    /**
     * Matches on an exact, case-sensitive host name together with the port; server name and
     * primary flag are not compared. Returns the first match, or null.
     */
    public RegisteredServer getServer(String hostName, long port) {
    	for (int i=0; i<_servers.size(); ++i) {
    		RegisteredServer s = _servers.get(i);
    		if (s.getHostName().equals(hostName) && s.getPort() == port) {
    			return s;
    		}
    	}
    	
    	return null;
    }

    /**
     * Uses the same host-name and port test as getServer; each matching entry is removed through
     * List.remove(Object).
     */
    public void removeServer(String hostName, long port) {
    	for (int i=0; i<_servers.size(); ++i) {
    		RegisteredServer s = _servers.get(i);
    		if (s.getHostName().equals(hostName) && s.getPort() == port) {
    			_servers.remove(s);
    		}
    	}
    }

    /**
     * Uses the same match as getServer and reports whether any entry matched.
     */
    public boolean hasServer(String hostName, long port) {
    	for (int i=0; i<_servers.size(); ++i) {
    		RegisteredServer s = _servers.get(i);
    		if (s.getHostName().equals(hostName) && s.getPort() == port) {
    			return true;
    		}
    	}
    	
    	return false;
    }

    /**
     * Compares names exactly and case-sensitively. Returns null when there is no node, no
     * applications or no match.
     */
    public ASBApplication getApplication(String applicationName) {
    	if (_node != null) {
    		ASBApplication[] apps = _node.getRegisteredApplications();
    		if (apps != null) {
    			for (int i=0; i<apps.length; ++i) {
    				if (apps[i].getName().equals(applicationName)) {
    					return apps[i];
    				}
    			}
    		}
    	}

    	return null;
    }

    public ASBNode getASBNode() {
    	return _node;
    }

    /**
     * Replaces the node without any of the checks from the validating constructor, so toXMLString
     * writes whatever node is set here.
     */
    public void setASBNode(ASBNode node) {
    	_node = node;
    }

    /**
     * Writes UTF-8 XML with a DOCTYPE naming the root and a no-namespace schema reference. A node
     * is written as a self-closing element when it has no applications and no config properties.
     * Otherwise its config properties and applications are nested inside it. Servers follow the
     * node in list order.
     */
    public String toXMLString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append( "<?xml version=\"1.0\" encoding=\"" ).append( ENCODING ).append( "\"?>\n" );
        // The DOCTYPE names only the root element and refers to no DTD.
        strBuf.append( "<!DOCTYPE " ).append( REGISTERED_SERVERS_ELEMENT ).append( ">\n" );
        strBuf.append( "<" ).append( REGISTERED_SERVERS_ELEMENT );
        strBuf.append( " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " );
        strBuf.append( "xsi:noNamespaceSchemaLocation=\"" ).append( XSD_DOC ).append( "\">\n" );

        if ( _node != null ) {
            // Name and location are always written, even when null, while optional attributes are
            // written only when they are non-null. Every attribute value except the formatted date
            // passes through escape.
            strBuf.append( "  <" + ASB_NODE_ELEMENT + " " + NAME_ATTR + "=\"" + escape( _node.getName() ) + "\"" );
            if ( _node.getDisplayName() != null )
                strBuf.append( "\n            " + DISPLAY_NAME_ATTR + "=\"" + escape( _node.getDisplayName() ) + "\"" );
            if ( _node.getDescription() != null )
                strBuf.append( "\n            " + DESCRIPTION_ATTR + "=\"" + escape( _node.getDescription() ) + "\"" );
            strBuf.append( "\n            " + LOCATION_ATTR + "=\"" + escape( _node.getLocation() ) + "\"" );
            if ( _node.getInstallDate() != null ) {
                DateFormat format = DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, Locale.US );
                // Uses the same FULL US pattern that parseNodeDescription parses.
                strBuf.append( "\n            " + INSTALL_DATE_ATTR + "=\"" + format.format( _node.getInstallDate() ) + "\"" );
            }
            if ( _node.getVersion() != null )
                strBuf.append( "\n            " + VERSION_ATTR + "=\"" + escape( _node.getVersion() ) + "\"" );

            ASBApplication[] apps = _node.getRegisteredApplications();
            ConfigProperty[] nodeProps = _node.getProperties();
            boolean hasApps = apps != null && apps.length > 0;
            boolean hasNodeProps = nodeProps != null && nodeProps.length > 0;
            if ( hasApps || hasNodeProps ) {
                // The node element is left open only when it has children; properties are written
                // before applications.
                strBuf.append( " >\n" );
                if ( hasNodeProps )
                    strBuf.append( toXMLString( nodeProps ) );
                if ( hasApps )
                    strBuf.append( toXMLString( apps ) );
                strBuf.append( "  </" + ASB_NODE_ELEMENT + ">\n" );
            }
            else {
                strBuf.append( " />\n" );
            }
        }

        // A null server list writes no asb-server elements; the root element is still closed.
        if ( _servers != null ) {
            for ( int i = 0; i < _servers.size(); i++ ) {
                strBuf.append( toXMLString( _servers.get( i ) ) );
            }
        }

        strBuf.append( "</" ).append( REGISTERED_SERVERS_ELEMENT ).append( ">\n" );

        return strBuf.toString();
    }

    /**
     * Encodes the same text as toXMLString in ENCODING; the catch can only fire if the runtime
     * lacked that charset.
     */
    public byte[] toXMLByteArray() {
		try {
			return toXMLString().getBytes(ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
    }

    /**
     * The primary attribute is written only when it is true. A server without it parses back as
     * false, because a missing attribute reads as an empty string.
     */
    private String toXMLString( RegisteredServer registeredServer ) {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append( "  <" + ASB_SERVER_ELEMENT + " " + NAME_ATTR + "=\"" + escape( registeredServer.getName() ) + "\"\n" );
        strBuf.append( "              " + HOST_NAME_ATTR + "=\"" + escape( registeredServer.getHostName() ) + "\"\n" );
        // The port is written as a plain decimal long, matching Long.parseLong in
        // createRegisteredServer.
        strBuf.append( "              " + PORT_ATTR + "=\"" + registeredServer.getPort() + "\"" );
        if ( registeredServer.isPrimaryServer() )
            strBuf.append( "\n              " + IS_PRIMARY_SERVER_ATTR + "=\"" + registeredServer.isPrimaryServer() + "\"" );
        strBuf.append( " />\n" );

        return strBuf.toString();
    }


    /**
     * Type is always written. An application with properties is written as an open element holding
     * them; without properties it is self-closing.
     */
    private String toXMLString( ASBApplication[] apps ) {
        StringBuffer strBuf = new StringBuffer();

        for ( int i = 0; i < apps.length; i++ ) {
            strBuf.append( "    <" + ASB_APPLICATION_ELEMENT + " " + NAME_ATTR + "=\"" + escape( apps[ i ].getName() ) + "\"" );
            if ( apps[ i ].getDisplayName() != null )
                strBuf.append( "\n              " + DISPLAY_NAME_ATTR + "=\"" + escape( apps[ i ].getDisplayName() ) + "\"" );
            if ( apps[ i ].getDescription() != null )
                strBuf.append( "\n              " + DESCRIPTION_ATTR + "=\"" + escape( apps[ i ].getDescription() ) + "\"" );
            strBuf.append( "\n              " + TYPE_ATTR + "=\"" + escape( apps[ i ].getType() ) + "\"" );
            if ( apps[ i ].getInstallDate() != null ) {
                DateFormat format = DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, Locale.US );
                strBuf.append( "\n              " + INSTALL_DATE_ATTR + "=\"" + format.format( apps[ i ].getInstallDate() ) + "\"" );
            }
            if ( apps[ i ].getVersion() != null )
                strBuf.append( "\n              " + VERSION_ATTR + "=\"" + escape( apps[ i ].getVersion() ) + "\"" );

            ConfigProperty[] cps = apps[ i ].getProperties();
            if ( cps != null && cps.length > 0 ) {
                strBuf.append( " >\n" );
                strBuf.append( toXMLString( cps ) );
                strBuf.append( "    </" + ASB_APPLICATION_ELEMENT + ">\n" );
            }
            else {
                strBuf.append( " />\n" );
            }
        }

        return strBuf.toString();
    }


    /**
     * Each property is self-closing, and its value attribute is always written, even when it is
     * null.
     */
    private String toXMLString( ConfigProperty[] cps ) {
        StringBuffer strBuf = new StringBuffer();

        for ( int i = 0; i < cps.length; i++ ) {
            strBuf.append( "      <" + CONFIG_PROPERTY_ELEMENT + " " + NAME_ATTR + "=\"" + escape( cps[ i ].getName() ) + "\"" );
            if ( cps[ i ].getDisplayName() != null )
                strBuf.append( "\n                " + DISPLAY_NAME_ATTR + "=\"" + escape( cps[ i ].getDisplayName() ) + "\"" );
            if ( cps[ i ].getDescription() != null )
                strBuf.append( "\n                " + DESCRIPTION_ATTR + "=\"" + escape( cps[ i ].getDescription() ) + "\"" );
            strBuf.append( "\n                " + VALUE_ATTR + "=\"" + escape( cps[ i ].getValue() ) + "\"" );
            strBuf.append( " />\n" );
        }

        return strBuf.toString();
    }

    // Escapes a value for use inside a double-quoted XML attribute; null is passed through unchanged
    private static String escape( String value ) {
        if ( value == null )
            return null;
        // The ampersand is replaced first, so entities added by the later replacements are not
        // escaped a second time. For example, a<"b" becomes a&lt;&quot;b&quot;.
        return value.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
    }
    
}
