package com.ibm.iis.cognition.helper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class RuntimeJob {
	/*
	 * Bundle each DataStage job into an object.
	 * Save both transformer Schema (osh) and TrxCode under an individual job 
	 */
	private String jobNumber = null;
	private String jobName = null;
	/**
	 * The code list and its file-name list are filled by separate add calls. Matching a code to
	 * its file name by index holds only if callers add to both in the same order. The same applies
	 * to the two schema lists.
	 */
	private CopyOnWriteArrayList<String> transformerCodeList = new CopyOnWriteArrayList<String>();
	private CopyOnWriteArrayList<String> transformerCodeFileNameList = new CopyOnWriteArrayList<String>();
	private CopyOnWriteArrayList<String> transformerSchemaCodeList = new CopyOnWriteArrayList<String>();
	private CopyOnWriteArrayList<String> transformerSchemaCodeFileNameList = new CopyOnWriteArrayList<String>();
	private String projectDirectoryName = null;
	private String projectDirectoryPath = null;
	
	// Transformer names associated with a DataStage job
	private HashSet<String> transformerDataStageFileNameList = new HashSet<String>();
	
	// Directory to store transformer related file, i.e. Transformer.trx, Transformer.TRX.trx.osh
	// e.g. \RT_SC19
	private final String transformerDirSuffix = "RT_SC";
	
	// At DataStage, it has a Directory named like e.g. "RT_BP19\owl.TRX.o", which is for IIS Jobs
	private final String transformerCompiledDirSuffix = "RT_BP";
	
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);
	

	
	/**
	 * @return the jobName
	 */
	public synchronized String getJobName() {
		return jobName;
	}
	/**
	 * @param the jobName to set
	 */
	public synchronized void setJobName(String jobName) {
		this.jobName = jobName;
	}
	
	/**
	 * @return the jobNumber
	 */
	public synchronized String getJobNumber() {
		return jobNumber;
	}
	/**
	 * @param the jobNumber to set
	 */
	public synchronized void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	/**
	 * @param the transformerCodeList to set
	 */
	private void setTransformerCodeList(CopyOnWriteArrayList<String> transformerCodeList) {
		this.transformerCodeList = transformerCodeList;
	}
	/**
	 * @return the transformerCodeList
	 */
	public CopyOnWriteArrayList<String> getTransformerCodeList() {
		// This returns the live list, not a copy, so anything the caller adds or removes changes
		// this job.
		return transformerCodeList;
	}
	/**
	 * Get Transformer TRX code in a object
	 * 
	 * @param int index
	 * @return String trxCode
	 */
	public String getTransformerTrxCode(int index) {
		// An index outside the list throws IndexOutOfBoundsException rather than returning null.
		return transformerCodeList.get(index);
	}
	/**
	 * Add a Transformer TRX code to the CopyOnWriteArrayList
	 * 
	 * @param String transformerTrxString
	 * @return void
	 */
	public void addTransformerCode(String transformerTrxString) {
		transformerCodeList.add(transformerTrxString);
	}
	
	/**
	 * @param the transformerCodeFileNameList to set
	 */
	private void setTransformerCodeFileNameList(CopyOnWriteArrayList<String> transformerCodeFileNameList) {
		this.transformerCodeFileNameList = transformerCodeFileNameList;
	}
	/**
	 * @return the transformerCodeFileNameList
	 */
	public CopyOnWriteArrayList<String> getTransformerCodeFileNameList() {
		return transformerCodeFileNameList;
	}
	/**
	 * Get Transformer TRX code File Name in a object
	 * 
	 * @param int index
	 * @return String trxCode file name
	 */
	public String getTransformerCodeFileName(int index) {
		return transformerCodeFileNameList.get(index);
	}
	/**
	 * Add a Transformer TRX code File Name to the CopyOnWriteArrayList
	 * 
	 * @param String transformerCodeFileName
	 * @return void
	 */
	public void addTransformerCodeFileName(String transformerCodeFileName) {
		transformerCodeFileNameList.add(transformerCodeFileName);
	}

	
	/**
	 * @param the transformerSchemaCodeList to set
	 */
	private void setTransformerSchemaCodeList(CopyOnWriteArrayList<String> transformerSchemaCodeList) {
		this.transformerSchemaCodeList = transformerSchemaCodeList;
	}
	/**
	 * @return the transformerSchemaCodeList
	 */
	public CopyOnWriteArrayList<String> getTransformerSchemaCodeList() {
		return transformerSchemaCodeList;
	}
	/**
	 * Get Transformer TrxOsh code in a object
	 * 
	 * @param int index
	 * @return String oshCode
	 */
	public String getTransformerOshCode(int index) {
		return transformerSchemaCodeList.get(index);
	}
	/**
	 * Add a Transformer TrxOsh code to the CopyOnWriteArrayList
	 * 
	 * @param String transformerOshString
	 * @return void
	 */
	public void addTransformerSchemaCode(String transformerOshString) {
		transformerSchemaCodeList.add(transformerOshString);
	}
	
	/**
	 * @param the transformerSchemaCodeFileNameList to set
	 */
	private void setTransformerSchemaCodeFileNameList(CopyOnWriteArrayList<String> transformerSchemaCodeFileNameList) {
		this.transformerSchemaCodeFileNameList = transformerSchemaCodeFileNameList;
	}
	/**
	 * @return the transformerSchemaCodeFileNameList
	 */
	public CopyOnWriteArrayList<String> getTransformerSchemaCodeFileNameList() {
		return transformerSchemaCodeFileNameList;
	}
	/**
	 * Get Transformer TrxOsh code File Name in a object
	 * 
	 * @param int index
	 * @return String oshCode file name
	 */
	public String getTransformerSchemaCodeFileName(int index) {
		return transformerSchemaCodeFileNameList.get(index);
	}
	/**
	 * Add a Transformer TrxOsh code File Name to the CopyOnWriteArrayList
	 * 
	 * @param String transformerSchemaCodeFileName
	 * @return void
	 */
	public void addTransformerSchemaCodeFileName(String transformerSchemaCodeFileName) {
		transformerSchemaCodeFileNameList.add(transformerSchemaCodeFileName);
	}

	/**
	 * @return the projectDirectoryName
	 */
	public synchronized String getProjectDirectoryName() {
		return projectDirectoryName;
	}
	/**
	 * @param the projectDirectoryName to set
	 */
	public synchronized void setProjectDirectoryName(String projectDirectoryName) {
		this.projectDirectoryName = projectDirectoryName;
	}
	
	/**
	 * @return the projectDirectoryPath
	 */
	public synchronized String getProjectDirectoryPath() {
		return projectDirectoryPath;
	}
	/**
	 * @param the projectDirectoryPath to set
	 */
	public synchronized void setProjectDirectoryPath(String projectDirectoryPath) {
		this.projectDirectoryPath = projectDirectoryPath;
	}
	
	/**
	 * @param the transformerDataStageFileNameList to set
	 */
	private void setTransformerDataStageFileNameList(HashSet<String> transformerDataStageFileNameList) {
		this.transformerDataStageFileNameList = transformerDataStageFileNameList;
	}
	/**
	 * @return the transformerDataStageFileNameList
	 */
	public HashSet<String> getTransformerDataStageFileNameList() {
		return transformerDataStageFileNameList;
	}
	/**
	 * Add a DataStage file name to HashSet
	 * 
	 * @param String dataStageName
	 * @return void
	 */
	public void addTransformerDataStageFileName(String dataStageName) {
		transformerDataStageFileNameList.add(dataStageName);
	}

	/**
	 * Check if the job has the DataStage file name is listed
	 * 
	 * @param String dataStageName
	 * @return boolean true if already in the matching
	 */
	public boolean getTransformerDataStageFileName(String dataStageName) {
		// This returns true only for an exact, case-sensitive match of a name added earlier.
		return transformerDataStageFileNameList.contains(dataStageName);
	}
	
	public String getTransformerDirSuffix() {
		return this.transformerDirSuffix;
	}
	
	public String getTransformerCompiledDirSuffix() {
		return this.transformerCompiledDirSuffix;
	}
	
	/* --------------------------------------
	 * Since The job's name varies in different situations, this OshCmdBuilder is used to abstract the osh command build
	 * by different variable
	 * 
	 */
	private OshCmdBuilder oshCmdBuilder;

	public void setOshCmdBuilder(OshCmdBuilder oshCmdBuilder) {
		this.oshCmdBuilder = oshCmdBuilder;
	}

	public OshCmdBuilder getOshCmdBuilder() {
		return this.oshCmdBuilder;
	}
	

	
	/* --------------------------------------
	 * Override
	 * 
	 */
	
    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      // The platform line separator is used, so the output differs between Windows and Linux.
      String newLine = System.getProperty("line.separator");

      result.append( this.getClass().getName() );
      result.append( " Object {" );
      result.append(newLine);

      //determine fields declared in this object rather than inherited from superclass etc.
      Field[] fields = this.getClass().getDeclaredFields();
      for ( Field field : fields  ) {
        result.append("  ");
        try {
        	result.append( field.getName() );
            result.append(": ");
            //requires access to private field:
            result.append( field.get(this) );
        } catch ( IllegalAccessException ex ) {
        	// When a field cannot be read, the error is logged and that line keeps only the field
        	// name and colon.
        	_log.logError("Error in toString", ex);
        }
        result.append(newLine);
      }
      result.append("}");

      return result.toString();
    }
}
