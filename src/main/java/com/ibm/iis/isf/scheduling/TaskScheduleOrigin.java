package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

/** The location and context that originated a TaskSchedule.
 */
public class TaskScheduleOrigin implements Serializable
{
   private Component _component;
   private Topic _topic;
   /**
    * A String, commonly a URI; null means the results are transient and attached to nothing.
    */
   private String _attachedObject;
   /**
    * Serialized form version; change it only on an incompatible change to the fields.
    */
   static final long serialVersionUID = 1L;

   
   public TaskScheduleOrigin()
   {
      // All three parts start out null; the topic and attached object may stay null.
      this((Component)null, (Topic)null, (String)null);
   }
   
   /** Builds a new TaskScheduleOrigin.
    *
    * @param component  The Component where the user initially
    *                   scheduled the Task.
    * @param topic  The Topic where the User initially
    *               scheduled the Task.  Can be null.
    * @param attachedObject  The object (usually a String URI, or null if transient)
    *                        to which the TaskExecution results are attached.
    */
   public TaskScheduleOrigin(Component component, Topic topic, String attachedObject)
   {
      this._component = component;
      this._topic = topic;
      this._attachedObject = attachedObject;
   }
   
   
   /** Returns the Component where the TaskSchedule was created.
    */
   public Component getComponent() 
   {
      return _component;
   }
   
   /** Changes the Component where the TaskSchedule was created.
    */
   public void setComponent(Component component) 
   {
      this._component = component;
   }

   /** Returns the Topic where the TaskSchedule was created.
    */
   public Topic getTopic() 
   {
      return _topic;
   }
   
   
   /** Changes the Topic where the TaskSchedule was created.
    */
   public void setTopic(Topic topic) 
   {
      this._topic = topic;
   }

   /** Returns the object to which the TaskSchedule results are attached */
   public String getAttachedObject() 
   {
      return _attachedObject;
   }
   
   /** Changes the object to which the TaskSchedule results are attached.
    */
   public void setAttachedObject(String attachedObject) 
   {
      this._attachedObject = attachedObject;
   }
}
