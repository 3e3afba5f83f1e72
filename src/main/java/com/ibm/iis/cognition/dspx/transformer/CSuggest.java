/*
 * Prepares an expression parser for one transformer or lookup stage and precompiles the stage's
 * expressions, gathering failures into one error collection. Callers run Init and InitParser to
 * create the parser and fill its fixed symbol groups. The Init overload taking a parameter helper
 * does both in parallel syntax. They then call Load, which picks LoadForTransform or LoadForLookup
 * by the transform type. Those methods wrap the stage's links and flow variables in CTrxInput,
 * CTrxOutput, COutputColumn and CStageVar objects, then clear and refill the parser's token groups
 * step by step and pass this object to each wrapper's PrepareCompile, so each expression is
 * compiled against the symbols loaded at that step. The syntax type chosen at Init decides through
 * CheckLoadForSyntax which token groups may be loaded, and setContext sets parser flags and macros
 * for the location of the next expression.
 */
package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSDerivation;
import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSInputPin;
import com.ibm.iis.cognition.core.DSJobParam;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.dspx.DSPXEngineParamHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one parser plus the state shared between loading and compiling: the current expression
 * location, the macro-loaded flag, the loop-condition pseudo variable, the surrogate-key flag and
 * the latest error collection. Nothing here is synchronized, so one instance serves one load at a
 * time.
 */
public class CSuggest {
	/**
	 * Created by Init and null until then; most members that reach the parser dereference it
	 * without a check, and AllowEmptyExpressions and GetRoutineArgCount are the ones that test it
	 * for null first.
	 */
	private CParser mobjParser;
	private String mstrParsedExpr;
	/**
	 * values()[0] is locNotKnown because it is declared first; the constructor assigns it again
	 * and setContext replaces it, and LoadDSMacros reads it through getContext.
	 */
	private ExpressionLocation meLocation = CSuggest.ExpressionLocation.values()[0];
	/**
	 * Set by Init; the code's own comments treat 1 as server syntax and 2 as parallel syntax, and
	 * CheckLoadForSyntax lets 3 load nothing but input columns. It stays 0 before Init, which
	 * CheckLoadForSyntax rejects for the syntax-specific groups.
	 */
	private short mSyntaxType;
	/**
	 * Null until a Load method replaces it with a fresh collection, so each Load discards the
	 * previous errors; getPreCompileErrors returns an empty string while it is null.
	 */
	private CPreCompileErrCol colErrors = null;
	private ArrayList<CStageVar> loopVars = new ArrayList<CStageVar>();
	/**
	 * Holds at most one entry, the pseudo variable named by LOOPCONDITION_PSEUDONAME, because
	 * GetLoopConditionVar adds to it only when it is empty.
	 */
	private ArrayList<CStageVar> loopConditionVars = new ArrayList<CStageVar>();
	/**
	 * Set by LoadDSMacros after it has added the macro symbols and cleared by UnloadDSMacros; it
	 * keeps repeated setContext calls from adding the same macros twice.
	 */
	private boolean mbMacrosLoaded;
	/**
	 * Set by LoadForTransform when a stage variable expression contains nextsurrogatekey in any
	 * letter case; nothing in this class sets it back to false, so once true it stays true for
	 * this instance.
	 */
	private boolean mHasSurrogateKey = false;
	
	/**
	 * Set by Init; 0 sends Load to the transformer path and makes loadPrimTrxColumns return an
	 * empty map, any other value sends Load to the lookup path.
	 */
	private int mTransformType = 0;
	
	/**
	 * Passed as the first argument of CreateAndAdd for each error raised directly by this class.
	 */
	private static final String STAGE_NAME = "CTransformerStage";
	public static final String DSC_APPLICATION_NAME = "VMDataStage";
	private static final String SUGGEST_PNT_CLASS = DSC_APPLICATION_NAME + ".CNameType";
	/**
	 * Name given to the CStageVar that carries the loop condition, so the condition can be stored
	 * through the same StoreExpression path as a stage variable.
	 */
	private static final String LOOPCONDITION_PSEUDONAME = "$LoopCondition";
	
	
	/**
	 * Names where an expression sits; setContext turns it into parser flags,
	 * LoadSystemVariableList uses it to mark where a system variable is not allowed, and getValue
	 * exposes the integer code. No constant has code 9, so forValue(9) returns null.
	 */
	public enum ExpressionLocation
	{
		locNotKnown(-1),
		locConstraint(0),
		locOutputColumn(1),
		locPKey(2),
		locBreakpoint(3),
		locTransform(4),
		locStageVariable(5),
		locInitialStageVariable(6),
		locSingleList(7),
		locTriggerArg(8),
		locJobSeqGen(10),
		locLookupCondition(11),
		locPKey2(12),
		locSCD(13),
		locLoopVariable(14),
		locInitialLoopVariable(15),
		locLoopCondition(16),
		locBreakpointPX(17);
		
		private int intValue;
		private static HashMap<Integer, ExpressionLocation> mappings;
		/**
		 * Enum constants are constructed before the enum's other static initializers run, so a map
		 * built in a static initializer would not exist yet when the constructor needs it.
		 * getMappings creates the map on the first constructor call instead; the field has no
		 * initializer, so the filled map is not replaced afterwards.
		 */
		private static HashMap<Integer, ExpressionLocation> getMappings()
		{
			if (mappings == null)
			{
				synchronized(ExpressionLocation.class)
				{
					if(mappings == null){
						mappings = new HashMap<Integer, ExpressionLocation>();
					}
				}
			}
			return mappings;
		}
	 	ExpressionLocation(int value)
		{
			intValue = value;
			// Registers each constant under its code as it is built; a repeated code would replace
			// the earlier entry, and none is repeated here.
			getMappings().put(value, this);
		}
		public int getValue()
		{
			return intValue;
		}
		public static ExpressionLocation forValue(int value)
		{
			// Returns null for a code with no constant, for example -2 or 9.
			return getMappings().get(value);
		}
	}
	
	
	/**
	 * List codes that getOperandsUsed hands to ParserGlobals.GetTokenType to find the matching
	 * token group; forValue returns null for a code not listed, such as 1.
	 */
	public enum ListType
	{
		listRoutine(4),
		listTransform(5),
		listJobParams(6),
		listInputColumn(7),
		listArgument(8),
		listStageVariable(14),
		listLoopVariable(16),
		listActivityVariable(15);
		private int intValue;
		private static HashMap<Integer, ListType> mappings;
		/**
		 * Lazily creates the map for the same reason as in ExpressionLocation: the constructor
		 * runs before any static initializer of the enum would.
		 */
		private static HashMap<Integer, ListType> getMappings()
		{
			if (mappings == null)
			{
				synchronized(ListType.class)
				{
					if(mappings == null){
						mappings = new HashMap<Integer, ListType>();
					}
				}
			}
			return mappings;
		}
	 	ListType(int value)
		{
			intValue = value;
			getMappings().put(value, this);
		}
		public int getValue()
		{
			return intValue;
		}
		public static ListType forValue(int value)
		{
			return getMappings().get(value);
		}
	}
	
	/**Function category names as they appear in DSParams, mapped to localized names*/
	private static final String DSPARAMS_FUNCTIONCAT_MATHEMATICAL = "Mathematical";
	private static final String DSPARAMS_FUNCTIONCAT_LOGICAL = "Logical";
	private static final String DSPARAMS_FUNCTIONCAT_CONVERSION = "Conversion";
	private static final String DSPARAMS_FUNCTIONCAT_STRING = "String";
	private static final String DSPARAMS_FUNCTIONCAT_NULLHANDLING = "Null Handling";
	private static final String DSPARAMS_FUNCTIONCAT_DATETIME = "Date & Time";
	private static final String DSPARAMS_FUNCTIONCAT_NUMBER = "Number";
	private static final String DSPARAMS_FUNCTIONCAT_TYPECONVERSION = "Type Conversion";
	private static final String DSPARAMS_FUNCTIONCAT_UTILITY = "Utility";
	private static final String DSPARAMS_FUNCTIONCAT_SYSTEM = "System";
	private static final String DSPARAMS_FUNCTIONCAT_RAW = "Raw";
	private static final String DSPARAMS_FUNCTIONCAT_VECTOR = "Vector";
	private static final String DSPARAMS_FUNCTIONCAT_LASTROW = "Last Row Handling";
	
	/**Name of the DSParams file*/
	private static final String DSPARAMS_FILE_NAME = "DSParams";
	
	/**
	 * Leaves the parser null and macros unloaded; Init must run before any method that reaches the
	 * parser.
	 */
	public CSuggest()
	{
		meLocation = ExpressionLocation.locNotKnown;
		mbMacrosLoaded = false;
		mobjParser = null;
	}
	//Init:
	//
	//Initializes the parser based on syntax type
	public final boolean Init(Short nSyntaxType, int transformType)
	{
		boolean NLSOn = true;
		
		mTransformType = transformType;
		mSyntaxType = nSyntaxType;
		mobjParser = new CParser(NLSOn);
		if (mobjParser == null)
		{
			return false;
		}
		return mobjParser.Init(nSyntaxType);
	}
	
	/**
	 * Runs Init with parallel syntax (2) and the given lookup type as transform type, then
	 * InitParser; it returns false at the first step that fails, and the parser created by Init is
	 * kept either way.
	 */
	public final boolean Init(int lookupType, DSPXEngineParamHelper dsParamReader)
	{
		if (!Init((short)2, lookupType)) //parallel syntax
			{
				return false;
			}
			if (!InitParser(dsParamReader))
			{
				return false;
			}
			return true;
	}
			/**
			 * Requires Init to have created the parser. It clears the parser error, initializes
			 * the locale, then loads the functions and system variables from the parameter helper,
			 * the DS functions and the DS constants; in parallel syntax the last two return true
			 * without adding anything because CheckLoadForSyntax rejects groups 28 and 26.
			 */
			public final boolean InitParser(DSPXEngineParamHelper dsParamReader)
			{
				boolean result = false;
				String strType = null;
				boolean bFunc = false;
				boolean bDSFunc = false;
				boolean bDSConst = false;
				
				result = false;
				//clear the error structure
				mobjParser.getError().Clear();
				
				LocaleHandler.AppInitLocale("");
				
				bFunc = LoadFunctions(dsParamReader);
				bFunc = true;
				bDSFunc = LoadDSFunctions();
				bDSConst = LoadDSConstants();
				// Returns false when LoadDSFunctions or LoadDSConstants reports failure.
				if (!bFunc || !bDSFunc || !bDSConst)
				{
					return result;
				}
				result = true;
				return result;
			}
			
			/**
			 * Picks the flow variables whose group is null or "0", wraps each in a CStageVar in
			 * stage order, and puts each name into the caller's map with an empty value; the map
			 * serves as a set of names for LoadStageVars. A null flow-variable list gives an empty
			 * result and leaves the map unchanged.
			 */
			public ArrayList<CStageVar> loadTrxStageVariables(DSStage trxStage, HashMap<String, String> cParserStageVars)
			{
				ArrayList<CStageVar> cStageVars = new ArrayList<CStageVar>();
				
				List<DSFlowVariable> flowVars = trxStage.getDSFlowVariables();
				if (flowVars == null)
				{
					return cStageVars;
				}
				for(DSFlowVariable flowVar : flowVars)
				{
					if (flowVar.getGroup() == null || "0".equals(flowVar.getGroup()))
					{
						CStageVar stageVar = new CStageVar(flowVar);
						cStageVars.add(stageVar);
						cParserStageVars.put(stageVar.getName(), "");
					}
				}
				return cStageVars;
			}
			
