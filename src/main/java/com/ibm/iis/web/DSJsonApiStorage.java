package com.ibm.iis.web;

import com.ibm.datastage.util.StringEscapeHelper;
import com.ibm.iis.api.helper.DBUtil;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * Serves the user preference REST calls and the current user's session info. Each SQL statement is
 * built as text from the COGNITIVE_USER_PREF column constants. Every value in it is single-quoted
 * and passed through StringEscapeHelper.escape. Each execute method opens its own connection from
 * DBUtil and closes it before returning.
 */
public class DSJsonApiStorage
{
  // Private fields
  // --------------------
  // --
  private static final String    _class                     = "DSJsonApiStorage";
  /**
   * Used only by the rest* methods, to read required JSON keys and to write success responses; the
   * java* methods do not touch it.
   */
  private final DSJsonApiServlet _servlet;
  private final IRtmonLog        _log;
  // --

  // Private static fields
  // --------------------
  // --
  private static final String    AND                        = "AND";
  private static final String    COMMA                      = ",";
  private static final String    DELETE                     = "DELETE";
  private static final String    EQUAL                      = "=";
  private static final String    FROM                       = "FROM";
  private static final String    INSERT                     = "INSERT";
  private static final String    INTO                       = "INTO";
  private static final String    LEFT_PARENTHESIS           = "(";
  private static final String    RIGHT_PARENTHESIS          = ")";
  private static final String    SELECT_ALL_FROM            = "SELECT * FROM";
  private static final String    SINGLE_QUOTE               = "'";
  private static final String    SET                        = "SET";
  private static final String    SPACE                      = " ";
  private static final String    UPDATE                     = "UPDATE";

  /**
   * These names are used both as columns in the generated SQL and as labels when reading the query
   * ResultSet, so a rename must match the table in both places.
   */
  private static final String    USER_PREF_COL_CATEGORY     = "CATEGORY";
  private static final String    USER_PREF_COL_COMPONENT    = "COMPONENT";
  private static final String    USER_PREF_COL_NAME         = "NAME";
  private static final String    USER_PREF_COL_RID          = "RID";
  private static final String    USER_PREF_COL_USERNAME     = "USERNAME";
  private static final String    USER_PREF_COL_VALUE        = "VALUE";
  /**
   * Never used bare. getQualifiedUserPrefTableName prefixes it with the schema of the connecting
   * database user.
   */
  private static final String    USER_PREF_TABLE_NAME       = "COGNITIVE_USER_PREF";
  
  private static final String    VALUES                     = "VALUES";
  private static final String    WHERE                      = "WHERE";

  /*******************************************************************************
   * Constructor must have everything set before can run javaXXXX methods
   *******************************************************************************/
  public DSJsonApiStorage(DSJsonApiServlet servlet, IRtmonLog log)
  {
    _servlet = servlet;
    _log = log;
  }

  /*******************************************************************************
   * javaDeleteUserPreferences -- implementation of the deleteUserPreferences API, will delete as many records as inputs specified
   * @param userPrefsJsonObj
   *          JSONObject, (required), nested username/component/category/rid/name entries of the records to delete
   * @return result
   *          JSONObject, empty
   * @throws Exception
   *******************************************************************************/
  public JSONObject javaDeleteUserPreferences(JSONObject userPrefsJsonObj) throws Exception
  {
    String _method = "javaUpsertUserPreferences: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = new JSONObject();
    List<String> deleteSQLList = new ArrayList<String>();
    
    // Process input, will generate delete SQL and save to a List
    processUserPreferencesInput(userPrefsJsonObj, null, null, deleteSQLList);
    
    // Execute delete SQL
    executeDeleteSQL(deleteSQLList);
    
    return result;
  }
  
  /*******************************************************************************
   * javaDeleteUserPreferencesByKey -- deletes the records in the user preferences table that match the given keys
   * @param username
   *          String, not used in the condition if null
   * @param component
   *          String, required
   * @param category
   *          String, not used in the condition if null
   * @param rid
   *          String, not used in the condition if null
   * @param name
   *          String, not used in the condition if null
   * @return result
   *          JSONObject, empty
   * @throws Exception
   *******************************************************************************/
  public JSONObject javaDeleteUserPreferencesByKey(String username, String component, String category, String rid, String name) throws Exception
  {
    String _method = "javaDeleteUserPreferencesByKey: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = new JSONObject();
    List<String> deleteSQLList = new ArrayList<String>();
    
    // Generate delete SQL and add to a List
    deleteSQLList.add(getDeleteUserPrefSQL(username, component, category, rid, name));
    
    // Execute delete SQL
    executeDeleteSQL(deleteSQLList);
    
    return result;
  }

