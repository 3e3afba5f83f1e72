/*
 * Carries one pre-compile error message with its expression type and the source object, stage and
 * view it relates to, as public fields that callers such as CPreCompileErrCol fill in.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
* Represents an error detected during pre-compile.
*/

public class CPreCompileErr
{
	public String ErrorMessage;
	public short ExpressionType;
	public String SourceObjectID;
	public String SourceObjectName;
	public String RelatedStageName;
	public String RelatedStageID;
	public String RelatedViewID;
	private void Class_Initialize_Renamed()
	{
		ExpressionType = -1; //initialize as no expression found yet
	}
	public CPreCompileErr()
	{
		Class_Initialize_Renamed();
	}
	public final CPreCompileErr Clone()
	{
		// Field-by-field copy; the fields are strings and a short, so the copy cannot be changed
		// through the original.
		CPreCompileErr pce = new CPreCompileErr();
		pce.ErrorMessage = ErrorMessage;
		pce.ExpressionType = ExpressionType;
		pce.SourceObjectID = SourceObjectID;
		pce.SourceObjectName = SourceObjectName;
		pce.RelatedStageName = RelatedStageName;
		pce.RelatedStageID = RelatedStageID;
		pce.RelatedViewID = RelatedViewID;
		return pce;
	}
	public final String getDefault_Renamed()
	{
		return ErrorMessage;
	}

}
