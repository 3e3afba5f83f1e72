package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.service.Language;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that copy data between the persistence model (Attribute, Parameter,
 * ParameterValue) and the reporting API types (AttributeItem, ReportParameter,
 * ReportParameterValue), in both directions.
 */
public final class ModelConverter {
    
    /*
     * This method adds 'language of data' and PDF encoding attributes if they don't exist, or updates them
     * if they do, as localized reports can have multi-language data.
     */
    static void addLanguageOrEncodingAttributeForPDF(String existingLangOfData, String existingEncoding, Report report,
        ReportingFactory factory) {        
        List attributes = report.getMetadataAttributes();
        boolean langAttrExists = false;
        String languageofData = null;
        String encoding = null;

        // The loop stops at the first case-insensitive match. Only the language key is looked for
        // here, so its presence alone decides whether both attributes are added or existing ones
        // are updated.
        for (Iterator iter = attributes.iterator(); iter.hasNext() && !langAttrExists;) {
            Attribute element = (Attribute)iter.next();
            if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
                langAttrExists = true;
            }
        }
        
		// The encoding is kept only when the language parses to Language.OTHERS. For any other
		// language it is cleared, and a null language clears both values.
		if (existingLangOfData == null) {
			languageofData = null;
			encoding   = null; 
		} else if(Language.fromString(existingLangOfData).equals(Language.OTHERS) ) {
			languageofData = existingLangOfData;
			encoding       = existingEncoding; 
		} else {
			languageofData = existingLangOfData;
			encoding       = null;   
		}
		// With no language attribute, both attributes are appended, even when their values are
		// null. Otherwise the existing entries are overwritten in place. An encoding attribute
		// that is not already present is then not created.
		if(!(langAttrExists)) {
	        Attribute langOfDataAttribute = factory.createAttribute();
	        langOfDataAttribute.setName(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY);
	        langOfDataAttribute.setValue(languageofData);
	        report.getMetadataAttributes().add(langOfDataAttribute);

	        Attribute pdfEncodingAttribute = factory.createAttribute();
	        pdfEncodingAttribute.setName(Utilities.PDF_ENCODING);
	        pdfEncodingAttribute.setValue(encoding);
	        report.getMetadataAttributes().add(pdfEncodingAttribute);
		} else {
			// Names are matched case-insensitively, so every entry whose name matches either key,
			// in any letter case, gets the new value.
			for (Iterator iter = attributes.iterator(); iter.hasNext();) {
				Attribute element = (Attribute)iter.next();
				if (element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)) {
					element.setValue(languageofData);
				}
				if (element.getName().equalsIgnoreCase(Utilities.PDF_ENCODING)) {
					element.setValue(encoding);
				}
			}
		}
    }
    
    public static void convertToModelObject(ReportingFactory factory, ReportingEngineConfig reConfig,
        ReportingEngineConfigDetails recDetails) throws ReportingDAOException {
        // Attributes are appended to the config's existing list, not replacing it, so repeated
        // calls add duplicates.
        convertToReportingObject(reConfig, recDetails);
        reConfig.setImplementationClassName(recDetails.getImplementationClassName());
        reConfig.getAttributes().addAll(Arrays.asList(convertToAttributes(factory, recDetails.getAttributes())));
    }
    
    public static Attribute[] convertToAttributes(ReportingFactory factory, AttributeItem[] aItems)
        throws ReportingDAOException {
        Attribute[] attributes = new Attribute[aItems.length];

        for (int idx = 0; idx < aItems.length; idx++) {
            attributes[idx] = factory.createAttribute();
            attributes[idx].setName(aItems[idx].getName());
            attributes[idx].setValue(aItems[idx].getValue());
        }
        return attributes;
    }

    private static AttributeItem[] convertToAttributeItems(List attributeList) {
        AttributeItem[] attributeItems = new AttributeItem[attributeList.size()];
        for (int idx = 0; idx < attributeList.size(); idx++) {
            Attribute attribute = (Attribute)attributeList.get(idx);
            attributeItems[idx] = new AttributeItem(attribute.getName(), attribute.getValue());

            // A null name or value becomes "". The resulting items then never carry null for
            // either field.
            if (attributeItems[idx].getName() == null) {
                attributeItems[idx].setName("");
            }
            if (attributeItems[idx].getValue() == null) {
                attributeItems[idx].setValue("");
            }
        }
        return attributeItems;
    }
    
    /*
     * This method does not map language_of_data and encoding attribute added for localization purpose for PDF.
     */
    
    private static AttributeItem[] convertToAttributeItemsForReport(List attributeList) {
        List attributeItemList = new java.util.ArrayList();
        for (int idx = 0; idx < attributeList.size(); idx++) {
            Attribute attribute = (Attribute)attributeList.get(idx);
            // The match here is case-sensitive, unlike in addLanguageOrEncodingAttributeForPDF. A
            // reserved name stored in different letter case is passed through as an ordinary item.
            if(!(attribute.getName().equals(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY) || attribute.getName().equals(Utilities.PDF_ENCODING))){
            	AttributeItem attrItem = new AttributeItem(attribute.getName(), attribute.getValue());
            	if (attrItem.getName() == null) {
            		attrItem.setName("");
            	}
            	if (attrItem.getValue() == null) {
            		attrItem.setValue("");
            	}
            	attributeItemList.add(attrItem);
            }
            
        }
        // When nothing is left after filtering, this returns null rather than an empty array. That
        // includes an empty input list, so callers must check for null.
        if(attributeItemList.size()>0){
        	return (AttributeItem[])(AttributeItem[])attributeItemList.toArray(new AttributeItem[attributeItemList.size()]);
        } else {
        	return null;
        }
        
    }


    static AttributeItem[] createAttributeItems(List attributeList) {
        return convertToAttributeItems(attributeList);
    }

    public static Attribute[] convertToAttributes(ReportingFactory factory, ReportTemplateProperty[] rtProperties)
        throws ReportingDAOException {
        Attribute[] attributes = new Attribute[rtProperties.length];

        for (int idx = 0; idx < rtProperties.length; idx++) {
            attributes[idx] = factory.createAttribute();
            attributes[idx].setName(rtProperties[idx].getKey());
            attributes[idx].setValue(rtProperties[idx].getValue());
        }
        return attributes;
    }

    static Parameter[] convertToParameters(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat[] paramFormat, ReportParameter[] rParameters)
            throws InvalidReportParameterTypeException {
        Utilities.assertNotNull(rParameters, Constants.REPORTING_ASSERT_REPORT_PARAMETER);

        List parameterList = new ArrayList(rParameters.length);
        for (int idx = 0; idx < rParameters.length; idx++) {
            // A parameter with no values, or whose format slot is null, is skipped. paramFormat is
            // indexed in step with rParameters and must be at least as long.
            if (rParameters[idx].getValues().length > 0 && paramFormat[idx] != null) {
                Parameter parameter = factory.createParameter();
                parameter.setName(rParameters[idx].getKey());
                ReportParameterValue[] values = rParameters[idx].getValues();
                parameter.getValues().addAll(
                    Arrays.asList(convertToParameterValues(factory, paramFormat[idx], values)));
                parameterList.add(parameter);
            }
        }
        // The result can be shorter than the input because of the skips above. Indexes in the
        // result do not line up with rParameters.
        return (Parameter[])parameterList.toArray(new Parameter[parameterList.size()]);
    }

    static List convertToParameterList(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat[] paramFormat, ReportParameter[] rParameters)
            throws ReportingException {
        Utilities.assertNotNull(rParameters, Constants.REPORTING_ASSERT_REPORT_PARAMETER);

        List parameterList = new ArrayList(rParameters.length);
        for (int idx = 0; idx < rParameters.length; idx++) {
            // Same filtering as convertToParameters, but the caller gets a mutable List instead of
            // an array.
            if (rParameters[idx].getValues().length > 0 && paramFormat[idx] != null) {
                Parameter parameter = factory.createParameter();
                parameter.setName(rParameters[idx].getKey());
                ReportParameterValue[] values = rParameters[idx].getValues();
                parameter.getValues().addAll(
                    Arrays.asList(convertToParameterValues(factory, paramFormat[idx], values)));
                parameterList.add(parameter);
            }
        }
        return parameterList;
    }

    public static ParameterValue convertToParameterValues(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, String realValues, String displayValues)
            throws InvalidReportParameterTypeException {
        // Wraps both strings in one-element arrays and returns the single converted value.
        return convertToParameterValues(factory, paramFormat, new String[] { realValues },
            new String[] { displayValues })[0];
    }

    public static ParameterValue[] convertToParameterValues(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, String[] realValues,
        String[] displayValues) throws InvalidReportParameterTypeException {
        Utilities.assertNotNull(realValues, Constants.REPORTING_ASSERT_REPORT_PARAMETER_VALUE);
        ParameterValue[] parameterValues = null;
        // For an empty input, one blank ParameterValue is returned instead of an empty array, so
        // the result always has at least one element. displayValues must be at least as long as
        // realValues.
        if (realValues.length > 0) {
            parameterValues = new ParameterValue[realValues.length];
            for (int i = 0; i < parameterValues.length; i++) {
                parameterValues[i] = factory.createParameterValue();
                parameterValues[i].setRealValue(realValues[i]);
                parameterValues[i].setDisplayValue(displayValues[i]);
            }
        } else {
            parameterValues = new ParameterValue[1];
            parameterValues[0] = factory.createParameterValue();
        }
        return parameterValues;
    }

    public static ParameterValue[] convertToParameterValues(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, ReportParameterValue[] rpValues)
            throws InvalidReportParameterTypeException {
        Utilities.assertNotNull(rpValues, Constants.REPORTING_ASSERT_REPORT_PARAMETER_VALUE);

        ParameterValue[] parameterValues = null;
        // For an empty input, one blank ParameterValue is returned here too, so a parameter
        // created from it always holds a value.
        if (rpValues.length > 0) {
            parameterValues = getParameterValuesMO(factory, paramFormat, rpValues);
        } else {
            parameterValues = new ParameterValue[1];
            parameterValues[0] = factory.createParameterValue();
        }
        return parameterValues;
    }

    private static ParameterValue convertToParameterValue(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, ReportParameterValue rpValue)
            throws InvalidReportParameterTypeException {
        // Converts one value by wrapping it in a one-element array and taking element 0.
        return getParameterValuesMO(factory, paramFormat,
            new ReportParameterValue[] { rpValue })[0];
    }

    private static List convertToParameterValueList(ReportingFactory factory,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, List rpValueList) throws ReportingException {
        List parameterValueList = new ArrayList(rpValueList.size());
        for (int idx = 0; idx < rpValueList.size(); idx++) {
            parameterValueList.add(convertToParameterValue(factory, paramFormat,
                (ReportParameterValue)rpValueList.get(idx)));
        }
        return parameterValueList;
    }

    static ReportParameterValue[] getReportParameterValuesResolvingExpression(ParameterFormat paramType,
        ParameterValue[] parameterValues) {
        return getReportParameterValuesResolvingExpression(paramType, parameterValues, false);
    }

    static ReportParameterValue[] getReportParameterValuesResolvingExpression(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions, boolean resolveExternalisation,
        ResourceAccessor rAccessor) {
        // One output slot per input value. A value that fails conversion leaves its slot null and
        // this method does not throw, so callers must handle null entries.
        ReportParameterValue[] rpValues = new ReportParameterValue[parameterValues.length];
        InvalidReportParameterTypeException e1 = null;
        
        if (resolveExpressions) {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                String realValue = parameterValues[idx].getRealValue();
                String displayValue = parameterValues[idx].getDisplayValue();
                
                if (resolveExternalisation) {
                    // Localization is resolved before expression evaluation. The value itself is
                    // passed as the fallback, so a value that does not resolve is kept unchanged.
                    realValue = LocalizationUtilities.resolveLocalizedValue(realValue, realValue, rAccessor);
                    displayValue = LocalizationUtilities.resolveLocalizedValue(displayValue, displayValue, rAccessor);
                }
                realValue = Utilities.evaluateParameterValue(realValue, paramFormat);
                // The display value is evaluated without the parameter format, while the real
                // value uses it.
                displayValue = Utilities.evaluateParameterValue(displayValue);

                if (displayValue == null){
                    displayValue = "";
                }
                // The comparison is against the raw, unevaluated real value. When the display text
                // was just a copy of the real text, it is replaced by the evaluated real value, so
                // both stay identical. For example, with real and display both set to the same
                // expression, the display shows the evaluated result of that expression, not the
                // display-side evaluation.
                if (displayValue.equals(parameterValues[idx].getRealValue())) {
                    displayValue = realValue;
                } 
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        } else {
            // Without expression resolution, the stored strings are converted as they are, and
            // null display values are not replaced.
            for (int idx = 0; idx < parameterValues.length; idx++) {
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat,
                        parameterValues[idx].getRealValue(),
                        parameterValues[idx].getDisplayValue());
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        }
        return rpValues;
    }
    
    static ReportParameterValue[] getReportParameterValuesResolvingExpression(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions) {
        return getReportParameterValuesResolvingExpression(paramFormat, parameterValues, resolveExpressions,
            false, null);
    }
    
    public static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        String realValues, String displayValues, boolean resolveExpressions)
            throws InvalidReportParameterTypeException {
        return convertToReportParameterValues(paramFormat, new String[] { realValues },
            new String[] { displayValues }, resolveExpressions);
    }

    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        String[] realValues, String[] displayValues, boolean resolveExpressions)
            throws InvalidReportParameterTypeException {
        // Unlike the ParameterValue[] overloads, a conversion failure here propagates to the
        // caller and aborts the whole array.
        ReportParameterValue[] rpValues = new ReportParameterValue[realValues.length];
        if (resolveExpressions) {
            for (int idx = 0; idx < realValues.length; idx++) {
                String realValue = Utilities.evaluateParameterValue(realValues[idx], paramFormat);
                // Only the real value uses paramFormat in evaluation. displayValues must be at
                // least as long as realValues.
                String displayValue = Utilities.evaluateParameterValue(displayValues[idx]);

                if (displayValue == null){
                    displayValue = "";
                }
                // Compared with the raw input, as in the other overloads, so a copied display
                // follows the evaluated real value.
                if (displayValue.equals(realValues[idx])){
                    displayValue = realValue;
                }
                rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
            }
        } else {
            for (int idx = 0; idx < realValues.length; idx++) {
                rpValues[idx] = convertToReportParameterValue(paramFormat, realValues[idx],
                    displayValues[idx]);
            }
        }
        return rpValues;
    }

    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions, ResourceAccessor rAccessor,
        boolean resolveRealValue) {
        ReportParameterValue[] rpValues = new ReportParameterValue[parameterValues.length];
        InvalidReportParameterTypeException e1 = null;
        
        if (resolveExpressions) {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                String realValue = parameterValues[idx].getRealValue();
                // The real value is localized only when resolveRealValue is set. The display value
                // is always localized, with "" as its fallback.
                if (resolveRealValue) {
                    realValue = LocalizationUtilities.resolveLocalizedValue(realValue, realValue, rAccessor);
                }
                realValue         = Utilities.evaluateParameterValue(realValue, paramFormat);
                String displayValue   = LocalizationUtilities.resolveLocalizedValue(parameterValues[idx].getDisplayValue(), "",
                    rAccessor);
                // In this overload the display value is evaluated with the parameter format,
                // unlike getReportParameterValuesResolvingExpression.
                displayValue = Utilities.evaluateParameterValue(displayValue, paramFormat);

                if (displayValue == null){
                    displayValue = "";
                }
                if (displayValue.equals(parameterValues[idx].getRealValue())) {
                    displayValue = realValue;
                } 
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        } else {
            // Even without expression resolution, the display value is still localized. An
            // unresolved display value becomes "".
            for (int idx = 0; idx < parameterValues.length; idx++) {
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat,
                        parameterValues[idx].getRealValue(),
                        LocalizationUtilities
                            .resolveLocalizedValue(parameterValues[idx].getDisplayValue(), "", rAccessor));
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        }
        return rpValues;
    }

    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions, ResourceAccessor rAccessor) {
        // Delegates with resolveRealValue false, so only display values are localized.
        return convertToReportParameterValues(paramFormat, parameterValues,
            resolveExpressions, rAccessor, false);
    }
    
    private static ReportParameterValue[] convertToReportParameterValues(ParameterFormat paramFormat,
        ParameterValue[] parameterValues, boolean resolveExpressions) {
        ReportParameterValue[] rpValues = new ReportParameterValue[parameterValues.length];
        InvalidReportParameterTypeException e1 = null;
        
        if (resolveExpressions) {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                // Both values are evaluated with the parameter format and no localization is
                // applied.
                String realValue = Utilities.evaluateParameterValue(parameterValues[idx].getRealValue(), paramFormat);
                String displayValue   = Utilities.evaluateParameterValue(parameterValues[idx].getDisplayValue(), paramFormat);

                if (displayValue == null){
                    displayValue = "";
                }
                // A display value equal to the raw real value is replaced by the evaluated real
                // value.
                if (displayValue.equals(parameterValues[idx].getRealValue())) {
                    displayValue = realValue;
                } 
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat, realValue, displayValue);
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        } else {
            for (int idx = 0; idx < parameterValues.length; idx++) {
                try {
                    rpValues[idx] = convertToReportParameterValue(paramFormat,
                        parameterValues[idx].getRealValue(),
                        parameterValues[idx].getDisplayValue());
                } catch (InvalidReportParameterTypeException t) {
                    // a value that cannot be converted stays null
                    e1 = t;
                }
            }
        }
        return rpValues;
    }
    
    public static Map convertAttributesToMap(Attribute[] attributes) {
        // When names are duplicated, the last entry wins. A null name is stored under the null
        // key, which HashMap allows.
        HashMap map = new HashMap(attributes.length);
        
        for (int idx = 0; idx < attributes.length; idx++) {
            map.put(attributes[idx].getName(), attributes[idx].getValue());
        }
        return map;
    }

    public static Map convertParametersToMap(Parameter[] parameters) {
        HashMap map = new HashMap(parameters.length);
        
        for (int idx = 0; idx < parameters.length; idx++) {
            // The map holds each parameter's live values list, not a copy, so changes through the
            // map reach the parameter.
            map.put(parameters[idx].getName(), parameters[idx].getValues());
        }
        return map;
    }
    
    public static Map convertAttributeListToMap(List attributeList) {
        Map map = new HashMap(attributeList.size());
    
        for (Iterator iter = attributeList.iterator(); iter.hasNext();) {
            Attribute attribute = (Attribute)iter.next();
            // When names are duplicated in the list, the later attribute's value replaces the
            // earlier one.
            map.put(attribute.getName(), attribute.getValue());
        }
        return map;
    }

    public static Map convertAttributeListToMapNameAndAttribute(List attributeList) {
        Map map = new HashMap(attributeList.size());

        for (Iterator iter = attributeList.iterator(); iter.hasNext();) {
            Attribute attribute = (Attribute)iter.next();
            // Maps each name to the Attribute object itself, so edits made through the map change
            // the original list entries.
            map.put(attribute.getName(), attribute);
        }
        return map;
    }
    
    public static Attribute[] convertToAttributes(ReportingFactory factory,
        Map attributeMap) throws ReportingDAOException {
        // The output order follows the map's key iteration order. Keys and values must be Strings,
        // or the casts throw ClassCastException.
        Attribute[] attributes = new Attribute[attributeMap.size()];
        int idx = 0;

        for (Iterator iter = attributeMap.keySet().iterator(); iter.hasNext();) {
            attributes[idx] = factory.createAttribute();            
            String key = (String)iter.next();
            attributes[idx].setName(key);
            attributes[idx].setValue((String)attributeMap.get(key));
            idx++;
        }
        return attributes;
    }

    public static Map convertParameterListToMap(List parameterList) {
        HashMap map = new HashMap();

        for (Iterator iter = parameterList.iterator(); iter.hasNext();) {
            Parameter parameter = (Parameter)iter.next();
            // This stores the values list of each parameter, while convertParametersToMap(List)
            // stores the Parameter itself. For duplicate names, the later one wins.
            map.put(parameter.getName(), parameter.getValues());
        }
        return map;
    }

    public static Map convertParametersToMap(List parameterList) {
        HashMap map = new HashMap();

        for (Iterator iter = parameterList.iterator(); iter.hasNext();) {
            Parameter parameter = (Parameter)iter.next();
            map.put(parameter.getName(), parameter);
        }
        return map;
    }
    
    public static Map convertParametersToMap(ReportTemplateProperty[] rtProperties) {
        Map map = new HashMap(rtProperties.length);
        
        for (int idx = 0; idx < rtProperties.length; idx++) {
            // Keys are the property keys. For duplicate keys, the last property wins.
            map.put(rtProperties[idx].getKey(), rtProperties[idx].getValue());
        }
        return map;
    }

    public static Map<String, ReportParameterValue[]> convertReportParametersToMap(ReportParameter[] reportParameters) {
        Map<String, ReportParameterValue[]> map = new HashMap<String, ReportParameterValue[]>(reportParameters.length);
        
        for (int idx = 0; idx < reportParameters.length; idx++) {
            // The arrays are stored as they are, not copied. For duplicate keys, the last
            // parameter wins.
            map.put(reportParameters[idx].getKey(), reportParameters[idx].getValues());
        }
        return map;
    }
    
    
    static Parameter createParameter(ReportingFactory factory, String key,
        com.ibm.iis.isf.reporting.parameter.ParameterFormat rpType,
        ReportParameterValue[] rpValues) throws ReportingDAOException, InvalidReportParameterTypeException {
        Parameter parameter = factory.createParameter();
        parameter.setName(key);
        // An empty rpValues still yields one blank value, via convertToParameterValues.
        ParameterValue[] pValues = convertToParameterValues(factory, rpType, rpValues);
        parameter.getValues().addAll(Arrays.asList(pValues));
        return parameter;
    }
    
    public static Parameter createParameter(ReportingFactory factory, String key, String value)
        throws ReportingDAOException {
        Parameter parameter = factory.createParameter();
        parameter.setName(key);
        ParameterValue pValue = factory.createParameterValue();
        // The same string serves as both the real and the display value.
        pValue.setRealValue(value);
        pValue.setDisplayValue(value);
        parameter.getValues().add(pValue);
        return parameter;
    }

    public static Parameter createParameter(ReportingFactory factory,
        String key, List pValueList)
            throws ReportingDAOException {
        Parameter parameter = factory.createParameter();
        parameter.setName(key);

        List parameterValueList = new ArrayList();
        // New ParameterValue objects are created from the factory holding the same strings. The
        // objects in pValueList are not added to the parameter themselves.
        for (Iterator iter = pValueList.iterator(); iter.hasNext();) {
            ParameterValue parameterValue = (ParameterValue)iter.next();
            ParameterValue pValue = factory.createParameterValue();
            pValue.setRealValue(parameterValue.getRealValue());
            pValue.setDisplayValue(parameterValue.getDisplayValue());
            parameterValueList.add(pValue);
        }
        parameter.getValues().addAll(parameterValueList);
        return parameter;
    }

}
