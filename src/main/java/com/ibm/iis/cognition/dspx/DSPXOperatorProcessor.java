/*
 * Turns one stage and one of its links into operator property text: it picks a stage-specific
 * helper from the stage type and adds that helper's input-side or output-side text to a shared
 * string handler. The constructor stores the stage, link and job context. When the link has no
 * column schema, it borrows one by following the link's source column IDs through the job's links.
 * ProcessOperatorProperties is then called with the stage's parameter map, a direction flag and a
 * pin number, and it returns the handler's text. Lookup stages with a caseless primary key or a
 * filtered reference link go through the transformer path, which also records the stage name in a
 * per-job RuntimeJobCache entry.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSJobParam;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.deploy.cache.RuntimeJob;
import com.ibm.iis.cognition.deploy.cache.RuntimeJobCache;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONObject;

/**
 * One instance serves one stage and one link. The handler is cleared only in the constructor, and
 * no call to ProcessOperatorProperties resets it.
 */
public class DSPXOperatorProcessor {

	/**
	 * Collects the text each stage helper produces. ProcessOperatorProperties returns its
	 * getOshString() as a String.
	 */
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private DSStage _dstage;
	/**
	 * Null until ProcessOperatorProperties stores the caller's map here. handleLookupStage and
	 * handleTransformerStage read this field, so calling them first hands null to DSPXTransformer.
	 */
	private Map<String, DSParameterVal> dsparamVal_ = null;
	/**
	 * Starts as the constructor link's own schema. SetupDSFlowVariableFromInputLink overwrites it
	 * at every level of its recursion, so after a lookup it holds whatever the last matching
	 * source link had.
	 */
	private List<DSFlowVariable> dsLinkSchema_;
	/**
	 * The constructor replaces this empty list with the caller's list. The caller's list is then
	 * used directly, so the caller's later changes to it are visible here.
	 */
	private List<DSLink> _stgLinks = new ArrayList<DSLink>();
	/**
	 * Searched by link name when the constructor link needs a borrowed schema. The constructor
	 * replaces this initial empty list with the caller's.
	 */
	private List<DSLink> _allJobLinks = new ArrayList<DSLink>();
	/**
	 * Stage types on the input side. Each constructor call fills it through
	 * InitializeImportExport.
	 */
	private List<String> dsImportStages = new ArrayList<String>();
	private List<String> dsExportStages = new ArrayList<String>();
	private List<DSJobParam> dsJobParams;
	/**
	 * Key for the RuntimeJobCache entry that handleTransformerStage gets or creates.
	 */
	private String _jobName = "";
	/**
	 * When true, the constructor skips the schema lookup. The value is also handed to the
	 * RowGenerator, SequentialFile, CFF and transformer helpers.
	 */
	private boolean isRCPEnabled;
	/**
	 * Used only when building DSPXTransformer.
	 */
	private JSONObject _engineContext;

	/**
	 * Runs once per constructor on lists that start empty, so each list holds exactly the one
	 * entry added here.
	 */
	private void InitializeImportExport() {
		// Add import stages
		dsImportStages.add("PxSequentialFile");
		
		// Add export stages
		dsExportStages.add("PxSequentialFile");			
	} 
	
	/**
	 * Both dsLink and its link type must be non-null, because getDSFlowVariable() and
	 * getLinkType().equals(...) are called on them. The lists are stored before the schema lookup,
	 * but the lookup receives allLinks as an explicit argument.
	 */
	public DSPXOperatorProcessor(DSStage dstage,
			DSLink dsLink,
			List<DSLink> stgLinks,
			List<DSLink> allLinks,
			String JobName,
			boolean runtimeColumnPropagation,
			List<DSJobParam> dsJobParams,
			JSONObject engineContext)  {
		strHandler = new StringHandler();
		// Starts the handler empty, so the first ProcessOperatorProperties result holds only that
		// call's text.
		strHandler.ClearOshString();
		_stgLinks = stgLinks; 
		_allJobLinks = allLinks;
		dsLink_ = dsLink;
		_dstage = dstage;	
		_jobName = JobName;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		isRCPEnabled = runtimeColumnPropagation;
		this.dsJobParams = dsJobParams;
		_engineContext = engineContext;
		// A schema is borrowed only when three things hold: the link has no schema, the link is
		// not a REJECT link, and runtime column propagation is off. In every other case
		// dsLinkSchema_ stays null and the link is left unchanged.
		if (dsLinkSchema_ == null && !dsLink_.getLinkType().equals("REJECT") && !isRCPEnabled) {
			SetupDSFlowVariableFromInputLink(dsLink_,_allJobLinks);
		}
		InitializeImportExport();	
	}


