/*
 * Turns stage property values into option text, one "-name value" line per property, each ending
 * in a newline. The DSValueExpression constructor loads a nested map, and ProcessUVSring picks one
 * of three map-walking builders by stage type. The String constructor keeps a raw string marked
 * with "(03)" and "(02)", which the two "1" builders parse, cleaning names with FilterUVStrings.
 * Each builder reads only the state its matching constructor sets, so map builders need the
 * expression constructor, or dsparamarrlst is null.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.iis.cognition.core.DSParameters;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.core.DSValueExpression;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class UVString {
	/**
	 * Defaults to "", so the "1" parsers on an expression-built object find no marker and return
	 * "".
	 */
	private String _uvstr = "";
	/**
	 * Only read for the stage name in error messages; when null, that part of the message is
	 * empty.
	 */
	private DSStage _dstage;
	private DSParameters[] dsparam;
	private DSValueExpression dsValExpression;

	/**
	 * Outer key is an integer, inner key a string; output follows the iteration order of both
	 * maps.
	 */
	Map<Integer, Map<String, DSValueExpression>> dsparamarrlst = null;

	/**
	 * Used with matches(), so the whole value must fit: "-12" and "+3" match, "1.5" and "12a" do
	 * not; matching values are written unquoted.
	 */
	private static final String NUMERIC_VALUE_PATTERN = "((-|\\+)?[0-9]+)";

	public UVString(String uvstr) {
		this._uvstr = uvstr;
	}
	
	public UVString(DSValueExpression dsValExpression) {
		this.dsValExpression = dsValExpression;
		this.dsparamarrlst = dsValExpression.getDSValueExpression();
	}

	/**
	 * Head, Tail and Filter share one builder, six other types share the funnel builder; an
	 * unknown type is only printed and yields "".
	 */
	public String ProcessUVSring(String StageType) throws Exception {
		String stageProps = "";
				
		switch (StageType) {
		case ("PxTail"):
		case ("PxHead"):
		case ("PxFilter"):
			stageProps = ProcessUVStringForFilterStage();
			break;
		case ("PxRemDup"):
			stageProps = ProcessUVStringForRemoveDuplicatesStage();
			break;
		case ("PxFunnel"):
		case ("PxSort"):
		case ("PxCompare"):
		case ("PxEncode"):
		case ("PxAggregator"):
		case ("PxMerge"):
			stageProps = ProcessUVStringForFunnelStage();
			break;
		default:
			System.out.println("UVString: Unknown Operator Stage... " + StageType);
		}

		return stageProps;
	}

	/**
	 * Each expression gives "-key value", then each non-blank parameter gives "-choice value"; a
	 * blank expression value throws.
	 */
	public String ProcessUVStringForFilterStage() throws Exception {
		String oshseg="";
		for (Entry<Integer, Map<String, DSValueExpression>> mapCounter : dsparamarrlst.entrySet()){
			Map<String, DSValueExpression> dsExpression = (Map) mapCounter.getValue();
			for (Entry<String, DSValueExpression> entries : dsExpression.entrySet()){
				DSValueExpression dsExpressionEntries = entries.getValue();
				
				Iterator<DSParameters> itr = dsExpressionEntries.getParametersArrLst().iterator();
				
				oshseg = oshseg + "-"+ dsExpressionEntries.getKey()+ " ";
				
				if (dsExpressionEntries.getValue().trim().isEmpty()) {
					// The assignment also stores the message in DSPXExceptionHelper.errorMessage
					// before throwing.
					throw new Exception(DSPXExceptionHelper.errorMessage = "Property 'where Clause' is required but empty for stage"+ (_dstage != null ? _dstage.getName() : ""));					
				}
				
				// Example: key "where", value "5" gives "-where 5\n"; value "x=1" gives "-where
				// 'x=1'\n".
				if (dsExpressionEntries.getValue().matches(NUMERIC_VALUE_PATTERN)){
					oshseg = oshseg + dsExpressionEntries.getValue()+"\n";
				} else {
					// Escaping single quotes with back slash
					oshseg = oshseg + "'"+dsExpressionEntries.getValue().replaceAll("\\'","\\\\'") + "'"+"\n";
				}			
				
				while(itr.hasNext()){		
					DSParameters dsp = itr.next();
					// Any exception while reading a parameter is rethrown with the same
					// where-clause message.
					try {
						if(!dsp.getValue().trim().isEmpty()){
							oshseg = oshseg + "-"+ dsp.getChoices()+ " ";
							if (dsp.getValue().matches(NUMERIC_VALUE_PATTERN)) {
								oshseg = oshseg + dsp.getValue()+"\n";
							} else {
								// Parameter values are quoted but their single quotes are not
								// escaped.
								oshseg = oshseg + "'"+dsp.getValue() + "'"+"\n";
							}						
						}
					} catch (Exception e) {
						throw new Exception(DSPXExceptionHelper.errorMessage = "Property 'where Clause' is required but empty for stage"+ (_dstage != null ? _dstage.getName() : ""));					
					}
			
				}
			  }	
			}
		return oshseg;
	}
	
	/**
	 * The key line is always quoted, and the check uses isEmpty without trim, so a value of spaces
	 * passes. For parameters, choice "ebcdic" or one containing a backslash writes only "-value";
	 * otherwise choice "nulls", value "first" gives "-nulls first\n".
	 */
	public String ProcessUVStringForFunnelStage() throws Exception {
		String oshseg="";
		for (Entry<Integer, Map<String, DSValueExpression>> mapCounter : dsparamarrlst.entrySet()){
			Map<String, DSValueExpression> dsExpression = (Map) mapCounter.getValue();
			for (Entry<String, DSValueExpression> entries : dsExpression.entrySet()){
				DSValueExpression dsExpressionEntries = entries.getValue();
				
					oshseg = oshseg + "-"+ dsExpressionEntries.getKey()+ " ";
					oshseg = oshseg + "'"+dsExpressionEntries.getValue() + "'"+"\n";
				if (dsExpressionEntries.getValue().isEmpty()) {
					throw new Exception(DSPXExceptionHelper.errorMessage = "Validation failure for 'Key' property.  Column name can contain only alphabetic characters, numerals, underscores, dollar signs ($) and periods. for stage"+ (_dstage != null ? _dstage.getName() : ""));					
				}
				
				Iterator<DSParameters> itr = dsExpressionEntries.getParametersArrLst().iterator();
				while(itr.hasNext()){
					DSParameters dsp = itr.next();					
					if (!dsp.getValue().trim().isEmpty()) {
						if (dsp.getChoices().equals("ebcdic")){
							oshseg = oshseg + "-"+ dsp.getValue()+"\n";
						} else if (!dsp.getChoices().contains("\\")){
							oshseg = oshseg + "-"+ dsp.getChoices()+ " "+dsp.getValue()+"\n";
						} else {
							oshseg = oshseg + "-"+ dsp.getValue()+"\n";
						}
					}
				}
			}
	}
		return oshseg;
	}
	
	/**
	 * Writes the quoted key line, then "-value" for each non-blank parameter; the choice is
	 * ignored and nothing is validated.
	 */
	public String ProcessUVStringForRemoveDuplicatesStage() {
		String oshseg="";
		for (Entry<Integer, Map<String, DSValueExpression>> mapCounter : dsparamarrlst.entrySet()){
			Map<String, DSValueExpression> dsExpression = (Map) mapCounter.getValue();
			for (Entry<String, DSValueExpression> entries : dsExpression.entrySet()){
				DSValueExpression dsExpressionEntries = entries.getValue();
				
					oshseg = oshseg + "-"+ dsExpressionEntries.getKey()+ " ";
					oshseg = oshseg + "'"+dsExpressionEntries.getValue() + "'"+"\n";
				
				Iterator<DSParameters> itr = dsExpressionEntries.getParametersArrLst().iterator();
				while(itr.hasNext()){
					DSParameters dsp = itr.next();					
					if (!dsp.getValue().trim().isEmpty()) {
							oshseg = oshseg + "-"+dsp.getValue()+"\n";
						}
				}
			}
	}
		return oshseg;
	}
	

	/**
	 * Text after "(03)" up to the next "(02)" is the name; text after that "(02)" up to the
	 * following "(02)" is the value. A name holding a backslash writes only "-value", and only if
	 * it is non-blank.
	 */
	public String ProcessUVStringForFunnelStage1() {
		int propStart = 0;
		int propEnd = 0;
		int propVal = 0;
		String propName = "";
		String propValue = "";
		String oshseg = "";
		DSParameters[] array = dsparam;
		while (propStart != -1) {
			propStart = _uvstr.indexOf("(03)", propEnd);
			if (propStart == -1) {
				break;
			}
			propEnd = _uvstr.indexOf("(02)", propStart);
			// The end index minus one drops the character just before the marker; if no "(02)"
			// follows, indexOf gives -1 and substring throws.
			propName = _uvstr.substring(propStart + 4, (propEnd - 1));
			propName = FilterUVStrings(propName);
			if (propName.contains("\\")) {
				propVal = _uvstr.indexOf("(02)", (propEnd + 4));
				propValue = _uvstr.substring((propEnd + 4), (propVal - 1));
				if (!propValue.trim().isEmpty()){
					oshseg = oshseg + "-" + propValue+"\n";
				}
			} else {
				oshseg = oshseg + "-"+propName + " ";	
				propVal = _uvstr.indexOf("(02)", (propEnd + 4));
				propValue = _uvstr.substring((propEnd + 4), (propVal - 1));
				oshseg = oshseg + "'"+propValue + "'"+"\n";
			}
		}
		return oshseg;
	}

	/**
	 * Same parse as the funnel variant, but every property is written as "-name 'value'".
	 */
	public String ProcessUVStringForFilterStage1() {
		int propStart = 0;
		int propEnd = 0;
		String propName = "";
		String propValue = "";
		String oshseg = "";
		while (propStart != -1) {
			propStart = _uvstr.indexOf("(03)", propEnd);
			if (propStart == -1) {
				break;
			}
			propEnd = _uvstr.indexOf("(02)", propStart);
			propName = _uvstr.substring(propStart + 4, (propEnd - 1));
			propName = FilterUVStrings(propName);
				oshseg = oshseg + "-"+propName + " ";	
				int propVal = _uvstr.indexOf("(02)", (propEnd + 4));
				propValue = _uvstr.substring((propEnd + 4), (propVal - 1));
				oshseg = oshseg + "'"+propValue + "'"+"\n";
		}
		return oshseg;
	}
	
	/**
	 * Removes the markers, then maps each backslash to "=": a pair becomes one backslash and
	 * single ones vanish. Example: "x\\y" gives "x\y", "x\y" gives "xy"; an "=" already in the
	 * input is removed too.
	 */
	public String FilterUVStrings(String uvstr) {

		uvstr = uvstr.replaceAll("\\(01\\)", "");
		uvstr = uvstr.replaceAll("\\(02\\)", "");
		uvstr = uvstr.replaceAll("\\(03\\)", "");
		uvstr = uvstr.replaceAll("\\\\", "=");
		uvstr = uvstr.replaceAll("==", "\\\\");
		uvstr = uvstr.replaceAll("=", "");

		return uvstr;
	}
	
}