			/**
			 * Group "1" flow variables become loop variables, wrapped and named into the caller's
			 * map as with stage variables. Group "2" entries are not returned; they carry the loop
			 * condition in their first derivation. Flow variables of other groups are ignored.
			 */
			public ArrayList<CStageVar> loadTrxLoopVariables(DSStage trxStage, HashMap<String, String> cParserLoopVars)
			{
				ArrayList<CStageVar> cLoopVars = new ArrayList<CStageVar>();
				List<DSDerivation> dsDerivations;

				List<DSFlowVariable> flowVars = trxStage.getDSFlowVariables();
				if (flowVars == null)
				{
					return cLoopVars;
				}
				for(DSFlowVariable flowVar : flowVars)
				{
					if("1".equals(flowVar.getGroup()))
					{
						CStageVar stageVar = new CStageVar(flowVar);
						cLoopVars.add(stageVar);
						cParserLoopVars.put(stageVar.getName(), "");
					} else if("2".equals(flowVar.getGroup()))
					{
						dsDerivations = flowVar.getHasValueDerivation();
						if (dsDerivations != null && !dsDerivations.isEmpty())
						{
							// setLoopCondition creates the pseudo variable on first use and
							// overwrites its expression on later calls, so with several group "2"
							// entries the last one's expression remains.
							setLoopCondition(dsDerivations.get(0).getExpression());
						}

					}
				}
				return cLoopVars;
			}
			
			/**
			 * Builds one CTrxInput per link in list order, pairing the link with the stage's input
			 * pin looked up by link ID and with one COutputColumn per flow variable of the link.
			 */
			public final ArrayList<CTrxInput> loadTrxInputLinks(List<DSLink> dsInLinks, DSStage trxStage)
			{
				ArrayList<CTrxInput> inPins = new ArrayList<CTrxInput>();
				DSInputPin inputPin;
				DSLink dsInLink;
				CTrxInput inPin;
				COutputColumn inColumn;
				ArrayList<COutputColumn> inColumns;
				
				for(int i=0;i < dsInLinks.size();i++)			
				{
					dsInLink = dsInLinks.get(i);
					inputPin = trxStage.getDSInputPin(dsInLink.getLinkID());
					inColumns = new ArrayList<COutputColumn>();
					
					
					List<DSFlowVariable> dsColumns = dsInLink.getDSFlowVariable();
					for(DSFlowVariable dsColumn : dsColumns)
					{
						inColumn = new COutputColumn(dsColumn);
						inColumns.add(inColumn);
					}
					inPin = new CTrxInput(dsInLink, inColumns, inputPin);
					inPins.add(inPin);
				}
				return inPins;
			}
			
			
			/**
			 * Same as loadTrxInputLinks but for output links, which have no input pin; the result
			 * keeps the order of dsOutLinks.
			 */
			public final ArrayList<CTrxOutput> loadTrxOutputLinks(List<DSLink> dsOutLinks)
			{
				ArrayList<CTrxOutput> outPins = new ArrayList<CTrxOutput>();
				CTrxOutput outPin;
				COutputColumn outColumn;
				ArrayList<COutputColumn> outColumns;
				
				for(DSLink dsOutLink : dsOutLinks)			
				{
					outColumns = new ArrayList<COutputColumn>();
					
					List<DSFlowVariable> dsColumns = dsOutLink.getDSFlowVariable();
					for(DSFlowVariable dsColumn : dsColumns)
					{
						outColumn = new COutputColumn(dsColumn);
						outColumns.add(outColumn);
					}
					outPin = new CTrxOutput(dsOutLink, outColumns);
					outPins.add(outPin);
				}
				return outPins;
			}
			
			/**
			 * Keys are "link.column", for example link In1 with column Id gives "In1.Id"; values
			 * are always empty, and a repeated link and column pair collapses into one key.
			 */
			public final HashMap<String, String> loadAllTrxColumns(List<DSLink> dsLinks)
			{
				HashMap<String, String>  trxColumns = new HashMap<String, String>();
			
				for(DSLink dsLink : dsLinks)
				{
					List<DSFlowVariable> dsColumns = dsLink.getDSFlowVariable();
					for(DSFlowVariable dsColumn : dsColumns)
					{
						trxColumns.put(dsLink.getName() + "." + dsColumn.getName(), "");
					}
				}
				
				return trxColumns;
			}
			
			/**
			 * Collects "link.column" names for links whose type is not "REFERENCE"; on the
			 * transformer path (transform type 0) it returns an empty map without looking at the
			 * links.
			 */
			public final HashMap<String, String> loadPrimTrxColumns(List<DSLink> dsLinks)
			{
				HashMap<String, String> trxColumns = new HashMap<String, String>();
			
				if (mTransformType == 0) //transform
				{
					return trxColumns;
				}
				
				for(DSLink dsLink : dsLinks)
				{
					if("REFERENCE".equals(dsLink.getLinkType()))
					{
						continue;
					}
					List<DSFlowVariable> dsColumns = dsLink.getDSFlowVariable();
					for(DSFlowVariable dsColumn : dsColumns)
					{
						trxColumns.put(dsLink.getName() + "." + dsColumn.getName(), "");
					}
				}
				
				return trxColumns;
			}
			
			/**
			 * Group 19 is cleared before refilling, so parameters from an earlier load do not
			 * linger; the result of each AddVariable is not checked.
			 */
			public final void loadJobParams(List<DSJobParam> dsJobParams)
			{
				if (!CheckLoadForSyntax((short)19)) //job parameters
				{
					return;
				}
				mobjParser.ClearTokens((short)19);
				
				for(DSJobParam dsJobParam : dsJobParams)
				{
					mobjParser.AddVariable(dsJobParam.getName(),"",(short)19);
				}
			}
			
			/**
			 * Meaningful only after LoadForTransform has run.
			 */
			public final boolean hasSurrogateKey() 
			{
				return mHasSurrogateKey;
			}
			
