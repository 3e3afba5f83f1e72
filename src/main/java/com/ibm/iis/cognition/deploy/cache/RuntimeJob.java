package com.ibm.iis.cognition.deploy.cache;

import com.ibm.iis.cognition.helper.RtmonLog;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The {@link RuntimeJob} represents all the details of the running code. Instances are held in the {@link RuntimeJobCache}
 */
public class RuntimeJob {

	private OshCmdBuilder oshCmdBuilder;
	/**
	 * The job number for this job. 
	 */
	private String jobNumber = null;
	
	/**
	 * The name of this Job. 
	 */
	private String jobName = null;
	
	/**
	 * The transformer code list. 
	 */
	private CopyOnWriteArrayList<String> transformerCodeList = new CopyOnWriteArrayList<String>();

	/**
	 * The transformer code File Name list. 
	 */
	private CopyOnWriteArrayList<String> transformerCodeFileNameList = new CopyOnWriteArrayList<String>();

	/**
	 * The transformer schema code list. 
	 */
	private CopyOnWriteArrayList<String> transformerSchemaCodeList = new CopyOnWriteArrayList<String>();

	/**
	 * The transformer schema code File Name list. 
	 */
	private CopyOnWriteArrayList<String> transformerSchemaCodeFileNameList = new CopyOnWriteArrayList<String>();
	
	/**
	 * The project Directory Name. 
	 */
	private String projectDirectoryName = null;
	
	/**
	 * The projects Directory Path 
	 */
	private String projectDirectoryPath = null;

	/**
	 * The Transformer DataStage File Name List 
	 */
	private HashSet<String> transformerDataStageFileNameList = new HashSet<String>();
	
	/**
	 * Subdirectory suffix for transformer source files; the compiled counterpart is the RT_BP
	 * suffix below.
	 */
	private final String transformerDirSuffix = "RT_SC";
	
	private final String transformerCompiledDirSuffix = "RT_BP";

	/**
	 * Fully qualified name of this class, used as a prefix in log messages from toString.
	 */
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();

	
	/**
	 * Only used to log a field that reflection cannot read during toString.
	 */
	private RtmonLog _log = new RtmonLog();
	
	/**
	 * Gets the Job Name
	 * @return
	 */
	public synchronized String getJobName() {
		// All scalar getters and setters synchronize on this instance, so a value written by one
		// thread is visible to the next caller that reads it.
		return jobName;
	}

	/**
	 * Sets the Job Name
	 * @param jobName
	 */
	public synchronized void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * Gets the Job Number
	 * @return
	 */
	public synchronized String getJobNumber() {
		return jobNumber;
	}

	/**
	 * Sets the Job Number
	 * @param jobNumber
	 */
	public synchronized void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	/**
	 * The private list setters have no callers in this class; the lists are otherwise only
	 * appended to, never replaced.
	 */
	private void setTransformerCodeList(CopyOnWriteArrayList<String> transformerCodeList) {
		this.transformerCodeList = transformerCodeList;
	}

	/**
	 * Gets the Transformer Code List
	 * @return
	 */
	public CopyOnWriteArrayList<String> getTransformerCodeList() {
		// Returns the live list, not a copy, so callers can add to it; iterating it sees a
		// snapshot and never throws ConcurrentModificationException.
		return this.transformerCodeList;
	}
	public String getTransformerTrxCode(int index) {
		// Throws IndexOutOfBoundsException when index is outside 0 to size minus one. The code
		// list and its file name list are filled by separate add calls, so the same index only
		// pairs them if callers add in step.
		return this.transformerCodeList.get(index);
	}

	/**
	 * Adds a tranformer code string 
	 * @param transformerTrxString
	 */
	public void addTransformerCode(String transformerTrxString) {
		this.transformerCodeList.add(transformerTrxString);
	}

	private void setTransformerCodeFileNameList(CopyOnWriteArrayList<String> transformerCodeFileNameList) {
		this.transformerCodeFileNameList = transformerCodeFileNameList;
	}

	/**
	 * Gets the transformer code File Name list
	 * 
	 * @return
	 */
	public CopyOnWriteArrayList<String> getTransformerCodeFileNameList() {
		return this.transformerCodeFileNameList;
	}
	
	/**
	 * Gets the transformer file name 
	 * 
	 * @param index
	 * @return
	 */
	public String getTransformerCodeFileName(int index) {
		return this.transformerCodeFileNameList.get(index);
	}
	

	/**
	 * Adds a Transformer File Name
	 * @param transformerCodeFileName
	 */
	public void addTransformerCodeFileName(String transformerCodeFileName) {
		this.transformerCodeFileNameList.add(transformerCodeFileName);
	}

	private void setTransformerSchemaCodeList(CopyOnWriteArrayList<String> transformerSchemaCodeList) {
		this.transformerSchemaCodeList = transformerSchemaCodeList;
	}

	/**
	 * Gets a list of transformer schema code
	 * @return
	 */
	public synchronized CopyOnWriteArrayList<String> getTransformerSchemaCodeList() {
		// Synchronized unlike the other list getters, but the list it returns is shared and
		// mutable all the same.
		return this.transformerSchemaCodeList;
	}
	
