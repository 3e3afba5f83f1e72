package com.ibm.iis.cognition.dspx.transformer;

public class CTrxGenIVar {
	/** 
	 VarName
	*/
	private String mVarName;
	/** 
	 VarDec
	*/
	private String mVarDec;
	/** 
	 Is variable used????
	*/
	private boolean mVarInUse;
	/** 
	 IVariable Section
	*/
	private short mVarSection;
	/** 
	 if initialization or boundary mode then value may also write here
	*/
	private String mVarValue;
	/** 
	 VarName
	*/
	public final String getName() {
		return mVarName;
	}

	public final void setName(String Value) {
		mVarName = Value;
	}

	/** 
	 VarDec
	*/
	public final String getDec() {
		return mVarDec;
	}

	public final void setDec(String Value) {
		mVarDec = Value;
	}

	/** 
	 Is variable used????
	*/
	public final boolean getInUse() {
		return mVarInUse;
	}

	public final void setInUse(boolean Value) {
		mVarInUse = Value;
	}

	/** 
	 IVariable Section
	*/
	public final IVARSection getSection() {
		// The section is stored as its ordinal; forValue indexes values() directly, so an out of
		// range value throws ArrayIndexOutOfBoundsException.
		return IVARSection.forValue(mVarSection);
	}

	public final void setSection(IVARSection Value) {
		mVarSection = (short)Value.getValue();
	}

	/** 
	 if initialization or boundary mode then value may also write here
	*/
	public final String getstrValue() {
		return mVarValue;
	}

	public final void setstrValue(String Value) {
		mVarValue = Value;
	}

	/**
	 * Ordinals 0 to 3 are what gets stored, so reordering or inserting constants changes the
	 * meaning of stored sections.
	 */
	public enum IVARSection
	{
		IVAR_Const,
		IVAR_Init,
		IVAR_Main,
		IVAR_Finish;
		public int getValue()
		{
			return this.ordinal();
		}

		public static IVARSection forValue(int value)
		{
			return values()[value];
		}
	}

} // End Of Class
