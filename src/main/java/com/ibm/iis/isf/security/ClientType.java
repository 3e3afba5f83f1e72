package com.ibm.iis.isf.security;

import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.util.security.resources.Strings;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Identifies the client type that originated a given service request.
 * 
 * @see ClientId
 */
public class ClientType implements Serializable {

   /**
    * Typesafe constants keyed by name: each instance registers itself in a static table used for
    * lookup and deserialization.
    */
   static final long serialVersionUID = 1;   

   private String name;

   private String displayName;

   private String description;

   /**
    * Must be declared above the constants, because static initialization runs in source order and
    * each constant's constructor writes to this table.
    */
   private static HashMap table = new HashMap();

   /** The name of the ClientType representing unknown. */
   public static final String UNKNOWN_VALUE = "UNKNOWN";

   /** The name of the DataStage Director ClientType. */
   public static final String DS_DIRECTOR_VALUE = "DS_DIRECTOR";

   /** The name of the DataStage Designer ClientType. */
   public static final String DS_DESIGNER_VALUE = "DS_DESIGNER";

   /** The name of the DataStage Administrator ClientType. */
   public static final String DS_ADMINISTRATOR_VALUE = "DS_ADMINISTRATOR";

   /** The name of the DataStage Server ClientType. */
   public static final String DS_SERVER_VALUE = "DS_SERVER";

   /** The name of the Mozart ClientType. */
   public static final String MOZART_VALUE = "MOZART";

   /** The name of the Web ClientType. */
   public static final String WEB_VALUE = "WEB";

   /** The name of the Server ClientType. */
   public static final String SERVER_VALUE = "SERVER";

   /** The name of the Command ClientType. */
   public static final String COMMAND_VALUE = "COMMAND";

   /** The name of the QualityStage Rules Console ClientType. */
   public static final String QS_RULES_CONSOLE_VALUE = "QS_RULES_CONSOLE";

   /** The name of the IMAM ClientType. */
   public static final String IMAM_VALUE = "IMAM";

   /** The name of the Server Manager ClientType. */
   public static final String SERVER_MANAGER_VALUE = "SERVER_MANAGER";

   /** The name of the DataStage Operations Console ClientType. */
   public static final String DS_OPERATIONS_CONSOLE_VALUE = "DS_OPS_CONSOLE";

   /** The name of the FastTrack ClientType. */
   public static final String FASTTRACK_VALUE = "FASTTRACK";

   /** The name of the DC Offload ClientType. */
   public static final String DC_OFFLOAD_VALUE = "DC_OFFLOAD";   

   /**
    * Protected constructor for constants. Registers the new instance by name.
    */
   protected ClientType(String name, String displayName, String description) {

      this.name = name;
      this.displayName = displayName;
      this.description = description;
      // A repeated name replaces the earlier instance in the table, so lookup returns the last one
      // created.
      table.put(name, this);
   }

   /**
    * ClientType constant for unknown client type.
    */
   public final static ClientType UNKNOWN = new ClientType(UNKNOWN_VALUE,
      Strings.CLIENT_TYPE_UNKNOWN_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_UNKNOWN_DESCRIPTION.getText());

   /** ClientType constant for DataStage Director. */
   public final static ClientType DS_DIRECTOR = new ClientType(DS_DIRECTOR_VALUE,
      Strings.CLIENT_TYPE_DS_DIRECTOR_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_DS_DIRECTOR_DESCRIPTION.getText());

   /** ClientType constant for DataStage Designer. */
   public final static ClientType DS_DESIGNER = new ClientType(DS_DESIGNER_VALUE,
      Strings.CLIENT_TYPE_DS_DESIGNER_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_DS_DESIGNER_DESCRIPTION.getText());

   /** ClientType constant for DataStage Administrator. */
   public final static ClientType DS_ADMINISTRATOR = new ClientType(DS_ADMINISTRATOR_VALUE,
      Strings.CLIENT_TYPE_DS_ADMINISTRATOR_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_DS_ADMINISTRATOR_DESCRIPTION
      .getText());

   /** ClientType constant for DataStage Server. */
   public final static ClientType DS_SERVER = new ClientType(DS_SERVER_VALUE,
      Strings.CLIENT_TYPE_DS_SERVER_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_DS_SERVER_DESCRIPTION.getText());

   /** ClientType constant for Mozart. */
   public final static ClientType MOZART = new ClientType(MOZART_VALUE,
      Strings.CLIENT_TYPE_MOZART_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_MOZART_DESCRIPTION.getText());

   /** ClientType constant for Web. */
   public final static ClientType WEB = new ClientType(WEB_VALUE, Strings.CLIENT_TYPE_WEB_DISPLAY_NAME.getText(),
      Strings.CLIENT_TYPE_WEB_DESCRIPTION.getText());

   /** ClientType constant for Server. */
   public final static ClientType SERVER = new ClientType(SERVER_VALUE,
      Strings.CLIENT_TYPE_SERVER_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_SERVER_DESCRIPTION.getText());

   /** ClientType constant for Command. */
   public final static ClientType COMMAND = new ClientType(COMMAND_VALUE,
      Strings.CLIENT_TYPE_COMMAND_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_COMMAND_DESCRIPTION.getText());