			/**
			 * Dispatches on the transform type stored by Init: 0 compiles a transformer stage, any
			 * other value a lookup stage.
			 */
			public final boolean Load(DSStage trxStage, List<DSLink> dsStageLinks, List<DSJobParam> dsJobParams)
			{
				if (mTransformType == 0) //transform
				{
				return LoadForTransform(trxStage, dsStageLinks, dsJobParams);	
				}
				else
				{
					return LoadForLookup(trxStage, dsStageLinks, dsJobParams);
				}
			}
			//Load:
			//
			//Loads parser with variables etc from transformer stage and precompiles its expressions
			public final boolean LoadForTransform(DSStage trxStage, List<DSLink> dsStageLinks,  List<DSJobParam> dsJobParams)
			{
				// Builds the wrappers and name sets, empties the parser's variable groups, then
				// compiles in this order: reference inputs, stage variable initial values, stage
				// variables, loop variable initial values, loop variables, the loop condition and
				// the output links, loading each symbol group just before the step that may use
				// it. Failures are recorded and the method carries on, so one call reports every
				// compile error; any failure turns info generation off and makes the result false.
				colErrors = new CPreCompileErrCol();
				CPreCompileErrCol colSubErrors = new CPreCompileErrCol();
				boolean bIOChanged = false;
				boolean bSuccess = true;
				// Stays empty; passing it to LoadInputColumns below only clears the input-column
				// group.
				HashMap<String, String> cParserStreamInputColumns = new HashMap<String, String>();			
				HashMap<String, String> cParserInputColumns;
				HashMap<String, String> cParserOutputColumns;
				HashMap<String, String> cParserStageVars = new HashMap<String, String>();
				HashMap<String, String> cParserLoopVars = new HashMap<String, String>();
				
				
				ArrayList<CStageVar> cStageVars;
				ArrayList<CStageVar> cLoopVars;
				ArrayList<CTrxInput> inPins;
				ArrayList<CTrxOutput> outPins;
				
				cStageVars = loadTrxStageVariables(trxStage,cParserStageVars);
				cLoopVars = loadTrxLoopVariables(trxStage, cParserLoopVars);
				List<DSLink> dsInputLinks = trxStage.getInputLinks(dsStageLinks);
				List<DSLink> dsOutputLinks = trxStage.getOutputLinks(dsStageLinks);
				inPins = loadTrxInputLinks(dsInputLinks, trxStage);
				outPins = loadTrxOutputLinks(dsOutputLinks);
				cParserInputColumns = loadAllTrxColumns(dsInputLinks);
				cParserOutputColumns = loadAllTrxColumns(dsOutputLinks);
				
				// Job parameters are loaded first and not cleared again, so each expression
				// compiled below can refer to them.
				loadJobParams(dsJobParams);
				
				
				//clear all the tokens
				if (!LoadOutputLinks(null))
				{
					System.out.println("LoadOutputLinks: " + getError().getDescription());
				}
				
				if (!LoadReferenceLinks(null))
				{
					System.out.println("LoadReferenceLinks: " + getError().getDescription());
				}
				if (!LoadStageVars(null))
				{
					System.out.println("LoadStageVars: " + getError().getDescription());
				}
				if (!LoadLoopVars(null))
				{
					System.out.println("LoadLoopVars: " + getError().getDescription());
				}
				if (!LoadInputColumns(cParserStreamInputColumns))
				{
					System.out.println("LoadInputColumns: " + getError().getDescription());
				}
				
				
				// Generation starts on for this load and each failure below turns it off; an
				// active generator is reset so output from an earlier load does not mix with this
				// one.
				setInfoGenerationRequired(true);
				
				boolean bParserGenActive = getInfoGenerator().getActivated();
				if (bParserGenActive)
				{
					getInfoGenerator().Reset_Renamed();
				}
				
				// Names of the job parameters, used to report input links that share a parameter's
				// name.
				ArrayList<String> dParamList = new ArrayList<String>();
				for(DSJobParam dsJobParam : dsJobParams)
				{
					dParamList.add(dsJobParam.getName());
				}
		
				boolean bRet = false;
				for(CTrxInput inPin : inPins)
				{		
						// A clash is reported with message 3222 (stage and link name, category -1)
						// but the link is still processed.
						if (dParamList.contains(inPin.getName()))
						{
							colErrors.CreateAndAdd(STAGE_NAME, trxStage, null, LocaleHandler.Message((short)3222, trxStage.getName(), inPin.getName()), (short)-1);
							setInfoGenerationRequired(false);
							bSuccess = false;
						}
					
						// Link type 2 marks reference links; they are compiled now, while the
						// input-column, stage, loop and output groups are still empty, and other
						// links are only registered as stream inputs with the info generator.
						if (inPin.getLinkType() == 2) //reference
						{
							
							bIOChanged = false;
							colSubErrors.RemoveAll();
							RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
							// RefObject carries the changed flag out of the call; colSubErrors is
							// emptied before each compile so only this pin's errors are appended.
							bRet = inPin.PrepareCompile(this, colSubErrors, ioChangedRef, false);
							bIOChanged = ioChangedRef.argValue;
							if (!bRet)
							{
								colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
								setInfoGenerationRequired(false);
								bSuccess = false;
							}
							
						}
						else
						{
							getInfoGenerator().AddStreamInput(inPin.getName(), inPin.GetColumns());
						}
				}
				
				// Clears the input-column group so stage variable initial values are compiled with
				// no input-column symbols loaded.
				if (!LoadInputColumns(null))
				{
					System.out.println("LoadInputColumns: " + getError().getDescription());
				}
				
				for(CStageVar stageVar : cStageVars)
				{
					colSubErrors.RemoveAll();
					// Initial values are compiled before LoadStageVars, so the stage variable
					// group is still empty at this point.
					bRet = stageVar.PrepareCompileInitValue(this, colSubErrors, false, CSuggest.ExpressionLocation.locInitialStageVariable);
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
				}
		
				for(DSJobParam oParam : dsJobParams)
				{
					getInfoGenerator().AddJobParam(new CJobParam(oParam));
				}
		
				//Load input columns into parser
				if (!LoadInputColumns(cParserInputColumns))
				{
					System.out.println("LoadInputColumns: " + getError().getDescription());
				}
				
				
				// On failure message 3037 names the token the parser reports, under category 6,
				// and the load carries on.
				bRet = LoadStageVars(cParserStageVars);
				if (!bRet)
				{
					colErrors.CreateAndAdd(STAGE_NAME, trxStage, null, LocaleHandler.Message((short)3037, getError().getToken()), (short)6); //Stage Var
					setInfoGenerationRequired(false);
					bSuccess = false;
				}
				
				boolean bChanged = false;
				// Each stage variable is compiled with all input columns and stage variable names
				// loaded while the loop variable group is still empty; a changed flag from any of
				// them is folded into bChanged.
				for(CStageVar stageVar : cStageVars)
				{
					bIOChanged = false;
					colSubErrors.RemoveAll();
					RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
					bRet = stageVar.PrepareCompile(this, colSubErrors, ioChangedRef, false, CSuggest.ExpressionLocation.locStageVariable);
					bIOChanged = ioChangedRef.argValue;
					if (bIOChanged)
					{
						bChanged = true;
					}
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
					
					// indexOf(...) + 1 > 0 is the same as indexOf(...) >= 0, so both sides are
					// uppercased and the text counts wherever it appears, for example "x +
					// NextSurrogateKey()".
					if ((stageVar.getExpression() != null) && (stageVar.getExpression().toUpperCase().indexOf("nextsurrogatekey".toUpperCase()) + 1 > 0))
					{
						mHasSurrogateKey = true;
					}
					
				}
		
				//Initial loop values
				for(CStageVar loopVar : cLoopVars)
				{
					colSubErrors.RemoveAll();
					bRet = loopVar.PrepareCompileInitValue(this, colSubErrors, false, CSuggest.ExpressionLocation.locInitialLoopVariable);
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
				}
				
				//Loop variables	
				bRet = LoadLoopVars(cParserLoopVars);
				if (!bRet)
				{
					colErrors.CreateAndAdd(STAGE_NAME, trxStage, null, LocaleHandler.Message((short)3246, getError().getToken()), (short)16); //Loop Variable
					setInfoGenerationRequired(false);
					bSuccess = false;
				}
				
				for(CStageVar loopVar : cLoopVars)
				{
					bIOChanged = false;
					colSubErrors.RemoveAll();
					RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
					bRet = loopVar.PrepareCompile(this, colSubErrors, ioChangedRef, false, CSuggest.ExpressionLocation.locLoopCondition);
					bIOChanged = ioChangedRef.argValue;
					
					if (bIOChanged)
					{
						bChanged = true;
					}
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
				}
				
				// This ioChangedRef is declared at method level and reused by the output loop
				// below; the stage's parameter values are passed so the loop condition can read
				// MaxLoopIterations.
				RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
				bRet = PrepareCompileLoopCondition(colSubErrors, ioChangedRef, false, trxStage.getDSParameterVal());
				bIOChanged = ioChangedRef.argValue;

				if (!bRet)
				{
					colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
					setInfoGenerationRequired(false);
					bSuccess = false;
				}
				
				// Output link symbols such as REJECTED are loaded only now, so they are available
				// to the output pins compiled next and to no earlier step.
				if (!LoadOutputLinks(cParserOutputColumns))
				{
					System.out.println("LoadOutputLinks: " + getError().getDescription());
				}
				
				//Now compile all link derivations
				for (CTrxOutput outPin : outPins)
				{
					bIOChanged = false;
					colSubErrors.RemoveAll();
					ioChangedRef = new RefObject<Boolean>(bIOChanged);
					bRet = outPin.PrepareCompile(this, colSubErrors, ioChangedRef, false);
					bIOChanged = ioChangedRef.argValue;
					if (bIOChanged)
					{
						bChanged = true;
					}
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
				}
		
				// False when any compile step or the link-name clash check recorded an error;
				// loader failures that were only printed do not change it.
				return bSuccess;
			}
			//Load:
			//
			//Loads parser with variables etc from lookup stage and precompiles its expressions
			public final boolean LoadForLookup(DSStage trxStage, List<DSLink> dsStageLinks,  List<DSJobParam> dsJobParams)
			{
				// Unlike LoadForTransform it loads no stage or loop variables, compiles stream
				// inputs, reference inputs, stream inputs again and then outputs, and returns
				// false at the first failing PrepareCompile, skipping the remaining pins and the
				// meta bag values set at the end.
				colErrors = new CPreCompileErrCol();
				CPreCompileErrCol colSubErrors = new CPreCompileErrCol();
				boolean bIOChanged = false;
				boolean bSuccess = true;
				HashMap<String, String> cParserStreamInputColumns = new HashMap<String, String>();
				HashMap<String, String> cParserPrimInputColumns;			
				HashMap<String, String> cParserInputColumns;
				
				
				ArrayList<CTrxInput> inPins;
				ArrayList<CTrxOutput> outPins;
				
				List<DSLink> dsInputLinks = trxStage.getAllInputLinks(dsStageLinks);
				List<DSLink> dsOutputLinks = trxStage.getOutputAndRejectLinks(dsStageLinks);
				inPins = loadTrxInputLinks(dsInputLinks, trxStage);
				outPins = loadTrxOutputLinks(dsOutputLinks);
				cParserInputColumns = loadAllTrxColumns(dsInputLinks);
				// Names of columns on non-reference input links, which reference and output
				// compiles receive apart from the full column set.
				cParserPrimInputColumns = loadPrimTrxColumns(dsInputLinks);
				loadAllTrxColumns(dsOutputLinks);
				
				loadJobParams(dsJobParams);
				
				//clear all the tokens
				if (!LoadOutputLinks(null) )
				{
					System.out.println("LoadOutputLinks: " + getError().getDescription());
				}
				if (!LoadReferenceLinks(null))
				{
					System.out.println("LoadReferenceLinks: " + getError().getDescription());
				}
		
				// Clears the stage variable group; the loop variable group is not touched on this
				// path.
				if (!LoadStageVars(null))
				{
					System.out.println("LoadStageVars: " + getError().getDescription());
				}
				if (!LoadInputColumns(cParserStreamInputColumns))
				{
					System.out.println("LoadInputColumns: " + getError().getDescription());
				}
				
				setInfoGenerationRequired(true);
				
				boolean bParserGenActive = getInfoGenerator().getActivated();
				if (bParserGenActive)
				{
					getInfoGenerator().Reset_Renamed();
				}
				
				
				
				ArrayList<String> dParamList = new ArrayList<String>();
				for(DSJobParam dsJobParam : dsJobParams)
				{
					dParamList.add(dsJobParam.getName());
				}
		
				boolean bRet = false;
				// First pass over stream links only: checks each name against the job parameters
				// and registers it with the info generator before any reference link is compiled.
				for(CTrxInput inPin : inPins)
				{		
		
					if (inPin.getLinkType() ==  2) //reference
					{
						continue;
					}
					
					if (dParamList.contains(inPin.getName()))
					{
						colErrors.CreateAndAdd(STAGE_NAME, trxStage, null, LocaleHandler.Message((short)3222, trxStage.getName(), inPin.getName()), (short)-1);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
					
					getInfoGenerator().AddStreamInput(inPin.getName(), inPin.GetColumns());
				}
		
				// These three values are shared by every pin compile below through RefObject; each
				// call may replace them, and the values are read back after each call.
				boolean bRangeLU = false;
				ArrayList<String> RefKeyCols = new ArrayList<String>();
				ArrayList<String> RefKeyColsUsed = new ArrayList<String>();
				
				// Reference pins are compiled in link order; only after a pin succeeds are its key
				// columns (key position above 0) appended to RefKeyCols, so each pin is given the
				// key columns of earlier reference pins but not its own.
				for(CTrxInput inPin : inPins)
				{	
					if (inPin.getLinkType() !=  2) //reference
					{
						continue;
					}
		
					if (dParamList.contains(inPin.getName()))
					{
						colErrors.CreateAndAdd(STAGE_NAME, trxStage, null, LocaleHandler.Message((short)3222, trxStage.getName(), inPin.getName()), (short)-1);
						setInfoGenerationRequired(false);
						bSuccess = false;
					}
					
					bIOChanged = false;
					colSubErrors.RemoveAll();
					RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
					RefObject<ArrayList<String>> refKeyColsRef = new RefObject< ArrayList<String> >(RefKeyCols);
					RefObject<ArrayList<String>> refKeyColsUsedRef = new RefObject< ArrayList<String> >(RefKeyColsUsed);
					
					RefObject<Boolean> rangeLURef = new RefObject<Boolean>(bRangeLU);
					
					bRet = inPin.PrepareCompile(this, colSubErrors, ioChangedRef, false, cParserInputColumns, cParserPrimInputColumns, refKeyColsRef, refKeyColsUsedRef, rangeLURef, false);
					bIOChanged = ioChangedRef.argValue;
					RefKeyCols = refKeyColsRef.argValue;
					RefKeyColsUsed = refKeyColsUsedRef.argValue;
					bRangeLU = rangeLURef.argValue;
					
					// Returns at once; errors appended so far stay in colErrors for
					// getPreCompileErrors, and the RefKeysUsed meta value is not written.
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						return false;
					}
					
					for(COutputColumn dsColumn : inPin.GetColumns())
					{
						// A map put, so a name that loadAllTrxColumns already added stays a single
						// key.
						cParserInputColumns.put(inPin.getName() +"." +dsColumn.getName(), "");
						
						if (dsColumn.getKeyPosition() > 0)
						{
							RefKeyCols.add(inPin.getName() +"." +dsColumn.getName());
						}
					}
					
				}
				
				// Second pass over stream pins, now given the reference key columns gathered by
				// the pass above.
				for(CTrxInput inPin : inPins)
				{	
					if (inPin.getLinkType() ==  2) //reference
					{
						continue;
					}
					
		
					RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
					RefObject<ArrayList<String>> refKeyColsRef = new RefObject< ArrayList<String> >(RefKeyCols);
					RefObject<ArrayList<String>> refKeyColsUsedRef = new RefObject< ArrayList<String> >(RefKeyColsUsed);
					
					RefObject<Boolean> rangeLURef = new RefObject<Boolean>(bRangeLU);
					
					bRet = inPin.PrepareCompile(this, colSubErrors, ioChangedRef, false, cParserInputColumns, cParserPrimInputColumns, refKeyColsRef, refKeyColsUsedRef, rangeLURef, false);
					bIOChanged = ioChangedRef.argValue;
					RefKeyCols = refKeyColsRef.argValue;
					RefKeyColsUsed = refKeyColsUsedRef.argValue;
					bRangeLU = rangeLURef.argValue;
					
					if (!bRet)
					{
						colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
						setInfoGenerationRequired(false);
						return false;
					}
					
					
				}
				
						
				// Output links of type 3 are not compiled; they are handed to the info generator
				// as lookup rejects. Other outputs receive the key lists directly rather than
				// through RefObject, so changes the compile makes to those lists show up in
				// RefKeysUsed below.
				for(CTrxOutput outPin : outPins)
				{	
					
					if(outPin.getLinkType() != 3)
					{
						bIOChanged = false;
						colSubErrors.RemoveAll();
						RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
						bRet = outPin.PrepareCompile(this, colSubErrors, ioChangedRef, false, cParserInputColumns,RefKeyCols, RefKeyColsUsed);
						bIOChanged = ioChangedRef.argValue;
						if (bIOChanged)
						{
							bIOChanged = true;
						}
						if (!bRet)
						{
							colErrors.AppendColSettingRelatedStage(colSubErrors, trxStage);
							setInfoGenerationRequired(false);
							return false;
						}
					}
					else
					{
						getInfoGenerator().StartLookupReject(outPin);
					}
					
				}
				
				// Joins the used key columns with '|' on both ends; for example ["R.A", "R.B"]
				// gives "|R.A|R.B|", while an empty list stays "" with no trailing bar.
				String RefKeysUsedStr = "";
		
				for(String refKey : RefKeyColsUsed)
				{
					RefKeysUsedStr = RefKeysUsedStr + "|" + refKey;
				}
		
				if (!DotNetToJavaStringHelper.isNullOrEmpty(RefKeysUsedStr))
				{
					RefKeysUsedStr = RefKeysUsedStr + "|";
				}
				
				// Written only when every pin compiled successfully, since each compile failure
				// above returns first.
				trxStage.getDSMetaBag().setValue("LookupOperator", "transform");
				trxStage.getDSMetaBag().setValue("RefKeysUsed", RefKeysUsedStr);
						
				if (RefKeyCols != null)
				{
					RefKeyCols.clear();
					RefKeyCols = null;
				}
				// At this point false comes only from the job-parameter name clash check, since
				// compile failures have already returned.
				return bSuccess;
			}
			
