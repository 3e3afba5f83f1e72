/*
 * Holds the extra settings for one report parameter: a key, a position in the parameter order, and
 * a dynamic kind. The dynamic kind is stored twice, once as a DynamicParameterType and once as
 * three booleans. Setting any boolean to true, or setting the type directly, goes through
 * setDynamicParamType, which rewrites all three flags to match the type. After any number of
 * calls, at most one flag is true, and the last true setter wins.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;

public class ReportParameterSupplementalInfo implements Serializable
{
    static final long serialVersionUID = 1L;
    private String key;
    /**
     * Stays -1 until a constructor or setOrderNumber assigns a value; the no-argument constructor
     * leaves it at -1.
     */
    private int orderNumber = -1;
    private boolean dynamic = false;
    private boolean nonDependentDynamic = false;
    private boolean singleDependentDynamic = false;
    //This is set in place of dynamic, nonDependentDynamic, and singleDependentDynamic
    private DynamicParameterType dynamicParamType = null;
    
    public static final String ATTR_ORDER_NUMBER = 
        Constants.PARAMETER_SUPPLEMENTALINFO_ATTR_ORDERNUMBER;
    public static final String ATTR_DYNAMIC = 
        Constants.PARAMETER_SUPPLEMENTALINFO_ATTR_DYNAMIC;
    public static final String ATTR_NONDEPENDENT_DYNAMIC = 
    	Constants.PARAMETER_SUPPLEMENTALINFO_ATTR_NON_DEPENDENT_DYNAMIC;
    
    public ReportParameterSupplementalInfo()
    {
    }
    /**
     * Passing false leaves the type null, because setDynamic clears only a MULTI_DEPENDENT type
     * and there is none yet.
     */
    public ReportParameterSupplementalInfo(String key, int orderNumber, boolean isDynamic)
    {
        setKey(key);
        setOrderNumber(orderNumber);
        setDynamic(isDynamic);
    }
    public ReportParameterSupplementalInfo(String key, int orderNumber, DynamicParameterType dynamicParamType)
    {
    	setKey(key);
    	setOrderNumber(orderNumber);
    	setDynamicParamType(dynamicParamType);
    }
    
    public String getKey()
    {
        return key;
    }
    public void setKey(String key)
    {
        this.key = key;
    }
    public int getOrderNumber()
    {
        return orderNumber;
    }
    public void setOrderNumber(int orderNumber)
    {
        this.orderNumber = orderNumber;
    }
    public boolean isDynamic()
    {
        return dynamic;
    }
    /**
     * True selects MULTI_DEPENDENT, which clears the other two flags. False clears the type only
     * when it is MULTI_DEPENDENT. So setNonDependentDynamic(true) followed by setDynamic(false)
     * keeps NON_DEPENDENT and its flag.
     */
    public void setDynamic(boolean dynamic)
    {
        this.dynamic = dynamic;
        
        if (dynamic) {
            setDynamicParamType(DynamicParameterType.MULTI_DEPENDENT);
        }
        else if (dynamicParamType != null && dynamicParamType.equals(DynamicParameterType.MULTI_DEPENDENT)) {
            setDynamicParamType(null);
        }
    }
    
    public boolean isNonDependentDynamic()
    {        
        return nonDependentDynamic;
    }
    /**
     * Mirrors setDynamic for NON_DEPENDENT: true replaces any other kind, and false resets the
     * type only when it is NON_DEPENDENT.
     */
    public void setNonDependentDynamic(boolean dynamic)
    {        
        this.nonDependentDynamic = dynamic;
        
        if (nonDependentDynamic) {
            setDynamicParamType(DynamicParameterType.NON_DEPENDENT);
        }
        else if (dynamicParamType != null && dynamicParamType.equals(DynamicParameterType.NON_DEPENDENT)) {
            setDynamicParamType(null);
        }
    }
    
    public boolean isSingleDependentDynamic() {
        return singleDependentDynamic;
    }
    /**
     * Mirrors setDynamic for SINGLE_DEPENDENT: false leaves a different kind and its flag
     * untouched.
     */
    public void setSingleDependentDynamic(boolean dynamic) {        
        this.singleDependentDynamic = dynamic;
        
        if (singleDependentDynamic) {
            setDynamicParamType(DynamicParameterType.SINGLE_DEPENDENT);
        }
        else if (dynamicParamType != null && dynamicParamType.equals(DynamicParameterType.SINGLE_DEPENDENT)) {
            setDynamicParamType(null);
        }
    }
    
    public DynamicParameterType getDynamicParamType() 
    {
		return dynamicParamType;
	}
	/**
	 * Derives all three flags from the type. Null clears them all, and each of the three named
	 * kinds sets only its own flag. The boolean setters call this method, so it overwrites their
	 * direct field write with the same value.
	 */
	public void setDynamicParamType(DynamicParameterType dynamicParamType) 
	{
		this.dynamicParamType = dynamicParamType;
		
		if (dynamicParamType == null) {
		    this.dynamic = false;
		    this.singleDependentDynamic = false;
		    this.nonDependentDynamic = false;
		}
		else {
		    if (dynamicParamType.equals(DynamicParameterType.SINGLE_DEPENDENT)) {
		        this.dynamic = false;
		        this.singleDependentDynamic = true;
		        this.nonDependentDynamic = false;
		    }
		    else if (dynamicParamType.equals(DynamicParameterType.NON_DEPENDENT)) {
		        this.dynamic = false;
		        this.singleDependentDynamic = false;
		        this.nonDependentDynamic = true;
		    }
		    else if (dynamicParamType.equals(DynamicParameterType.MULTI_DEPENDENT)) {
		        this.dynamic = true;
		        this.singleDependentDynamic = false;
		        this.nonDependentDynamic = false;
		    }
		}
	}

}
