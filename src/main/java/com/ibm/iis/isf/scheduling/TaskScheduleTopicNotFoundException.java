/*
 * Signals that a topic name was not found in a component, formatting the name and the component's
 * name into the message at construction and again in getLocalizedMessage.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class TaskScheduleTopicNotFoundException extends SOAException
{
   static final long serialVersionUID = 1L;
   
   private String name;
   private Component component;
   
   public TaskScheduleTopicNotFoundException(String name, Component component)
   {
       // The component must be non-null: its name is read before any field is set, so a null
       // component throws NullPointerException here instead.
       super(Strings_CommonServices.E_TASKSCHEDULE_TOPIC_NOT_FOUND.getText(new Object[] {name, component.getName()}));
       this.name = name;
       this.component = component;
   }
   
   public String getName()
   {
	   return name;
   }
   public Component getComponent()
   {
	   return component;
   }

   public String getLocalizedMessage()
   {
      return Strings_CommonServices.E_TASKSCHEDULE_TOPIC_NOT_FOUND.getText(new Object[]{name, component.getName()});
   }
}