			/**
			 * Returns "" before any Load has run; otherwise the errors of the latest Load joined
			 * with newlines.
			 */
			public final String getPreCompileErrors()
			{
				String errors = new String();
				
				if (colErrors == null)
				{
					return errors;
				}
				else
				{
					return colErrors.ToString_Renamed("\n");
				}
			}
		
		//Returns the parser's checknames flag
		public final boolean getChecknames()
		{
			return mobjParser.getChecknames();
		}
		public final void setChecknames(boolean Value)
		{
			mobjParser.setChecknames(Value);
		}
		//-----------------------------------------------------------------
		//	GetError() As CParseError
		//
		//	Purpose:
		//		Used to get info for last error
		//	Outputs:
		//		CParserError object with details of error
		//-----------------------------------------------------------------
			public final CParseError getError()
			{
				return mobjParser.getError();
			}
			//	Expression
			
			//	Purpose:
			//		Returns the parsed expression
			public final String getExpression()
			{
				return mobjParser.getParsedExpression();
			}
			
			//	Context
			
			//	Purpose:
			//		Location of expression being suggested
			//	Notes:
			//		Setting the context configures the parser flags and macros
			//		for that location
				public final CSuggest.ExpressionLocation getContext()
				{
					return meLocation;
				}
				/**
				 * Parsing-output is on for output columns, constraints, stage variables, loop
				 * variables and the loop condition; breakpoint parsing only for the two breakpoint
				 * locations; empty expressions are allowed for constraints, stage and loop
				 * variables and their initial values, trigger arguments, lookup conditions and the
				 * loop condition. locNotKnown and locSingleList fall to the default: the location
				 * is stored and the parser flags keep their previous values.
				 */
				public final void setContext(CSuggest.ExpressionLocation Value)
				{
					// Stored before LoadDSMacros runs because LoadDSMacros reads getContext to
					// choose the job-sequence macro set.
					meLocation = Value;
					switch (meLocation)
					{
					 case locOutputColumn:
						mobjParser.setParsingOutput(true);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(false);
						LoadDSMacros();
						break;
					 case locBreakpoint:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(true);
						mobjParser.setAllowEmptyExpression(false);
						LoadDSMacros();
					   break;
					   case locBreakpointPX:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(true);
						mobjParser.setAllowEmptyExpression(false);
						// PX breakpoints remove the macro symbols, and the next context that loads
						// macros adds them again.
						UnloadDSMacros();
					   break;
					 case locConstraint:
						mobjParser.setParsingOutput(true);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						LoadDSMacros();
					   break;
					 case locTransform:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(false);
						LoadDSMacros();
					   break;
					 case locStageVariable:
						mobjParser.setParsingOutput(true);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						LoadDSMacros();
					   break;
					   case locInitialStageVariable:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						LoadDSMacros();
					   break;
					 case locLoopVariable:
						mobjParser.setParsingOutput(true);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						LoadDSMacros();
					   break;
					   case locInitialLoopVariable:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						LoadDSMacros();
					   break;
					 case locTriggerArg:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						// Trigger arguments get no macros in server syntax and the usual macros in
						// other syntaxes.
						if (mSyntaxType == 1) //server syntax
							{
								UnloadDSMacros();
							}
							else 
								{
									LoadDSMacros();
								}
						   break;
					 case locJobSeqGen:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(false);
		
						LoadDSMacros();
					   break;
					 case locLookupCondition:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
		
						LoadDSMacros();
						break;
					 case locPKey:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(false);
		
						LoadDSMacros();
					   break;
					 case locPKey2:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(false);
		
						LoadDSMacros();
					   break;
					 case locSCD:
						mobjParser.setParsingOutput(false);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(false);
		
						LoadDSMacros();
					   break;
					 case locLoopCondition:
						mobjParser.setParsingOutput(true);
						mobjParser.setParsingBreakpoint(false);
						mobjParser.setAllowEmptyExpression(true);
						LoadDSMacros();
					   break;
					 default:
					   break;
					}
				}
		//-----------------------------------------------------------------
		//	GetOperandsUsed(udtListType As ListType) As HashMap<String, String>
		//
		//	Purpose:
		//		Returns collection of symbols used in list
		//	Inputs:
		//		udtListType As ListType
		//	Outputs:
		//		Collection of symbols used, or null if the list has no token type
		//-----------------------------------------------------------------
			public final HashMap<String, String> getOperandsUsed(CSuggest.ListType thisList)
			{
				return getOperandsUsed(thisList.getValue());
			}
			/**
			 * Returns null when GetTokenType gives -1 for the list code, so callers that pass the
			 * result on must accept null.
			 */
			public final HashMap<String, String> getOperandsUsed(int type)
			{
				HashMap<String, String> operandsUsed = null;
				short tokenType = ParserGlobals.GetTokenType((short)type);
				if (tokenType != -1)
				{
					operandsUsed = mobjParser.getOperandsUsed(tokenType);
				}
				return operandsUsed;
			}
			
			
			//-----------------------------------------------------------------
		//	InfoGenerator() As CInfoGenerator
		//
		//	Purpose:
		//		Returns a reference to the info generating object
		//	Outputs:
		//		CInfoGenerator object reference
		//-----------------------------------------------------------------
			public final CInfoGenerator getInfoGenerator()
			{
				return mobjParser.getInfoGenerator();
			}
			
				/**
				 * Forwards the flag to the parser's XML generation setting, which LoadForTransform
				 * and LoadForLookup turn off on each failure.
				 */
				public final void setInfoGenerationRequired(boolean Value)
				{
					mobjParser.setGenerateXML(Value);
				}
		//-----------------------------------------------------------------
		//	SyntaxType() As Short
		//
		//	Purpose:
		//		Returns the syntax type the parser was initialized with
		//		(1 = server, 2 = parallel)
		//-----------------------------------------------------------------
			public final short getSyntaxType()
			{
				return mSyntaxType;
			}
		
			//-----------------------------------------------------------------
		//	LoadArguments
		//
		//	Purpose:
		//		Loads argument symbols into the parser
		//	Inputs:
		//		Arguments - argument names
		//	Outputs:
		//		True/False
		//	Notes:
		//		Server syntax only
		//-----------------------------------------------------------------
			public final boolean LoadArguments(ArrayList<String> Arguments)
			{
				// Only server syntax loads arguments; other syntaxes get true without touching the
				// parser. A null list just clears group 31, and a failed add makes the result
				// false while the remaining names are still added.
				boolean result = false;
				boolean ok = false;
				
				result = true;
				if (!CheckLoadForSyntax((short)31)) //arguments
				{
					return result;
				}
				//clear the error structure
				mobjParser.getError().Clear();
				//and the tokens
				mobjParser.ClearTokens((short)31);
				//add the tokens that pass in
				if (!(Arguments == null))
				{
					for(String item : Arguments)
					{
						ok = mobjParser.AddVariable(item, "", (short)31);
						if (!ok)
						{
							result = false;
						}
					}
				}
				return result;
			}
		//-----------------------------------------------------------------
		//	LoadInputColumns(Columns As HashMap<String, String>) As Boolean
		//
		//	Purpose:
		//		Loads the input column symbols into the parser
		//	Inputs:
		//		1) Column names as the map keys
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			public final boolean LoadInputColumns(HashMap<String, String> Columns)
			{
				// Only the map keys are used and values are ignored; null just clears group 20.
				// This is the one group that syntax type 3 may load.
				boolean result = true;
				if (!CheckLoadForSyntax((short)20)) //input columns
				{
					return result;
				}
				//clear the error structure
				mobjParser.getError().Clear();
				//and the tokens
				mobjParser.ClearTokens((short)20);
				
				if (!(Columns == null))
				{
					for(String item : Columns.keySet())
					{
						
						boolean ok = mobjParser.AddVariable(item, "", (short)20);
						if (!ok)
						{
							result = false;
						}
					}
				}
				return result;
			}
		//-----------------------------------------------------------------
		//	LoadActivityVars(ActVars As ArrayList<String>) As Boolean
		//
		//	Purpose:
		//		Loads the activity variable symbols into the parser
		//	Outputs:
		//		True/False
		//	Notes:
		//		Server syntax only
		//-----------------------------------------------------------------
			public final boolean LoadActivityVars(ArrayList<String> ActVars)
			{
				// Server syntax only; other syntaxes get true with the parser unchanged, and a
				// null list just clears group 40.
				boolean result = true;
				if (!CheckLoadForSyntax((short)40)) //activity variables
				{
					return result;
				}
				//clear the error structure
				mobjParser.getError().Clear();
				//and the tokens
				mobjParser.ClearTokens((short)40);
				if (!(ActVars == null))
				{
					for(String item : ActVars)
					{
						boolean ok = mobjParser.AddVariable(item, "", (short)40);
						if (!ok)
						{
							result = false;
						}
					}
				}
				return result;
			}
		//Load output link symbols
		
