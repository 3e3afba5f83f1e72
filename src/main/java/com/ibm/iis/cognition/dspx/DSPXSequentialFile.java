/*
 * Builds the OSH text for a Sequential File stage on one link. When the stage receives the link it
 * writes an export operator, and when it produces the link it writes an import operator. Each
 * public Process method writes a segment header, then the record schema from the link's columns,
 * then the link's parameters as "-name value" options, then ident options, then the input or
 * output bindings including the first reject link. All text goes into one StringHandler buffer
 * that is cleared only in the constructor, so each call appends to what earlier calls wrote and
 * returns the whole buffer.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.core.DSValueExpression;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 
 *ClassName: DSPXSequentialFile
 *Overview : This class will write information of Sequential File link 
 */
public class DSPXSequentialFile {

	/**
	 * Accumulates all the OSH text; every Process and Setup method appends to it.
	 */
	private StringHandler strHandler=null;
	private DSLink dsLink_;
	private List<DSLink> dsLinks_;
	private DSStage dstage_;
	private Map<String, DSParameterVal> dsparamVal_ = null;
	/**
	 * Holds the nested value expressions of the JSONArray parameter handled last, mapping an outer
	 * key to a map of inner expressions; it is overwritten for each such parameter.
	 */
	Map<Integer,Map<String, DSValueExpression>> dsparamarrlst=null;
	private List<DSFlowVariable> dsLinkSchema_;

	DSPXImportOperator importOperator = null;
	DSPXExportOperator exportOperator = null;
	List ignoreParamValList = null;
	/**
	 * Whether runtime column propagation is enabled; when it is, a link without columns
	 * is written as an empty record instead of raising an error
	 */
	private boolean isRCPEnabled;
	
