/*
 * Wraps one persistent tablespace behind the Tablespace interface, exposing its name, its list of
 * container strings and its owning repository, with all calls bound to one sandbox. Setters reject
 * null, and toString renders the values as registry property lines.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.Repository;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.Tablespace;
import com.ibm.iis.isf.repository.server.impl.resources.RegPropConstants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TablespaceDAO extends AbstractDAO implements Tablespace {
  private final  com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace persistentTablespace;
	
  private static final long serialVersionUID = 1L;
  
  public TablespaceDAO(
    com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace tablespace,
    SandboxWrapper sandbox)
  	throws RepositoryAdministrationException {
    super(sandbox);
    persistentTablespace = tablespace;
  }
  
  public String getName() {
    return persistentTablespace.getName();
  }
  
  public void setName(String value) throws RepositoryAdministrationException {
    if (value == null) {
      throw new RepositoryAdministrationException(
      		Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setName"));
    }
    
    persistentTablespace.setName(value);
  }
  
  public List<String> getContainer() {
    // Returns a detached ArrayList copy, so changing it leaves the persistent container untouched.
    return new ArrayList<String> (Arrays.asList((String[]) persistentTablespace.getContainer().toArray(new String[0])));    
  }
    
  public void setContainer(List<String> value) throws RepositoryAdministrationException {
    if (value == null) {
      throw new RepositoryAdministrationException(
      		Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setContainer"));
    }
    
    // Gives replace semantics: the old entries are cleared and the new ones are added in list
    // order, so an empty list leaves the container empty.
    persistentTablespace.getContainer().clear();
    
    for (Iterator<String> iter = value.iterator(); iter.hasNext(); ) {
      persistentTablespace.getContainer().add(iter.next());
    }
  }
  
  public Repository getRepository() throws RepositoryAdministrationException {
    return new RepositoryDAO(persistentTablespace.getOf_Repository(), sandbox);
  }

  public String toString() {
    // Example: name TS1 with containers [a, b] gives the name line "…=TS1" followed by the
    // container line "…=a,b", each ending in a newline.
    String result = "";
    // Print registry property name/values (one property per line)
    result += RegPropConstants.RP_TABLESPACE_NAME + "=" + getName() + "\n";
    // Multiple container values are comma-separated within a single line
    if (getContainer().isEmpty()) {
      // With no containers, only the name line is produced.
      return result;
    } 
    result += RegPropConstants.RP_TABLESPACE_CONTAINER + "=";
    for (Iterator<String> iter = getContainer().iterator(); iter.hasNext();) {
      result += iter.next();
      // The comma is added only between entries, so the line never ends with a trailing separator.
      if (iter.hasNext()) {
        result += ",";
      }
    }
    result += "\n";
    
    return result;
  }
}
