/*
 * Adapts an open JDBC result set to BasicResultSet. Each call to next copies the current row into
 * the string array values, and close releases the result set together with its statement and
 * connection.
 */
package com.ibm.iis.isf.reporting.uds.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jet.datasource.JRUserDataSourceException;

public class DBResultSet extends BasicResultSet 
{

		private static final long serialVersionUID = 1L;

		private ResultSet rs = null;
		
		public DBResultSet() 
		{
			super();
		}
		
		public DBResultSet(ResultSet rs, String[][] attribNameDataType) throws JRUserDataSourceException 
		{
			super(attribNameDataType);
			this.rs = rs;
			// There is one slot per attribute pair, and next reads exactly that many columns by
			// position.
			values	= new String[attribNameDataType.length];
		}
		
		@Override
		public boolean next() throws JRUserDataSourceException 
		{
			boolean flag = false;
				try 
				{
					if (rs.next()) 
					{				
								int j = 0;
								for(int i = 0; i < values.length; i++)	
								{
									// If the query returns fewer columns than there are
									// attributes, this throws SQLException and next returns false.
									String attName = rs.getMetaData().getColumnName(i+1);
									for(int k = 0;  k < attribNameDataType.length ; k++)
									{
										String fieldName = attribNameDataType[k][0];
										if(fieldName == null ? attName == null : fieldName.equals(attName))
										{
											try
											{
												values[j]=rs.getObject(i+1).toString();
											}
											catch(NullPointerException e1)
											{
												// A SQL NULL makes getObject return null, so
												// toString throws and the slot becomes "".
												values[j]="";
											}
											break;										
										}
									}
									// j advances on every column, so it always equals i. A column
									// that matches no attribute name keeps the previous row's
									// value.
									j = j+1;
								}
									
								flag = true;								
					}
				}
				catch (SQLException e) 
				{
					e.printStackTrace();
				}
		
			return flag;
		}
		
		@Override
		public void close() throws JRUserDataSourceException 
		{
			if (rs != null)
			{
				try
				{
					// The statement and connection are read before rs.close, because calls on a
					// closed JDBC result set throw SQLException.
					Statement stmt = rs.getStatement();
					Connection conn = stmt == null ? null : stmt.getConnection();
					try
					{
						rs.close();
					}
					finally
					{
						try
						{
							if (stmt != null) stmt.close();
						}
						finally
						{
							if (conn != null) conn.close();
						}
					}
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			rs         = null;
			values     = null;
			attribNameDataType  = (String[][])null;
			
		}	
}
