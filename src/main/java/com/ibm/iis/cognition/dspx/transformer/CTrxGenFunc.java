package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class CTrxGenFunc {
	/** 
	 TrxCalls Name
	*/
	private String FuncName;
	/** 
	 TrxCalls CallName
	*/
	private String FuncCallName;
	/** 
	 TrxCall Return Type
	*/
	private CTrxGenType FuncReturnType = new CTrxGenType();
	public final String getName() {
		return FuncName;
	}
	/** 
	 TrxCalls Name
	*/
	public final void setName(String Value) {
		FuncName = Value;
	}
	public final String getCallName() {
		return FuncCallName;
	}
	/** 
	 TrxCalls CallName
	*/
	public final void setCallName(String Value) {
		FuncCallName = Value;
	}
	public final CTrxGenType getReturnType() {
		return FuncReturnType;
	}
	/** 
	 TypeName for return here
	*/
	public final void setReturnType(String strReturnType) {
		FuncReturnType.setAPTType(strReturnType);
	}
	/** 
	 Arguments
	*/
	private ArrayList<CTrxGenType> FuncArguments;
	public final ArrayList<CTrxGenType> getArguments() {
		return FuncArguments;
	}
	/** 
	 Add Argument to function parameter List at item
	 @param nItem Item Number
	 @param Arg Argument Item
	*/
	public final void addArgument(int nItem, CTrxGenType Arg) {
		// Pads with nulls so an argument can be stored at any index; for example nItem 3 on an
		// empty list gives [null, null, null, Arg].
		FuncArguments.ensureCapacity(nItem + 1);
		// expand to fit
		for (int i = FuncArguments.size(); i < nItem + 1; i++) {
			FuncArguments.add(null);
		}
		FuncArguments.set(nItem, Arg);
	}
	/** 
	 Function Type, wobject, function, ClassnMethod
	*/
	private String FuncFnType;
	public final String getFnType() {
		return FuncFnType;
	}
	/** 
	 Function Type, wobject, function, ClassnMethod
	*/
	public final void setFnType(String Value) {
		FuncFnType = Value;
	}
	/** 
	 Custom CallName if unspecified (e.g. indicated by blank entry) then CallName is used
	*/
	public final String getUCallName() {
		String tempUCallName = null;
		tempUCallName = FuncUCallName;
		// Both null and "" fall back to the plain call name.
		if (tempUCallName == null || tempUCallName.equals("")) {
			tempUCallName = getCallName();
		}
		return tempUCallName;
	}
	/** 
	 Custom Callname if anything other than nothing (q.v. Callname)
	*/
	private String FuncUCallName;
	public final void setUCallName(String Value) {
		FuncUCallName = Value;
	}

	public CTrxGenFunc() {
		FuncArguments = new ArrayList<CTrxGenType>();
	}

} // End Of Class