			public final boolean LoadOutputLinks(HashMap<String, String> Links)
			{
				// A null map only clears group 35. Otherwise REJECTED is always added; parallel
				// syntax adds OTHERWISE and ignores the map's names, while server syntax adds five
				// symbols per link, for example key Out1 gives Out1.REJECTED, Out1.REJECTEDCODE,
				// Out1.SQLSTATE, Out1.DBMSCODE and Out1.LASTERR.
				short i = 0;
				short iMax = 0;
				
				
				boolean result = true;
				if (!CheckLoadForSyntax((short)35)) //output links
				{
					return result;
				}
				//clear the error structure
				mobjParser.getError().Clear();
				//and the tokens
				mobjParser.ClearTokens((short)35);
					if (!(Links == null))
					{
						boolean ok = mobjParser.AddVariable("REJECTED", "", (short)35);
						if (!ok)
						{
							result = false;
						}
							if (mSyntaxType == 2) //parallel syntax
									{
												ok = mobjParser.AddVariable("OTHERWISE", "", (short)35);
												if (!ok)
												{
													result = false;
												}
									}
						else if (mSyntaxType == 1) //server syntax
									{
										for(String item : Links.keySet())
										{
											 ok = mobjParser.AddVariable(item + "." + "REJECTED", "", (short)35);
											// Each add runs only if the one before it succeeded,
											// so the first failure for a link skips that link's
											// remaining symbols and makes the result false.
											if (ok)
											{
												ok = mobjParser.AddVariable(item + "." + "REJECTEDCODE", "", (short)35);
											}
											if (ok)
											{
												ok = mobjParser.AddVariable(item + "." + "SQLSTATE", "", (short)35);
											}
											if (ok)
											{
												ok = mobjParser.AddVariable(item + "." + "DBMSCODE", "", (short)35);
												
											}
											
											if (ok)
											{
												ok = mobjParser.AddVariable(item + "." + "LASTERR", "", (short)35);
												
											}
		
											if (!ok)
											{
												result = false;
											}
										}
									}
					}
				
				//Always clear abort constants
				mobjParser.ClearTokens((short)37);
				if (mSyntaxType == 1) //server syntax
				{
				AddConstsToParser("DSE.EOF|DSE.NOERROR|DSE.NOFILE|DSE.NOTMATRIX|DSE.INVBASE|DSE.INVNCOLS|DSE.NOTSUPPORTED|DSE.MISSINGQUOTE|DSE.BADQUOTE|DSE.INVALIDARG|DSE.BUFFINUSE|DSE.NOMEMORY|DSE.BADFILE|DSE.TOOMANYCOLS|DSE.NOTOPEN|DSE.TOOFEWCOLS|DSE.CLOSEERROR|DSE.SEEKERROR|DSE.WRITEERROR|DSE.DATAWIDTH|DSE.READERROR|DSE.NO.MORE.DATA|DSE.LIBERROR|DSE.INVKEYTYPE|DSE.TOOMANYCHARS|DSE.OBJECTCALL|DSE.NLSERROR|DSE.MAPNOTFOUND|DSE.TRXCONSTRAINT", (short)37);
				}
			return result;
			}
			
			
		//Loads "<link>.NOTFOUND" symbols for reference links
		public final boolean LoadReferenceLinks(ArrayList<String> Links)
		{
			// Server syntax only; each name gets a ".NOTFOUND" symbol, for example Ref1 gives
			// Ref1.NOTFOUND, and a null list just clears group 36.
			boolean result = true;
			if (!CheckLoadForSyntax((short)36)) //reference links
			{
				return result;
			}
			//clear the error structure
			mobjParser.getError().Clear();
			//and the tokens
			mobjParser.ClearTokens((short)36);
			if (!(Links == null))
			{
				for(String item : Links)
				{
					boolean ok = mobjParser.AddVariable(item + "." + "NOTFOUND", "", (short)36);
					if (!ok)
					{
						result = false;
					}
				}
			}
			return result;
		}
		
		//-----------------------------------------------------------------
		//	LoadStageVars
		//
		//	Purpose:
		//		Loads provided stage variables
		//	Inputs:
		//		StageVars As HashMap<String, String>
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			public final boolean LoadStageVars(HashMap<String, String> StageVars)
			{
				return LoadVars(StageVars, (short)38);
			}
		//-----------------------------------------------------------------
		//	LoadLoopVars
		//
		//	Purpose:
		//		Loads provided loop variables
		//	Inputs:
		//		LoopVars As HashMap<String, String>
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			public final boolean LoadLoopVars(HashMap<String, String> LoopVars)
			{
				// Group 41 passes CheckLoadForSyntax only in parallel syntax, so elsewhere this
				// returns true and adds nothing.
				return LoadVars(LoopVars, (short)41);
			}
		//-----------------------------------------------------------------
		//	LoadVars
		//
		//	Purpose:
		//		Loads provided stage/loop variables
		//	Inputs:
		//		Vars As HashMap<String, String>, type As Short
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			public final boolean LoadVars(HashMap<String, String> Vars, short type)
			{
				// Shared by the stage and loop variable loaders: clears the group, then adds each
				// key; a failed add makes the result false while the remaining names are still
				// added.
				boolean result = true;
				if (!CheckLoadForSyntax(type))
				{
					return result;
				}
				//clear the error structure
				mobjParser.getError().Clear();
				//and the tokens
				mobjParser.ClearTokens(type);
				
				//add a symbol for each variable
				if (!(Vars == null))
				{
					for(String item : Vars.keySet())
					{
						boolean ok = mobjParser.AddVariable(item, "", type);
						if (!ok)
						{
							result = false;
						}
					}
				}
				return result;
			}
		//-----------------------------------------------------------------
		//	PrepareCompileLoopCondition
		//
		//	Purpose:
		//		Prepares to compile the loop condition of the transformer
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			public final boolean PrepareCompileLoopCondition(CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, boolean bValidateOnly, Map<String, DSParameterVal> stageParams)
			{
				// The colErrors parameter hides the field, so errors go to the collection passed
				// in; LoadForTransform passes its per-step collection and appends it afterwards.
				// The return value is the validation outcome, while bChanged receives the store
				// outcome.
				boolean result = false;
				String strDerivation = null;
				String strParsedExpr = null;
				HashMap<String, String> cInputColsUsed = null;
				HashMap<String, String> cTransformsUsed = null;
				HashMap<String, String> cRoutinesUsed = null;
				HashMap<String, String> cStageVarsUsed = null;
				HashMap<String, String> cLoopVarsUsed = null;
				int ThresholdValue = 0;

				// Set the parser context
				setContext(CSuggest.ExpressionLocation.locLoopCondition);
		
				// Validate the expression
				strDerivation = getLoopCondition();
				// With no condition this validates "", which the loop-condition context accepts
				// since it allows empty expressions.
				result = Validate(strDerivation);
		
				if (!result)
				{
					// Continue precompiling?
					result = getError().ContinuePreCompile();
				}
		
				if (!result)
				{
					colErrors.CreateAndAdd(STAGE_NAME, null, null, LocaleHandler.Message((short)3236, strDerivation, getError().getDescription()), (short)16);
					// On a hard failure message 3236 carries the source and the parser's
					// description under category 16, the stored parsed form is the source prefixed
					// with "#<>~", and the operand maps stay null.
					strParsedExpr = "#<>~" +strDerivation;
				}
				else
				{
					strParsedExpr = getExpression();
					cInputColsUsed = getOperandsUsed(ListType.listInputColumn);
					cTransformsUsed = getOperandsUsed(ListType.listTransform);
					cRoutinesUsed = getOperandsUsed(ListType.listRoutine);
					cStageVarsUsed = getOperandsUsed(ListType.listStageVariable);
					cLoopVarsUsed = getOperandsUsed(ListType.listLoopVariable);
					
					// stageParams must be non-null on this branch. Worked values: "250" gives 250,
					// "-1" gives 0, and "0", a missing entry or text such as "abc" (whose
					// exception is printed) leave 0 and become 10000.
					if (stageParams.containsKey("MaxLoopIterations"))
					{
						try
						{
							ThresholdValue = Integer.parseInt(stageParams.get("MaxLoopIterations").getValueExpression());
						}
						catch (NumberFormatException ex)
						{
							System.out.println(ex.getMessage());
						}
					}
		
					// Negative means no limit, zero falls back to the default
					if (ThresholdValue < 0)
					{
						ThresholdValue = 0;
					}
					else if (ThresholdValue == 0)
					{
						ThresholdValue = 10000;
					}
					getInfoGenerator().AddLoopCondition(String.valueOf(ThresholdValue));
		
				}
		
				// Skipped when only validating; otherwise the source, parsed form and operand maps
				// are stored on the pseudo variable.
				if (!bValidateOnly)
				{
					RefObject< HashMap<String, String> > inputColsUsedRef = new RefObject< HashMap<String, String> >(cInputColsUsed);
					RefObject< HashMap<String, String> > transformsUsedRef = new RefObject< HashMap<String, String> >(cTransformsUsed);
					RefObject< HashMap<String, String> > routinesUsedRef = new RefObject< HashMap<String, String> >(cRoutinesUsed);
					RefObject< HashMap<String, String> > stageVarsUsedRef = new RefObject< HashMap<String, String> >(cStageVarsUsed);
					RefObject< HashMap<String, String> > loopVarsUsedRef = new RefObject< HashMap<String, String> >(cLoopVarsUsed);
					bChanged.argValue = StoreLoopCondition(strDerivation, strParsedExpr, inputColsUsedRef, transformsUsedRef, routinesUsedRef, stageVarsUsedRef, loopVarsUsedRef);
					cLoopVarsUsed = loopVarsUsedRef.argValue;
					cStageVarsUsed = stageVarsUsedRef.argValue;
					cRoutinesUsed = routinesUsedRef.argValue;
					cTransformsUsed = transformsUsedRef.argValue;
					cInputColsUsed = inputColsUsedRef.argValue;
				}
		
		
				return result;
			}
			
			public final void setLoopCondition(String Value)
			{
				// Creates the pseudo variable if none exists, so the condition is kept even before
				// any load.
				CStageVar conditionVar = GetLoopConditionVar(true);
				if (conditionVar != null)
				{
					conditionVar.setExpression(Value);
				}
			}
			
			public final String getLoopCondition()
			{
				String tempLoopCondition = null;
				// Does not create the pseudo variable; with none present the condition reads as
				// "".
				CStageVar conditionVar = GetLoopConditionVar(false);
				
				if (conditionVar == null)
				{
					tempLoopCondition = "";
				}
				else
				{
					tempLoopCondition = conditionVar.getExpression();
				}
				return tempLoopCondition;
			}
			
			/**
			 * Returns the single pseudo variable, creating and registering it only when asked;
			 * with createIfRequired false and none present it returns null.
			 */
			private CStageVar GetLoopConditionVar(boolean createIfRequired)
			{
				if (loopConditionVars.size() == 0)
				{
					if (createIfRequired)
					{
						CStageVar condVar = new CStageVar();
						condVar.setName(LOOPCONDITION_PSEUDONAME);
						loopConditionVars.add(condVar);
						return condVar;
					}
					else
					{
						return null;
					}
				}
				else
				{
					return loopConditionVars.get(0);
				}
			}
			