  /*******************************************************************************
   * javaGetUserPreferences -- implementation of the getUserPreferences API
   *                         -- query user preferences, will have result if any, this is using containment:
   *                             {userPreferences: {username1: {component: {category: {rid: {name: value }}}}}
   * @param username
   *          String
   * @param component
   *          String
   * @param category
   *          String
   * @param rid
   *          String
   * @param name
   *          String
   * @param value
   *          String
   * @return result
   *          JSONObject
   * @throws Exception
   *******************************************************************************/
  public JSONObject javaGetUserPreferences(String username, String component, String category, String rid, String name, String value) throws Exception
  {
    String _method = "javaGetUserPreferences: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = null;
    
    // Process input and generate a query string
    String querySQL = getQueryUserPrefSQL(username, component, category, rid, name, value);
    
    // execute query string and return query result
    result = executeQuerySQL(querySQL);
    
    return result;
  }
  
  /*******************************************************************************
   * javaGetUserInfo -- returns name, groups, roles and session id of the current session user
   * @return result
   *          JSONObject, {userInfo: {...}}
   * @throws Exception
   *******************************************************************************/
  public JSONObject javaGetUserInfo() throws Exception
  {
    String _method = "javaGetUserInfo: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = new JSONObject();
    
    // Display name, groups, roles and id all come from the session of the current request thread.
    Session currentSession = SessionManager.getCurrentSession();
    JSONObject userInfo = new JSONObject();
    String userName = null;
    String userDisplayName = null;
    String[] userGroups = null;
    String[] userRoles = null;
    String[] names = null;
    String userFirstName = null;
    String userLastName = null;

    userName = currentSession.getUserId();
    JobJSONUtils.populateJson(userInfo, "userName", userName);

    userDisplayName = currentSession.getUserDisplayName();
    // The display name is read as "first,last". For example, "Ann,Lee" gives first "Ann" and last
    // "Lee", and "Ann,Lee,Jr" also gives "Ann" and "Lee" because parts after the second are
    // dropped. "Ann Lee" with no comma becomes the first name, with an empty last name.
    try
    {
       names = userDisplayName.split(",");
       
       if(names.length >= 2)
       {
          userFirstName = names[0];
          userLastName = names[1];
       }
       else
       {
          userFirstName = userDisplayName;
          userLastName = "";
       }
    } 
    catch(Exception e)
    {
       userFirstName = userDisplayName;
       userLastName = "";
    } 
    JobJSONUtils.populateJson(userInfo, "userFirstName", userFirstName);
    JobJSONUtils.populateJson(userInfo, "userLastName" , userLastName);
    
    userGroups = currentSession.getUserGroups();
    JobJSONUtils.populateJson(userInfo, "userGroups", new JSONArray(userGroups));
    
    userRoles = currentSession.getUserRoles();
    JobJSONUtils.populateJson(userInfo, "userRoles", new JSONArray(userRoles));
    
    JobJSONUtils.populateJson(userInfo, "userSession", currentSession.getId());
    
    JobJSONUtils.populateJson(result, "userInfo", userInfo);
    
    return result;
  }
  
  /****************************************************************************************************
   * javaUpsertUserPreferences -- main calling routine of the upsertUserPreferences API
   * 
   * @param userPrefsJsonObj
   *          JSONObject
   * @return result
   *          JSONObject
   * @throws Exception
   ****************************************************************************************************/
  public JSONObject javaUpsertUserPreferences(JSONObject userPrefsJsonObj) throws Exception
  {
    String _method = "javaUpsertUserPreferences: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = new JSONObject();
    HashMap<Integer, String> insertSQLMap = new HashMap<Integer, String>();
    HashMap<Integer, String> updateSQLMap = new HashMap<Integer, String>();
    
    // Process input, will generated insert, update SQL and save to 2 Map
    processUserPreferencesInput(userPrefsJsonObj, insertSQLMap, updateSQLMap, null);
    
    // Execute insert, update SQL
    executeUpsertSQL(insertSQLMap, updateSQLMap);
    
    return result;
  }
  
  //--------------------------------------------------------------------------------------------------------------
  // All the below methods are called by the above methods
  //--------------------------------------------------------------------------------------------------------------
  
