/*
 * Reads connector settings from a stage's parameter map and formats them for OSH. getXMLProperties
 * and getOrientation each return a single value with a fallback. getConnectorProperties writes a
 * -connector block into its own StringHandler and fails on the first required entry that is
 * absent.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.Map;

public class DSPXConnectorProcessor
{
	private StringHandler strHandler = null;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	
	public DSPXConnectorProcessor(Map<String, DSParameterVal> map)
	{
		dsparamVal_ = map;
		strHandler = new StringHandler();
		strHandler.ClearOshString();
	}
	
	public String  getXMLProperties()
	{
		DSParameterVal xmlParamVal = dsparamVal_.get("XMLProperties");
		if(xmlParamVal != null)  {
            // Puts a backslash before each single quote, so a'b comes back as a\'b and can sit
            // inside a single-quoted OSH string.
            return xmlParamVal.getValueExpression().replaceAll("\\'", "\\\\'");
		} else
			return "XML Property doesn't exsits, Not a Valid call";   

	}
	
	public String getOrientation()
	{
		// Without an Orientation entry, the orientation defaults to link.
		if(dsparamVal_.containsKey("Orientation"))
		{
			return dsparamVal_.get("Orientation").getValueExpression();
		} else
			return "link";
	}
	
	public String getConnectorProperties() throws Exception
	{
		DSParameterVal paramVal = null;
		strHandler.AppendOshString("\n-connector '{\n");
		try
		{
			// Each entry is required: a missing key gives null, the call on it throws, and the
			// catch records which entry failed before rethrowing, so the entries after it are not
			// written.
			strHandler.AppendOshString("variant=\\'" + dsparamVal_.get("VariantName").getValueExpression() +  "\\',\n");
		} 
		catch (Exception e)
		{
			DSPXExceptionHelper.errorMessage = "Error Retrieving VariantName for connector "; 
			throw e;
		}
		try
		{
			strHandler.AppendOshString("library=" + dsparamVal_.get("VariantLibrary").getValueExpression() +  ",\n");
		} 
		catch (Exception e)
		{
			DSPXExceptionHelper.errorMessage = "Error Retrieving VariantLibrary for connector "; 
			throw e;
		}
		try
		{
			strHandler.AppendOshString("version=" + dsparamVal_.get("VariantVersion").getValueExpression() +  ",\n");
		} 
		catch (Exception e)
		{
			DSPXExceptionHelper.errorMessage = "Error Retrieving VariantVersion for connector "; 
			throw e;
		}
		try
		{
			// The variant, variantlist and versionlist values are wrapped in escaped quotes
			// because the whole block sits inside '{ ... }'; the library, version and name values
			// are written bare.
			strHandler.AppendOshString("variantlist=\\'" + dsparamVal_.get("SupportedVariants").getValueExpression() +  "\\',\n");
		} 
		catch (Exception e)
		{
			DSPXExceptionHelper.errorMessage = "Error Retrieving SupportedVariants for connector "; 
			throw e;
		}
		try
		{
			strHandler.AppendOshString("versionlist=\\'" +	dsparamVal_.get("SupportedVariantsVersions").getValueExpression() + "\\',\n");
		} 
		catch (Exception e)
		{
			DSPXExceptionHelper.errorMessage = "Error Retrieving SupportedVariantsVersions() for connector "; 
			throw e;
		}
		try
		{
			strHandler.AppendOshString("name=" +	dsparamVal_.get("ConnectorName").getValueExpression() + "\n");
		} 
		catch (Exception e)
		{
			DSPXExceptionHelper.errorMessage = "Error Retrieving ConnectorName() for connector "; 
			throw e;
		}
		strHandler.AppendOshString("}'\n");
		return strHandler.getOshString().toString();
	}
}