			public final boolean StoreLoopCondition(String SourceExpr, String ParsedExpr, RefObject< HashMap<String, String> > cInputColsUsed, RefObject< HashMap<String, String> > cTransformsUsed, RefObject<HashMap<String, String> > cRoutinesUsed, RefObject< HashMap<String, String> > cStageVarsUsed, RefObject<HashMap<String, String> > cLoopVarsUsed)
			{
				boolean result = false;
				CStageVar conditionVar = null;
				
				// An empty source with no pseudo variable yet returns true without creating one,
				// so an absent condition stays absent.
				if (DotNetToJavaStringHelper.isNullOrEmpty(SourceExpr))
				{
					conditionVar = GetLoopConditionVar(false);
					if (conditionVar == null)
					{
						return true;
					}
				}
				
				// A non-empty source, or an empty one when the variable already exists, goes
				// through StoreExpression, whose result is returned.
				if (conditionVar == null)
				{
					conditionVar = GetLoopConditionVar(true);
				}
				
				if (conditionVar == null)
				{
					result = false;
				}
				else
				{
					result = conditionVar.StoreExpression(SourceExpr, ParsedExpr, cInputColsUsed, cTransformsUsed, cRoutinesUsed, cStageVarsUsed, cLoopVarsUsed);
				}
		
				return result;
			}
		
			
			
			//-----------------------------------------------------------------
		//	Validate As Boolean
		//
		//	Purpose:
		//		Verifies the expression with the parser
		//	Inputs:
		//		1) Expr As String
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			public final boolean Validate(String Expr)
			{
				// The parser reports 0 for a valid expression; any other status makes the result
				// false.
				boolean valid = false;
				int parseResult = 0;
				String strParsedExpr = null;
				
				valid = true;
				parseResult = mobjParser.Verify(Expr);
				if (parseResult != 0)
				{
					valid = false;
				}
				return valid;
			}
			public final boolean ValidateLiteral(String Expr, boolean bAllowFunctionCall)
			{
				// Same as Validate but uses the parser's literal check, which can permit or refuse
				// function calls.
				boolean valid = false;
				int parseResult = 0;
				String strParsedExpr = null;
								
				valid = true;
				
				parseResult = mobjParser.VerifyLiteral(Expr, bAllowFunctionCall);
				if (parseResult != 0)
				{
					valid = false;
				}
				return valid;
			}
		
