package com.ibm.iis.cognition.dspx.transformer;

public class CTrxGenType {
	/** 
	 APT Type Specification
	*/
	private String ItemAPTType;
	public final String getAPTType() {
		return ItemAPTType;
	}
	/** 
	 APT Type Specification
	*/
	public final void setAPTType(String Value) {
		ItemAPTType = Value;
	}
	/** 
	 Type Nullable
	*/
	private boolean ItemNullable;
	public final boolean getNullable() {
		return ItemNullable;
	}
	/** 
	 Type Nullable
	*/
	public final void setNullable(boolean Value) {
		ItemNullable = Value;
	}
	/** 
	 DS Runtime Type is specified as APT type
	*/
	private short ItemDSType;
	public final short getDSType() {
		return ItemDSType;
	}
	/** 
	 DS Runtime Type is specified as APT type
	*/
	public final void setDSType(short Value) {
		ItemDSType = Value;
	}
	/** 
	 Type APT Variable  Declaration as string a DS variable. Contains .Name, .Value value, etc., for the variable
	*/
	private String ItemAPTVarDec;
	public final String getAPTVarDec() {
		return ItemAPTVarDec;
	}
	/** 
	 Type APT Variable  Declaration as string a DS variable. Contains .Name, .Value value, etc., for the variable
	*/
	public final void setAPTVarDec(String Value) {
		ItemAPTVarDec = Value;
	}
	/** 
	 Type APT Map Declaration as a DS schema. Contains .Name, .Value, etc., for the mapped schema as required
	*/
	private String ItemAPTSchemaType;
	public final String getAPTSchemaType() {
		return ItemAPTSchemaType;
	}
	/** 
	 Type APT Map Declaration as a DS schema. Contains .Name, .Value, etc., for the mapped schema as required
	*/
	public final void setAPTSchemaType(String Value) {
		ItemAPTSchemaType = Value;
	}
	/** 
	 Map Name unless nullable (may be no map name e.g. primitive type)
	*/
	private String ItemMapName;
	public final String getMapName() {
		return ItemMapName;
	}
	/** 
	 Map Name unless nullable (may be no map name e.g. primitive type)
	*/
	public final void setMapName(String Value) {
		ItemMapName = Value;
	}
	/** 
	 If Array, occurrence count
	*/
	private int ItemOccurs;
	public final int getOccurs() {
		return ItemOccurs;
	}
	/** 
	 If Array, occurrence count
	*/
	public final void setOccurs(int Value) {
		ItemOccurs = Value;
	}

	/**
	 * String fields start as "" rather than null, so getters return empty text on an unset type;
	 * Occurs 0 means not an array.
	 */
	public CTrxGenType() {
		ItemOccurs = 0;
		ItemDSType = 0;
		ItemMapName = "";
		ItemNullable = false;
		ItemAPTSchemaType = "";
		ItemAPTVarDec = "";
		ItemAPTType = "";
	}

} // End Of Class
