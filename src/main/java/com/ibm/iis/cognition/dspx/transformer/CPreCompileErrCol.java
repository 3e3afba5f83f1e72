/*
 * Keeps an ordered list of pre-compile errors and merges in lists from elsewhere, cloning every
 * entry it takes from another collection. CreateAndAdd builds an entry from a stage and view,
 * SetRelatedStageForAll restamps the stage on every entry, and ToString_Renamed joins the messages
 * with a delimiter.
 */
package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSStage;

import java.util.ArrayList;

/**
* Contains a collection of errors from pre-compile.
*/

public class CPreCompileErrCol
{
	private ArrayList<CPreCompileErr> m_colErrors;
	public final void Add(CPreCompileErr pce)
	{
		m_colErrors.add(pce);

	}
	public final void AppendCol(CPreCompileErrCol pcec)
	{
		for (CPreCompileErr pce : pcec.m_colErrors)
		{
			// Clones each entry, so later edits here do not reach the source collection.
			Add(pce.Clone());
		}
	}
	public final void AppendColSettingRelatedStage(CPreCompileErrCol pcec, DSStage oRelatedStage)
	{
		// Cloning first keeps the caller's collection unchanged when the stage is stamped;
		// AppendCol then clones each entry again.
		pcec = pcec.Clone();
		pcec.SetRelatedStageForAll(oRelatedStage);
		AppendCol(pcec);
	}
	public final void CreateAndAdd(String oSourceObjectName, DSStage oRelatedStage, Object oRelatedView, String sError, short nExpressionType)
	{
		CPreCompileErr pce = new CPreCompileErr();
		pce.ErrorMessage = sError;
		pce.ExpressionType = nExpressionType;
		// A null argument leaves its field null.
		if (oSourceObjectName != null)
		{
			pce.SourceObjectName = oSourceObjectName;

		}
		if (oRelatedStage != null)
		{
			pce.RelatedStageID = oRelatedStage.getInternalID();
			pce.RelatedStageName = oRelatedStage.getName();
		}
		if (oRelatedView != null)
		{
			// The view is recorded by its toString text.
			pce.RelatedViewID = oRelatedView.toString();
		}
		Add(pce);
	}
	public final CPreCompileErrCol Clone()
	{
		CPreCompileErrCol pcec = new CPreCompileErrCol();
		for (CPreCompileErr pce : m_colErrors)
		{
			pcec.Add(pce.Clone());
		}
		return pcec;
	}
	public final int Count()
	{
		return m_colErrors.size();
	}
	public final String GetFirstError()
	{
		if (Count() > 0)
		{
			return m_colErrors.get(0).ErrorMessage;
		}
		else
		{
			// An empty collection gives null rather than an empty string.
			return null;
		}
	}
	public final CPreCompileErr Item(short nIndex)
	{
		return m_colErrors.get(nIndex);
	}
	public final void Remove(short nIndex)
	{
		// The short widens to int, so this removes by position, not by matching an object; an
		// index outside the list throws IndexOutOfBoundsException.
		m_colErrors.remove(nIndex);
	}
	public final void RemoveAll()
	{
		m_colErrors.clear();
	}
	public final void SetRelatedStageForAll(DSStage oRelatedStage)
	{
		String sId = null;
		String sName = null;
		// A null stage clears the ID and name on every entry.
		if (oRelatedStage != null)
		{
			sId = oRelatedStage.getInternalID();
			sName = oRelatedStage.getName();
		}
		for (CPreCompileErr pce : m_colErrors)
		{
			pce.RelatedStageID = sId;
			pce.RelatedStageName = sName;
		}
	}
	public final String ToString_Renamed(String Delim)
	{
		ArrayList<String> tmpList = new ArrayList<String>();
		for (CPreCompileErr compileErr : m_colErrors)
		{
			tmpList.add(compileErr.ErrorMessage);
		}
		RefObject<String> tempRef_Delim = new RefObject<String>(Delim);
		// The messages are joined in list order by DsSubroutines.CollectionToString, with the
		// delimiter passed in a RefObject holder.
		String tempVar = DsSubroutines.CollectionToString(tempRef_Delim, tmpList);
		Delim = tempRef_Delim.argValue;
		return tempVar;
	}

	public CPreCompileErrCol()
	{
		m_colErrors = new ArrayList<CPreCompileErr>();
	}
}