	public DSPXSequentialFile(DSStage dstage, DSLink dsLink,
			List<DSLink> dsLinks, Map<String, DSParameterVal> dsparamVal,boolean rcpEnabled)
			{
				strHandler =  new StringHandler();
				strHandler.ClearOshString();
				this.dsLink_ = dsLink;
				this.dsLinks_ = dsLinks;
				this.dstage_ = dstage;
				this.dsLinkSchema_ = this.dsLink_.getDSFlowVariable();
				// The parameter map is read from the link itself, and SetupOutputColumns checks it
				// for a schemafile entry.
				this.dsparamVal_ = dsLink.getDSParameterVal();
				// Both operators are built for this link up front; only the export one serves
				// input schemas and only the import one serves output schemas.
				importOperator = new DSPXImportOperator(dstage_,dsLink_);
				exportOperator = new DSPXExportOperator(dstage_,dsLink_);
				
				// Both process methods skip parameters with these names, and this match is
				// case-sensitive, unlike the other name checks.
				ignoreParamValList = new ArrayList();
				ignoreParamValList.add("LinkMinimised");
				ignoreParamValList.add("selection");
				ignoreParamValList.add("writemethod");
				
				this.isRCPEnabled = rcpEnabled;
}
	
	
	/**
	 * Emits one option per IN parameter of the link, in the iteration order of
	 * getDsParamListArray; it skips the schema parameter, ignored names and values equal to a
	 * single space.
	 */
	private void processInParameterValues() throws Exception {
		Iterator<Entry<String, DSParameterVal>> iter = dsLink_.getDsParamListArray().iterator();
		while (iter.hasNext()) {
			DSParameterVal dsparam = iter.next().getValue();
			try {
				if (dsparam.getUsage().compareToIgnoreCase("IN") == 0
						&& ( (dsparam.getParameterName() != null) 
								&& (dsparam.getParameterName().compareToIgnoreCase("schema") != 0) 
								&& (dsparam.getValueExpression().compareToIgnoreCase(" ") != 0)
								&& !ignoreParamValList.contains(dsparam.getParameterName())))
				{
					// A value equal to its own name, ignoring case, marks a bare flag: name and
					// value both "header" give "-header".
					if (dsparam.getParameterName().compareToIgnoreCase(
							dsparam.getValueExpression()) == 0) {
						strHandler.AppendOshString(
								"-" + dsparam.getParameterName() + "\n");
					} else 
					{
						// JSONArray means the real values sit in the nested expressions, and each
						// inner entry becomes its own "-key value" line.
						if (dsparam.getValueExpression().compareToIgnoreCase("JSONArray") == 0) {
							dsparamarrlst = dsparam.dsGetValueExpression().getDSValueExpression();

							for (Entry<Integer,Map<String, DSValueExpression>> outerEntry : dsparamarrlst.entrySet()) 
							{
								Map<String, DSValueExpression> valueExprMap=outerEntry.getValue();
								for (Entry<String, DSValueExpression> innerEntry : valueExprMap.entrySet())
								{
									DSValueExpression valueExpr=innerEntry.getValue();
									
									// Keys containing "file" are paths: a blank one aborts the
									// stage, a literal is single-quoted, and a value containing #
									// is converted by getParamString4Osh and written unquoted.
									if(valueExpr.getKey().contains("file")){
	
										if("".equals(valueExpr.getValue().trim()))										
									    {
											DSPXExceptionHelper.errorMessage = "Property Missing for Sequential File";
											throw new Exception("Property Missing for Sequential File");
									    }

										if(!valueExpr.getValue().contains("#")){
											strHandler.AppendOshString("-"+valueExpr.getKey()+" '" + valueExpr.getValue()	+ "'\n");
										}else{
											String val = dsparam.getParamString4Osh(valueExpr.getValue());
											strHandler.AppendOshString("-"+valueExpr.getKey()+" " + val	+ "\n");}

									}
									else
									{
										strHandler.AppendOshString("-"+valueExpr.getKey()+" " + valueExpr.getValue()	+ "\n");
									}

									// For keys without "file" this empty check runs after the line
									// was appended, so the buffer already holds that option when
									// the exception leaves.
									try
									{
										String value=valueExpr.getValue();
										if(value.isEmpty())
										{
											
											throw new Exception(DSPXExceptionHelper.errorMessage =  "Missing" + valueExpr.getKey() + " for Stage " + dstage_.getName());
												
										}
										else
										{
											value = valueExpr.getValue();
										}
									}
								
									catch(Exception e)
									{
										throw e;
									}
							}
							}
						} 
						else{	
						
							// Filter values are written single-quoted: name "filter" with value
							// "grep x" gives "-filter 'grep x'".
							if (dsparam.getParameterName().contains("filter")) {
							strHandler.AppendOshString("-"
									+ dsparam.getParameterName() + " '"
									+ dsparam.getValueExpression() + "'\n");
							}else 
							{
								// The literal holds two backslash characters; a name containing
								// them emits only the value after the dash and drops the name.
								if(dsparam.getParameterName().contains("\\\\"))
								{
									strHandler.AppendOshString("-"+dsparam.getValueExpression()+ "\n");
								}
								else{strHandler.AppendOshString("-"
									+ dsparam.getParameterName() + " "
									+ dsparam.getValueExpression() + "\n");}
							}
					  	}
					}
				}
			} catch (Exception e) {
				throw e;
			}
		}

	}
	/**
	 * Follows the same rules as processInParameterValues, but for OUT parameters. Empty nested
	 * values are rejected before anything is appended, and file values are always single-quoted
	 * with no # handling.
	 */
	private void processOutParameterValues() throws Exception {
		Iterator<Entry<String, DSParameterVal>> iter = dsLink_.getDsParamListArray().iterator();
		while (iter.hasNext()) {
			DSParameterVal dsparam = iter.next().getValue();
			if (dsparam.getUsage().compareToIgnoreCase("OUT") == 0) {
				try {
					if ( (dsparam.getParameterName() != null) 
							&& (dsparam.getParameterName().compareToIgnoreCase("schema") != 0) 
							&& (dsparam.getValueExpression().compareToIgnoreCase(" ") != 0)
							&& !ignoreParamValList.contains(dsparam.getParameterName())) 
					{

						if (dsparam.getParameterName().compareToIgnoreCase(dsparam.getValueExpression()) == 0) {
							strHandler.AppendOshString(
									"-" + dsparam.getParameterName() + "\n");
						} else {
							if (dsparam.getValueExpression().compareToIgnoreCase("JSONArray") == 0) {
								dsparamarrlst = dsparam.dsGetValueExpression().getDSValueExpression();


								for (Entry<Integer,Map<String, DSValueExpression>> outerEntry : dsparamarrlst.entrySet()) {
									Map<String, DSValueExpression> valueExprMap=outerEntry.getValue();
									for (Entry<String, DSValueExpression> innerEntry : valueExprMap.entrySet())
									{
										DSValueExpression valueExpr=innerEntry.getValue();


										try
										{
											String value=valueExpr.getValue();
											if(value.isEmpty())
											{
												throw new Exception(DSPXExceptionHelper.errorMessage =  "Missing" + valueExpr.getKey() + " for Stage " + dstage_.getName());
											}
											else
											{
												value = valueExpr.getValue();
											}
										}
									
										catch(Exception e)
										{
											throw e;
										}
										
									if(valueExpr.getKey().contains("file")){
	
											if("".equals(valueExpr.getValue().trim()))
										    {
												DSPXExceptionHelper.errorMessage = "Property Missing for Sequential File";
												throw new Exception("Property Missing for Sequential File");
										    }
											
											strHandler.AppendOshString("-"+valueExpr.getKey()+" '" + valueExpr.getValue()	+ "'\n");
										}
									else
									{
									
										strHandler.AppendOshString("-"+valueExpr.getKey()+" " + valueExpr.getValue()	+ "\n");}
									}
								}
							} else {
								
								if (dsparam.getParameterName().contains("filter")) {
									strHandler.AppendOshString("-"
											+ dsparam.getParameterName() + " '"
											+ dsparam.getValueExpression() + "'\n");
								}
								else
								{
									if(dsparam.getParameterName().contains("\\\\"))
									{
										strHandler.AppendOshString("-"+dsparam.getValueExpression()+ "\n");
									}
									else{
								strHandler.AppendOshString("-"
										+ dsparam.getParameterName() + " "
										+ dsparam.getValueExpression() + "\n");}
								}
							}
						}
					}
				} catch (Exception e) {
					throw e;
				}
			}
		}
	}

