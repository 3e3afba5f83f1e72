package com.ibm.iis.isf.util.common;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Enumeration indicating an EJB3 implementation type.
 * 
 */
public class BeanType implements Serializable
{
   /** The serial version UID of this class. Needed for serialization. **/
   static final long serialVersionUID = 1;

   private final String _value_;
   /**
    * Registry of all instances by value; constructors add to it, so a second instance with the
    * same value replaces the first.
    */
   private static HashMap<String,BeanType> _table_ = new HashMap<String,BeanType>();
   
   // ===========================================
   //  Constant declarations
   // ===========================================
   /** This is a message-driven-bean enumerator. **/
   public static final String _MDB = "mdb";
   /** This is a stateless-service-bean enumerator. **/
   public static final String _STATELESS = "stateless";
   /** This is a stateful-service-bean enumerator. **/
   public static final String _STATEFUL = "stateful";
   /** This is an entity-bean enumerator. **/
   public static final String _ENTITY = "entity";
   /** This enumerator indicates 'Container Managed Transaction'. **/
   public static final String _CMT = "cmt";
   /** This enumerator indicates 'Bean Managed Transaction'. **/
   public static final String _BMT = "bmt";
   /** This is a plain java object enumerator. **/
   public static final String _POJO = "pojo";


   // ===========================================
   //  Method declarations
   // ===========================================
   protected BeanType(String value)
   {
      _value_ = value;
      // Registers this instance so fromValue and readResolve can find it; subclasses register too.
      _table_.put(_value_,this);
   }

   // ===========================================
   //  Enumerator declarations
   // ===========================================
   public static final BeanType MDB = new BeanType(_MDB);
   /**
    * These constants must be created after _table_ is initialised, since the constructor writes to
    * it; static order matters here.
    */
   public static final BeanType STATELESS = new BeanType(_STATELESS);
   public static final BeanType STATEFUL = new BeanType(_STATEFUL);
   public static final BeanType ENTITY = new BeanType(_ENTITY);
   public static final BeanType CMT = new BeanType(_CMT);
   public static final BeanType BMT = new BeanType(_BMT);
   public static final BeanType POJO = new BeanType(_POJO);

   public String getValue() { return _value_; }

   /**
    * Returns the enum for this value.
    * 
    * @param value The string value for which to return an enum.
    * @return The enum BeanType for this value.
    * @throws IllegalStateException If <code>value</code> does not have an enum value.
    */
   public static BeanType fromValue(String value)
      throws IllegalStateException
   {
      BeanType type = _table_.get(value);
      // Unknown or null values throw IllegalStateException instead of returning null.
      if (type==null) throw new IllegalStateException();
      return type;
   }

   /**
    * Returns the enum for this value.
    * 
    * @param value The string value for which to return an enum.
    * @return The enum BeanType for this value.
    * @throws IllegalStateException If <code>value</code> does not have an enum value.
    */
   public static BeanType fromString(String value)
      throws IllegalStateException 
   {
      return fromValue(value);
   }

   /**
    * Returns if this value is equal to specified object.
    * 
    * @param obj The object to compare against.
    * @return <code>true</code> if value equals this.value.
    */
   @Override
   public boolean equals(Object obj)
   {
      if(obj == null || !(obj instanceof BeanType))
      {
         return false;
      }
      else
      {
         // Equality is by value only, so instances with the same string compare equal even if they
         // are distinct objects.
         return ((BeanType) obj).getValue().equals(_value_);
      }
   }
   
   /**
    * Returns hashCode of the string representation of this value.
    * @return hashCode of the string representation of this value.
    */   
   @Override
   public int hashCode()
   {
      // Uses the value string, keeping hashCode consistent with equals.
      return this.toString().hashCode();
   }
   
   /**
    * Return the string representation of this enum.
    * 
    * @return The string representation of this enum.
    */
   @Override
   public String toString()
   {
      return _value_;
   }

   /**
    * Support for persistent serialization. 
    * 
    * @return The result of fromValue called with this object's current value. 
    */
   public Object readResolve()
   {
      // Replaces a deserialized copy with the registered instance so identity comparisons still
      // work.
      return BeanType.fromValue(_value_);
   }
}
