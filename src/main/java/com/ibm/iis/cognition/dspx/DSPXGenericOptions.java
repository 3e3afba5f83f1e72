/*
 * Builds pieces of operator script text for one link, with each Setup method appending to a
 * StringHandler created in the constructor and GetOshString exposing the result. The methods do
 * not check their order, so the caller's sequence decides the text's shape. For example,
 * SetupModifyOperator opens "N> [modify (" and writes the column declarations, and
 * SetupKeepColList ends that block with ";\n)]". The ident methods write the general options and a
 * section heading. The VDataSetName methods write the "stage:link.v" bindings, and some of them
 * end the statement with a semicolon.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;

public class DSPXGenericOptions {
	private StringHandler strHandler = null;
	private List<DSFlowVariable> dsLinkSchema_;
	private DSLink dslink_=null;
	

	/**
	 * The schema is read from the link once here, and SetupModifyOperator and SetupKeepColList
	 * both use it.
	 */
	DSPXGenericOptions(DSLink dslink) 
	{
		dslink_=dslink;
		dsLinkSchema_ = dslink_.getDSFlowVariable();
		strHandler = new StringHandler();
		strHandler.ClearOshString();
	}
	
	public void SetupIdentTagForOutputLink(String stageName)
	{
		
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('"+stageName+"'); jobmon_ident('"+stageName+"')]\n");
		strHandler.AppendOshString("## Outputs\n");
	}
	
	public void SetupIdentTagForInputLink(String stageName)
	{
		
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('"+stageName+"'); jobmon_ident('"+stageName+"')]\n");
		strHandler.AppendOshString("## Inputs\n");
	}
	
	public void SetupIdentTagForRejectLink(String stageName,DSLink inputLink)
	{
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('"+stageName+"'); jobmon_ident('"+stageName+"')]\n");
		strHandler.AppendOshString("## Inputs\n");
	}
	/**
	 * Writes one "name:nullability type=name;" line per column. For example, a nullable DECIMAL
	 * column AMT with maximum length 10, fraction digits 2 and type code "Decimal" gives "
	 * AMT:nullable decimal[10,2]=AMT;".
	 */
	public void SetupModifyOperator(int linkNum) 
	{
		strHandler.AppendOshString(  "## Outputs\n");
		if(dslink_.getDSFlowVariable()!=null)
		{
			strHandler.AppendOshString(  linkNum + "> [modify (\n" );
			for(DSFlowVariable col : dsLinkSchema_) 
			{ 		    
			   int colPrecision =0;
			   strHandler.AppendOshString ( "  " + col.getName() + ":" );
			   // Nullability is matched on "true" ignoring case; any other value, including null,
			   // gives not_nullable.
			   if ("true".equalsIgnoreCase(col.getIsNullable()))
			   {
				   strHandler.AppendOshString( "nullable ");
			   }
			   else
			   {
				   strHandler.AppendOshString( "not_nullable ");
			   }
				
			   String colType=col.getODBCType();
			   // The maximum length is parsed as an int, so a non-numeric value throws
			   // NumberFormatException. A missing length leaves 0, which selects the unbounded
			   // forms below.
			   if(col.getMaximumLength() != null)
			   {
				   colPrecision = Integer.parseInt(col.getMaximumLength());
			   }
			  
			   // A null ODBC type makes the string switch throw NullPointerException.
			   switch(colType)
				{
				case "INTEGER"			:
				case "DATE"			:
				case "DOUBLE"	:
				case "SMALLINT" :
                case "TINYINT"	:
				case "BIGINT"   :
				case "FLOAT"    : 
				case "REAL"		:
					
					 // For these types, the declared type is the column's type code lowercased
					 // rather than a fixed name.
					 strHandler.AppendOshString( col.getTypeCode().toLowerCase()  + "=" + col.getName() + ";\n" );
                    break;
				case "BIT"			:
					strHandler.AppendOshString( "uint16=" + col.getName() + ";\n" );
					break;
				case "CHAR"			:
					// The ustring flag is compared with "true" case-sensitively and must not be
					// null.
					if(col.getIsUString().equals("true"))
					{
						if(colPrecision !=0)
							strHandler.AppendOshString( "ustring[" + colPrecision + "]=" + col.getName() + ";\n" );
						else
							strHandler.AppendOshString( "ustring=" + col.getName() + ";\n" );
					}
					else
					{
						if(colPrecision !=0)
							strHandler.AppendOshString( "string[" + colPrecision + "]=" + col.getName() + ";\n" );
						else
							strHandler.AppendOshString( "string=" + col.getName() + ";\n" );
					}
					break;
				case "NCHAR"		:
				case "WCHAR"		:
					if(colPrecision !=0)
						strHandler.AppendOshString( "ustring[" + colPrecision + "]=" + col.getName() + ";\n" );
					else
						strHandler.AppendOshString( "ustring=" + col.getName() + ";\n" );
					break;
				case "VARCHAR"		:
				case "LONGVARCHAR"	: 
					// Variable-length strings use a max bound; a non-ustring VARCHAR of length 50
					// named NAME gives "string[max=50]=NAME;", and length 0 gives
					// "string[]=NAME;".
					if(col.getIsUString().equals("true"))
					{
						if(colPrecision !=0)
							strHandler.AppendOshString( "ustring[max=" + colPrecision + "]=" + col.getName() + ";\n" );
						else
							strHandler.AppendOshString( "ustring[]=" + col.getName() + ";\n" );
					}
					else
					{
						if(colPrecision !=0)
							strHandler.AppendOshString( "string[max=" + colPrecision + "]=" + col.getName() + ";\n" );
						else
							strHandler.AppendOshString( "string[]=" + col.getName() + ";\n" );
					}
					break;
				case "NVARCHAR"		:
				case "WVARCHAR"		:
				case "WLONGVARCHAR"	:
				case "LONGNVARCHAR"	:
				case "VARGRAPHIC"	:
					if(colPrecision !=0)
						strHandler.AppendOshString( "ustring[max=" + colPrecision + "]=" + col.getName() + ";\n" );
					else
						strHandler.AppendOshString( "ustring[]=" + col.getName() + ";\n" );
					break;
				case "TIME"			:
					// Only exactly 6 fraction digits adds microseconds.
					if("6".equals(col.getFractionDigits()))
						strHandler.AppendOshString( "time[microseconds]=" + col.getName() + ";\n" );
					else
					    strHandler.AppendOshString( "time="+col.getName()+ ";\n");
					break;
				// As with TIME, only a fraction-digits value of exactly "6" adds microseconds.
				case "TIMESTAMP"	:
					if("6".equals(col.getFractionDigits()))
						strHandler.AppendOshString( "timestamp[microseconds]=" + col.getName() + ";\n" );
					else
					    strHandler.AppendOshString( "timestamp="+col.getName()+ ";\n");
					break;
				case "NUMERIC"		:
				case "DECIMAL"		:
					// The fraction digits are written as the scale exactly as stored, next to the
					// parsed precision.
					String scale=col.getFractionDigits();
					strHandler.AppendOshString( col.getTypeCode().toLowerCase() + "[" + colPrecision + "," + scale + "]=" + col.getName() + ";\n" );
					break;
				case "BINARY"		:
						if(colPrecision !=0)
							strHandler.AppendOshString( "raw[" + colPrecision + "]=" + col.getName() + ";\n" );
						else
							strHandler.AppendOshString( "raw=" + col.getName() + ";\n" );
					break;
				case "LONGVARBINARY":
				case "VARBINARY"	:
					if(colPrecision !=0)
						strHandler.AppendOshString( "raw[max=" + colPrecision + "]=" + col.getName() + ";\n" );
					else
						strHandler.AppendOshString( "raw[]=" + col.getName() + ";\n" );
					break;
				// An unknown type fails the link, since the column line would end after the
				// nullability word with no type.
				default			:
					System.out.println( "Unknown datatype: " + colType );
					DSPXExceptionHelper.errorMessage = "Unknown datatype " + colType + " for column " + col.getName();
					throw new IllegalArgumentException(DSPXExceptionHelper.errorMessage);
	
				}
			  
			}
		}
		else
		{
			// With no schema, only an empty adapter is written, without the opening "modify (".
			strHandler.AppendOshString(linkNum + "> []");
		}
	}
	
	/**
	 * Writes the names four per line, separated by commas; for columns A to E the text is "keep\n
	 * A, B, C, D, \n   E;\n)]". An empty schema gives "keep\n   ;\n)]", and a null schema writes
	 * nothing.
	 */
	public void SetupKeepColList()
	{
		int colNum = 0;
			     
		if(dsLinkSchema_ != null) 
		{
			int colCnt = dsLinkSchema_.size();
			int colsPrintedPerLine = 0;
			int maxColumnsPerLine = 4;
			strHandler.AppendOshString( "keep\n   " );
			for(DSFlowVariable col : dsLinkSchema_) 
			{		    
				colNum++;
				colsPrintedPerLine++;
				strHandler.AppendOshString (col.getName());
	
				if(colNum < colCnt) 
				{
					strHandler.AppendOshString(", ");
				}
				if(colsPrintedPerLine == maxColumnsPerLine) 
				{
					strHandler.AppendOshString("\n   ");
					colsPrintedPerLine = 0;
				}
			}
			strHandler.AppendOshString(";\n)]");
		}
	}

	/**
	 * Stage T and link L give " 'T:L.v'\n;", which ends the statement after the output binding.
	 */
	public void SetupVDataSetNameForOutputLink(String stageName) {
		strHandler.AppendOshString(" '"+stageName+":"+dslink_.getName()+".v'\n;");		
	}

	public void SetupVDataSetNameForInputLink(String stageName) {
		// The binding names the link's own stage name, so it refers to the upstream stage's
		// virtual dataset.
		String PrevStageName=dslink_.getStageName();
		strHandler.AppendOshString("0< [] '"+PrevStageName+":"+dslink_.getName()+".v'\n;");
	}
	
	/**
	 * Inputs are numbered from 0 in list order. The semicolon is left off when reject links exist,
	 * so their bindings can follow in the same statement.
	 */
	public void SetupVDataSetNameForMultipleInputLinks(List<DSLink> inputLinks,boolean hasRejectLinks)
	{
		for(int i=0;i<inputLinks.size();i++){
			String PrevStageName=inputLinks.get(i).getStageName();
			strHandler.AppendOshString(i+"< [] '"+PrevStageName+":"+inputLinks.get(i).getName()+".v'\n");
		}
		if(!hasRejectLinks){
			strHandler.AppendOshString(";");
		}
	}
	public void SetupVDataSetNameForRejectLinkSource(String stageName,DSLink inputLink) {
			String PrevStageName=inputLink.getStageName();
			strHandler.AppendOshString("0< [] '"+PrevStageName+":"+inputLink.getName()+".v'\n");
		
	}
	
	/**
	 * No semicolon is appended, so the caller must terminate the statement.
	 */
	public void SetupVDataSetNameForRejectLinkTarget(String stageName,DSLink rejectLink) {
		String PrevStageName=rejectLink.getStageName();
		strHandler.AppendOshString(" '"+PrevStageName+":"+rejectLink.getName()+".v'\n");
	}

	public StringBuilder GetOshString()
	{
		return strHandler.getOshString();
	}}