	/**
	 * isInput chooses the helper's input-side or output-side method. PinNum is forwarded only to
	 * helpers whose method takes a pin. Each failure is rethrown to the caller. Most branches
	 * first write a stage-specific text into the static DSPXExceptionHelper.errorMessage, so a
	 * caller can read a readable reason after catching.
	 */
	public String  ProcessOperatorProperties(Map<String, DSParameterVal> map,
			boolean isInput,
			int PinNum) throws Exception
	{
		// Stored in the field before the switch, because the lookup and transformer paths read
		// dsparamVal_ rather than taking the map as an argument.
		this.dsparamVal_ = map;
		// The switch matches the stage type exactly and is case-sensitive. If getStageType()
		// returns null, the switch throws NullPointerException before any branch runs.
		String OpName = _dstage.getStageType();
		switch(OpName){
		case "PxRowGenerator" :
			DSPXRowGen rowGen = new DSPXRowGen(_dstage, dsLink_, dsparamVal_, isRCPEnabled);
			try {
				strHandler.AppendOshString(rowGen.ProcessRowGenOutputProperties());
			} catch (Exception e) {
			    // A message containing "Validation failure" is rethrown without touching
			    // errorMessage, so whatever errorMessage already held is kept. Any other failure
			    // overwrites it with the generic missing-property text.
			    if (e.getMessage() != null && e.getMessage().contains("Validation failure"))
			        throw e;
			    else {
			        DSPXExceptionHelper.errorMessage = "Property Missing for RowGenerator";
	                throw e;
			    }
			}
			break;
		case "PxLookup":
		    // Passes the field value. The method's parameter of the same name in handleLookupStage
		    // shadows the field but carries the same value.
		    handleLookupStage(isInput, PinNum, isRCPEnabled);
			break;
		case "Pxsqlsvr" :
			// Unlike most helpers, the SQL Server helper is built without the parameter map or the
			// stage's links.
			DSPXSQLServer sqlsvrStg = new DSPXSQLServer(_dstage, dsLink_);
			if (isInput) {
				try {
					strHandler.AppendOshString(sqlsvrStg.ProcessSqlServerInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for SqlServer";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(sqlsvrStg.ProcessSqlServerOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for SqlServer";
					throw e;
				}
			}
			break;
		case "PxLookupFileSet" :
			// No helper and no text for this type. The call still returns the handler's current
			// text.
			break;
		case "PxSequentialFile" :
			if (isInput) {
				if (dsImportStages.contains(OpName))
					OpName = "export";
			}
			else {
				if (dsExportStages.contains(OpName)) 
					OpName = "import";
			}
			
			// The helper receives the runtime column propagation flag and the stage's links as
			// well as the parameter map.
			DSPXSequentialFile dspsSeqFile = new DSPXSequentialFile(_dstage, dsLink_, _stgLinks, dsparamVal_, isRCPEnabled);
			if (isInput) {
				try {
					strHandler.AppendOshString(dspsSeqFile.ProcessSequentialFileInputProperties());
				} catch (Exception e) {
				    // A "Missing file for Stage" message passes through unchanged. Only other
				    // failures get the generic Sequential File text.
				    if (e.getMessage() != null && e.getMessage().contains("Missing file for Stage"))
		                throw e;
		            else {
		                DSPXExceptionHelper.errorMessage = "Property Missing for Sequential File";
		                throw e;
		            }
				}
			}
			else {
				try {
					// On a REJECT output link nothing is added and no error is raised, so the call
					// returns the handler's text unchanged.
					if (!dsLink_.getLinkType().equals("REJECT"))
						strHandler.AppendOshString(dspsSeqFile.ProcessSequentialFileOutputProperties(PinNum));
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().contains("Missing file for Stage"))
		                throw e;
		            else {
		                DSPXExceptionHelper.errorMessage = "Property Missing for Sequential File";
		                throw e;
		            }
				}
			}
			break;
		case "PxBDFS" :
			DSPXBigDataFile bigDataFile = new DSPXBigDataFile(_dstage, dsLink_, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(bigDataFile.ProcessBigDataFileInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for BigData";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(bigDataFile.ProcessBigDataFileOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for BigData";
					throw e;
				}
			}
			break;
			
		case  "PxCopy":
			DSPXCopy copystg = new DSPXCopy(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput){
				try {
					strHandler.AppendOshString(copystg.ProcessCopyStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Copy";
					throw e;
				}
			}
			else 
			{
				try {
					strHandler.AppendOshString(copystg.ProcessCopyStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Copy";
					throw e;
				}
			}
			break;

		case  "PxJoin":
			// Join is one of the helpers that uses PinNum on both its input and output side. The
			// stage's links and the parameter map go to its constructor.
			DSPXJoin joinstg = new DSPXJoin(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput){
				try {
					strHandler.AppendOshString(joinstg.ProcessJoinStageInputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Join";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(joinstg.ProcessJoinStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Join";
					throw e;
				}
			}

			break;
		case  "PxAggregator":
			DSPXAggregator aggrStg = new DSPXAggregator(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput) {
				try {
					strHandler.AppendOshString(aggrStg.ProcessAggregatorStageInputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Aggregator";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(aggrStg.ProcessAggregatorStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Aggregator";
					throw e;
				}
			}
			break;

		case  "PxFilter":
			DSPXFilter filterstg = new DSPXFilter(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput) {
				try {
					strHandler.AppendOshString(filterstg.ProcessFilterStageInputProperties());
				} catch (Exception e) {
				    // Apart from the "where Clause" case, an input-side failure is replaced by a
				    // new Exception with a fixed message. The original message and stack trace are
				    // dropped. The output side below rethrows the original exception instead.
				    if (e.getMessage() != null && e.getMessage().contains("Property 'where Clause' is required"))
		                throw e;
		            else {
		                DSPXExceptionHelper.errorMessage = "Property Missing for Filter";
		                throw new Exception("Property Missing for Filter");
		            }
				}
			}
			else {
				try {
					strHandler.AppendOshString(filterstg.ProcessFilterStageOutputProperties(PinNum));
				} catch (Exception e) {
				    if (e.getMessage() != null && e.getMessage().contains("Property 'where Clause' is required"))
		                throw e;
		            else {
		                DSPXExceptionHelper.errorMessage = "Property Missing for Filter";
		                throw e;
		            }
				}
			}
			break;

		case  "PxSort":
			DSPXSort sortstg = new DSPXSort(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput) {
				try {
					strHandler.AppendOshString(sortstg.ProcessSortStageInputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Sort";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(sortstg.ProcessSortStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Sort";
					throw e;
				}
			}
			break;
		case  "PxFunnel":
			DSPXFunnel funnelStg = new DSPXFunnel(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput) {
				try {
					strHandler.AppendOshString(funnelStg.ProcessFunnelStageInputProperties(PinNum));
				} catch (Exception e) {
				    // String.contains is case-sensitive. This branch checks "Validation Failure",
				    // while the RowGenerator and Peek branches check "Validation failure", so only
				    // the exact spelling skips the errorMessage overwrite.
				    if (e.getMessage() != null && e.getMessage().contains("Validation Failure"))
                        throw e;
                    else {
                        DSPXExceptionHelper.errorMessage = "Property Missing for Funnel";
			            throw e;
                    }
				}
			}
			else {
				try {
					strHandler.AppendOshString(funnelStg.ProcessFunnelStageOutputProperties(PinNum));
				} catch (Exception e) {
				    if (e.getMessage() != null && e.getMessage().contains("Validation Failure"))
                        throw e;
                    else {
                        DSPXExceptionHelper.errorMessage = "Property Missing for Funnel";
			            throw e;
                    }
				}
			}
			break;
			
		case  "PxMerge":
			DSPXMerge mergeStg = new DSPXMerge(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput) {
				try {
					strHandler.AppendOshString(mergeStg.ProcessMergeStageInputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Merge";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(mergeStg.ProcessMergeStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Merge";
					throw e;
				}
			}
			break;
		case  "PxDataSet":
			// DataSet input takes no pin, while its output side receives PinNum.
			DSPXDataSet datasetStg = new DSPXDataSet(_dstage,dsLink_,_stgLinks,dsparamVal_);	
			if (isInput) {
				try {
					strHandler.AppendOshString(datasetStg.ProcessDataSetStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for DataSet";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(datasetStg.ProcessDataSetStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for DataSet";	
					throw e;
				}
			}
			break;
		case  "PxInformixXPS":
			DSPXInformix informixFile = new DSPXInformix(_dstage,dsLink_,_stgLinks,dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(informixFile.ProcessInformixInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Informix";
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(informixFile.ProcessInformixOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Informix";
					throw e;
				} 
			}
			break;
		case "PxPeek":
			DSPXPeek peek = new DSPXPeek(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(peek.ProcessPeekInputProperties());
				} catch (Exception e) {
                    if (e.getMessage() != null && e.getMessage().contains("Validation failure"))
                        throw e;
                    else {
                        DSPXExceptionHelper.errorMessage = "Property Missing for Peek";
                        throw e;
                    }
				}
			}
			else {
				try {
					strHandler.AppendOshString(peek.ProcessPeekOutputProperties(PinNum));
				} catch (Exception e) {
				    if (e.getMessage() != null && e.getMessage().contains("Validation failure"))
                        throw e;
                    else {
                        DSPXExceptionHelper.errorMessage = "Property Missing for Peek";
                        throw e;
                    }
				}
			}
			break;
		case  "JavaStagePX":
			// The pin is forwarded only on the input side. The output method takes no arguments.
			DSPXJavaStage javaStageFile = new DSPXJavaStage(_dstage,dsLink_,_stgLinks,dsparamVal_);
			if (isInput) {	
				try {
					strHandler.AppendOshString(javaStageFile.ProcessJavaStageInputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for JavaStage";
					throw e;
				}
			}
			else {
				try {
					strHandler.AppendOshString(javaStageFile.ProcessJavaStageOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for JavaStage";
					throw e;
				}
			}
			break;
		case "CTransformerStage":
		    // Goes to the same handler the lookup path uses for its transform cases. Here the
		    // transform type is still computed from this stage's links.
		    handleTransformerStage(isInput, PinNum, isRCPEnabled);
			break;
		case "PxRemDup" :
					DSPXRemoveDuplicates remDupStage = new DSPXRemoveDuplicates(_dstage, dsLink_, _stgLinks, dsparamVal_);
					if (isInput) {
						try {
							strHandler.AppendOshString(remDupStage.ProcessRemoveDuplicatesStageInputProperties());
						} catch (Exception e) {
							// From Remove Duplicates onward, the errorMessage texts include the
							// stage name, so the failing stage can be identified from the message
							// alone.
							DSPXExceptionHelper.errorMessage = "Property Missing for Remove Duplicates for Stage " + _dstage.getName();
							throw e;
						}
					}
					else {
						try {
							strHandler.AppendOshString(remDupStage.ProcessRemoveDuplicatesStageOutputProperties(PinNum));
						} catch (Exception e) {
							DSPXExceptionHelper.errorMessage = "Property Missing for Remove Duplicates for Stage " + _dstage.getName();
							throw e;
						}
					}
					break;	
		
		case "PxHead" :
			DSPXHead headOp = new DSPXHead(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(headOp.ProcessHeadOperatorInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Head for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(headOp.ProcessHeadOperatorOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Head for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;	
			
		case "PxTail" :
			DSPXTail tailOp = new DSPXTail(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(tailOp.ProcessTailOperatorInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Tail for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(tailOp.ProcessTailOperatorOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Tail for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;	
			
		case "PxCompare" :
			// Compare forwards PinNum on both its input and output side. Like the other branches
			// that name the stage, it builds errorMessage from _dstage.getName().
			DSPXCompare compareOp = new DSPXCompare(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(compareOp.ProcessCompareOperatorInputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Compare for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(compareOp.ProcessCompareOperatorOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for for Compare for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;
		case "PxEncode" :
			DSPXEncode encodeStage = new DSPXEncode(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(encodeStage.ProcessEncodeStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Encode for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(encodeStage.ProcessEncodeStageOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Encode for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;	
		
		case "PxDecode" :
			DSPXDecode decodeStage = new DSPXDecode(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(decodeStage.ProcessDecodeStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Decode for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(decodeStage.ProcessDecodeStageOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Decode for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;
			
		case "PxExpand" :
			DSPXExpand expandStage = new DSPXExpand(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(expandStage.ProcessExpandStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Expand for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(expandStage.ProcessExpandStageOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Expand for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;
			
			
		case "PxCompress" :
			DSPXCompress compressStage = new DSPXCompress(_dstage, dsLink_, _stgLinks, dsparamVal_);
			if (isInput) {
				try {
					strHandler.AppendOshString(compressStage.ProcessCompressStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Compress for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					strHandler.AppendOshString(compressStage.ProcessCompressStageOutputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for Compress for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;
			
		case "PxCFF" :
			if (isInput) {
				if (dsImportStages.contains(OpName))
					OpName = "export";
			}
			else {
				if (dsExportStages.contains(OpName)) 
					OpName = "import";
			}
			// Built with the same arguments as the Sequential File helper, including the runtime
			// column propagation flag.
			DSPXCFF cffFile = new DSPXCFF(_dstage, dsLink_, _stgLinks, dsparamVal_, isRCPEnabled);
			if (isInput) {
				try {
					strHandler.AppendOshString(cffFile.ProcessCFFStageInputProperties());
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for CFF for Stage " + _dstage.getName();
					throw e;
				} 
			}
			else {
				try {
					// As with Sequential File, a REJECT output link adds nothing and raises no
					// error.
					if (!dsLink_.getLinkType().equals("REJECT"))
						strHandler.AppendOshString(cffFile.ProcessCFFStageOutputProperties(PinNum));
				} catch (Exception e) {
					DSPXExceptionHelper.errorMessage = "Property Missing for for CFF for Stage " + _dstage.getName();
					throw e;
				} 
			}
			break;
			
		default :
			// Every stage type not matched above ends here. errorMessage is set before the throw,
			// so a caller that reads it sees the stage name even though the exception text
			// differs.
			System.out.println("Unknown Operator Stage: " + _dstage.getName());
			DSPXExceptionHelper.errorMessage = "Unknown Operator Stage" + _dstage.getName();
			throw new Exception("UnSupported Operator Stage: " + _dstage.getName());
		}

		// Returns all text the handler holds, including text added by earlier calls on this
		// instance.
		return strHandler.getOshString().toString();
	}

	/**
	 * A lookup becomes a transformer when transformType() is non-zero, that is, when it has a
	 * caseless primary key or a filtered reference link. Otherwise it uses the plain lookup
	 * helper.
	 */
	public void handleLookupStage(boolean isInput, int PinNum, boolean isRCPEnabled) throws Exception {
	    if (needTransform()) {
	        handleTransformerStage(isInput, PinNum, isRCPEnabled);
	    }
	    else {
            // The plain lookup helper gets no parameter map, unlike the transformer path.
            DSPXLookup lookupStg = new DSPXLookup(_dstage,dsLink_,_stgLinks);
            if (isInput){
                try {
                    strHandler.AppendOshString(lookupStg.ProcessLookupStageInputProperties(PinNum));
                } catch (Exception e) {
                    DSPXExceptionHelper.errorMessage = "Property Missing for Lookup";
                    throw e;
                }
            }
            else {
                try {
                    strHandler.AppendOshString(lookupStg.ProcessLookupStageOutputProperties());
                } catch (Exception e) {
                    DSPXExceptionHelper.errorMessage = "Property Missing for Lookup";
                    throw e;
                }
            }
	    }
	}
	
	/**
	 * Scans the stage links on every call. On the transform path, handleTransformerStage scans
	 * them again when it calls transformType().
	 */
	public boolean needTransform() {
	    return transformType() != 0;
	}
	
	// 2: caseless key on the primary link, 1: filter constraint on a reference link, 0: plain lookup
	public int transformType() {
	    // The first link that decides the result returns at once. For example, links ordered
	    // [REFERENCE with a filter constraint, PRIMARY with a caseless key] give 1, while the
	    // reverse order gives 2.
	    for (DSLink dsLink : _stgLinks) {
            // A primary link whose schema list is null is skipped instead of iterated.
            if ("PRIMARY".equals(dsLink.getLinkType()) && dsLink.getDSFlowVariable() != null) {	                
	            for (DSFlowVariable dsVar : dsLink.getDSFlowVariable()) {                
                    // The constant comes first, so a null getPKeyIsCaseless() simply fails to
                    // match. Any value other than exactly "2" does not count as caseless.
                    if ("2".equals(dsVar.getPKeyIsCaseless())) {
                        return 2;
                    }
                }
	        }
	        else if ("REFERENCE".equals(dsLink.getLinkType())) {
	            if (dsLink.getHasFilterConstraint())
	                return 1;
	        }
	    }
	    return 0;
	}

	/**
	 * Gets or creates the job's RuntimeJobCache entry and records the stage name in it before
	 * adding the transformer text. On the output side it also calls generateTransform, and only
	 * after the output properties have been added.
	 */
	public void handleTransformerStage(boolean isInput, int PinNum, boolean isRCPEnabled) throws Exception {
	    // transformType() is passed through, so the transformer sees 0, 1 or 2 from the same link
	    // scan the lookup path used.
	    DSPXTransformer TrxStg = new DSPXTransformer(_dstage,dsLink_,_stgLinks, dsparamVal_, _jobName, dsJobParams, PinNum, transformType(), isRCPEnabled, _engineContext);
        RuntimeJob runtimeJob = null;
        // Get-or-create keyed by job name. The first transformer or lookup stage of a job creates
        // the entry, and later stages of the same job reuse it.
        if (RuntimeJobCache.getInstance().getCacheEntry(_jobName) == null) {
            runtimeJob = new RuntimeJob();
            RuntimeJobCache.getInstance().putCacheEntry(_jobName, runtimeJob);
        }
        else {
            runtimeJob = RuntimeJobCache.getInstance().getCacheEntry(_jobName);
        }
        // Runs on every call, whether input or output, before any text is produced. The name is
        // recorded even if the property processing below then fails.
        runtimeJob.addTransformerDataStageFileName(_dstage.getName());
	    if (isInput) {
	        try {
	            strHandler.AppendOshString(TrxStg.ProcessTransformerStageInputProperties(PinNum));
	        } catch (Exception e) {
                DSPXExceptionHelper.errorMessage = "Property Missing for Transformer for Stage " + _dstage.getName();
	            throw e;
	        } 
        }
	    else {
	        try {
	            strHandler.AppendOshString(TrxStg.ProcessTransformerStageOutputProperties());
	        } catch (Exception e) {
	            DSPXExceptionHelper.errorMessage = "Property Missing for Transformer for Stage " + _dstage.getName();
                throw e;
	        } 
            // Runs only after ProcessTransformerStageOutputProperties has succeeded. A failure in
            // either step leaves any text already added in the handler.
            try {
                TrxStg.generateTransform();
            } catch (Exception e) {
                // Unlike the other branches, this message carries the cause's localized text after
                // the stage name.
                DSPXExceptionHelper.errorMessage = "Error Compiling Transformer for Stage " + _dstage.getName() + ": " + e.getLocalizedMessage();
                throw e;
            }
        }
	}

	/**
	 * Expects source column IDs with at least two semicolons. The link name is read from the text
	 * between the first and second semicolon, up to the first dot. If the source link also has no
	 * schema, the method recurses into that link's own source.
	 */
	public void SetupDSFlowVariableFromInputLink(DSLink thisLink, List<DSLink> allLinks) {
		String sourceColIDs = thisLink.getDSFlowVarSourceColumnIDs();

		// A null or all-whitespace value skips the search and only logs, so the link keeps a null
		// schema.
		if(sourceColIDs != null && sourceColIDs.trim().length() > 0 ){
			// With fewer than two semicolons, valEnd is -1 and substring throws
			// StringIndexOutOfBoundsException.
			int valStart = sourceColIDs.indexOf(";");
			int valEnd = sourceColIDs.indexOf(";", valStart+1);
			// For example, "a;src.amt;b" gives valStart 1 and valEnd 9, the substring "src.amt",
			// and the source link name "src".
			String sourceLinkName = sourceColIDs.substring(valStart+1,valEnd).split("[.]")[0];

			//search for source Link in the allJobLinks
			for (DSLink link : allLinks) {
				// The loop has no break, so each link with a matching name is processed in order,
				// and the last one decides dsLinkSchema_.
				if (link.getName().equals(sourceLinkName)){
					dsLinkSchema_ = link.getDSFlowVariable();
					if (dsLinkSchema_ == null){
						System.out.println("DSFlowVariable for this link" + link.getName() +" is NULL");
						// Recursion on the source link. dsLinkSchema_ is then left as whatever the
						// deepest call found, and thisLink takes it when it is not null. A cycle of
						// links without schemas never ends.
						SetupDSFlowVariableFromInputLink(link,allLinks);
						if (dsLinkSchema_ != null)
							thisLink.setDSFlowVariable(dsLinkSchema_);
					}
					else
					{
						//set the sourceLinkName on the source columnIDs.
						thisLink.setDSFlowVariable(dsLinkSchema_);               
						// Rewrites every column of the source link's list so its source column ID
						// is the link name, a dot and the column name. For example, link "src"
						// with column "amt" gives "src.amt".
						for(int i =0; i< dsLinkSchema_.size(); i++){
							                	
							DSFlowVariable col =  dsLinkSchema_.get(i);
							col.setSourceColumnID(link.getName() +"."+ col.getName());
						}
					}
				}
			}      	
		}
		else
		{
			// Nothing is assigned on this branch, so dsLinkSchema_ keeps its earlier value and
			// thisLink keeps its null schema.
			System.out.println("DSFlowVariable is null & sourceColIDs is also null for the link: " + thisLink.getName());
		}
	}


}