			private boolean LoadFunctions(DSPXEngineParamHelper dsParamReader)
			{
				// Group 22 is allowed in every syntax but 3. The shared lists load first, then the
				// server-only or parallel-only ones; any other syntax makes the result false
				// though the shared lists were already added. The first LoadFunctionList result
				// starts the result and later failures can only turn it false.
				short varNo = 0;
				short varMax = 0;
				
				String sVarInfo = null;
				String sVarName = null;
				boolean ok = false;
				Object varFunction = null;
				ArrayList<String> cFunctionList;
				
				boolean result = true;
				if (!CheckLoadForSyntax((short)22)) //fixed functions
				{
					return result;
				}
				
				cFunctionList = dsParamReader.GetFunctionList("functions");
				result = LoadFunctionList(cFunctionList,true);
		
				cFunctionList = dsParamReader.GetFunctionList("system-variables");
				ok = LoadSystemVariableList(cFunctionList);
				if (!ok)
				{
					result = false;
				}
				
				if (mSyntaxType == 1) //server syntax
				{
					cFunctionList = dsParamReader.GetFunctionList("serveronly-functions");
					ok = LoadFunctionList(cFunctionList, true);
					if (!ok)
					{
						result = false;
					}
					
					cFunctionList = dsParamReader.GetFunctionList("serveronly-system-variables");
					ok = LoadSystemVariableList(cFunctionList);
					if (!ok)
					{
						result = false;
					}
				}
				else if (mSyntaxType == 2) //parallel syntax
				{
					cFunctionList = dsParamReader.GetFunctionList("parallelonly-functions");
					ok = LoadFunctionList(cFunctionList, true);
					if (!ok)
					{
						result = false;
					}
					
					cFunctionList = dsParamReader.GetFunctionList("parallelonly-system-variables");
					ok = LoadSystemVariableList(cFunctionList);
					if (!ok)
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
				
				return result;
			}
			private boolean LoadFunctionList(ArrayList<String> cFunctionList, boolean useCaps)
			{
				// Each spec is split on '\': field 1 name, 2 argument count, 4 category, 5 return
				// type, 6 argument types, 7 call name, 8 hidden flag; field 3 is not read. A
				// failed or rejected entry makes the result false and the loop goes on.
				boolean result = false;
				
				String sFuncInfo = null;
				String sFuncName = null;
				String sFuncArgs = null;
				short iMinArgs = 0;
				short iMaxArgs = 0;
				String sFuncCategory = null;
				boolean ok = false;
				String sFuncReturnType = null;
				String sFuncArgTypes = null;
				String sFuncCallName = null;
				boolean bHidden = false;
				
				ArrayList<CNameType> cArgs = null;
				
				result = true;
				
				for(String functionInfo : cFunctionList)
				{
					sFuncInfo = functionInfo;
					
					//Function Spec: name\args\...\category\return type\arg types\call name\hidden
					sFuncName = DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)1, (short)1);
					sFuncArgs = DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)2, (short)1);
					
					// '!' becomes '\' only after splitting, because a raw '\' inside a field would
					// be taken as the field separator.
					sFuncCategory = DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)4, (short)1).replace("!","\\");
					sFuncCategory = MapFunctionCategory(sFuncCategory);
		
					sFuncReturnType = DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)5, (short)1);
					if (mSyntaxType == 2) //parallel syntax
					{
						sFuncReturnType = ObjectStrs.GetValidAPTArgType(sFuncReturnType,true);
					}
					
					sFuncArgTypes = DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)6, (short)1);
					sFuncCallName = DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)7, (short)1);
					// Hidden only when field 8 is exactly "1".
					bHidden = (DsSubroutines.FieldFunc(sFuncInfo, "\\", (short)8, (short)1)).equals("1");
					
					// The argument list is null only when no argument types are given outside
					// parallel syntax; parallel syntax always builds a list.
					if (DotNetToJavaStringHelper.isNullOrEmpty(sFuncArgTypes) && mSyntaxType != 2) //parallel syntax
					{
						cArgs = null;
					}
					else
					{
						cArgs = new ArrayList<CNameType>();
					}
					//Args field is either a fixed count or "min-max"
					ok = false;
					
					// The numeric test comes first, so "2" sets minimum and maximum to 2 and never
					// reaches the range branch.
					if (DsSubroutines.IsNumeric(sFuncArgs))
					{
						iMinArgs = Short.parseShort(sFuncArgs);
						
						if (cArgs != null)
						{
							AddFuncArgTypes(cArgs, sFuncArgTypes, iMinArgs);
						}
						
						//Inputs are: Spec, Name, min args, max args, args
						ok = mobjParser.AddFunction((short)22, sFuncName, sFuncCategory, iMinArgs, iMinArgs, cArgs, sFuncReturnType, sFuncCallName, bHidden);
					}
					else if (sFuncArgs.indexOf("-") + 1 > 0)
					{
						
						// For "1-3" the minimum is 1, the maximum 3 and three argument type
						// entries are built; both halves must be numeric for Short.parseShort.
						iMinArgs = Short.parseShort(DsSubroutines.FieldFunc(sFuncArgs, "-", (short)1,(short)1));
						iMaxArgs = Short.parseShort(DsSubroutines.FieldFunc(sFuncArgs, "-", (short)2,(short)1));
						
						if (cArgs != null)
						{
							AddFuncArgTypes(cArgs, sFuncArgTypes, iMaxArgs);
						}
						//Inputs are: Spec, Name, min args, max args, args
						ok = mobjParser.AddFunction((short)22, sFuncName, sFuncCategory, iMinArgs, iMaxArgs, cArgs,sFuncReturnType, sFuncCallName, bHidden) ;
					}
					else
					{
						//invalid function syntax
						mobjParser.getError().SetError(29, null, sFuncInfo);
					}
					
					
					if (!ok)
					{
						result = false;
					}
					
				}
				
				return result;
			}
		
			private String MapFunctionCategory(String sFunctionCategory)
			{
				// Use the localized equivalents of the built-in category names
				String functionCategory = null;
				
				// Matches the DSParams names exactly and case-sensitively; for example "Null
				// Handling" gives message 2041, while "Custom" gives message 2049 built with
				// "Custom".
				switch(sFunctionCategory)
				{
					case DSPARAMS_FUNCTIONCAT_MATHEMATICAL:
						functionCategory = LocaleHandler.Message((short)2037);
						break;
					case DSPARAMS_FUNCTIONCAT_LOGICAL:
						functionCategory = LocaleHandler.Message((short)2038);
						break;
					case DSPARAMS_FUNCTIONCAT_CONVERSION:
						functionCategory = LocaleHandler.Message((short)2039);
						break;
					case DSPARAMS_FUNCTIONCAT_STRING:
						functionCategory = LocaleHandler.Message((short)2040);
						break;
					case DSPARAMS_FUNCTIONCAT_NULLHANDLING:
						functionCategory = LocaleHandler.Message((short)2041);
						break;
					case DSPARAMS_FUNCTIONCAT_DATETIME:
						functionCategory = LocaleHandler.Message((short)2042);
						break;
					case DSPARAMS_FUNCTIONCAT_NUMBER:
						functionCategory = LocaleHandler.Message((short)2043);
						break;
					case DSPARAMS_FUNCTIONCAT_TYPECONVERSION:
						functionCategory = LocaleHandler.Message((short)2044);
						break;
					case DSPARAMS_FUNCTIONCAT_UTILITY:
						functionCategory = LocaleHandler.Message((short)2045);
						break;
					case DSPARAMS_FUNCTIONCAT_SYSTEM:
						functionCategory = LocaleHandler.Message((short)2046);
						break;
					case DSPARAMS_FUNCTIONCAT_RAW:
						functionCategory = LocaleHandler.Message((short)2047);
						break;
					case DSPARAMS_FUNCTIONCAT_VECTOR:
						functionCategory = LocaleHandler.Message((short)2048);
						break;
					case DSPARAMS_FUNCTIONCAT_LASTROW:
						functionCategory = LocaleHandler.Message((short)2051);
						break;
					default:
						// Unrecognized category: pass the provided name to the message
						functionCategory = LocaleHandler.Message((short)2049, sFunctionCategory);
						break;
				}
				
				return functionCategory;
			}
			//----------------------------------------------------------------------
			//  LoadRoutineList
			//
			//  Syntax: name\args\...\category\return type\arg types\call name
			//
			//----------------------------------------------------------------------
			private boolean LoadRoutineList(ArrayList<String> cRoutineList, boolean useCaps)
			{
				// Reads the same '\'-separated layout as LoadFunctionList, using "void" when no
				// return type is given. The argument count must parse as a short to build the
				// argument type entries; otherwise error 29 is set with the spec. The built list
				// is local to the loop.
				boolean result = false;
				
				String sRoutInfo = null;
				String sRoutName = null;
				String sRoutArgs = null;
				short iNumArgs = 0;
				String sRoutCategory = null;
				boolean ok = false;
				String sRoutReturnType = null;
				String sRoutArgTypes = null;
				String sRoutCallName = null;
				
				ArrayList<CNameType> cArgs = null;
				
				result = true;
				
				for(String routine : cRoutineList)
				{
					sRoutInfo = routine;
					
					sRoutName = DsSubroutines.FieldFunc(sRoutInfo, "\\", (short)1, (short)1);
					sRoutArgs = DsSubroutines.FieldFunc(sRoutInfo, "\\", (short)2, (short)1);
		
					sRoutCategory = DsSubroutines.FieldFunc(sRoutInfo, "\\", (short)4, (short)1).replace("!","\\");
					sRoutReturnType = DsSubroutines.FieldFunc(sRoutInfo, "\\", (short)5, (short)1);
					if (DotNetToJavaStringHelper.isNullOrEmpty(sRoutReturnType))
					{
						sRoutReturnType = "void";
					}
		
					sRoutArgTypes = DsSubroutines.FieldFunc(sRoutInfo, "\\", (short)6, (short)1);
					sRoutCallName = DsSubroutines.FieldFunc(sRoutInfo, "\\", (short)7, (short)1);
		
						cArgs = new ArrayList<CNameType>();
		
					ok = false;
					
					boolean isShort = true;
					try {
						iNumArgs = Short.parseShort(sRoutArgs);
					}
					catch (Exception ex)
					{
						isShort = false;
					}
		
					if (isShort)
					{
						if (cArgs != null)
						{
							AddFuncArgTypes(cArgs, sRoutArgTypes, iNumArgs);
						}
					}
					else
					{
						//invalid function syntax
						mobjParser.getError().SetError(29, null, sRoutInfo);
					}
					// Routines are not added to the parser
					
					if (!ok)
					{
						result = false;
					}
				}
				
				return result;
			}
			
			//----------------------------------------------------------------------
			//  LoadSystemVariableList
			//
			//  Syntax: CVarName\O\!C\!B\
			//
			//  O = output link derivation only
			//  !x = not available in the matching expression context
			//
			//----------------------------------------------------------------------
			private boolean LoadSystemVariableList(ArrayList<String> cSysVarList)
			{
				// Field 1 is the symbol name and each later field is a flag, compared in upper
				// case so "!c" equals "!C". For example "V\O\!C" is added to group 24 and marked
				// invalid in constraints; flags not listed here are ignored.
				String sSysVarInfo = null;
				String sSysVarName = null;
				String sField = null;
				boolean ok = false;
				short Index = 0;
				short TokenType = 0;
				boolean result = true;
				
				if (!CheckLoadForSyntax((short)21)) //fixed variables
				{
					return result;
				}
				
				for(String sysVarInfo : cSysVarList)
				{
					// Reset for each entry so an "O" flag on one variable does not carry over to
					// the next.
					TokenType = 21;
					
					sSysVarInfo = sysVarInfo;
					//Variable name
					sSysVarName = DsSubroutines.FirstField(sSysVarInfo, "\\");
					
					//Determine flags
					ArrayList<ExpressionLocation> invalidSymbolContexts = new ArrayList<ExpressionLocation>();
					
					for (Index = 2; Index <= DsSubroutines.DCountFunc(sSysVarInfo, "\\"); Index++)
					{
						sField = DsSubroutines.FieldFunc(sSysVarInfo, "\\", Index,(short)1).toUpperCase();
						//24 - output link derivation only
						if (sField.equals("O"))
						{
							TokenType = 24;
						}
						//Flags controlling compile availability
						else if (sField.equals("!C"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locConstraint);
						}
						else if (sField.equals("!B"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locBreakpoint);
						}
						else if (sField.equals("!L"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locOutputColumn);
						}
						else if (sField.equals("!K"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locPKey);
						}
						else if (sField.equals("!T"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locTransform);
						}
						else if (sField.equals("!W"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locSCD);
						}
						else if (sField.equals("!V"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locStageVariable);
						}
						else if (sField.equals("!I"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locInitialStageVariable);
						}
						else if (sField.equals("!P"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locLoopVariable);
						}
						else if (sField.equals("!A"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locInitialLoopVariable);
						}
						else if (sField.equals("!S"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locSingleList);
						}
						else if (sField.equals("!D"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locLookupCondition);
						}
						else if (sField.equals("!J"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locJobSeqGen);
						}
						else if (sField.equals("!N"))
						{
							invalidSymbolContexts.add(ExpressionLocation.locLoopCondition);
						}
					}
					
					ok = mobjParser.AddVariable(sSysVarName, "", TokenType, invalidSymbolContexts);
					if (!ok)
					{
						result = false;
					}
				}
				
				return result;
			}
			
			//-----------------------------------------------------------------
		//	LoadDSFunctions
		//
		//	Purpose:
		//		Loads the DataStage-callable functions
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			private boolean LoadDSFunctions()
			{
				// Server syntax only. Adds five functions to group 28 with fixed argument counts;
				// each but the first gets a fresh one-entry list with DSJ.ME, so no two functions
				// share a list.
				boolean success = false;
				ArrayList<CNameType> cArgs = null;
				boolean ok = false;
				success = true;
				if (!CheckLoadForSyntax((short)28)) //DS functions
				{
					return success;
				}
		
				//Add the DS Functions
				success = mobjParser.AddFunction((short)28, "DSGetProjectInfo", "", (short)1, (short)1);
				cArgs = new ArrayList<CNameType>();
				cArgs.add(new CNameType("DSJ.ME"));
				
				ok = mobjParser.AddFunction((short)28, "DSGetJobInfo", "", (short)2, (short)2, cArgs);
				if (!ok)
				{
					success = false;
				}
				cArgs  = new ArrayList<CNameType>();
				cArgs.add(new CNameType("DSJ.ME"));
		
				ok = mobjParser.AddFunction((short)28, "DSGetStageInfo", "", (short)3, (short)3, cArgs);
				if (!ok)
				{
					success = false;
				}
		
				cArgs = new ArrayList<CNameType>();
				cArgs.add(new CNameType("DSJ.ME"));
		
				ok = mobjParser.AddFunction((short)28, "DSGetLinkInfo", "", (short)4, (short)4, cArgs);
				if (!ok)
				{
					success = false;
				}
				cArgs  = new ArrayList<CNameType>();
		
				cArgs.add(new CNameType("DSJ.ME"));
		
				ok = mobjParser.AddFunction((short)28, "DSGetParamInfo", "", (short)3, (short)3, cArgs);
				if (!ok)
				{
					success = false;
				}
		
				return success;
			}
			
			
			//-----------------------------------------------------------------
		//	LoadDSMacros
		//
		//	Purpose:
		//  Loads the DataStage-callable "macros"
		//	Outputs:
		//  True/False
		//-----------------------------------------------------------------
			private boolean LoadDSMacros()
			{
				// Adds the macro symbols once until UnloadDSMacros. Server syntax adds a smaller
				// set to group 27 in the job-sequence context and otherwise a larger set plus a
				// group 32 list; other syntaxes add one job-level list. The flag is set even when
				// an add failed.
				boolean result = false;
				boolean ok = false;
				result = true;
				if (!CheckLoadForSyntax((short)27)) //DS macros
				{
					return result;
				}
				//do not add macros if already loaded
				if (mbMacrosLoaded)
				{
					return true;
				}
				
				if (mSyntaxType == 1) //server syntax
				{
					result = ok;
					if (getContext() == ExpressionLocation.locJobSeqGen)
						{
							ok = AddConstsToParser("DSProjectName|DSHostName|DSJobController|DSJobName|DSJobStartDate|DSJobStartTime|DSJobStartTimestamp|DSJobWaveNo|DSJobInvocationId|", (short)27);
					}
					else
						{
							ok = AddConstsToParser("DSProjectName|DSHostName|DSJobStatus|DSJobName|DSJobController|DSJobStartDate|DSJobStartTime|DSJobStartTimestamp|DSJobWaveNo|DSStageLastErr|DSLinkLastErr|DSLinkName|DSStageVarList|DSJobInvocationId|DSRTIRowCount|DSRTIRequestNo|", (short)27);
							// Stage and link macros go to their own group 32, which UnloadDSMacros
							// clears along with group 27.
							ok = AddConstsToParser("DSStageName|DSStageType|DSStageInRowNum|DSLinkRowCount|", (short)32);
						}
		}
				else
		{
					ok = AddConstsToParser("DSProjectName|DSHostName|DSJobName|DSJobController|DSJobStartDate|DSJobStartTime|DSJobStartTimestamp|DSJobWaveNo|DSJobInvocationId|", (short)27);
		}
				
				if (!ok)
				{
					result = false;
				}
		
				mbMacrosLoaded = true;
				return result;
			}
			private boolean UnloadDSMacros()
			{
		
				// Does nothing when macros are not loaded; after clearing, the next LoadDSMacros
				// adds them again for whichever context is current then.
				if (mbMacrosLoaded)
				{
					mobjParser.ClearTokens((short)27);
					mobjParser.ClearTokens((short)32);
					mbMacrosLoaded = false;
				}
				
				return true;
			}
			
			//-----------------------------------------------------------------
		//	LoadDSConstants
		//
		//	Purpose:
		//		Loads the DataStage-callable constants
		//	Outputs:
		//		True/False
		//-----------------------------------------------------------------
			private boolean LoadDSConstants()
			{
				// Server syntax only; adds several '|'-terminated lists to group 26 and keeps
				// going after a failed list.
				boolean result = false;
				boolean ok = false;
				result = true;
				if (!CheckLoadForSyntax((short)26)) //DS constants
				{
					return result;
				}
		
		
				//Load constants
				ok = AddConstsToParser("DSJ.ME|", (short)26);
				if (!ok)
				{
					result = false;
				}
		
				ok = AddConstsToParser("DSJE.BADHANDLE|DSJE.BADTYPE|DSJE.BADSTAGE|DSJE.NOTINSTAGE|DSJE.BADLINK|DSJE.BADPARAM|", (short)26);
				if (!ok)
				{
					result = false;
				}
		
				ok = AddConstsToParser("DSJS.RUNNING|DSJS.RUNOK|DSJS.RUNWARN|DSJS.RUNFAILED|DSJS.VALOK|DSJS.VALWARN|DSJS.VALFAILED|DSJS.RESET|DSJS.STOPPED|DSJS.NOTRUNNABLE|DSJS.NOTRUNNING|", (short)26);
				if (!ok)
				{
					result = false;
				}
		
				ok = AddConstsToParser("DSJ.PARAMTYPE.STRING|DSJ.PARAMTYPE.ENCRYPTED|DSJ.PARAMTYPE.INTEGER|DSJ.PARAMTYPE.FLOAT|DSJ.PARAMTYPE.PATHNAME|DSJ.PARAMTYPE.LIST|DSJ.PARAMTYPE.DATE|DSJ.PARAMTYPE.TIME|", (short)26);
				if (!ok)
				{
					result = false;
				}
		
					ok = AddConstsToParser("DSJ.JOBLIST|DSJ.PROJECTNAME|DSJ.HOSTNAME|", (short)26);
					if (!ok)
					{
						result = false;
					}
		
					ok = AddConstsToParser("DSJ.JOBSTATUS|DSJ.JOBNAME|DSJ.JOBCONTROLLER|DSJ.JOBSTARTTIMESTAMP|DSJ.JOBWAVENO|DSJ.PARAMLIST|DSJ.STAGELIST|DSJ.ACTIVESTAGELIST|DSJ.USERSTATUS|DSJ.JOBCONTROL|DSJ.JOBPID|DSJ.JOBLASTIMESTAMP|DSJ.JOBINVOCATIONS|DSJ.JOBINTERIMSTATUS|DSJ.JOBINVOCATIONID|DSJ.JOBDESC|DSJ.STAGELIST2|DSJ.PASSIVESTAGELIST|DSJ.JOBELAPSED|DSJ.JOBEOTCOUNT|DSJ.JOBEOTTIMESTAMP|DSJ.JOBDMISERVICE|DSJ.JOBRTISERVICE|DSJ.JOBMULTIINVOKABLE|DSJ.JOBFULLDESC|DSJ.FULLSTAGELIST|" , (short)26);
					if (!ok)
					{
						result = false;
					}
		
					ok = AddConstsToParser("DSJ.STAGELASTERR|DSJ.STAGENAME|DSJ.STAGETYPE|DSJ.STAGEINROWNUM|DSJ.LINKLIST|DSJ.VARLIST|DSJ.STAGEVARLIST|DSJ.STAGESTARTTIMESTAMP|DSJ.STAGEENDTIMESTAMP|DSJ.STAGEDESC|DSJ.STAGEINST|DSJ.STAGECPU|DSJ.LINKTYPES|DSJ.STAGEELAPSED|DSJ.STAGEPID|DSJ.STAGESTATUS|DSJ.STAGEEOTCOUNT|DSJ.STAGEEOTTIMESTAMP|DSJ.CUSTINFOLIST|DSJ.STAGEEOTSTART|" , (short)26);
					if (!ok)
					{
						result = false;
					}
		
					ok = AddConstsToParser("DSJ.LINKLASTERR|DSJ.LINKNAME|DSJ.LINKROWCOUNT|DSJ.LINKSQLSTATE|DSJ.LINKDBMSCODE|DSJ.LINKDESC|DSJ.LINKSTAGE|DSJ.INSTROWCOUNT|DSJ.LINKEOTROWCOUNT|" , (short)26);
					if (!ok)
					{
						result = false;
					}
		
					ok = AddConstsToParser("DSJ.PARAMDEFAULT|DSJ.PARAMHELPTEXT|DSJ.PARAMPROMPT|DSJ.PARAMTYPE|DSJ.PARAMVALUE|DSJ.PARAMDES.DEFAULT|DSJ.PARAMLISTVALUES|DSJ.PARAMDES.LISTVALUES|DSJ.PARAMPROMPT.AT.RUN|" , (short)26);
					if (!ok)
					{
						result = false;
					}
		
		return result;
	}
			
			
			//-----------------------------------------------------------------
		//	AddConstsToList
		//
		//	Purpose:
		//		Splits a '|'-terminated list of constants into cConsts
		//	Inputs:
		//		sConsts As String, cConsts As ArrayList<String>
		//-----------------------------------------------------------------
		
		
			private void AddConstsToList(RefObject<String> sConsts, RefObject<ArrayList<String> > cConsts)
			{
				// Splits like AddConstsToParser but appends each piece to the caller's list; for
				// "A|BC|" the list gains "A" and "BC", and text after the last '|' is dropped.
				int lIndex = 0;
				int lPrevIndex = 1;
				
				lIndex = sConsts.argValue.toUpperCase().indexOf("|".toUpperCase(),lPrevIndex - 1) + 1;
		
				while (lIndex != 0)
				{
					
					cConsts.argValue.add(sConsts.argValue.substring(lPrevIndex-1,lPrevIndex - 1 + lIndex - lPrevIndex));
					
					lIndex = lIndex + 1;
					lPrevIndex = lIndex;
					
					lIndex = sConsts.argValue.toUpperCase().indexOf("|".toUpperCase(), lPrevIndex-1) + 1;
				}
		
			}
		
			// Adds each '|'-terminated constant in sConsts to the parser
			private boolean AddConstsToParser(String sConsts, short TokenType)
			{
				// Adds each '|'-terminated piece to the given token group. Tracing "A|BC|": the
				// first bar sits at index 1, so lIndex is 2 and "A" is added; scanning resumes at
				// index 2, finds the bar at index 4 and adds "BC"; the next search returns -1, so
				// lIndex becomes 0 and the loop ends. Text after the last '|' is never added, and
				// "||" adds an empty name.
				boolean result = false;
				int lIndex = 0;
				int lPrevIndex = 0;
				String strOneConst = null;
				boolean ok = false;
		
				result = true;
				lPrevIndex = 1;
		
				// Positions are 1-based: lIndex is the bar's index plus one, so indexOf's -1 for
				// no more bars becomes 0 and stops the loop.
				lIndex = sConsts.toUpperCase().indexOf("|".toUpperCase(), lPrevIndex-1) + 1;
				
				while (lIndex != 0)
				{			
					strOneConst = sConsts.substring(lPrevIndex-1, lPrevIndex - 1 + lIndex - lPrevIndex );
					
					ok = mobjParser.AddVariable(strOneConst, "", TokenType);
					if (!ok)
					{
						result = false;
					}
					
					lIndex = lIndex + 1;
					lPrevIndex = lIndex;
					lIndex = sConsts.toUpperCase().indexOf("|".toUpperCase(), lPrevIndex -1) + 1;
				}
		
				return result;
			}
		
			//-----------------------------------------------------------------
		//	CheckLoadForSyntax(LoadType As Short) As Boolean
		//
		//	Purpose:
		//		Used in load routines to determine whether the loading is valid
		//	Inputs:
		//		LoadType As Short
		//	Outputs:
		//		True if "OK" to load, False otherwise
		//-----------------------------------------------------------------
			private boolean CheckLoadForSyntax(Short LoadType)
			{
				boolean success = false;
		
		
				// Syntax type 3 only loads input columns
				if (mSyntaxType == 3 && LoadType != 20)
				{
					return success;
				}
				
				// Outside syntax 3: groups 22, 21, 38, 20, 35, 19, 27 and 29 are allowed in any
				// syntax; 31, 28, 26, 30, 40 and 36 only in server syntax (1); 41 only in parallel
				// syntax (2). Any other type, such as 24, 32 or 37, gets false.
				if (LoadType == 31) //arguments
				{
					success = mSyntaxType == 1; //server syntax
				}
				else if (LoadType == 28) //DS functions
				{
					success = mSyntaxType == 1; //server syntax
				}
				else if (LoadType == 29)
				{
					success = true;
				}
				else if (LoadType == 27) //DS macros
				{
					success = true;
				}
				else if (LoadType == 26) //DS constants
				{
					success = mSyntaxType == 1; //server syntax
				}
				else if (LoadType == 30)
				{
					success = mSyntaxType == 1; //server syntax
				}
				else if (LoadType == 40) //activity variables
				{
					success = mSyntaxType == 1; //server syntax
				}
				else if (LoadType == 22) //fixed functions
				{
					success = true;
				}
				else if (LoadType == 21) //fixed variables
				{
					success = true;
				}
				else if (LoadType == 38) //stage variables
				{
					success = true;
				}
				else if (LoadType == 41) //loop variables
				{
					success = mSyntaxType == 2; //parallel syntax
				}
				else if (LoadType == 20) //input columns
				{
					success = true;
				}
				else if (LoadType == 35) //output links
				{
					success = true;
				}
				else if (LoadType == 36) //reference links
				{
					success = mSyntaxType == 1; //server syntax
				}
				else if (LoadType == 19) //job parameters
				{
					success = true;
				}
		
		
				return success;
			}
			
			//-----------------------------------------------------------------
			//  AddFuncArgTypes
			// 
			//  Purpose:
			//          Builds the argument type entries for a function
			//  Inputs:
			//      cArgs As ArrayList<CNameType>, ArgTypes As String, numArgs As Short
			//-----------------------------------------------------------------
			private void AddFuncArgTypes(ArrayList<CNameType> cArgs, String ArgTypes, Short numArgs)
			{
				// For each argument it takes the matching ','-separated field, turns "#C" back
				// into a comma, normalizes the type before the first ':' for the current syntax
				// and rejoins it with the rest. For example "string:a,int:b" with numArgs 2 adds
				// two entries whose types are normalized and names kept. "#C" is replaced only
				// after the split so escaped commas survive it.
				short iArgNo = 0;
				String sThisArg = null;
				String sArgType = null;
				for(iArgNo = 1; iArgNo <= numArgs; iArgNo++)
				{
					sThisArg = DsSubroutines.FieldFunc(ArgTypes, ",", iArgNo,(short)1);
					// "#C" stands for an escaped comma
					RefObject<String> thisArgRef = new RefObject<String>(sThisArg);
					RefObject<String> commaCharRef = new RefObject<String>("#C");
					RefObject<String> commaRef = new RefObject<String>(",");
					sThisArg = DsSubroutines.ReplaceStringAll(thisArgRef, commaCharRef, commaRef);
					sThisArg = thisArgRef.argValue;
					
					sArgType = DsSubroutines.FieldFunc(sThisArg, ":", (short)1, (short)1);
					//Convert the type to a valid type for the syntax
					if (mSyntaxType == 2) //parallel syntax
					{
						sArgType = ObjectStrs.GetValidAPTArgType(sArgType, true);
					}
					else
					{
						sArgType = ObjectStrs.GetValidServerArgType(sArgType);
					}
					
					sThisArg = sArgType + ":" + DsSubroutines.FieldFunc(sThisArg, ":", (short)2, (short)99);
					cArgs.add(new CNameType(sThisArg));
				}
			}
			//-----------------------------------------------------------------
		//	AllowEmptyExpressions
		//
		//	Purpose:
		//		Sets the AllowEmptyExpression property of the parser
		//	Inputs:
		//		bAllowed
		//-----------------------------------------------------------------
			
			public final void AllowEmptyExpressions(Boolean bAllowed)
			{
				// Does nothing before Init, when the parser is still null.
				if (!(mobjParser == null))
				{
					mobjParser.setAllowEmptyExpression(bAllowed);
				}
			
			}
			//-----------------------------------------------------------------
		//  GetRoutineArgCount() As Short
		//
		//  Purpose:
		//      Gets the number of arguments defined for a routine
		//  Inputs:
		//      1) RoutineName - text name of routine
		//  Outputs:
		//      1) Short argument count value, -1 indicates routine not found
		//-----------------------------------------------------------------
			public final short GetRoutineArgCount(RefObject<String> RoutineName)
			{
				// Returns -1 for a null or empty name or a routine the parser cannot find, 0 when
				// Init has not created the parser, and otherwise the routine's maximum argument
				// count.
				short argCount = 0;
				CSymbolEntry oRoutine = null;
				
				if (DotNetToJavaStringHelper.isNullOrEmpty(RoutineName.argValue))
				{
					argCount = -1;
				}
				else
				{
					argCount = 0;
					if (!(mobjParser == null))
					{
						oRoutine = mobjParser.LookupBARoutine(RoutineName.argValue);
						if (oRoutine == null)
						{
							argCount = -1;
						}
						else
						{
							argCount = oRoutine.MaxArgs;
						}
					}
				}
				
				return argCount;
			}
	}
