package com.ibm.iis.isf.reporting.selectList;

import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.util.service.NameValueData;

import java.io.Serializable;

/**
 * Serializable state of one select-list report parameter: its key, the values that can be picked,
 * the ones selected by default, and extra data for context-aware lists.
 */
public class ReportParameterSelectListValues implements Serializable {
	static final long serialVersionUID = 1L;
	//name of the prameter
	private String key;
	//further data for contenxt aware select lists
		private boolean moreValues = false;
		/**
		 * Stays null unless set; unlike additionalDisplayDataColumns, no constructor gives it an
		 * empty array.
		 */
		private NameValueData[] moreValuesQueryCriteria = null;
		private String [] possibleDataGroupNames = null; // the different sqls that can be modified in the runtime layer
		private String currentGroupName = null;
		private String[] additionalDisplayDataColumns = null;

	//current state
	private ReportParameterValue[] defaultSelectedValues;
	//possible values to select
	private SelectListValue[] possibleValues;
	/**
	 * gets a boolean flag to indicate that more values to this criteria is possible 
	 * @return boolean
	 */
	public boolean isMoreValues() {
		return moreValues;
	}

	/**
	 * set a boolean flag to indicate that more values to this criteria is possible 
	 * @param moreValues
	 */
	public void setMoreValues(boolean moreValues) {
		this.moreValues = moreValues;
	}

	/**
	 * gets the name and value pairs of the criteria the user already had selected 
	 * allows to search for more values
	 * @return NameValueData[]
	 */
	public NameValueData[] getMoreValuesQueryCriteria() {
		return moreValuesQueryCriteria;
	}

	/**
	 * sets the name and value pairs of the criteria the user already had selected 
	 * allows to search for more values
	 * @param moreValuesQueryCriteria
	 */
	public void setMoreValuesQueryCriteria(NameValueData[] moreValuesQueryCriteria) {
		this.moreValuesQueryCriteria = moreValuesQueryCriteria;
	}


	/*
	 * the column names for the return of the report
	 */
	public String[] getAdditionalDisplayDataColumns() {
		return additionalDisplayDataColumns;
	}
	
	/*
	 * sets the column names for the return of the report
	 */
	public void setAdditionalDisplayDataColumns(String[] additionalDisplayDataColumns) {
		this.additionalDisplayDataColumns = additionalDisplayDataColumns;
	}

	/**
	 * gets the groupName as used in the report, to determine which sql has been used and thus which 
	 * columns will be returned
	 * @return
	 */
	public String getCurrentGroupName() {
		return currentGroupName;
	}

	/**
	 * sets the groupName as used in the report, to determine which sql has been used and thus which 
	 * columns will be returned
	 */
	public void setCurrentGroupName(String currentGroupName) {
		this.currentGroupName = currentGroupName;
	}

	public String[] getPossibleDataGroupNames() {
		return possibleDataGroupNames;
	}

	/**
	 * May stay null, since no constructor initialises it.
	 */
	public void setPossibleDataGroupNames(String[] possibleDataGroupNames) {
		this.possibleDataGroupNames = possibleDataGroupNames;
	}

	/**
	 * The no-argument constructor fills defaultSelectedValues and additionalDisplayDataColumns
	 * with empty arrays and currentGroupName with an empty string, so callers reading them need
	 * not check for null. possibleValues, key and the other fields stay null until set.
	 */
	public ReportParameterSelectListValues() {
		this.defaultSelectedValues = new ReportParameterValue[0];
		this.currentGroupName = new String();
		this.additionalDisplayDataColumns = new String[0];
	}

	/**
	 * Runs the no-argument constructor first, so the empty defaults are in place before key and
	 * possibleValues are assigned.
	 */
	public ReportParameterSelectListValues(String key, SelectListValue[] possibleValues) {
		this();
		setKey(key);
		setPossibleValues(possibleValues);
	}
	
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	
	public ReportParameterValue[] getDefaultSelectedValues() {
		return defaultSelectedValues;
	}
	/**
	 * Stores the caller's array reference as given; a null here replaces the empty default the
	 * constructor set.
	 */
	public void setDefaultSelectedValues(ReportParameterValue[] parameterValues) {
		this.defaultSelectedValues = parameterValues;
	}
	
	
	public SelectListValue[] getPossibleValues() {
		return possibleValues;
	}
	/**
	 * Stores the array reference without copying it, so later changes the caller makes to the
	 * array show through.
	 */
	public void setPossibleValues(SelectListValue[] possibleValues) {
		this.possibleValues = possibleValues;
	}	
	
}