   /** ClientType constant for QualityStage Rules Console. */
   public final static ClientType QS_RULES_CONSOLE = new ClientType(QS_RULES_CONSOLE_VALUE,
      Strings.CLIENT_TYPE_QS_RULES_CONSOLE_DISPLAY_NAME.getText(),
      Strings.CLIENT_TYPE_QS_RULES_CONSOLE_DESCRIPTION.getText());

   /** ClientType constant for IMAM. */
   public final static ClientType IMAM = new ClientType(IMAM_VALUE, Strings.CLIENT_TYPE_IMAM_DISPLAY_NAME.getText(),
      Strings.CLIENT_TYPE_IMAM_DESCRIPTION.getText());

   /** ClientType constant for Server Manager. */
   public final static ClientType SERVER_MANAGER = new ClientType(SERVER_MANAGER_VALUE,
      Strings.CLIENT_TYPE_SERVER_MANAGER_DISPLAY_NAME.getText(),
      Strings.CLIENT_TYPE_SERVER_MANAGER_DESCRIPTION.getText());

   /** ClientType constant for DataStage Operations Console. */
   public final static ClientType DS_OPERATIONS_CONSOLE = new ClientType(DS_OPERATIONS_CONSOLE_VALUE,
      Strings.CLIENT_TYPE_DS_OPERATIONS_CONSOLE_DISPLAY_NAME.getText(),
      Strings.CLIENT_TYPE_DS_OPERATIONS_CONSOLE_DESCRIPTION.getText());

   /** ClientType constant for FastTrack. */
   public final static ClientType FASTTRACK = new ClientType(FASTTRACK_VALUE,
      Strings.CLIENT_TYPE_FASTTRACK_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_FASTTRACK_DESCRIPTION.getText());

   /** ClientType constant for DC Offload. */
   public final static ClientType DC_OFFLOAD = new ClientType(DC_OFFLOAD_VALUE,
      Strings.CLIENT_TYPE_DC_OFFLOAD_DISPLAY_NAME.getText(), Strings.CLIENT_TYPE_DC_OFFLOAD_DESCRIPTION
      .getText());   

   /**
    * Returns the name of the ClientType.
    * 
    * @return String
    */
   public String getName() {

      return (name);
   }

   /**
    * Returns the display name of the ClientType.
    * 
    * @return String
    */
   public String getDisplayName() {

      return (displayName);
   }

   /**
    * Returns the description of the ClientType.
    * 
    * @return String
    */
   public String getDescription() {

      return (description);
   }

   /**
    * Gets the name of the ClientType
    * 
    * @return The value of the client type
    */
   public String getId() {

      return name;
   }

   /** Heartbeat interval in seconds, configured as com.ibm.iis.isf.security.HeartBeat.&lt;name&gt;; 0: never killed for missed heartbeats. */
   public int getHeartBeat() {

      return Integer.parseInt(SecurityConfigImpl.getProperty("com.ibm.iis.isf.security.HeartBeat." + name, "0"));
   }

   public String getValue() {

      return name;
   }

   /**
    * Returns the ClientType based on a name.
    * 
    * @return ClientType, or null if no ClientType has that name
    */
   public static ClientType fromValue(String name) {

      // Lookup is exact and case sensitive, and only names of constructed instances are found.
      return (ClientType)table.get(name);
   }

   /**
    * Returns the ClientType based on a String representation of the name.
    * 
    * @return ClientType, or null if no ClientType has that name
    */
   public static ClientType fromString(String name) {

      return fromValue(name);
   }

   /**
    * Compares this ClientType with another value.
    * 
    * <p>
    * Two ClientType objects are equal if they have the same value.
    * </p>
    * 
    * @param obj
    *           an object of type ClientType that the object is to be compared with.
    * @return <true> if the value of the the obj parameter is the same as the value of the this object; otherwise,
    *         <false>.
    */
   public boolean equals(Object obj) {

      boolean result = false;

      // Equality compares names only, so distinct instances with the same name are equal.
      if ((obj != null) && (obj instanceof ClientType))
         result = ((ClientType)obj).getValue().equals(name);

      return (result);
   }

   /**
    * Returns the hash code value for this ClientType.
    * 
    * <p>
    * The hash code value for this ClientType is calculated based on its value.
    * </p>
    * 
    * @return the hash code value for this ClientType.
    */
   public int hashCode() {

      // Hashes the name, consistent with equals; a null name would throw a NullPointerException
      // here.
      return toString().hashCode();
   }

   /**
    * Returns a string representation of the ClientType's value.
    *  
    * @return The name of the ClientType.
    */
   public String toString() {
   
      return name;
   }
   
   /**
    * Returns the constant ClientType instance for this name after deserialization.
    *
    * @see java.io.Serializable
    * @return The registered instance for that name.
    */
   public Object readResolve() {
       
      // Replaces the deserialized copy with the registered instance, so constants keep one
      // instance per name; a name not registered in this JVM makes deserialization throw
      // IllegalStateException.
      return fromValue(name);
   }
}