  /*******************************************************************************
   * 
   * @param deleteSQLList
   * @throws Exception
   *******************************************************************************/
  private void executeDeleteSQL(List<String> deleteSQLList) throws Exception
  {
    String _method = "executeDeleteSQL: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    // Returning early avoids opening a connection when there is nothing to delete.
    if(deleteSQLList.isEmpty())
    {
      return;
    }
    
    Connection conn = null;
    Statement connStmt = null;

    try
    {
      conn = DBUtil.getConnection();
      connStmt = conn.createStatement();
      
      // Statements run in list order on one Statement. The first failure stops the loop and is
      // rethrown, so later deletes are not run.
      for(int i=0; i<deleteSQLList.size(); i++)
      {
        connStmt.execute(deleteSQLList.get(i));
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      if (connStmt != null)
      {
        connStmt.close();
      }

      if (conn != null)
      {
        conn.close();
      }
    }
  }
  
  /*******************************************************************************
   * 
   * @param querySQL
   * @return result
   * @throws Exception
   *******************************************************************************/
  private JSONObject executeQuerySQL(String querySQL) throws Exception
  {
    String _method = "executeQuerySQL: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = new JSONObject();
    JSONObject userPrefsJsonObj = new JSONObject();

    String username = null;
    JSONObject userValueJsonObj = null;
    String component = null;
    JSONObject componentValueJsonObj = null;
    String category = null;
    JSONObject categoryValueJsonObj = null;
    String rid = null;
    JSONObject ridValueJsonObj = null;
    String name = null;
    String value = null;
  
    Connection conn = null;
    Statement connStmt = null;
  
    try
    {
      conn = DBUtil.getConnection();
      connStmt = conn.createStatement();
      // Only the first result set comes from executeQuery; the outer loop picks up any further
      // ones through getMoreResults.
      ResultSet rs = connStmt.executeQuery(querySQL);
      
      // Rows are folded into the same nesting that upsert accepts as input: username, then
      // component, category and rid, then name to value. Levels are created on demand, so a new
      // username builds the whole chain below it.
      while (rs != null && !rs.isClosed())
      {
         while (rs.next())
         {
           username = rs.getString(USER_PREF_COL_USERNAME);
           component = rs.getString(USER_PREF_COL_COMPONENT);
           category = rs.getString(USER_PREF_COL_CATEGORY);
           rid = rs.getString(USER_PREF_COL_RID);
           name = rs.getString(USER_PREF_COL_NAME);
           value = rs.getString(USER_PREF_COL_VALUE);
           
           // Check if the current table record already has its username entry in the top-level JSON object userPrefsJsonObj
           if(userPrefsJsonObj.has(username))
           {
             // Will check if the current table record has its component entry in userValueJsonObj
             userValueJsonObj = userPrefsJsonObj.getJSONObject(username);
             
             if(userValueJsonObj.has(component))
             {
               // Will check if the current table record has its category entry in componentValueJsonObj
               componentValueJsonObj = userValueJsonObj.getJSONObject(component);
               
               if(componentValueJsonObj.has(category))
               {
                 // Will check if the current table record has its rid entry in categoryValueJsonObj
                 categoryValueJsonObj = componentValueJsonObj.getJSONObject(category);
                 
                 if(categoryValueJsonObj.has(rid))
                 {
                   // Add the name entry to the existing rid entry
                   ridValueJsonObj = categoryValueJsonObj.getJSONObject(rid);

                   JobJSONUtils.populateJson(ridValueJsonObj, name, value);
                 }
                 else // Current table record does not have a respective rid entry, will add its rid entry to categoryValueJsonObj
                 {
                   ridValueJsonObj = new JSONObject();
                   JobJSONUtils.populateJson(ridValueJsonObj, name, value);
                   JobJSONUtils.populateJson(categoryValueJsonObj, rid, ridValueJsonObj);
                 }
               }
               else // Current table record does not have its respective category entry in userPrefsJsonObj
               {
                 ridValueJsonObj = new JSONObject();
                 JobJSONUtils.populateJson(ridValueJsonObj, name, value);
                 categoryValueJsonObj = new JSONObject();
                 JobJSONUtils.populateJson(categoryValueJsonObj, rid, ridValueJsonObj);
                 JobJSONUtils.populateJson(componentValueJsonObj, category,  categoryValueJsonObj);
               }
             }
             else // Current table record does not have its respective component entry in userPrefsJsonObj
             {
               ridValueJsonObj = new JSONObject();
               JobJSONUtils.populateJson(ridValueJsonObj, name, value);
               categoryValueJsonObj = new JSONObject();
               JobJSONUtils.populateJson(categoryValueJsonObj, rid, ridValueJsonObj);
               componentValueJsonObj = new JSONObject();
               JobJSONUtils.populateJson(componentValueJsonObj, category,  categoryValueJsonObj);
               JobJSONUtils.populateJson(userValueJsonObj, component, componentValueJsonObj);
             }
           }
           else // Current table record does not have its respective username entry in userPrefsJsonObj
           {
             ridValueJsonObj = new JSONObject();
             JobJSONUtils.populateJson(ridValueJsonObj, name, value);
             categoryValueJsonObj = new JSONObject();
             JobJSONUtils.populateJson(categoryValueJsonObj, rid, ridValueJsonObj);
             componentValueJsonObj = new JSONObject();
             JobJSONUtils.populateJson(componentValueJsonObj, category,  categoryValueJsonObj);
             userValueJsonObj = new JSONObject();
             JobJSONUtils.populateJson(userValueJsonObj, component, componentValueJsonObj);
             JobJSONUtils.populateJson(userPrefsJsonObj, username, userValueJsonObj);
           }
         }
         
         // The isClosed check keeps the close from being repeated on a ResultSet the driver has
         // already closed.
         if (!rs.isClosed())
         {
            rs.close();
         }
         
         rs = null;
         
         // rs is reset to null first, so when getMoreResults returns false (as it does for a
         // single SELECT) the outer loop ends. If it returns true, the loop processes the next
         // set.
         if(connStmt.getMoreResults())
         {
            rs = connStmt.getResultSet();
         }
      }  
      JobJSONUtils.populateJson(result, "userPreferences", userPrefsJsonObj);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      if (connStmt != null)
      {
        connStmt.close();
      }

      if (conn != null)
      {
        conn.close();
      }
    }
  
    return result;
  }
  
  /*******************************************************************************
   * 
   * @param insertSQLMap
   * @param updateSQLMap
   * @throws Exception
   *******************************************************************************/
  private void executeUpsertSQL(HashMap<Integer, String> insertSQLMap, HashMap<Integer, String> updateSQLMap) throws Exception
  {
    String _method = "executeUpsertSQL: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    // Both maps are filled from the same input, so an empty insert map with a non-empty update map
    // does not arise from javaUpsertUserPreferences. The early return skips opening a connection.
    if(insertSQLMap.isEmpty() && updateSQLMap.isEmpty())
    {
      return;
    }
    
    Integer keyIndex = null;
    String updateSQL = null;
    String insertSQL = null;
    Connection conn = null;
    Statement connStmt = null;

    try
    {
      conn = DBUtil.getConnection();
      connStmt = conn.createStatement();
      
      // Only the insert map is iterated. An update runs only for a key whose insert threw, and it
      // is looked up by the same keyIndex. Because the maps are HashMaps, records run in hash
      // order, not input order.
      Iterator<Integer> mapKeys = insertSQLMap.keySet().iterator();
      while (mapKeys.hasNext())
      {
        keyIndex = mapKeys.next();
        insertSQL = insertSQLMap.get(keyIndex);
        
        // Any exception from the insert, not only a duplicate key, sends the record to the update
        // path. If the update also throws, the outer catch rethrows it and the remaining records
        // are not processed.
        try
        {
          connStmt.execute(insertSQL);
        }
        catch (Exception e) // Key is already in database, perform update action
        {
          updateSQL = updateSQLMap.get(keyIndex);
          connStmt.execute(updateSQL);
        }
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      // The statement is closed before the connection that created it.
      if (connStmt != null)
      {
        connStmt.close();
      }

      if (conn != null)
      {
        conn.close();
      }
    }
  }
  
  /*******************************************************************************
   * Generate delete SQL for the records in the user preferences table that match the given keys, then return the delete SQL statement.
   * Only non-null keys other than component are added to the condition.
   * @param username
   *          String, not used in the condition if null
   * @param component
   *          String, required
   * @param category
   *          String, not used in the condition if null
   * @param rid
   *          String, not used in the condition if null
   * @param name
   *          String, not used in the condition if null
   * @return
   * @throws Exception
   *******************************************************************************/
  private String getDeleteUserPrefSQL(String username, String component, String category, String rid, String name) throws Exception
  {
    // component is always the first condition. Every other key joins with AND only when non-null,
    // so omitting a key widens the delete. For example, username "u1" and component "c1" with the
    // rest null give DELETE FROM <schema>.COGNITIVE_USER_PREF WHERE COMPONENT='c1' AND
    // USERNAME='u1'. That removes every record of u1 in c1.
    StringBuilder deleteSQL = new StringBuilder(DELETE);
    deleteSQL.append(SPACE);
    deleteSQL.append(FROM);
    deleteSQL.append(SPACE);
    // getQualifiedUserPrefTableName opens and closes its own connection, so each statement built
    // here costs one extra connection.
    deleteSQL.append(getQualifiedUserPrefTableName());
    deleteSQL.append(SPACE);
    deleteSQL.append(WHERE);
    deleteSQL.append(SPACE);
    deleteSQL.append(USER_PREF_COL_COMPONENT);
    deleteSQL.append(EQUAL);
    deleteSQL.append(getSingleQuotedEscapedValue(component));
    
    if(username != null)
    {
      deleteSQL.append(SPACE);
      deleteSQL.append(AND);
      deleteSQL.append(SPACE);
      deleteSQL.append(USER_PREF_COL_USERNAME);
      deleteSQL.append(EQUAL);
      deleteSQL.append(getSingleQuotedEscapedValue(username));
    }
    
    if(category != null)
    {
      deleteSQL.append(SPACE);
      deleteSQL.append(AND);
      deleteSQL.append(SPACE);
      deleteSQL.append(USER_PREF_COL_CATEGORY);
      deleteSQL.append(EQUAL);
      deleteSQL.append(getSingleQuotedEscapedValue(category));
    }
    
    if(rid != null)
    {
      deleteSQL.append(SPACE);
      deleteSQL.append(AND);
      deleteSQL.append(SPACE);
      deleteSQL.append(USER_PREF_COL_RID);
      deleteSQL.append(EQUAL);
      deleteSQL.append(getSingleQuotedEscapedValue(rid));
    }
    
    if(name != null)
    {
      deleteSQL.append(SPACE);
      deleteSQL.append(AND);
      deleteSQL.append(SPACE);
      deleteSQL.append(USER_PREF_COL_NAME);
      deleteSQL.append(EQUAL);
      deleteSQL.append(getSingleQuotedEscapedValue(name));
    }
    
    return deleteSQL.toString();
  }

  /*******************************************************************************
   * Generate insert SQL that adds 1 record with all 6 fields into the user preferences table, then return the insert SQL statement
   * @param username
   *          String, table primary key
   * @param component
   *          String, table primary key
   * @param category
   *          String, table primary key
   * @param rid
   *          String, table primary key
   * @param name
   *          String, table primary key
   * @param value
   *          String, table column
   * @return
   * @throws Exception
   *******************************************************************************/
  private String getInsertUserPrefSQL(String username, String component, String category, String rid, String name, String value) throws Exception
  {
    // The column list and the VALUES list must stay in the same order: USERNAME, COMPONENT,
    // CATEGORY, RID, NAME, VALUE.
    StringBuilder insertSQL = new StringBuilder(INSERT);
    insertSQL.append(SPACE);
    insertSQL.append(INTO);
    insertSQL.append(SPACE);
    insertSQL.append(getQualifiedUserPrefTableName());
    // No space is appended before the parenthesis or around VALUES. The output reads like INSERT
    // INTO S.COGNITIVE_USER_PREF(USERNAME,...)VALUES('u1',...).
    insertSQL.append(LEFT_PARENTHESIS);
    insertSQL.append(USER_PREF_COL_USERNAME);
    insertSQL.append(COMMA);
    insertSQL.append(USER_PREF_COL_COMPONENT);
    insertSQL.append(COMMA);
    insertSQL.append(USER_PREF_COL_CATEGORY);
    insertSQL.append(COMMA);
    insertSQL.append(USER_PREF_COL_RID);
    insertSQL.append(COMMA);
    insertSQL.append(USER_PREF_COL_NAME);
    insertSQL.append(COMMA);
    insertSQL.append(USER_PREF_COL_VALUE);
    insertSQL.append(RIGHT_PARENTHESIS);
    insertSQL.append(VALUES);
    insertSQL.append(LEFT_PARENTHESIS);
    insertSQL.append(getSingleQuotedEscapedValue(username));
    insertSQL.append(COMMA);
    insertSQL.append(getSingleQuotedEscapedValue(component));
    insertSQL.append(COMMA);
    insertSQL.append(getSingleQuotedEscapedValue(category));
    insertSQL.append(COMMA);
    insertSQL.append(getSingleQuotedEscapedValue(rid));
    insertSQL.append(COMMA);
    insertSQL.append(getSingleQuotedEscapedValue(name));
    insertSQL.append(COMMA);
    insertSQL.append(getSingleQuotedEscapedValue(value));
    insertSQL.append(RIGHT_PARENTHESIS);
    
    return insertSQL.toString();
  }
  
  /**
   * The first predicate opens with " WHERE " and later ones with " AND ". The leading space is
   * part of the clause because callers append it straight after the table name.
   */
  private String getPredicateClause(String columnName, String columnValue, boolean isFirstPredicateClause) throws Exception
  {
    StringBuilder predicateClause = null;

    predicateClause = new StringBuilder("");

    if(isFirstPredicateClause)
    {
       predicateClause.append(" WHERE ");
    }
    else
    {
       predicateClause.append(" AND ");
    }

    predicateClause.append(columnName);
    predicateClause.append(EQUAL);
    predicateClause.append(getSingleQuotedEscapedValue(columnValue));

    return predicateClause.toString();
  }

  /*******************************************************************************
   * 
   * @return
   *******************************************************************************/
  private String getQualifiedUserPrefTableName() throws Exception
  {
    Connection conn = null;
    
    try
    {
      // The schema is the user name reported by the connection metadata. With user DB2INST1 the
      // result is DB2INST1.COGNITIVE_USER_PREF, so the table must exist in the connecting user's
      // schema.
      conn = DBUtil.getConnection();
      DatabaseMetaData metaData = conn.getMetaData();
      return new StringBuilder().append(metaData.getUserName()).append(".").append(USER_PREF_TABLE_NAME).toString();
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      if (conn != null)
      {
        conn.close();
      }
    }
  }
  
  /*******************************************************************************
   * Generate select SQL, then return the select SQL statement
   * @param username
   * @param component
   * @param category
   * @param rid
   * @param name
   * @param value
   * @return
   * @throws Exception
   *******************************************************************************/
  private String getQueryUserPrefSQL(String username, String component, String category, String rid, String name, String value) throws Exception
  {
    String _method = "getQueryUserPrefSQL: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    // This flag must be cleared after every appended predicate. Otherwise a second WHERE would be
    // emitted.
    boolean isFirstPredicateClause  = true;
    StringBuilder querySQL = null;

    // When every argument is null, no predicate is added and the query returns the whole table for
    // all users.
    querySQL = new StringBuilder(SELECT_ALL_FROM);
    querySQL.append(SPACE);
    querySQL.append(getQualifiedUserPrefTableName());

    if(username !=null)
    {
      querySQL.append(getPredicateClause(USER_PREF_COL_USERNAME, username, isFirstPredicateClause));
      isFirstPredicateClause = false;
    }

    if(component != null)
    {
      querySQL.append(getPredicateClause(USER_PREF_COL_COMPONENT, component, isFirstPredicateClause));
      isFirstPredicateClause = false;
    }

    if(category != null)
    {
      querySQL.append(getPredicateClause(USER_PREF_COL_CATEGORY, category, isFirstPredicateClause));
      isFirstPredicateClause = false;
    }

    if(rid != null)
    {
      querySQL.append(getPredicateClause(USER_PREF_COL_RID, rid, isFirstPredicateClause));
      isFirstPredicateClause = false;
    }

    if(name != null)
    {
      querySQL.append(getPredicateClause(USER_PREF_COL_NAME, name, isFirstPredicateClause));
      isFirstPredicateClause = false;
    }

    if(value != null)
    {
      querySQL.append(getPredicateClause(USER_PREF_COL_VALUE, value, isFirstPredicateClause));
      isFirstPredicateClause = false;
    }
    
    return querySQL.toString();
  }
  
  /*******************************************************************************
   * 
   * @param value
   * @return
   * @throws Exception
   *******************************************************************************/
  private String getSingleQuotedEscapedValue (String value) throws Exception
  {
    // Null is returned as null rather than quoted. Callers only pass null where the surrounding
    // code has already excluded it from the condition.
    if(value == null)
    {
      return null;
    }
    else
    {
      return SINGLE_QUOTE +StringEscapeHelper.escape(value) +SINGLE_QUOTE;
    }
  }
  
  /*******************************************************************************
   * Generate update SQL that sets the value of 1 record in the user preferences table, then return the update SQL statement
   * @param username
   *          String, table primary key
   * @param component
   *          String, table primary key
   * @param category
   *          String, table primary key
   * @param rid
   *          String, table primary key
   * @param name
   *          String, table primary key
   * @param value
   *          String, table column
   * @return
   * @throws Exception
   *******************************************************************************/
  private String getUpdateUserPrefSQL(String username, String component, String category, String rid, String name, String value) throws Exception
  {
    StringBuilder updateSQL = null;

    // The value is set by matching all five key columns. The record is identified the same way
    // getInsertUserPrefSQL lays it out, so an update touches at most the one record the failed
    // insert collided with.
    updateSQL = new StringBuilder(UPDATE);
    updateSQL.append(SPACE);
    updateSQL.append(getQualifiedUserPrefTableName());
    updateSQL.append(SPACE);
    updateSQL.append(SET);
    updateSQL.append(SPACE);
    updateSQL.append(USER_PREF_COL_VALUE);
    updateSQL.append(EQUAL);
    updateSQL.append(getSingleQuotedEscapedValue(value));
    updateSQL.append(SPACE);
    updateSQL.append(WHERE);
    updateSQL.append(SPACE);
    updateSQL.append(USER_PREF_COL_USERNAME);
    updateSQL.append(EQUAL);
    updateSQL.append(getSingleQuotedEscapedValue(username));
    updateSQL.append(SPACE);
    updateSQL.append(AND);
    updateSQL.append(SPACE);
    updateSQL.append(USER_PREF_COL_COMPONENT);
    updateSQL.append(EQUAL);
    updateSQL.append(getSingleQuotedEscapedValue(component));
    updateSQL.append(SPACE);
    updateSQL.append(AND);
    updateSQL.append(SPACE);
    updateSQL.append(USER_PREF_COL_CATEGORY);
    updateSQL.append(EQUAL);
    updateSQL.append(getSingleQuotedEscapedValue(category));
    updateSQL.append(SPACE);
    updateSQL.append(AND);
    updateSQL.append(SPACE);
    updateSQL.append(USER_PREF_COL_RID);
    updateSQL.append(EQUAL);
    updateSQL.append(getSingleQuotedEscapedValue(rid));
    updateSQL.append(SPACE);
    updateSQL.append(AND);
    updateSQL.append(SPACE);
    updateSQL.append(USER_PREF_COL_NAME);
    updateSQL.append(EQUAL);
    updateSQL.append(getSingleQuotedEscapedValue(name));

   return updateSQL.toString();
  }

  /*******************************************************************************
   * 
   * @param userPrefsJsonObj
   * @param insertSQLMap, if null, will not generate insert SQL
   * @param updateSQLMap, if null, will not generate update SQL
   * @param deleteSQLList, if null, will not generate delete SQL
   * @throws Exception
   *******************************************************************************/
  private void processUserPreferencesInput(JSONObject userPrefsJsonObj, HashMap<Integer, String> insertSQLMap, HashMap<Integer, String> updateSQLMap, List<String> deleteSQLList) throws Exception
  {
    String _method = "processUserPreferencesInput: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    // _class has no separator, so messages begin "DSJsonApiStorageprocessUserPreferencesInput:
    // ERROR: ".
    String errorPrefix = _class + "processUserPreferencesInput: ERROR: ";

    Iterator<String> usernameIte = null;
    String username = null;
    JSONObject userValueJsonObj = null;
    Iterator<String> componentIte = null;
    String component = null;
    JSONObject componentValueJsonObj = null;
    Iterator<String> categoryIte = null;
    String category = null;
    JSONObject categoryValueJsonObj = null;
    Iterator<String> ridIte = null;
    String rid = null;
    JSONObject ridValueJsonObj = null;
    Iterator<String> nameIte = null;
    String name = null;
    String value = null;
    String insertSQL = null;
    String updateSQL = null;
    String deleteSQL = null;
    // One key per name leaf. It is incremented before use, so the first leaf gets 1. For example,
    // {"u1":{"c1":{"cat":{"r1":{"a":"x","b":"y"}}}}} yields keys 1 and 2. The insert and update
    // SQL for the same leaf share a key, and executeUpsertSQL pairs them by it.
    Integer keyIndex = 0;

    // For each username entry of userPrefsJsonObj
    usernameIte = userPrefsJsonObj.keys();

    // An empty top-level object is not an error; nothing is generated, so upsert and delete do
    // nothing. Below the top level, every object must have at least one entry or a
    // DSJsonApiException is thrown.
    if(usernameIte == null || !usernameIte.hasNext())
    {
      return;
    }
    
    while(usernameIte.hasNext())
    {
      // initialized and check if has any component entry in username's value JSONObject
      username = usernameIte.next();
      userValueJsonObj = userPrefsJsonObj.getJSONObject(username);

      componentIte = userValueJsonObj.keys();

      // The check runs per username, so a later empty entry can throw after earlier entries were
      // added to the maps. Nothing has been executed yet at that point, because execution starts
      // only after this method returns.
      if(componentIte == null || !componentIte.hasNext())
      {
        throw new DSJsonApiException(_class, _method, errorPrefix+ "One or more component entries must be specified.", null);
      }

      // for each component entry of username's value JSONObject
      while(componentIte.hasNext())
      {
        // initialized and check if has any category entry in component's value JSONObject
        component = componentIte.next();
        componentValueJsonObj = userValueJsonObj.getJSONObject(component);

        categoryIte = componentValueJsonObj.keys();

        if(categoryIte == null || !categoryIte.hasNext())
        {
          throw new DSJsonApiException(_class, _method, errorPrefix+ "One or more category entries must be specified.", null);
        }

        // for each category entry of component's value JSONObject
        while(categoryIte.hasNext())
        {
          // initialized and check if has any rid entry in category's value JSONObject
          category = categoryIte.next();
          categoryValueJsonObj = componentValueJsonObj.getJSONObject(category);

          ridIte = categoryValueJsonObj.keys();

          if(ridIte == null || !ridIte.hasNext())
          {
            // A record whose rid is absent is addressed by the literal key "null". That string is
            // stored and matched as text, not as SQL NULL.
            throw new DSJsonApiException(_class, _method, errorPrefix+ "One or more rid entries must be specified. If rid is null, then specify \"null\" as rid entry.", null);
          }

          // for each rid entry of category's value JSONObject
          while(ridIte.hasNext())
          {
            // initialized and check if has any name entry in rid's value JSONObject
            rid = ridIte.next();
            ridValueJsonObj = categoryValueJsonObj.getJSONObject(rid);

            nameIte = ridValueJsonObj.keys();

            if(nameIte == null || !nameIte.hasNext())
            {
              throw new DSJsonApiException(_class, _method, errorPrefix+ "One or more name entries must be specified.", null);
            }

            // for each name of rid's value JSONObject
            while(nameIte.hasNext())
            {
              // Generate insert, update and delete SQL
              // Will not generate SQL if their respective Map or List is null
              keyIndex++;
              name = nameIte.next();

              value = ridValueJsonObj.getString(name);

              if(value == JSONObject.NULL && (insertSQLMap != null || updateSQLMap != null))
              {
                 throw new DSJsonApiException(_class, _method, errorPrefix+ "value must not be null.", null);
              }

              // Empty values are stored as a single space
              if(value.equals(""))
              {
                // Reading the record back returns " ", so an empty value does not round-trip as
                // "".
                value = " ";
              }
              
              // logic of generating insert SQL
              if(insertSQLMap != null)
              {
                insertSQL = getInsertUserPrefSQL(username, component, category, rid, name, value);
                insertSQLMap.put(keyIndex, insertSQL);
              }
              
              // logic of generating update SQL
              if(updateSQLMap != null)
              {
                updateSQL = getUpdateUserPrefSQL(username, component, category, rid, name, value);
                updateSQLMap.put(keyIndex, updateSQL);
              }
              
              // logic of generating delete SQL
              if(deleteSQLList != null)
              {
                // Every key here comes from a JSON object key and is never null. This delete
                // therefore matches the exact five-column record, unlike the by-key variant where
                // null keys widen it.
                deleteSQL = getDeleteUserPrefSQL(username, component, category, rid, name);
                deleteSQLList.add(deleteSQL);
              }
            }
          }
        }
      }
    }
  }

  //--------------------------------------------------------------------------------------------------------------
  // All the below methods have the naming pattern rest.<Name_of_functionality_supported>
  // All of them are called by the servlet DSJsonApiServlet
  //--------------------------------------------------------------------------------------------------------------

  /*******************************************************************************
   * restDeleteUserPreferences is the implementation of POST deleteUserPreferences, can submit as many records of data via JSON Object
   * @param request
   * @param response
   * @param compressEnum
   * @throws Exception
   *******************************************************************************/
  public void restDeleteUserPreferences(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
  {
    String restApiName = "restDeleteUserPreferences";
    String _method = "restDeleteUserPreferences: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    // The body may arrive compressed as described by compressEnum. The userPreferences object must
    // use the same nesting that upsert accepts; the leaf values are read but not used in the
    // delete condition.
    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

    // get the userPreferences JSONObject from post json (and validate the argument)
    JSONObject userPrefsJsonObj = _servlet.getRequiredJsonObjectKey(request, postJson, "userPreferences");

    // javaDeleteUserPreferences (implementation of this API)
    JSONObject result = javaDeleteUserPreferences(userPrefsJsonObj);

    // create success response from result object
    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
  }
  
  /*******************************************************************************
   * restDeleteUserPreferencesByKey is the implementation of deleteUserPreferencesByKey, deletes the records in the user preferences table
   * that match the given key parameters
   * @param request
   * @param response
   * @param compressEnum
   * @throws Exception
   *******************************************************************************/
  public void restDeleteUserPreferencesByKey(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
  {
    String restApiName = "restDeleteUserPreferencesByKey";
    String _method = "restDeleteUserPreferencesByKey: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    // userName and component are required here even though getDeleteUserPrefSQL can omit username.
    // When an optional parameter comes back null, its column is dropped from the condition and
    // more records match.
    String userName     = DSJsonApiServlet.getRequiredParameter(request, "userName");
    String component    = DSJsonApiServlet.getRequiredParameter(request, "component");
    String category     = DSJsonApiServlet.getOptionalParameter(request, "category");//category is optional because it can be null
    String rid          = DSJsonApiServlet.getOptionalParameter(request, "rid");     //rid is optional because it can be null
    String name         = DSJsonApiServlet.getOptionalParameter(request, "name");    //name is optional because it can be null
    
    // javaDeleteUserPreferencesByKey (implementation of this API)
    JSONObject result = javaDeleteUserPreferencesByKey(userName, component, category, rid, name);

    // create success response from result object
    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
  }

  /**
   * Takes no request parameters. The result describes whoever owns the current session.
   */
  public void restGetUserInfo(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
  {
    String restApiName = "restGetUserInfo";
    String _method = "restGetUserInfo: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = javaGetUserInfo ();

    // create success response from result object
    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
  }

  /*******************************************************************************
   * restGetUserPreferences is the implementation of getUserPreferences, will return 0 to many records of all user(s) that matched the
   * optional query parameters, as userPreferences
   *******************************************************************************/
   public void restGetUserPreferences(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
   {
      String restApiName = "restGetUserPreferences";
      String _method  = "restGetUserPreferences: ";
      
      if (_log.logTraceIsActive())
      {
         _log.logTrace(_class, _method, "Enter ");
      }
      
      // Every filter is optional. When none is given, the preferences of all users are returned,
      // grouped by username.
      String userName     = DSJsonApiServlet.getOptionalParameter(request, "userName");
      String component    = DSJsonApiServlet.getOptionalParameter(request, "component");
      String category     = DSJsonApiServlet.getOptionalParameter(request, "category");
      String rid          = DSJsonApiServlet.getOptionalParameter(request, "rid");
      String name         = DSJsonApiServlet.getOptionalParameter(request, "name");
      String value        = DSJsonApiServlet.getOptionalParameter(request, "value");
      
      JSONObject result = javaGetUserPreferences(userName, component, category, rid, name, value);
      
      // create success response from result object
      _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
  }

  /*******************************************************************************
   * restUpsertUserPreferences is the implementation of POST upsertUserPreferences, inserts records or updates them if they exist, can submit
   * as many records of data via JSON Object, will do nothing if userPrefsJsonObj is empty
   *******************************************************************************/
  public void restUpsertUserPreferences(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
  {
    String restApiName = "restUpsertUserPreferences";
    String _method = "restUpsertUserPreferences: ";
    if (_log.logTraceIsActive())
    {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Each name leaf becomes one insert-or-update. A leaf already present has its VALUE replaced,
    // and a new one is inserted.
    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

    // get the userPreferences JSONObject from post json (and validate the argument)
    JSONObject userPrefsJsonObj = _servlet.getRequiredJsonObjectKey(request, postJson, "userPreferences");

    // javaUpsertUserPreferences (implementation of this API)
    JSONObject result = javaUpsertUserPreferences(userPrefsJsonObj);

    // create success response from result object
    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
  }
}
