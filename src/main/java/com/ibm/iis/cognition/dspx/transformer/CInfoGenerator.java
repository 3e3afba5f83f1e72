/*
 * Builds an XML description of a transformer stage's variables, links, columns and expression
 * parse trees, then serializes it to text. Reset_Renamed creates the PARSEINFO skeleton, so
 * setActivated(true) and then Reset_Renamed must run before any adder; while inactive every public
 * builder returns early. For each expression the caller stages a PARSETREE with GetParseTree, and
 * the next Add/Start call attaches it under its CONDITION, DERIVATION or similar child through
 * AddParseTree. While walking trees, AddNodeTree records referenced functions and job parameters.
 * GetDoc later turns those records, the registered job params and AddRoutineUsed's routines into
 * FUNCTIONS, PARAMETERS and ROUTINES entries. The shared mAPTSchemaHandler is loaded by a From...
 * call just before each AddTypeDef reads it.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CInfoGenerator {
	/**
	 * Replaced by each Reset_Renamed through CreateRootElement; every element is created from this
	 * document, because DOM nodes can only be appended within the document that created them.
	 */
	private Document mDOM;
	/**
	 * Section elements under PARSEINFO, set by Reset_Renamed; they stay null until the first
	 * activated reset.
	 */
	private Element mFunctionsNode;
	private Element mRoutinesNode;
	private Element mVariablesNode;
	private Element mParametersNode;
	private Element mInputsNode;
	private Element mOutputsNode;
	/**
	 * A PARSETREE element built by GetParseTree and not yet attached; AddParseTree moves it under
	 * the next expression element and clears it, so each staged tree is attached at most once.
	 */
	private Element mLastParseTreeNode;
	private Element mLastVarNode;
	/**
	 * Parent for the column elements added by AddRefColumn, AddOutputColumn and
	 * AddSCDOutputColumn, so a Start... or AddStreamInput call must come before them.
	 */
	private Element mLastPinNode;
	private Element mLastColNode;
	/**
	 * Used by AddSymbolUsed and AddRoutineUsed to resolve names, so it must be set before trees
	 * containing function or job-parameter tokens are added.
	 */
	private CParser mParser;
	private boolean mActivated;
	/**
	 * Created once, on the first activation, and kept afterwards; its From... methods load a
	 * source object whose type strings AddTypeDef then reads.
	 */
	private APTSchemaHandler mAPTSchemaHandler = null;
	/**
	 * Read only when the schema handler is created, so SetNLSState affects it only if called
	 * before the first setActivated(true).
	 */
	private boolean mNLSOn;

	public final boolean getActivated() {
		return mActivated;
	}

	/**
	 * Turning activation off leaves the document and handler as they are; turning it on again
	 * reuses the existing handler.
	 */
	public final void setActivated(boolean value) {
		mActivated = value;
		if (value && mAPTSchemaHandler == null)
		{
			mAPTSchemaHandler = new APTSchemaHandler();
			if (mNLSOn)
				mAPTSchemaHandler.SetDefaultNLSMapName("");
		}
		
	}

	public final void setParser(CParser value) {
		mParser = value;
	}

	/**
	 * Deduplicated lists of symbols found while building; GetDoc turns them into FUNCTIONS,
	 * PARAMETERS and ROUTINES entries. mJobParams holds the registered parameter definitions,
	 * keyed by name.
	 */
	private ArrayList<CSymbolEntry> mFunctionsUsed;
	private ArrayList<CSymbolEntry> mJobParamsUsed;
	private ArrayList<CSymbolEntry> mRoutinesUsed;
	private HashMap<String,CJobParam> mJobParams;
	
	/**
	 * Starts a new document whose root holds six empty sections in the fixed order FUNCTIONS,
	 * ROUTINES, PARAMETERS, VARIABLES, INPUTS, OUTPUTS, and empties all symbol collections.
	 */
	public final void Reset_Renamed()
	{
		Element oRootNode = null;
		
		if (!mActivated)
		{
			return;
		}
	
		oRootNode = CreateRootElement("PARSEINFO");
		mFunctionsNode = CreateSubElement(oRootNode, "FUNCTIONS");
		mRoutinesNode = CreateSubElement(oRootNode, "ROUTINES");
		mParametersNode = CreateSubElement(oRootNode, "PARAMETERS");
		mVariablesNode = CreateSubElement(oRootNode, "VARIABLES");
		mInputsNode = CreateSubElement(oRootNode, "INPUTS");
		mOutputsNode = CreateSubElement(oRootNode, "OUTPUTS");

		mFunctionsUsed = new ArrayList<CSymbolEntry>();
		mJobParamsUsed = new ArrayList<CSymbolEntry>();
		mRoutinesUsed = new ArrayList<CSymbolEntry>();
		mJobParams = new HashMap<String,CJobParam>();
	
	}
	
	/**
	 * Writes a named STAGEVAR with a TYPEDEF and an INITIALIZATION child holding the staged tree,
	 * if there is one. A precision of 10 and a scale of 2 give PRECISION="10" SCALE="2"
	 * NULLABLE="-1", with the remaining numbers 0.
	 */
	public final void AddStageVar(CStageVar oStageVar)
	{
		
		if (!mActivated)
		{
			return;
		}
	
		mLastVarNode = CreateSubElementWithName(mVariablesNode, "STAGEVAR", oStageVar.getName());
		// Loads the handler first, because AddTypeDef reads the type strings from its current
		// state.
		mAPTSchemaHandler.FromEditableObject(oStageVar);
		AddTypeDef(mLastVarNode, oStageVar.getPrecision(), oStageVar.getColScale(), -1, 0, 0, 0);
		AddParseTree(mLastVarNode, "INITIALIZATION");
	
	
	}
	
	/**
	 * The derivation goes into a separate STAGEVARDRV sibling with no TYPEDEF, not into the
	 * STAGEVAR element.
	 */
	public final void AddStageVarDrv(CStageVar oStageVar)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastVarNode = CreateSubElementWithName(mVariablesNode, "STAGEVARDRV", oStageVar.getName());
		AddParseTree(mLastVarNode, "DERIVATION");
	
	
	}
	
	/**
	 * Same shape as AddStageVar, under the element name LOOPVAR.
	 */
	public final void AddLoopVar(CStageVar oLoopVar)
	{
		String sText = null;
	
		if (!mActivated)
		{
			return;
		}
	
		mLastVarNode = CreateSubElementWithName(mVariablesNode, "LOOPVAR", oLoopVar.getName());
	
		mAPTSchemaHandler.FromEditableObject(oLoopVar);
		AddTypeDef(mLastVarNode, oLoopVar.getPrecision(), oLoopVar.getColScale(), -1, 0, 0, 0);
		AddParseTree(mLastVarNode, "INITIALIZATION");
	
	}
	
	/**
	 * Loop-variable counterpart of AddStageVarDrv.
	 */
	public final void AddLoopVarDrv(CStageVar oLoopVar)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastVarNode = CreateSubElementWithName(mVariablesNode, "LOOPVARDRV", oLoopVar.getName());
		AddParseTree(mLastVarNode, "DERIVATION");
	
	}
	
	/**
	 * LOOPCONDITION has no NAME; the threshold text is stored unchanged as WARNTHRESHOLD, and the
	 * staged tree becomes its DERIVATION.
	 */
	public final void AddLoopCondition(String sLoopThreshold)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastVarNode = CreateSubElement(mVariablesNode, "LOOPCONDITION");
		AddAttribute(mLastVarNode, "WARNTHRESHOLD", sLoopThreshold);
		AddParseTree(mLastVarNode, "DERIVATION");
	}
	
	/**
	 * Like the other adders, this does nothing when not activated. A repeated name replaces the
	 * earlier entry.
	 */
	public final void AddJobParam(CJobParam oParam)
	{
		if (!mActivated)
		{
			return;
		}
	
		mJobParams.put(oParam.getName(), oParam);
	}
	
	
	/**
	 * Writes a STREAMIN with one typed INCOL per column, in list order, and attaches no parse
	 * tree. An empty list yields a STREAMIN with no children.
	 */
	public final void AddStreamInput(String sPinName, ArrayList<COutputColumn> colColumns)
	{
		
		if (!mActivated)
		{
			return;
		}
	
		mLastPinNode = CreateSubElementWithName(mInputsNode, "STREAMIN", sPinName);
		for(COutputColumn oColObj : colColumns)
		{
			mLastColNode = CreateSubElementWithName(mLastPinNode, "INCOL", oColObj.getName());
			AddColTypeDef(mLastColNode, oColObj);
		}
	
	}
	
	/**
	 * Writes a REFERENCEIN whose RCP is always "1"; the staged tree becomes its CONDITION.
	 * Reference columns then follow through AddRefColumn.
	 */
	public final void StartRefInput(CTrxInput oPinObj)
	{
		Attr oAttribute = null;
		CTreeNode oRejTree = null;
	
		if (!mActivated)
		{
			return;
		}
	
		mLastPinNode = CreateSubElementWithName(mInputsNode, "REFERENCEIN", oPinObj.getName());
		AddAttribute(mLastPinNode, "CONDNOTMET", oPinObj.getConditionNotMet());
		AddAttribute(mLastPinNode, "LOOKUPFAIL", oPinObj.getLookupFail());
		if (oPinObj.getAllowMultiRow())
		{
			AddAttribute(mLastPinNode, "ALLOWDUPS", "1");
		}
		else
		{
			AddAttribute(mLastPinNode, "ALLOWDUPS", "0");
		}
		AddAttribute(mLastPinNode, "RCP", String.valueOf(1));
		
		AddParseTree(mLastPinNode, "CONDITION");
	}
	
	/**
	 * Only key columns consume the staged tree, as KEYEXPRESSION; for a non-key column any staged
	 * tree stays pending for the next AddParseTree call.
	 */
	public final void AddRefColumn(COutputColumn oColObj, Boolean bIsKey)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastColNode = CreateSubElementWithName(mLastPinNode, "REFCOL", oColObj.getName());
		AddColTypeDef(mLastColNode, oColObj);
		// bIsKey is unboxed here, so a null argument throws NullPointerException.
		if (bIsKey)
		{
			AddParseTree(mLastColNode, "KEYEXPRESSION");
		}
	}
	
	/**
	 * Writes a STREAMOUT with reject, row limit, reject-link and RCP flags, then attaches the
	 * staged tree as CONSTRAINT.
	 */
	public final void StartOutput(CTrxOutput oPinObj)
	{
		Attr oAttribute = null;
		CTreeNode oRejTree = null;
	
		if (!mActivated)
		{
			return;
		}
	
		mLastPinNode = CreateSubElementWithName(mOutputsNode, "STREAMOUT", oPinObj.getName());
		AddAttribute(mLastPinNode, "REJECT", String.valueOf(oPinObj.getReject()));
		AddAttribute(mLastPinNode, "ROWLIMIT", String.valueOf(oPinObj.getRowLimit()));
		// Only link type 3 gives REJECTLINK="1"; every other value gives "0".
		if (oPinObj.getLinkType() == 3)
		{
			AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(1));
		}
		else
		{
			AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(0));
		}
		if (oPinObj.getRCP())
		{
			AddAttribute(mLastPinNode, "RCP", String.valueOf(1));
		}
		else
		{
			AddAttribute(mLastPinNode, "RCP", String.valueOf(0));
		}
	
		// With no staged tree and a nonzero reject value, a one-node tree is built: token type 35
		// maps in AddNodeTree to VARIABLE TYPE="LINKOUTVAR" VALUE="REJECTED", so the CONSTRAINT
		// holds PARSETREE EXPR="REJECTED" around that variable.
		if ((mLastParseTreeNode == null) && (oPinObj.getReject() != 0))
		{
			oRejTree = new CTreeNode();
			oRejTree.Left_Node = null;
			oRejTree.Right_Node = null;
			oRejTree.Key = new com.ibm.iis.cognition.dspx.transformer.CToken();
			oRejTree.Key.TType = 35;
			oRejTree.Key.TValue = "REJECTED";
			GetParseTree(oRejTree, "REJECTED");
		}
	
		AddParseTree(mLastPinNode, "CONSTRAINT");
	}
	
	/**
	 * Unlike StartOutput, REJECT and ROWLIMIT are fixed at "0" and no CONSTRAINT child is created.
	 */
	public final void StartLookupOutput(CTrxOutput oPinObj)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastPinNode = CreateSubElementWithName(mOutputsNode, "STREAMOUT", oPinObj.getName());
		AddAttribute(mLastPinNode, "REJECT", "0");
		AddAttribute(mLastPinNode, "ROWLIMIT", "0");
		if (oPinObj.getLinkType() == 3)
		{
			AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(1));
		}
		else
		{
			AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(0));
		}
		if (oPinObj.getRCP())
		{
			AddAttribute(mLastPinNode, "RCP", String.valueOf(1));
		} 
		else
		{
			AddAttribute(mLastPinNode, "RCP", String.valueOf(0));
		}
	}
	
	/**
	 * Reads the link through the RefObject's argValue. RCP is fixed at "1", and constraint trees
	 * are attached afterwards through AddSCDTypeConstraint.
	 */
	public final void StartSCDOutput(RefObject<CTrxOutput> oPinObj)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastPinNode = CreateSubElementWithName(mOutputsNode, "STREAMOUT", oPinObj.argValue.getName());
		AddAttribute(mLastPinNode, "REJECT", "0");
		AddAttribute(mLastPinNode, "ROWLIMIT", "0");
		if (oPinObj.argValue.getLinkType() == 3)
		{
			AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(1));
		}
		else
		{
			AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(0));
		}
		AddAttribute(mLastPinNode, "RCP", String.valueOf(1));
	}
	
	/**
	 * Attaches the staged tree under an element named by the caller, so sConstraintName must be a
	 * legal XML name or createElement throws a DOMException.
	 */
	public final void AddSCDTypeConstraint(String sConstraintName)
	{
		AddParseTree(mLastPinNode, sConstraintName);
	}
	
	/**
	 * Like AddOutputColumn, but the caller chooses the column element name, which must also be a
	 * legal XML name.
	 */
	public final void AddSCDOutputColumn(RefObject<COutputColumn> oColObj, String strElememtID)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastColNode = CreateSubElementWithName(mLastPinNode, strElememtID, oColObj.argValue.getName());
		AddColTypeDef(mLastColNode, oColObj.argValue);
	
		AddParseTree(mLastColNode, "DERIVATION");
	}
	
	/**
	 * Every flag is fixed: REJECT and ROWLIMIT "0", REJECTLINK "1", RCP "0".
	 */
	public final void StartLookupReject(CTrxOutput oPinObj)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastPinNode = CreateSubElementWithName(mOutputsNode, "STREAMOUT", oPinObj.getName());
		AddAttribute(mLastPinNode, "REJECT", "0");
		AddAttribute(mLastPinNode, "ROWLIMIT", "0");
		AddAttribute(mLastPinNode, "REJECTLINK", String.valueOf(1));
		AddAttribute(mLastPinNode, "RCP", String.valueOf(0));
	}
	
	/**
	 * Writes an OUTCOL under the current pin with its TYPEDEF and a DERIVATION holding the staged
	 * tree.
	 */
	public final void AddOutputColumn(COutputColumn oColObj)
	{
		if (!mActivated)
		{
			return;
		}
	
		mLastColNode = CreateSubElementWithName(mLastPinNode, "OUTCOL", oColObj.getName());
		AddColTypeDef(mLastColNode, oColObj);
	
		AddParseTree(mLastColNode, "DERIVATION");
	}
	
	/**
	 * Compact output: pretty is false.
	 */
	public final String GetDoc(Boolean bMultiline)
	{
		return GetDoc(bMultiline, false);
	}

	/**
	 * Appends the used-symbol entries and then serializes, returning null while inactive. Each
	 * call appends those entries again, so calling it twice without Reset_Renamed repeats them.
	 */
	public final String GetDoc(Boolean bMultiline, boolean pretty)
	{
		if (!mActivated)
		{
			return null;
		}
		GetFunctionsUsed();
		GetJobParamsUsed();
		GetRoutinesUsed();
		return GetDOMText(bMultiline, pretty);
	}
	/**
	 * Writes an entry for symbols of type 22 (INTERNAL) and 29 (DSROUTINE); symbols of any other
	 * type produce nothing. CALLNAME falls back to TValue when CallName is null or empty.
	 */
	private void GetFunctionsUsed()
	{
		short nNumArgs = 0;
		short n = 0;
		Element oFuncNode = null;
		Element oSubNode = null;
		ArrayList<CNameType> cArgs = null;
		String sCallName = null;
	
		for(CSymbolEntry oFuncSymbol : mFunctionsUsed)
		{
			// Here the return type is written as stored. Arguments run from 1 to MaxArgs, and
			// "string" is used when Arguments is null, too short or has an empty name. With
			// MaxArgs 3 and two listed arguments, argument 3 gets "string".
			if (oFuncSymbol.TType == 22)
			{
				if (DotNetToJavaStringHelper.isNullOrEmpty(oFuncSymbol.CallName))
				{
					sCallName = oFuncSymbol.TValue;
				}
				else
				{
					sCallName = oFuncSymbol.CallName;
				}
				oFuncNode = CreateSubElementWithName(mFunctionsNode, "INTERNAL", oFuncSymbol.TValue);
				AddAttribute(oFuncNode, "CALLNAME", sCallName);
				oSubNode = CreateSubElement(oFuncNode, "RETURNS");
				AddFuncTypeDef(oSubNode, oFuncSymbol.ReturnType);
				nNumArgs = oFuncSymbol.MaxArgs;
				cArgs = oFuncSymbol.Arguments;
				for (n = 1; n <= nNumArgs; n++)
				{
					oSubNode = CreateSubElement(oFuncNode, "ARGUMENT");
					AddAttribute(oSubNode, "NUMBER", String.valueOf(n));
					if (cArgs == null)
					{
						AddFuncTypeDef(oSubNode, "string");
					}
					else if (n > cArgs.size())
					{
						AddFuncTypeDef(oSubNode, "string");
					}
					else if ("".equals(cArgs.get(n-1).getName()))
					{
						AddFuncTypeDef(oSubNode, "string");
					}
					else
					{
						AddFuncTypeDef(oSubNode, DsSubroutines.FieldFunc(cArgs.get(n-1).getName(), ":", 1, 1));
					}
				}
			}
			else if (oFuncSymbol.TType == 29)
			{
				if (DotNetToJavaStringHelper.isNullOrEmpty(oFuncSymbol.CallName))
				{
					sCallName = oFuncSymbol.TValue;
				}
				else
				{
					sCallName = oFuncSymbol.CallName;
				}
				oFuncNode = CreateSubElementWithName(mFunctionsNode, "DSROUTINE", oFuncSymbol.TValue);
				AddAttribute(oFuncNode, "CALLNAME", sCallName);
				oSubNode = CreateSubElement(oFuncNode, "RETURNS");
	
				// Types pass through ObjectStrs.GetAPTTypeFromNativeC. There is no fallback in
				// this branch, so Arguments must hold at least MaxArgs entries or get throws
				// IndexOutOfBoundsException.
				AddFuncTypeDef(oSubNode, ObjectStrs.GetAPTTypeFromNativeC(oFuncSymbol.ReturnType));
				nNumArgs = oFuncSymbol.MaxArgs;
				cArgs = oFuncSymbol.Arguments;
				for (n = 1; n <= nNumArgs; n++)
				{
					oSubNode = CreateSubElement(oFuncNode, "ARGUMENT");
					AddAttribute(oSubNode, "NUMBER", String.valueOf(n));
					// Argument n is read from index n-1.
					AddAttribute(oSubNode, "NAME", cArgs.get(n-1).getName());
					AddFuncTypeDef(oSubNode, ObjectStrs.GetAPTTypeFromNativeC(cArgs.get(n-1).getDataElement()));
				}
			}
		}
	}
	
	/**
	 * Writes ROUTINES entries for symbols of type 1 (INTERNAL) and 2 (DSROUTINE) collected by
	 * AddRoutineUsed. Both branches index Arguments up to MaxArgs, so the list must be at least
	 * that long.
	 */
	private void GetRoutinesUsed()
	{
		short nNumArgs = 0;
		short n = 0;
		Element oRoutineNode = null;
		Element oSubNode = null;
		ArrayList<CNameType> cArgs = null;
		String sCallName = null;
	
		for(CSymbolEntry oRoutineSymbol : mRoutinesUsed)
		{
			if (oRoutineSymbol.TType == 1)
			{
				if (DotNetToJavaStringHelper.isNullOrEmpty(oRoutineSymbol.CallName))
				{
					sCallName = oRoutineSymbol.TValue;
				}
				else
				{
					sCallName = oRoutineSymbol.CallName;
				}
				oRoutineNode = CreateSubElementWithName(mRoutinesNode, "INTERNAL", oRoutineSymbol.TValue);
				AddAttribute(oRoutineNode, "CALLNAME", sCallName);
				oSubNode = CreateSubElement(oRoutineNode, "RETURNS");
				AddFuncTypeDef(oSubNode, ObjectStrs.GetAPTTypeFromNativeC(oRoutineSymbol.ReturnType));
				nNumArgs = oRoutineSymbol.MaxArgs;
				cArgs = oRoutineSymbol.Arguments;
				for (n = 1; n <= nNumArgs; n++)
				{
					oSubNode = CreateSubElement(oRoutineNode, "ARGUMENT");
					AddAttribute(oSubNode, "NUMBER", String.valueOf(n));
					// For type 1 routines, both NAME and type come from the stored argument name,
					// via DsSubroutines.FieldFunc on ':' with different field arguments.
					AddAttribute(oSubNode, "NAME", DsSubroutines.FieldFunc(cArgs.get(n-1).getName(), ":", 2, 99));
					AddFuncTypeDef(oSubNode, DsSubroutines.FieldFunc(cArgs.get(n-1).getName(),":", 1, 1));
				}
			}
			else if (oRoutineSymbol.TType == 2)
			{
				if (DotNetToJavaStringHelper.isNullOrEmpty(oRoutineSymbol.CallName))
				{
					sCallName = oRoutineSymbol.TValue;
				}
				else
				{
					sCallName = oRoutineSymbol.CallName;
				}
				oRoutineNode = CreateSubElementWithName(mRoutinesNode, "DSROUTINE", oRoutineSymbol.TValue);
				AddAttribute(oRoutineNode, "CALLNAME", sCallName);
				oSubNode = CreateSubElement(oRoutineNode, "RETURNS");
				AddFuncTypeDef(oSubNode, ObjectStrs.GetAPTTypeFromNativeC(oRoutineSymbol.ReturnType));
				nNumArgs = oRoutineSymbol.MaxArgs;
				cArgs = oRoutineSymbol.Arguments;
				for (n = 1; n <= nNumArgs; n++)
				{
					oSubNode = CreateSubElement(oRoutineNode, "ARGUMENT");
					AddAttribute(oSubNode, "NUMBER", String.valueOf(n));
					AddAttribute(oSubNode, "NAME", cArgs.get(n-1).getName());
					AddFuncTypeDef(oSubNode, ObjectStrs.GetAPTTypeFromNativeC(cArgs.get(n-1).getDataElement()));
				}
			}
		}
	}
	
	
	/**
	 * Each job parameter referenced in an expression gets a JOBPARAM entry. The definition is
	 * looked up by name only now, so AddJobParam calls may come after the trees but must come
	 * before GetDoc; a name never registered passes null to FromJobParam.
	 */
	private void GetJobParamsUsed()
	{
		Element oParamNode = null;
		CJobParam oParamObject = null;
	
		for(CSymbolEntry oParamSymbol : mJobParamsUsed)
		{
			oParamNode = CreateSubElementWithName(mParametersNode, "JOBPARAM", oParamSymbol.TValue);
			if (mJobParams.containsKey(oParamSymbol.TValue))
			{
				oParamObject = mJobParams.get(oParamSymbol.TValue);
			}
			else
			{
				oParamObject = null;
			}
			mAPTSchemaHandler.FromJobParam(oParamObject);
			// Only the handler's type strings matter here; every numeric attribute is 0.
			AddTypeDef(oParamNode, 0, 0, 0, 0, 0, 0);
		}
	}
	
	/**
	 * Loads the column into the handler and writes the column's own precision, scale, nullability,
	 * key position, occurs values and SCD purpose.
	 */
	private void AddColTypeDef(Element oParent, COutputColumn oCol)
	{
		mAPTSchemaHandler.FromColumn(oCol);
		AddTypeDef(oParent, oCol.getPrecision(), oCol.getColScale(), oCol.getNullable(), oCol.getKeyPosition(), oCol.getOccurs(), oCol.getOccursVarying(), oCol.getSCDPurpose());
	}
	
	/**
	 * SCDPURPOSE is written as 0 for everything that is not a column.
	 */
	private void AddTypeDef(Element oParent, int nPrecision, int nScale, int nNullable, int nKeyPosition, int nOccurs, int nOccursVarying)
	{
		AddTypeDef(oParent, nPrecision, nScale, nNullable, nKeyPosition, nOccurs, nOccursVarying, 0);
	}
	/**
	 * PXDEF, PXNAME, DSNUM and DSNAME come from whatever the handler last loaded; the remaining
	 * attributes come from the arguments.
	 */
	private void AddTypeDef(Element oParent, int nPrecision, int nScale, int nNullable, int nKeyPosition, int nOccurs, int nOccursVarying, int lSCDPurpose)
	{
		Element oTypeDefElement = CreateSubElement(oParent, "TYPEDEF");
		AddAttribute(oTypeDefElement, "PXDEF", mAPTSchemaHandler.ToFieldAttrs());
		AddAttribute(oTypeDefElement, "PXNAME", mAPTSchemaHandler.ToFieldType());
		AddAttribute(oTypeDefElement, "DSNUM", String.valueOf(mAPTSchemaHandler.ToFieldDSTypeNum()));
		AddAttribute(oTypeDefElement, "DSNAME", mAPTSchemaHandler.ToFieldDSType());
		AddAttribute(oTypeDefElement, "PRECISION", String.valueOf(nPrecision));
		AddAttribute(oTypeDefElement, "SCALE", String.valueOf(nScale));
		AddAttribute(oTypeDefElement, "NULLABLE", String.valueOf(nNullable));
		AddAttribute(oTypeDefElement, "KEYPOS", String.valueOf(nKeyPosition));
		AddAttribute(oTypeDefElement, "OCCURS", String.valueOf(nOccurs));
		AddAttribute(oTypeDefElement, "OCCURSVARYING", String.valueOf(nOccursVarying));
		AddAttribute(oTypeDefElement, "SCDPURPOSE", String.valueOf(lSCDPurpose));
	}
	/**
	 * Despite the parameter name, the value is a type string written as PXDEF.
	 */
	private void AddFuncTypeDef(Element oParent, String nAPTType)
	{
		Element oFuncTypeDefElement = CreateSubElement(oParent, "FUNCTYPEDEF");
		AddAttribute(oFuncTypeDefElement, "PXDEF", nAPTType);
	}
	/**
	 * Replaces mDOM with a new empty document. Any exception from the parser factory is swallowed,
	 * and null is returned.
	 */
	private Element CreateRootElement(String sElemId)
	{
		Element oRoot = null;
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			mDOM = dBuilder.newDocument();
			oRoot = CreateElement(sElemId);
			mDOM.appendChild(oRoot);
		} catch (Exception e) {
		}
		return oRoot;
	}
	private Element CreateElement(String sElemId)
	{
		return mDOM.createElement( sElemId );
	}
	private Element CreateElementWithName(String sElemId, String sNameAttrValue)
	{
		Element oNewElement = null;
	
		oNewElement = CreateElement(sElemId);
		AddAttribute(oNewElement, "NAME", sNameAttrValue);
		return oNewElement;
	}
	/**
	 * Returns the appended child. A DOM node that already has a parent is moved rather than
	 * copied.
	 */
	private Element AddSubElement(Element oParent, Element oChild)
	{
		return (Element)oParent.appendChild( oChild );
	}
	private Element CreateSubElement(Element oParent, String sElemId)
	{
		return AddSubElement(oParent, CreateElement(sElemId));
	}
	private Element CreateSubElementWithName(Element oParent, String sElemId, String sNameAttrValue)
	{
		return AddSubElement(oParent, CreateElementWithName(sElemId, sNameAttrValue));
	}
	/**
	 * Setting an attribute that already exists overwrites its value.
	 */
	private void AddAttribute(Element oNode, String sAttrName, String sAttrValue)
	{
		oNode.setAttribute(sAttrName, sAttrValue);
	}
	/**
	 * Runs an identity transform with the XML declaration kept and indentation chosen by pretty.
	 * On any exception the message is printed and null is returned.
	 */
	private String GetDOMText(boolean bMultiline, boolean pretty)
	{
		String sDOMText = null;
		try {
			StringWriter  sw = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			if (pretty) {
				transformer.setOutputProperty("indent", "yes");
			} else {
				transformer.setOutputProperty("indent", "no");
			}
			transformer.transform(new DOMSource(mDOM), new StreamResult(sw));
			sDOMText = sw.toString();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		if (bMultiline && sDOMText != null)
		{
			// Breaks lines between every pair of adjacent tags: "<A><B/></A>" becomes
			// "<A>\r\n<B/>\r\n</A>".
			sDOMText = sDOMText.replace("><", ">\r\n<");
		}
		return sDOMText;
	}
	/**
	 * Always creates the expression element, so an empty CONDITION or DERIVATION marks an
	 * expression with no staged tree.
	 */
	private void AddParseTree(Element oParent, String sElemId)
	{
		Element oNewNode = CreateSubElement(oParent, sElemId);
		if(mLastParseTreeNode != null)
		{
			AddSubElement(oNewNode, mLastParseTreeNode);
			mLastParseTreeNode = null;
		}
	}
	/**
	 * Stages a tree for the next AddParseTree call and replaces any tree still unattached; a null
	 * node clears the staged tree.
	 */
	public final void  GetParseTree(CTreeNode oNode, String sExpression)
	{
		if (!mActivated)
		{
			return;
		}
	
		if (oNode != null)
		{
			mLastParseTreeNode = CreateElement("PARSETREE");
			AddAttribute(mLastParseTreeNode, "EXPR", sExpression);
			AddNodeTree(mLastParseTreeNode, oNode);
		}
		else
		{
			mLastParseTreeNode = null;
		}
	}
	/**
	 * Recursively converts a token tree, left subtree before right. Each token type selects an
	 * element name, an optional TYPE and whether VALUE is written. A FUNCCALL whose child is a
	 * type-22 token valued Trim becomes FUNCCALL TYPE="INTERNAL" VALUE="Trim", with the call's
	 * other children nested inside it.
	 */
	public final void AddNodeTree(Element oParent, CTreeNode oNode)
	{
		Element oThisElement = null;
		String sElemName = null;
		String sTypeAttr = null;
		boolean bValueReqd = false;
		boolean bAddToParent = false;
	
		sElemName = "OTHER";
		sTypeAttr = "";
		bValueReqd = true;
		bAddToParent = false;
		// oNode.Key must be non-null, and the operator branches below also need TValue to be
		// non-null for toUpperCase.
		if (oNode.Key.TType == 2)
		{
			sElemName = "FUNCCALL";
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 22 || oNode.Key.TType == 28	||
				oNode.Key.TType == 29 || oNode.Key.TType == 30)
		{
			// Function references annotate the parent element instead of creating a child
			sElemName = "irrelevant";
			bAddToParent = true;
			bValueReqd = true;
			if (oNode.Key.TType == 22)
			{
				sTypeAttr = "INTERNAL";
			} 
			else if (oNode.Key.TType == 28) {
				sTypeAttr = "DSFUNCTION";
			} else if (oNode.Key.TType == 29) {
				sTypeAttr = "DSROUTINE";
	
			} else if (oNode.Key.TType == 30) {
				sTypeAttr = "DSTRANSFORM";
	
			}
			AddSymbolUsed(mFunctionsUsed, oNode);
	
		}
		else if (oNode.Key.TType == 4)
		{
			sElemName = "SUBSTRING";
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 6)
		{
			// An empty name writes no element, so this node's children attach directly to the
			// parent.
			sElemName = "";
		}
		else if (oNode.Key.TType == 7)
		{
			sElemName = "LOGOP";
			
			switch(oNode.Key.TValue.toUpperCase()) {

		    case "AND":
				sTypeAttr = "AND";
				break;
		    case "OR":
				sTypeAttr = "OR";
				break;
		    default:
				sTypeAttr = "?";
				break;      
			}			
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 8)
		{
			sElemName = "RELOP";
			// Several spellings map to one code each, e.g. "=", "==" and "eq" all give TYPE="EQ".
			// MATCHES also changes the element to MATCHOP, and any other spelling gives "?".
			if (oNode.Key.TValue.toUpperCase().equals("EQ") || oNode.Key.TValue.toUpperCase().equals("=") || oNode.Key.TValue.toUpperCase().equals("==")){
				sTypeAttr = "EQ";
			} else if (oNode.Key.TValue.toUpperCase().equals("NE") || oNode.Key.TValue.toUpperCase().equals("<>") || oNode.Key.TValue.toUpperCase().equals("><") || oNode.Key.TValue.toUpperCase().equals("#")) {
					sTypeAttr = "NE";
				} else if (oNode.Key.TValue.toUpperCase().equals("GT") || oNode.Key.TValue.toUpperCase().equals(">")) {
					sTypeAttr = "GT";
			} else if (oNode.Key.TValue.toUpperCase().equals("LT") || oNode.Key.TValue.toUpperCase().equals("<")) {
					sTypeAttr = "LT";
			} else if (oNode.Key.TValue.toUpperCase().equals("GE") || oNode.Key.TValue.toUpperCase().equals(">=") || oNode.Key.TValue.toUpperCase().equals("=>") || oNode.Key.TValue.toUpperCase().equals("#<")) {
					sTypeAttr = "GE";
			} else if (oNode.Key.TValue.toUpperCase().equals("LE") || oNode.Key.TValue.toUpperCase().equals("<=") || oNode.Key.TValue.toUpperCase().equals("=<") || oNode.Key.TValue.toUpperCase().equals("#>")) {
					sTypeAttr = "LE";
			} else if (oNode.Key.TValue.toUpperCase().equals("MATCHES")) {
					sElemName = "MATCHOP";
					sTypeAttr = "LIKE";
			} else {
				sTypeAttr = "?";
			}
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 9)
		{
			sElemName = "CATOP";
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 10)
		{
			sElemName = "PLUSMINUSOP";
			
			switch(oNode.Key.TValue.toUpperCase()) {

		    case "+":
				sTypeAttr = "PLUS";
				break;
		    case "-":
				sTypeAttr = "MINUS";
				break;
		    default:
				sTypeAttr = "?";
				break;
			}

			bValueReqd = false;
		}
		else if (oNode.Key.TType == 11 || oNode.Key.TType == 12)
		{
			sElemName = "ARITHBINOP";
			
			switch(oNode.Key.TValue.toUpperCase()) {

		    case "*":
				sTypeAttr = "MULT";
				break;
		    case "/":
				sTypeAttr = "DIV";
				break;
		    case "^":
		    case "**":
				sTypeAttr = "EXP";
				break;
		    default:
				sTypeAttr = "?";
				break;

			}
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 15)
		{
			sElemName = "IFTHENELSE";
			bValueReqd = false;
		}
		else if (oNode.Key.TType == 14)
		{
			sElemName = "";
		}
		else if (oNode.Key.TType == 16 || oNode.Key.TType == 33 || oNode.Key.TType == 34 || oNode.Key.TType == 17 || oNode.Key.TType == 39 || oNode.Key.TType == 21 || oNode.Key.TType == 26 || oNode.Key.TType == 37)
		{
			sElemName = "CONSTANT";
			if (oNode.Key.TType == 16 || oNode.Key.TType == 33 || oNode.Key.TType == 34){
				sTypeAttr = "STRING";
			} else if (oNode.Key.TType == 17) {
				sTypeAttr = "NUMBER";
			} else if (oNode.Key.TType == 39) {
				sTypeAttr = "INTEGER";
			} else if (oNode.Key.TType == 26) {
				sTypeAttr = "SYSTEM";
			} else if (oNode.Key.TType == 37) {
				sTypeAttr = "LINK";
			} else if (oNode.Key.TType == 21) {
				sTypeAttr = "UVATVAR";
			}
		}
		else if (oNode.Key.TType == 19 || oNode.Key.TType == 20 || oNode.Key.TType == 38 || oNode.Key.TType == 41 || oNode.Key.TType == 27 || oNode.Key.TType == 32 || oNode.Key.TType == 35 || oNode.Key.TType == 36 || oNode.Key.TType == 24 || oNode.Key.TType == 40)
		{
			sElemName = "VARIABLE";
			if (oNode.Key.TType == 19) {
				sTypeAttr = "JOBPARAM";
				AddSymbolUsed(mJobParamsUsed, oNode);
			} else if (oNode.Key.TType == 20) {
				sTypeAttr = "INPUTCOL";
			} else if (oNode.Key.TType == 38) {
				sTypeAttr = "STAGEVAR";
			} else if (oNode.Key.TType == 41) {
				sTypeAttr = "LOOPVAR";
			} else if (oNode.Key.TType == 40) {
				sTypeAttr = "ACTIVITYVAR";
			} else if (oNode.Key.TType == 27 || oNode.Key.TType == 32) {
				sTypeAttr = "DSMACRO";
			} else if (oNode.Key.TType == 35) {
				sTypeAttr = "LINKOUTVAR";
			} else if (oNode.Key.TType == 36) {
				sTypeAttr = "LINKINVAR";
			} else if (oNode.Key.TType == 24) {
				sTypeAttr = "DSATVAR";
			}
		}
		else
		{
			// An unmapped type stays visible in the output, e.g. type 99 gives UNKNOWN TYPE="99"
			// VALUE set to its text.
			sElemName = "UNKNOWN";
			sTypeAttr = String.valueOf(oNode.Key.TType);
		}
	
		if (!DotNetToJavaStringHelper.isNullOrEmpty(sElemName))
		{
			if (bAddToParent)
			{
				oThisElement = oParent;
			}
			else
			{
				oThisElement = CreateSubElement(oParent, sElemName);
			}
			// TYPE is omitted when empty, so FUNCCALL, SUBSTRING, CATOP, IFTHENELSE and OTHER get
			// one only from a function-reference child.
			if (!DotNetToJavaStringHelper.isNullOrEmpty(sTypeAttr))
			{
				AddAttribute(oThisElement, "TYPE", sTypeAttr);
			}
			if (bValueReqd)
			{
				AddAttribute(oThisElement, "VALUE", oNode.Key.TValue);
			}
		}
		else
		{
			oThisElement = oParent;
		}
		if (oNode.Left_Node != null)
		{
			AddNodeTree(oThisElement, oNode.Left_Node);
		}
		if (oNode.Right_Node != null)
		{
			AddNodeTree(oThisElement, oNode.Right_Node);
		}
	}
	
	/**
	 * Resolves the token text through the parser, and names the parser does not know are not
	 * recorded. Duplicates are detected by the resolved symbol's TValue, and the first entry is
	 * kept.
	 */
	private void AddSymbolUsed(ArrayList<CSymbolEntry> col, CTreeNode oNode)
	{
		CSymbolEntry oSymbol = null;
		String SymbolName = oNode.Key.TValue;
	
		oSymbol = mParser.LookupOperand(SymbolName);
		if (oSymbol != null)
		{
			for(CSymbolEntry oExistingSymbol : col)
			{
				if (oExistingSymbol.TValue.equals(oSymbol.TValue))
				{
					return;
				}
			}
			col.add(oSymbol);
		}
	}
	/**
	 * Unlike AddSymbolUsed, duplicates are detected by comparing stored TValues with the requested
	 * name. It needs an earlier Reset_Renamed, because mRoutinesUsed is null until then.
	 */
	public final void AddRoutineUsed(String RoutineName)
	{
		CSymbolEntry oSymbol = null;
		String SymbolName = null;
	
		oSymbol = mParser.LookupBARoutine(RoutineName);
		if (oSymbol != null)
		{
			for(CSymbolEntry oExistingSymbol : mRoutinesUsed)
			{
				if (oExistingSymbol.TValue.equals(RoutineName))
				{
					return;
				}
			}
			mRoutinesUsed.add(oSymbol);
		}
	}
	
	/**
	 * Has effect only before the handler exists, since setActivated reads it only at creation.
	 */
	public final void SetNLSState(boolean NLSOn)
	{
		mNLSOn = NLSOn;
	}
}