	/**
	 * Gets the transformer schema code String 
	 * @param index
	 * @return
	 */
	public String getTransformerOshCode(int index) {
		return this.transformerSchemaCodeList.get(index);
	}
	
	/**
	 * Adds a Transformer Schema Code to the list
	 * @param transformerOshString
	 */
	public void addTransformerSchemaCode(String transformerOshString) {
		this.transformerSchemaCodeList.add(transformerOshString);
	}

	private void setTransformerSchemaCodeFileNameList(CopyOnWriteArrayList<String> transformerSchemaCodeFileNameList) {
		this.transformerSchemaCodeFileNameList = transformerSchemaCodeFileNameList;
	}
	
	/**
	 * Gets the Transformer Schema Code File Name List
	 * @return
	 */
	public CopyOnWriteArrayList<String> getTransformerSchemaCodeFileNameList() {
		return this.transformerSchemaCodeFileNameList;
	}
	
	/**
	 * Gets the Transformer Schema Code File Name at this index
	 * @param index
	 * @return
	 */
	public String getTransformerSchemaCodeFileName(int index) {
		return this.transformerSchemaCodeFileNameList.get(index);
	}

	/**
	 * Adds the Transformer Schema Code File Name to the list
	 * @param transformerSchemaCodeFileName
	 */
	public void addTransformerSchemaCodeFileName(String transformerSchemaCodeFileName) {
		this.transformerSchemaCodeFileNameList.add(transformerSchemaCodeFileName);
	}

	/**
	 * Gets the Project Directory Name
	 * @return
	 */
	public synchronized String getProjectDirectoryName() {
		return projectDirectoryName;
	}

	/**
	 * Sets the project Directory Name
	 * @param projectDirectoryName
	 */
	public synchronized void setProjectDirectoryName(String projectDirectoryName) {
		this.projectDirectoryName = projectDirectoryName;
	}

	/**
	 * Gets the Project Directory Path
	 * @return
	 */
	public synchronized String getProjectDirectoryPath() {
		return projectDirectoryPath;
	}

	/**
	 * Sets the Project Directory Path
	 * @param projectDirectoryPath
	 */
	public synchronized void setProjectDirectoryPath(String projectDirectoryPath) {
		this.projectDirectoryPath = projectDirectoryPath;
	}

	private void setTransformerDataStageFileNameList(HashSet<String> transformerDataStageFileNameList) {
		this.transformerDataStageFileNameList = transformerDataStageFileNameList;
	}
	
	/**
	 * Gets the Transformer DataStage File Name
	 * @return
	 */
	public HashSet<String> getTransformerDataStageFileNameList() {
		// A plain HashSet, unlike the copy-on-write lists, so concurrent adds and iteration need
		// outside locking.
		return this.transformerDataStageFileNameList;
	}

	/**
	 * Adds the file name to the transformer DataStage list
	 * @param dataStageName
	 */
	public synchronized void addTransformerDataStageFileName(String dataStageName) {
		// Adding a name that is already present leaves the set unchanged.
		this.transformerDataStageFileNameList.add(dataStageName);
	}
	
	/**
	 * Checks whether the DataStage File Name is in the list
	 * @param dataStageName
	 * @return
	 */
	public synchronized boolean getTransformerDataStageFileName(String dataStageName) {
		// Despite the getter name, this is a membership test and returns false for a name never
		// added.
		return this.transformerDataStageFileNameList.contains(dataStageName);
	}
	
	public String getTransformerDirSuffix() {
		return transformerDirSuffix;
	}

	public String getTransformerCompiledDirSuffix() {
		return transformerCompiledDirSuffix;
	}
	
	public void setOshCmdBuilder(OshCmdBuilder oshCmdBuilder) {
		this.oshCmdBuilder = oshCmdBuilder;
	}
	
	public OshCmdBuilder getOshCmdBuilder() {
		return this.oshCmdBuilder;
	}
	
	/*
	 * toString of "this" object only
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
	    // Lists every field declared in RuntimeJob, including static and final ones, one per line
	    // in the form "name: value".
	    StringBuilder result = new StringBuilder();
	    String newLine = System.getProperty("line.separator");

	    result.append( this.getClass().getName() );
	    result.append( " Object {" );
	    result.append(newLine);

	    //determine fields declared in this class only (no fields of superclass)
	    Field[] fields = this.getClass().getDeclaredFields();

	    //print field names paired with their values
	    for ( Field field : fields  ) {
	      result.append("  ");
	      try {
	        result.append( field.getName() );
	        result.append(": ");
	        //requires access to private field:
	        result.append( field.get(this) );
	      } catch ( IllegalAccessException ex ) {
	        // An unreadable field is logged and left with an empty value, so toString still
	        // returns a string.
	        _log.logError(_class + "Error in toString", ex); 
	      }
	      result.append(newLine);
	    }
	    result.append("}");

	    return result.toString();
	  }
}