	/**
	 * ProcessSequentialFileInputProperties to be called in case of INPUTS
	 */
	public String ProcessSequentialFileInputProperties() throws Exception
	{
		// Input links are written as an export operator, with the segment header placed before the
		// schema and options.
		DSPXOshSegment dspxOshSegment =  new DSPXOshSegment("",dstage_.getName(),"export");
		strHandler.AppendOshString(dspxOshSegment.getDSPXOshSegment());
		try 
		{
			// The schema precedes the parameter options in the text; an exception propagates and
			// leaves the partial buffer in place.
			SetupInputColumns();
			processInParameterValues();
			
		} catch (Exception e) {	
			throw e;
		}
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('" + dstage_.getName() + "'); jobmon_ident('"+ dstage_.getName() + "')]\n");
			
		strHandler.AppendOshString("## Operator options\n");
		// Input 0 names the upstream stage and link, in the form 'Stage:link.v'.
		strHandler.AppendOshString("0< []" + " '" + this.dsLink_.getStageName()+ ":" + this.dsLink_.getName() + ".v'\n");

		// Only the first reject link is bound, and it is always bound as output 0.
		if (dstage_.getRejectLinks(dsLinks_).size() != 0) {
			DSLink sequentialFileRejectLink = dstage_.getRejectLinks(dsLinks_).get(0);
			strHandler.AppendOshString("0> []" + " '" 
					+ dstage_.getName() + ":"
					+ sequentialFileRejectLink.getName() + ".v'\n");

		}
		strHandler.AppendOshString(";");
		/**
		 * At The End it should output ;
		 **/
		return strHandler.getOshString().toString();
	}
	
	/**
	 * ProcessSequentialFileOutputProperties to be called in Output link case
	 */
	public String ProcessSequentialFileOutputProperties(int outputPinNum) throws Exception
	{
		// Output links are written as an import operator; unlike the input path, the Operator
		// options heading comes before the schema here.
		DSPXOshSegment dspxOshSegment =  new DSPXOshSegment("",dstage_.getName(),"import");
		strHandler.AppendOshString(dspxOshSegment.getDSPXOshSegment());
		strHandler.AppendOshString("## Operator options\n");
		try 
		{
			SetupOutputColumns();
			processOutParameterValues();
		} catch (Exception e) {	
			throw e;
		}
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('" + dstage_.getName() + "'); jobmon_ident('"+ dstage_.getName() + "')]\n");

			strHandler.AppendOshString("## Outputs\n");
			// The data link takes outputPinNum and a reject link takes the next number, so
			// outputPinNum 0 gives 0> and 1>.
			strHandler.AppendOshString(outputPinNum+ "> []" + " '"
					+ dstage_.getName() + ":"
					+ this.dsLink_.getName() + ".v'\n");

			if (dstage_.getRejectLinks(dsLinks_).size() != 0) 
			{
				DSLink sequentialFileRejectLink = dstage_.getRejectLinks(dsLinks_).get(0);
				strHandler.AppendOshString((++outputPinNum) + "> []" + " '" 
						+ dstage_.getName() + ":"
						+ sequentialFileRejectLink.getName() + ".v'\n");
			}
			strHandler.AppendOshString(";");
			/**
			 * At The End it should output ;
			 **/
			return strHandler.getOshString().toString();
	}
	
	/**
	 * SetupInputColumns at the input link
	 * @throws Exception
	 */
	public void SetupInputColumns() throws Exception 
	{	
		{
			strHandler.AppendOshString("-schema record\n");		
			// Input schemas always get the export format properties inside the braces, ahead of
			// the column list.
			strHandler.AppendOshString("  {"+exportOperator.getInputSchemaFormat()+"}\n");
			SetupColumns();
		}

	}
	/***
	 * SetupOutputColumns setup to be called for output link, unless a schema file is given
	 * @throws Exception
	 */
	public void SetupOutputColumns() throws Exception 
	{

		// When the link has a schemafile parameter, no inline -schema record is written.
		boolean containsSchmeaFile=dsparamVal_.containsKey("schemafile");
		if(!containsSchmeaFile)
		{

			strHandler.AppendOshString("-schema record\n");		
			strHandler.AppendOshString("  {"+importOperator.getOutputSchemaFormat()+"}\n");
			SetupColumns();
		}
	}
	/**
	 * Appends the link's column schema, or an empty record when RCP is enabled
	 * @throws Exception
	 */
	private void SetupColumns() throws Exception 
		{
			int colNum=0;
			// A null column list and an empty one are treated alike.
			if (dsLinkSchema_ != null && (dsLinkSchema_.size()) > 0) {
			colNum = dsLinkSchema_.size();
			DSPXSchemaProcessor dsSchemaProcessor=  new DSPXSchemaProcessor(dsLink_);
			dsSchemaProcessor.SetupSchemaRecord(false);
			// Backslashes are stripped from the schema processor's text, which is then trimmed and
			// wrapped in parentheses after the format braces.
			strHandler.AppendOshString("(\n " + dsSchemaProcessor.getOshString().replace("\\", "").trim()+"\n)\n");
			dsSchemaProcessor.clearOshString();
		} else {
				// With RCP an empty record "()" lets columns flow at runtime; without RCP a link
				// with no columns aborts the stage.
				if(this.isRCPEnabled)
				{
					strHandler.AppendOshString("  ()\n");
				}
				else
				throw new Exception("No Column defined");
			}
		}
}
