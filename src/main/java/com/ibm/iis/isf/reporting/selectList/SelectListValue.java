/*
 * Holds one selectable entry of a report parameter list: a real value kept apart from the display
 * value held by ReportParameterValue, extra display columns, criteria for fetching more values,
 * and nested sub-values that make the entries a tree, which toString walks recursively.
 */
package com.ibm.iis.isf.reporting.selectList;

import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.util.service.NameValueData;

import java.io.Serializable;

public class SelectListValue extends ReportParameterValue implements Serializable {
	static final long serialVersionUID = 1L;
	/**
	 * Value behind the entry, which may differ from what is displayed; it stays null after the
	 * no-argument constructor.
	 */
	private String realValue = null;
	
	private boolean containingMoreValues = false;
	private String[] additionalDisplayData = null;
	private NameValueData[] moreValuesQueryCriteria = null; 
	private SelectListValue[] subValues;

	public SelectListValue() {
		super();
		// Each constructor starts with an empty array, so the getter returns no null until a
		// caller sets one.
		this.additionalDisplayData = new String[0]; 
	}
		
	/**
	 * @param realValue
	 * @param displayValue
	 */
	public SelectListValue(String realValue, String displayValue) {
		// The display text goes to the superclass, while the real value is kept here.
		super(displayValue);
		this.realValue = realValue;
		this.additionalDisplayData = new String[0]; 
	}

	public SelectListValue(String value) {
		// One string serves as both the display value and the real value.
		super(value);
		this.realValue = value;
		this.additionalDisplayData = new String[0]; 
	}
	
	/**
	 *@return String[]
	 */
	public String[] getAdditionalDisplayData() {
		return additionalDisplayData;
	}

	/**
	 * @param additionalDisplayData
	 */
	public void setAdditionalDisplayData(String[] additionalDisplayData) {
		this.additionalDisplayData = additionalDisplayData;
	}
	
	public boolean isContainingMoreValues() {
		return containingMoreValues;
	}


	public void setContainingMoreValues(boolean containingMoreValues) {
		this.containingMoreValues = containingMoreValues;
	}

	/*
	 * gets the criteria name and value pairs to seach for more values
	 */
	public NameValueData[] getMoreValuesQueryCriteria() {
		return moreValuesQueryCriteria;
	}

	/*
	 * sets the criteria name and value pairs to seach for more values
	 */
	public void setMoreValuesQueryCriteria(NameValueData[] moreValuesQueryCriteria) {
		this.moreValuesQueryCriteria = moreValuesQueryCriteria;
	}


	public SelectListValue[] getSubValues() {
		return subValues;
	}
	public void setSubValues(SelectListValue[] subValues) {
		this.subValues = subValues;
	}
	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("realValue=").append(getRealValue()).append(":");
		sb.append("displayValue=").append(getDisplayValue());					
		sb.append("; subValues:");
		if (this.subValues != null){
			// Each child is rendered through its own toString, and every child, the last included,
			// is followed by ", ", e.g. "realValue=a:displayValue=A;
			// subValues:realValue=b:displayValue=B; subValues:, ".
			for (int idx=0; idx<this.subValues.length; idx++) {
				sb.append(this.subValues[idx].toString()).append(", ");
			}
		}
		return sb.toString();
	}
	
	public String getRealValue() {
		return realValue;
	}

	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}
}
