/*
 * Holds the XMQL query texts and result mappers that read users, groups, roles, role assignments
 * and credentials from the ASCLModel repository. Plain String constants are query templates with
 * {n} placeholders that the caller fills. DAOQueryHelper constants pair a query name, the model
 * URI, a query text and a Mapper that turns each result row into a User, Group, Role,
 * DataStageCredential, String or list. Most report queries concatenate a mapper's getSelect() into
 * their select clause, so the column order in a mapper's constructor and the array indexes its
 * mapResult reads must stay in step. Everything is static and final and is built once at class
 * initialization, in declaration order, which is why each mapper is declared above the queries
 * that use it.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import ASCLModel.ProductTypeEnum;
import ASCLModel.RoleTypeEnum;

import com.ibm.iis.isf.sandbox.DAOQueryHelper;
import com.ibm.iis.isf.sandbox.DAOQueryHelper.Mapper;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.security.impl.RoleHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Only static constants live here, and the anonymous Mapper subclasses below declare no fields of
 * their own, so the same instances are shared by every caller. Java initializes these fields in
 * textual order, and an initializer cannot refer to a later field by its simple name, so a mapper
 * moved below a query that calls its getSelect() would no longer compile.
 */
public class XMQLDefinitions 
{
    public static final String EMPTY_STRING = "";
    public static final String ASTERIX = "*";

    // --------------------------------------------------------------------------
    // Pertinent XMQL statements

    static public final String SELECT_USER_BYPRINCIPALID_XMQL 
    = "select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name = \"{1}\"";
    
    /**
     * Unlike the templates that take the directory name as {1}, this one fixes it to "Security
     * Directory" when the class loads. Rows come back as rid, firstName, lastName and principalId,
     * in that order. {0} follows a bare in with no brackets of its own, so the substituted text
     * must be a complete list expression.
     */
    static public final String SELECT_USERRIDS_BYPRINCIPALIDS_QUERY 
        = "select rid(x), x.firstName, x.lastName, x.principalId from x in User" +
            " where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
            " and x.principalId in {0}";
    
    /**
     * Group counterpart of the user rid query above; each row carries three columns (rid,
     * groupName, principalId) rather than four.
     */
    static public final String SELECT_USERGROUPRIDS_BYPRINCIPALIDS_QUERY 
    = "select rid(x), x.groupName, x.principalId from x in UserGroup" +
            " where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
            " and x.principalId in {0}";

    /**
     * Both placeholders sit inside double quotes, so the caller passes the principal id as {0} and
     * the directory name as {1}, each as bare text.
     */
    static public final String SELECT_GROUP_BYPRINCIPALID_XMQL 
    = "select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name = \"{1}\"";
    
    /**
     * Plural form of the single-group lookup: {0} is an unquoted list of principal ids and {1} the
     * quoted directory name, so one query fetches several groups.
     */
    static public final String SELECT_GROUPS_BYPRINCIPALID_XMQL 
    = "select x from x in UserGroup where x.principalId in {0} and x->of_Directory.name = \"{1}\"";

    /**
     * User version of the plural group lookup, with the same placeholder shapes: a list in {0} and
     * a quoted directory name in {1}.
     */
    static public final String SELECT_USERS_BYPRINCIPALID_XMQL 
    = "select x from x in User where x.principalId in {0} and x->of_Directory.name = \"{1}\"";

    // Retrieves all SystemRoles of the specified type with the specified roleIds
    static public final String SELECT_PROJECT_ROLES_BYROLEID_XMQL = "select x from x in SystemRole " +
            "where x.roleId in {0} and x.roleType = {1}";

    /**
     * Reaches credentials through of_UserCredentials and compares upper() of the install name with
     * {1}. Only the stored side is upper-cased, so {1} must already be in upper case: a stored
     * name "ds1" becomes "DS1" and matches only when {1} is "DS1", not "ds1".
     */
    static public final String SELECT_CREDENTIAL_BYPRINCIPALID_AND_APPLICATIONINSTALL_XMQL 
    = "select x from x in Credential where x->of_UserCredentials->of_User.principalId = \"{0}\" " +
    " and upper(x->for_ApplicationInstall.name) = \"{1}\"";

    /**
     * Walks usedBy_UserCredentials rather than the of_UserCredentials link used above, and has no
     * install condition, so it returns the user's credentials reached through that link for any
     * install.
     */
    static public final String SELECT_ASBCREDENTIAL_BYPRINCIPALID_XMQL 
    = "select x from x in Credential where x->usedBy_UserCredentials->of_User.principalId = \"{0}\"";   

    /**
     * The same upper-case rule applies to {0}; with no user condition it returns the credentials
     * of all users for that install.
     */
    static public final String SELECT_ALL_DATASTAGE_CREDENTIAL_XMQL 
    = "select x from x in Credential where upper(x->for_ApplicationInstall.name) = \"{0}\"";

    /**
     * List form of the usedBy_UserCredentials lookup, taking several principal ids in one query.
     */
    static public final String SELECT_ASBCREDENTIAL_BYPRINCIPALIDS_XMQL 
    = "select x from x in Credential where x->usedBy_UserCredentials->of_User.principalId in {0}";
    
    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    // Report queries
    
    static public final Mapper REPORT_USERS_MAPPER = new Mapper("x.principalId, " +
            "x.lastName, " +
            "x.title, " + 
            "x.jobTitle, " + 
            "x.homePhoneNumber, " + 
            "x.instantMessageID, " + 
            "x.firstName, " + 
            "x.location, " + 
            "x.officePhoneNumber, " + 
            "x.cellPhoneNumber, " + 
            "x.pagerNumber, " + 
            "x.faxNumber, " + 
            "x.emailAddress, " + 
            "x.businessAddress, " +                          
            "x.organization")
    
            {
                // Positions in each row follow the column list given to this mapper, so index 0 is
                // principalId and index 6 is firstName. The User constructor takes firstName first
                // and principalId seventh, so the indexes are not in ascending order. Any change
                // to the column list means changing these indexes as well.
                public Object mapResult(Object res) 
                {
                    // Each row must arrive as an Object[]; any other row type fails here with
                    // ClassCastException.
                    Object[] atts = (Object[]) res;
                    // Argument order is firstName(6), lastName(1), title(2), jobTitle(3),
                    // homePhoneNumber(4), instantMessageID(5) and principalId(0), followed by
                    // location through organization at indexes 7 to 14. Every value is cast to
                    // String, so a non-string column throws ClassCastException, while a null
                    // column passes through as null.
                    return new User((String)atts[6],
                            (String)atts[1],
                            (String)atts[2],
                            (String)atts[3],
                            (String)atts[4],
                            (String)atts[5],
                            (String)atts[0],
                            (String)atts[7],
                            (String)atts[8],
                            (String)atts[9],
                            (String)atts[10],
                            (String)atts[11],
                            (String)atts[12],
                            (String)atts[13],
                            (String)atts[14]);                          
                }
                
                // Builds a User[] sized to the collection, so callers get a typed array instead of
                // Object[]. Every element must be a User, or toArray throws ArrayStoreException.
                public Object[] toArray(Collection<Object> col)
                {
                    return col.toArray(new User[col.size()]);
                }
            };
            
            /**
             * Column list for group reports. mapResult below indexes these twelve names in exactly
             * this order.
             */
            static public final Mapper REPORT_GROUPS_MAPPER = new Mapper(
            		"x.groupName, " + 
            		"x.groupType, " + 
                    "x.webAddress, " + 
                    "x.principalId, " + 
                    "x.location, " + 
                    "x.officePhoneNumber, " + 
                    "x.cellPhoneNumber, " + 
                    "x.pagerNumber, " + 
                    "x.faxNumber, " + 
                    "x.emailAddress, " + 
                    "x.businessAddress, " +                          
                    "x.organization")

                    {
                        // Reads a twelve-column group row; index 0 is groupName and index 3 is
                        // principalId.
                        public Object mapResult(Object res) 
                        {
                            Object[] atts = (Object[]) res;
                            // Unlike the user mapper, the arguments go straight through in
                            // selection order 0 to 11, so inserting a column in the middle of the
                            // list shifts every later argument.
                            return new Group((String)atts[0],
                            		(String)atts[1],
                                    (String)atts[2],
                                    (String)atts[3],
                                    (String)atts[4],
                                    (String)atts[5],
                                    (String)atts[6],
                                    (String)atts[7],
                                    (String)atts[8],
                                    (String)atts[9],
                                    (String)atts[10],
                                    (String)atts[11]);                          
                        }
                        
                        // Returns a typed Group[], with the same ArrayStoreException rule as the
                        // user mapper's toArray.
                        public Object[] toArray(Collection<Object> col)
                        {
                            return col.toArray(new Group[col.size()]);
                        }
                    };

                    /**
                     * Role column list, in the fixed order roleId, name, shortDescription,
                     * product, roleType. Both role mappers read these positions by index.
                     */
                    static public final Mapper REPORT_ROLES_MAPPER = new Mapper("x.roleId, " +
                            "x.name, " +
                            "x.shortDescription, " + 
                            "x.product, " + 
                            "x.roleType")

                            {
                                // Builds a Role from roleId and the two numeric enum columns. The
                                // selected name and shortDescription (indexes 1 and 2) are not
                                // read, because the name and description are looked up from
                                // RoleHelper by roleId.
                                public Object mapResult(Object res) 
                                {
                                    Object[] atts = (Object[]) res;
                                    // roleId is the key for the name and description lookups, so a
                                    // null roleId is handed to RoleHelper as null.
                                    String roleId = (String)atts[0];
                                    // Product and role type are stored as Integer codes. Each code
                                    // is unboxed, turned into its ASCLModel enum through get(int),
                                    // and then into the directory-level enum by name through
                                    // fromString. A null code throws NullPointerException at
                                    // intValue(), and a non-Integer column throws
                                    // ClassCastException.
                                    return new Role(RoleHelper.getRoleName(roleId),
                                            roleId,
                                            RoleHelper.getRoleDescription(roleId),
                                            Product.fromString(ProductTypeEnum.get(((Integer)atts[3]).intValue()).getName()),
                                            RoleType.fromString(RoleTypeEnum.get(((Integer)atts[4]).intValue()).getName()));                          
                                }
                                
                                // Returns a typed Role[]; any element that is not a Role raises
                                // ArrayStoreException.
                                public Object[] toArray(Collection<Object> col)
                                {
                                    return col.toArray(new Role[col.size()]);
                                }
                            };            

                            /**
                             * Credential columns are the install name read through
                             * for_ApplicationInstall, then username, then password, which matches
                             * the DataStageCredential argument order.
                             */
                            static public final Mapper REPORT_DATASTAGE_CREDENTIAL_MAPPER = new Mapper("x->for_ApplicationInstall.name, " +
                                    "x.username, " +
                                    "x.password")
                                    {
                                        // Passes the three columns through unchanged in order:
                                        // install name, username, password.
                                        public Object mapResult(Object res) 
                                        {
                                            Object[] atts = (Object[]) res;
                                            return new DataStageCredential((String)atts[0],
                                                    (String)atts[1],
                                                    (String)atts[2]);                       
                                        }
                                        
                                        // Returns a typed DataStageCredential[] for callers.
                                        public Object[] toArray(Collection<Object> col)
                                        {
                                            return col.toArray(new DataStageCredential[col.size()]);
                                        }
                                    };
                                    
                                    // individual column mappers
                                    static public final Mapper REPORT_DATASTAGE_USERNAME_MAPPER = new Mapper("x.username")
                                            {
                                                // Single-column mapper that returns the username
                                                // value itself rather than wrapping it in an object.
                                                // It still expects each row to arrive as an Object[]
                                                // and takes element 0, so a row delivered as a bare
                                                // value would fail the cast.
                                                public Object mapResult(Object res) 
                                                {
                                                    Object[] atts = (Object[]) res;
                                                    return atts[0];
                                                }
                                                
                                                // Returns String[], so every mapped value must be a
                                                // String, or toArray throws ArrayStoreException.
                                                public Object[] toArray(Collection<Object> col)
                                                {
                                                    return col.toArray(new String[col.size()]);
                                                }
                                            };

                                            /**
                                             * Same shape as REPORT_DATASTAGE_CREDENTIAL_MAPPER,
                                             * except that column 0 is read through the
                                             * defaultFor_ApplicationInstall link instead of
                                             * for_ApplicationInstall.
                                             */
                                            static public final Mapper REPORT_DEFAULT_DATASTAGE_CREDENTIAL_MAPPER = new Mapper("x->defaultFor_ApplicationInstall.name, " +
                                                    "x.username, " +
                                                    "x.password")
                                                    {
                                                        // The mapping is identical to the non-default
                                                        // credential mapper; only the link selected for
                                                        // column 0 differs.
                                                        public Object mapResult(Object res) 
                                                        {
                                                            Object[] atts = (Object[]) res;
                                                            return new DataStageCredential((String)atts[0],
                                                                    (String)atts[1],
                                                                    (String)atts[2]);                       
                                                        }
                                                        
                                                        public Object[] toArray(Collection<Object> col)
                                                        {
                                                            return col.toArray(new DataStageCredential[col.size()]);
                                                        }
                                                    };
                                                    
                                                    /**
                                                     * Declares the same five role columns as
                                                     * REPORT_ROLES_MAPPER. Every query in this class
                                                     * that uses it appends at least one more column
                                                     * after those five, and mapResult depends on that
                                                     * sixth column.
                                                     */
                                                    static public final Mapper REPORT_GROUP_ROLES_MAPPER = new Mapper("x.roleId, " +
                                                            "x.name, " +
                                                            "x.shortDescription, " + 
                                                            "x.product, " + 
                                                            "x.roleType")

                                                            {
                                                                // Returns a two-element list: the appended principal
                                                                // id at index 5, then the Role. Which principal that
                                                                // id belongs to depends on the query: the user for
                                                                // REPORT_ROLES_BYUSERS_QUERY, the group for
                                                                // REPORT_ROLES_BYGROUPIDS_QUERY. Where a query
                                                                // appends both u.principalId and g.principalId,
                                                                // index 5 is the user id and index 6 is never read.
                                                                public Object mapResult(Object res) 
                                                                {
                                                                    Object[] atts = (Object[]) res;
                                                                    
                                                                    // A new list is created for every row, so each
                                                                    // result pair stands on its own.
                                                                    ArrayList<Object> al = new ArrayList<Object>();
                                                                    
                                                                    String roleId = (String)atts[0];
                                                                    // The id is added first, so callers read element 0
                                                                    // as the owning principal id and element 1 as the
                                                                    // Role. A row with only the five declared columns
                                                                    // throws ArrayIndexOutOfBoundsException here.
                                                                    al.add(atts[5]);
                                                                    // The Role is built exactly as in
                                                                    // REPORT_ROLES_MAPPER, with the same null and cast
                                                                    // behaviour on the product and roleType codes.
                                                                    al.add(new Role(RoleHelper.getRoleName(roleId),
                                                                            roleId,
                                                                            RoleHelper.getRoleDescription(roleId),
                                                                            Product.fromString(ProductTypeEnum.get(((Integer)atts[3]).intValue()).getName()),
                                                                            RoleType.fromString(RoleTypeEnum.get(((Integer)atts[4]).intValue()).getName())));                          
                                                                    return al;
                                                                }
                                                                
                                                                // Returns ArrayList[], one [principalId, Role] pair
                                                                // per element. The raw array type is used because
                                                                // Java cannot create an array of ArrayList<Object>.
                                                                public Object[] toArray(Collection<Object> col)
                                                                {
                                                                    return col.toArray(new ArrayList[col.size()]);
                                                                }
                                                            };
                                                            
                                                            /**
                                                             * Group report over UserGroup. {0} is appended
                                                             * straight after the from clause, so the caller
                                                             * supplies the whole trailing clause (a where
                                                             * condition including its keyword) or nothing at
                                                             * all. The select is distinct, so identical group
                                                             * rows appear only once.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUP_QUERY = new DAOQueryHelper("reportQueryUsers",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                                    "select distinct " + REPORT_GROUPS_MAPPER.getSelect() + " from x in UserGroup {0}",
                                                                    REPORT_GROUPS_MAPPER);
                                                                                                                        
                                                            /**
                                                             * User report with the same trailing-clause {0} as
                                                             * the group report above; select distinct collapses
                                                             * identical rows.
                                                             */
                                                            static public final DAOQueryHelper REPORT_USERS_QUERY = new DAOQueryHelper("reportQueryUsers",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_USERS_MAPPER.getSelect() + " from x in User {0}",
                                                                    REPORT_USERS_MAPPER);
                                                            
                                                            /**
                                                             * Returns the users who are members of the group
                                                             * whose principalId equals {0}, limited to users in
                                                             * the "Security Directory". {0} is not quoted here,
                                                             * so the substituted text must itself be a valid
                                                             * XMQL value, including any quotes.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUP_USERS_QUERY = new DAOQueryHelper("reportQueryUsers",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_USERS_MAPPER.getSelect() + 
                                                                        " from x in User, g in x -> memberOf_UserGroup" +
                                                                        " where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                        " and g.principalId = {0}",
                                                                    REPORT_USERS_MAPPER);

                                                            /**
                                                             * Fetches users by repository rid rather than by
                                                             * principalId, with no directory condition; {0} is
                                                             * the rid list.
                                                             */
                                                            static public final DAOQueryHelper REPORT_USERS_BYRIDS_QUERY = new DAOQueryHelper("reportQueryUsersByRids",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_USERS_MAPPER.getSelect() + " from x in User where rid(x) in {0}",
                                                                    REPORT_USERS_MAPPER);

                                                            /**
                                                             * Looks up users by a list of principal ids,
                                                             * restricted to the "Security Directory"; {0} is an
                                                             * unquoted list expression.
                                                             */
                                                            static public final DAOQueryHelper REPORT_USERS_BYIDS_QUERY = new DAOQueryHelper("reportQueryUsersByIds",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_USERS_MAPPER.getSelect() +
                                                                    		" from x in User where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                    		" and x.principalId in {0}",
                                                            				REPORT_USERS_MAPPER);
                                                            
                                                            /**
                                                             * Group counterpart of REPORT_USERS_BYIDS_QUERY,
                                                             * with the same directory restriction and list
                                                             * placeholder.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BYIDS_QUERY = new DAOQueryHelper("reportQueryGroupsByIds",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() +
                                                                            " from x in UserGroup where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                            " and x.principalId in {0}",
                                                                            REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Looks up groups by a list of rids, with no
                                                             * directory condition.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BYRIDS_QUERY = new DAOQueryHelper("reportQueryGroupsByRids",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() + " from x in UserGroup where rid(x) in {0}",
                                                                            REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Returns the groups that contain user {0}. The
                                                             * query joins each user to its memberOf_UserGroup
                                                             * groups and applies the directory filter to the
                                                             * groups, not to the user. The quoted {0} takes a
                                                             * bare principal id.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BYUSERID_QUERY = new DAOQueryHelper("reportQueryGroupsByUserId",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() +
                                                                            " from u in User, x in u->memberOf_UserGroup" +
                                                                            " where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                            " and u.principalId = \"{0}\"",
                                                                            REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Uses the same join as the single-user form, but
                                                             * {0} is a list. Because the select is not distinct,
                                                             * a group shared by two of the listed users appears
                                                             * once for each of them.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BYUSERS_QUERY = new DAOQueryHelper("reportQueryGroupsByUsers",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() +
                                                                            " from u in User, x in u->memberOf_UserGroup" +
                                                                            " where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                            " and u.principalId in {0}",
                                                                            REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Returns the groups whose groupName matches the
                                                             * like pattern {0}, within the "Security Directory";
                                                             * the pattern sits inside quotes and is passed bare.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BYNAME_QUERY = new DAOQueryHelper("reportQueryGroupsByName",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() +
                                                                            " from x in UserGroup where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                            " and x.groupName like \"{0}\"",
                                                                            REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Has no placeholder: it is
                                                             * REPORT_GROUPS_BYNAME_QUERY without the name
                                                             * condition, so it returns every group in the
                                                             * "Security Directory" under the same query name.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BYNAME_QUERY_NULL = new DAOQueryHelper("reportQueryGroupsByName",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() +
                                                                            " from x in UserGroup where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" ,
                                                                            REPORT_GROUPS_MAPPER);

                                                            /**
                                                             * Looks up roles by an unquoted list of roleIds; no
                                                             * ordering is requested.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYIDS_QUERY = new DAOQueryHelper("reportQueryRolesByIds",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select " + REPORT_ROLES_MAPPER.getSelect() + " from x in SystemRole where x.roleId in {0}",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles whose name matches the like
                                                             * pattern {0}, ordered by name.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYNAME_QUERY = new DAOQueryHelper("reportQueryRolesByName",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select " + REPORT_ROLES_MAPPER.getSelect() + " from x in SystemRole where x.name like \"{0}\" order by x.name",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles whose roleType is in the list
                                                             * {0}, ordered by name.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYTYPES_QUERY = new DAOQueryHelper("reportQueryRolesByType",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select " + REPORT_ROLES_MAPPER.getSelect() + " from x in SystemRole where x.roleType in {0} order by x.name",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles of a single product, ordered by
                                                             * name; {0} is placed inside quotes.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYPRODUCT_QUERY = new DAOQueryHelper("reportQueryRolesByProduct",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_ROLES_MAPPER.getSelect() + " from x in SystemRole where x.product = \"{0}\" order by x.name ",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles granted directly to user {0} in
                                                             * the "Security Directory" through has_SystemRole.
                                                             * Roles the user gets through group membership are
                                                             * not included here;
                                                             * REPORT_GROUPROLES_BYUSERID_QUERY walks that path.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYUSERID_QUERY = new DAOQueryHelper("reportQueryRolesByUserId",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() + 
                                                                    " from u in User, x in u->has_SystemRole" +
                                                                    " where u->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                    " and u.principalId = \"{0}\"",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns direct roles for several users. It appends
                                                             * u.principalId as column 5, so
                                                             * REPORT_GROUP_ROLES_MAPPER yields [userId, Role]
                                                             * pairs, and it orders by user id so that all pairs
                                                             * for one user come out together.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYUSERS_QUERY = new DAOQueryHelper("reportQueryRolesByUsers",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUP_ROLES_MAPPER.getSelect() +
                                                                    ", u.principalId from u in User, x in u->has_SystemRole" +
                                                                    " where u->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                    " and u.principalId in {0} order by u.principalId",
                                                                    REPORT_GROUP_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles each listed user gets through
                                                             * the groups they belong to. Columns 5 and 6 are the
                                                             * user and group ids, and the mapper keeps only
                                                             * column 5, so each result is [userId, Role] and the
                                                             * group is not reported. The only filter is the user
                                                             * id list.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYUSERS_GROUPS_QUERY = new DAOQueryHelper("reportQueryRolesByUsersGroups",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUP_ROLES_MAPPER.getSelect() +
                                                                    ", u.principalId, g.principalId from u in User, g in u->memberOf_UserGroup, x in g->has_SystemRole " +
                                                                    "where u.principalId in {0} order by u.principalId",
                                                                    REPORT_GROUP_ROLES_MAPPER);

                                                            /**
                                                             * Returns the group-derived roles for one user. The
                                                             * only appended column is g.principalId, so each
                                                             * pair is [groupId, Role], not [userId, Role].
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPROLES_BYUSERID_QUERY = new DAOQueryHelper("reportQueryGroupRolesByUserId",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUP_ROLES_MAPPER.getSelect() +
                                                                    ", g.principalId from u in User, g in u->memberOf_UserGroup, " +
                                                                    "x in g->has_SystemRole where u.principalId = \"{0}\"",
                                                                    REPORT_GROUP_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles granted directly to group {0};
                                                             * distinct keeps each role only once.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYGROUPID_QUERY = new DAOQueryHelper("reportQueryRolesByGroupId",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() +
                                                                    " from g in UserGroup, x in g->has_SystemRole" +
                                                                    " where g.principalId = \"{0}\"",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles for a list of groups as
                                                             * [groupId, Role] pairs, ordered by group id so that
                                                             * each group's pairs are adjacent.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYGROUPIDS_QUERY = new DAOQueryHelper("reportQueryRolesByGroups",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_GROUP_ROLES_MAPPER.getSelect() +
                                                                    " , g.principalId from g in UserGroup, x in g->has_SystemRole" +
                                                                    " where g.principalId in {0} order by g.principalId",
                                                                    REPORT_GROUP_ROLES_MAPPER);

                                                            /**
                                                             * Returns the roles of one type and one product,
                                                             * ordered by name; {0} is the role type and {1} the
                                                             * product, both quoted.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ROLES_BYTYPEANDPRODUCT_QUERY = new DAOQueryHelper("reportQueryRolesByProduct",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_ROLES_MAPPER.getSelect() +
                                                                    " from x in SystemRole " +
                                                                    "where x.roleType = \"{0}\" and x.product = \"{1}\" order by x.name ",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the rids of users, not groups, that hold
                                                             * role {0}. r->of_Principal reaches every principal
                                                             * of the role, and class(x) keeps only User. Rows go
                                                             * through DAOQueryHelper.REPORT_STRING_MAPPER
                                                             * instead of a mapper from this class.
                                                             */
                                                            static public final DAOQueryHelper USER_RIDS_BYROLEID_QUERY = new DAOQueryHelper("getUserRidsByRoleId",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct rid(x) from r in SystemRole, x in r->of_Principal where r.roleId = \"{0}\" and class(x)=\"User\"",
                                                                    DAOQueryHelper.REPORT_STRING_MAPPER);
                                                            
                                                            /**
                                                             * Same as the user form, but with class(x) equal to
                                                             * UserGroup, so it yields the rids of groups that
                                                             * hold role {0}.
                                                             */
                                                            static public final DAOQueryHelper GROUP_RIDS_BYROLEID_QUERY = new DAOQueryHelper("getGroupRidsByRoleId",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct rid(x) from r in SystemRole, x in r->of_Principal where r.roleId = \"{0}\" and class(x)=\"UserGroup\"",
                                                                    DAOQueryHelper.REPORT_STRING_MAPPER);
                                                            
                                                            /**
                                                             * Returns the rids of members of the groups whose
                                                             * rids are listed in {0}. With no class() filter,
                                                             * every principal reached through includes_Principal
                                                             * is returned, whatever its class.
                                                             */
                                                            static public final DAOQueryHelper USER_RIDS_BYGROUPRIDS_QUERY = new DAOQueryHelper("getUserRidsByGroupRids",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct rid(x) from g in UserGroup, x in g->includes_Principal where rid(g) in {0}",
                                                                    DAOQueryHelper.REPORT_STRING_MAPPER);
                                                            
                                                            /**
                                                             * Returns users holding system roles chosen by {0},
                                                             * which is a whole where condition over the aliases
                                                             * x (user) and r (role); ROLE_STRING holds text that
                                                             * refers to this alias r. Distinct collapses a user
                                                             * who matches through several roles into a single
                                                             * row.
                                                             */
                                                            static public final DAOQueryHelper REPORT_USERS_ROLEIDS_QUERY = new DAOQueryHelper("reportQueryUsersRoleIds",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_USERS_MAPPER.getSelect() 
                                                                    + " from x in User, r in x -> has_SystemRole where {0}",
                                                                    REPORT_USERS_MAPPER);

                                                            /**
                                                             * Like the query above, but it walks role
                                                             * assignments under the alias ra, not r. A condition
                                                             * built from ROLE_STRING therefore does not fit this
                                                             * query, and {0} must refer to ra.
                                                             */
                                                            static public final DAOQueryHelper REPORT_USERS_PROJECT_ROLEIDS_QUERY = new DAOQueryHelper("reportQueryUsersProjectRoleIds",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select distinct " + REPORT_USERS_MAPPER.getSelect() 
                                                                    + " from x in User, ra in x -> assignedBy_RoleAssignment where {0}",
                                                                    REPORT_USERS_MAPPER);

                                                            /**
                                                             * Group counterpart of REPORT_USERS_ROLEIDS_QUERY,
                                                             * using the same r alias for the {0} condition.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_ROLEIDS_QUERY = new DAOQueryHelper("reportQueryUsersRoleIds",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_GROUPS_MAPPER.getSelect() 
                                                                    + " from x in UserGroup, r in x -> has_SystemRole where {0}",
                                                                    REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Returns the roles assigned to group {0} through
                                                             * role assignments in any role context, as opposed
                                                             * to has_SystemRole grants.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ALL_PROJECT_GROUP_ROLES_QUERY = new DAOQueryHelper("reportQueryAllProjectGroupRoles",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() +
                                                                    " from g in UserGroup, ra in g -> assignedBy_RoleAssignment," +
                                                                    " x in ra -> definedBy_SystemRole where g.principalId = \"{0}\"",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * User form of the query above; the alias is named
                                                             * g, but here it ranges over User.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ALL_PROJECT_USER_ROLES_QUERY = new DAOQueryHelper("getAllProjectUserRoles",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() + 
                                                                    " from g in User, ra in g -> assignedBy_RoleAssignment," +
                                                                    " x in ra -> definedBy_SystemRole where g.principalId = \"{0}\"",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Works in two steps: the subquery finds the ids of
                                                             * groups that include principal {0}, and the outer
                                                             * query collects the roles defined by those groups'
                                                             * role assignments. For example, if user u1 is in
                                                             * groups g1 and g2, the result is the distinct roles
                                                             * assigned to g1 or g2, without u1's own
                                                             * assignments.
                                                             */
                                                            static public final DAOQueryHelper REPORT_ALL_PROJECT_USERGROUP_ROLES_QUERY = new DAOQueryHelper("getAllProjectUserRoles",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() + 
                                                                    " from g in UserGroup, ra in g -> assignedBy_RoleAssignment," +
                                                                    " x in ra -> definedBy_SystemRole where g.principalId in " +
                                                                    " (select z.principalId from z in UserGroup,y in z -> includes_Principal " +
                                                                    " where y.principalId = \"{0}\")",
                                                                    REPORT_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Returns the users holding any role assignment in
                                                             * the role context whose contextId is {0}.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GET_PROJECT_USER_QUERY = new DAOQueryHelper("getProjectUsers",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_USERS_MAPPER.getSelect() + 
                                                                    " from x in User, ra in x -> assignedBy_RoleAssignment," +
                                                                    " rc in ra -> has_RoleContext where rc.contextId = \"{0}\"",
                                                                    REPORT_USERS_MAPPER);
                                                            
                                                            /**
                                                             * Returns one user's credential for one install: {0}
                                                             * is the install name, already upper case, and {1}
                                                             * is the principal id. Distinct removes identical
                                                             * rows.
                                                             */
                                                            static public final DAOQueryHelper REPORT_DATASTAGE_CREDENTIAL_QUERY = new DAOQueryHelper("reportQueryDataStageCredential",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_DATASTAGE_CREDENTIAL_MAPPER.getSelect()
                                                                    + " from x in Credential where upper(x->for_ApplicationInstall.name) = \"{0}\" "
                                                                    + "and x->of_UserCredentials->of_User.principalId = \"{1}\"",
                                                                    REPORT_DATASTAGE_CREDENTIAL_MAPPER);

                                                            /**
                                                             * Uses the same filters as the credential query but
                                                             * returns only usernames, mapped to plain Strings.
                                                             */
                                                            static public final DAOQueryHelper REPORT_DATASTAGE_USERNAME_QUERY = new DAOQueryHelper("reportQueryDataStageUserName",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select distinct " + REPORT_DATASTAGE_USERNAME_MAPPER.getSelect()
                                                                    + " from x in Credential where upper(x->for_ApplicationInstall.name) = \"{0}\" "
                                                                    + "and x->of_UserCredentials->of_User.principalId = \"{1}\"",
                                                                    REPORT_DATASTAGE_USERNAME_MAPPER);

                                                            /**
                                                             * Returns the credentials linked to install {0}
                                                             * through defaultFor_ApplicationInstall, with no
                                                             * user condition. {0} must be upper case, because
                                                             * upper() is applied only to the stored name.
                                                             */
                                                            static public final DAOQueryHelper REPORT_DEFAULT_DATASTAGE_CREDENTIAL_QUERY = new DAOQueryHelper("reportQueryDefaultDataStageCredential",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select distinct " + REPORT_DEFAULT_DATASTAGE_CREDENTIAL_MAPPER.getSelect()
                                                                    + " from x in Credential where upper(x->defaultFor_ApplicationInstall.name) = \"{0}\"",                                                                    
                                                                    REPORT_DEFAULT_DATASTAGE_CREDENTIAL_MAPPER);
                                                            
                                                            /**
                                                             * Username-only form of the default credential
                                                             * query, sharing its placeholder and upper-case
                                                             * rule.
                                                             */
                                                            static public final DAOQueryHelper REPORT_DEFAULT_DATASTAGE_USERNAME_QUERY = new DAOQueryHelper("reportQueryDefaultDataStageUserName",
                                                                    "http:///5.0/ASCLModel.ecore",
                                                                    "select distinct " + REPORT_DATASTAGE_USERNAME_MAPPER.getSelect()
                                                                    + " from x in Credential where upper(x->defaultFor_ApplicationInstall.name) = \"{0}\"",                                                                    
                                                                    REPORT_DATASTAGE_USERNAME_MAPPER);

                                                            /**
                                                             * Returns the users directly assigned role {1} in
                                                             * context {0}; the context comes first in the
                                                             * placeholder order.
                                                             */
                                                            static public final DAOQueryHelper REPORT_PROJECT_USERS_QUERY = new DAOQueryHelper("reportQueryProjectPrincipals",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_USERS_MAPPER.getSelect() 
                                                                    + " from x in User, ra in x -> assignedBy_RoleAssignment,"
                                                                    + " c in ra -> has_RoleContext, r in ra -> definedBy_SystemRole"
                                                                    + " where c.contextId = \"{0}\" and r.roleId = \"{1}\" ",
                                                                    REPORT_USERS_MAPPER);

                                                            /**
                                                             * For context {0} and the listed users {1}, returns
                                                             * [userId, Role] pairs for roles assigned directly
                                                             * to those users in that context, within the
                                                             * "Security Directory". The select is neither
                                                             * distinct nor ordered.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GET_PROJECT_USERS_ROLES_QUERY = new DAOQueryHelper("getProjectUserRolesWithPrincipalIdsArray",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUP_ROLES_MAPPER.getSelect() 
                                                                    + ", u.principalId from u in User, "
                                                                    + "ra in u->assignedBy_RoleAssignment, x in ra->definedBy_SystemRole "
                                                                    + " where u->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\""
                                                                    + " and ra->has_RoleContext.contextId = \"{0}\"" +
                                                                    " and u.principalId in {1}",                                                                    
                                                                    REPORT_GROUP_ROLES_MAPPER);
                                                            
                                                            /**
                                                             * Group-derived form: returns the roles the listed
                                                             * users get through their groups' assignments in
                                                             * context {0}. Columns 5 and 6 are the user and
                                                             * group ids, and the mapper keeps only the user id,
                                                             * so results share the direct form's [userId, Role]
                                                             * shape.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GET_PROJECT_USERS_GROUPS_ROLES_QUERY = new DAOQueryHelper("getProjectUserRolesWithPrincipalIdsArray",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUP_ROLES_MAPPER.getSelect() 
                                                                    + ", u.principalId,g.principalId from u in User, g in u->memberOf_UserGroup,"
                                                                    + " ra in g->assignedBy_RoleAssignment, x in ra->definedBy_SystemRole "
                                                                    + " where u->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" 
                                                                    + " and ra->has_RoleContext.contextId = \"{0}\"" +
                                                                    " and u.principalId in {1}",                                                                    
                                                                    REPORT_GROUP_ROLES_MAPPER);

                                                            /**
                                                             * Returns the users who belong to a group assigned
                                                             * role {1} in context {0}. The subquery finds the
                                                             * ids of such groups, and the outer query lists
                                                             * their members. Direct assignments to users are
                                                             * covered by REPORT_PROJECT_USERS_QUERY.
                                                             */
                                                            static public final DAOQueryHelper REPORT_PROJECT_GROUP_USERS_QUERY = new DAOQueryHelper("reportQueryProjectPrincipals",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_USERS_MAPPER.getSelect() 
                                                                    + " from x in User,"
                                                                    + " g in x -> memberOf_UserGroup"
                                                                    + " where g.principalId in (select y.principalId"
                                                                    + " from y in UserGroup, yra in y -> assignedBy_RoleAssignment,"
                                                                    + " yc in yra -> has_RoleContext, yr in yra -> definedBy_SystemRole"
                                                                    + " where yc.contextId = \"{0}\" and yr.roleId = \"{1}\")",
                                                                    REPORT_USERS_MAPPER);

                                                            /**
                                                             * Returns the groups directly assigned role {1} in
                                                             * context {0}; unlike the user forms, the select is
                                                             * not distinct.
                                                             */
                                                            static public final DAOQueryHelper REPORT_PROJECT_GROUPS_QUERY = new DAOQueryHelper("reportQueryProjectPrincipals",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() 
                                                                    + " from x in UserGroup, ra in x -> assignedBy_RoleAssignment,"
                                                                    + " c in ra -> has_RoleContext, r in ra -> definedBy_SystemRole"
                                                                    + " where c.contextId = \"{0}\" and r.roleId = \"{1}\"",
                                                                    REPORT_GROUPS_MAPPER);
                                                            
                                                            /**
                                                             * Each row of this plain template holds the password
                                                             * first and then the username, the reverse of the
                                                             * username-then-password order in
                                                             * REPORT_DATASTAGE_CREDENTIAL_MAPPER.
                                                             */
                                                            static public final String REPORT_ASBCREDENTIAL_PASSWORD_BYPRINCIPALID_QUERY = "select distinct x.password,x.username from x in Credential where x->usedBy_UserCredentials->of_User.principalId = \"{0}\"";
                                                            
                                                            /**
                                                             * Returns the roles granted directly to the listed
                                                             * groups as [groupId, Role] pairs; it matches
                                                             * REPORT_ROLES_BYGROUPIDS_QUERY except that it
                                                             * requests no ordering.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_ROLES_QUERY = new DAOQueryHelper("reportQueryGroupsByIds",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_GROUP_ROLES_MAPPER.getSelect() +
                                                                        ", g.principalId from g in UserGroup, x in g->has_SystemRole" +
                                                                        " where g.principalId in {0}",
                                                                        REPORT_GROUP_ROLES_MAPPER);

                                                            /**
                                                             * Refers to the alias r, which
                                                             * REPORT_USERS_ROLEIDS_QUERY and
                                                             * REPORT_GROUPS_ROLEIDS_QUERY bind;
                                                             * REPORT_USERS_PROJECT_ROLEIDS_QUERY, the other
                                                             * query here that takes a whole condition, binds ra
                                                             * instead. The leading and trailing spaces keep the
                                                             * fragment apart from the text around it.
                                                             */
                                                            public static final String ROLE_STRING = " r.roleId in ";

                                                            /**
                                                             * The lookup is case-insensitive only when {0} is
                                                             * passed in upper case, because upper() is applied
                                                             * to the stored name alone.
                                                             */
                                                            static public final String SELECT_APPLICATIONINSTALL_BYNAME_IGNORE_CASE_XMQL 
                                                            = "select x from x in ApplicationInstall where upper(x.name) = \"{0}\"";
                                                            
                                                            /**
                                                             * Looks up a single role by roleId and returns the
                                                             * SystemRole object itself rather than mapped
                                                             * columns.
                                                             */
                                                            static public final String SELECT_ROLE_BYID_XMQL 
                                                            = "select x from x in SystemRole where x.roleId = \"{0}\"";

                                                            /**
                                                             * Looks up a directory by its exact name given as
                                                             * {0}.
                                                             */
                                                            static public final String SELECT_DIRECTORY_BYNAME_XMQL 
                                                            = "select x from x in Directory where x.name = \"{0}\"";

                                                            /**
                                                             * Selects the RoleContext objects whose contextId
                                                             * equals {0}.
                                                             */
                                                            static public final String SELECT_ROLEMEMBERSHIPS_XMQL
                                                            = "select x from x in RoleContext where x.contextId = \"{0}\"";

                                                            /**
                                                             * Returns the roles assigned in context {0} to the
                                                             * users listed in {1}. The subquery turns principal
                                                             * ids into user rids, and rid(p) in that set keeps
                                                             * only the assignments whose principal is one of
                                                             * those users.
                                                             */
                                                            static public final DAOQueryHelper REPORT_PROJECT_ROLES_FOR_USERS_QUERY = new DAOQueryHelper("reportQueryProjectUserRoles",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() + 
                                                                        " from ra in RoleAssignment, x in ra->definedBy_SystemRole, " +
                                                                        "p in ra->assigns_Principal where ra->has_RoleContext.contextId = \"{0}\" and " +
                                                                        "rid(p) in (select rid(u) from u in User where u.principalId in {1})",
                                                                        REPORT_ROLES_MAPPER);

                                                            /**
                                                             * Group form of the query above, with the subquery
                                                             * over UserGroup, so only assignments to the listed
                                                             * groups count.
                                                             */
                                                            static public final DAOQueryHelper REPORT_PROJECT_ROLES_FOR_GROUPS_QUERY = new DAOQueryHelper("reportQueryProjectGroupRoles",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select distinct " + REPORT_ROLES_MAPPER.getSelect() + 
                                                                        " from ra in RoleAssignment, x in ra->definedBy_SystemRole, " +
                                                                        "p in ra->assigns_Principal where ra->has_RoleContext.contextId = \"{0}\" and " +
                                                                        "rid(p) in (select rid(g) from g in UserGroup where g.principalId in {1})",
                                                                        REPORT_ROLES_MAPPER);

                                                            /**
                                                             * Returns the role assignments in context {0} for
                                                             * roles in {1} and principals whose rids are in {2}.
                                                             * {2} is already wrapped in parentheses, so the
                                                             * caller passes only the items, while {1} follows a
                                                             * bare in and needs a complete list expression.
                                                             */
                                                            static public final String SELECT_ROLE_ASSIGNMENTS_FOR_ROLES_AND_PRINCIPALS_XMQL
                                                            = "select distinct ra from ra in RoleAssignment, u in ra->assigns_Principal" +
                                                                    " where ra->has_RoleContext.contextId = \"{0}\" and " +
                                                                    "ra->definedBy_SystemRole.roleId in {1} and " +
                                                                    "rid(u) in ({2})";
                                                            
                                                            /**
                                                             * Returns only rids, for the principal ids in list
                                                             * {0} within directory {1}.
                                                             */
                                                            static public final String SELECT_USER_RIDS_BYPRINCIPALID_XMQL 
                                                            = "select rid(x) from x in User where x.principalId in {0} and x->of_Directory.name = \"{1}\"";

                                                            /**
                                                             * Group form of the rid lookup above, with the same
                                                             * placeholders.
                                                             */
                                                            static public final String SELECT_GROUP_RIDS_BYPRINCIPALID_XMQL 
                                                            = "select rid(x) from x in UserGroup where x.principalId in {0} and x->of_Directory.name = \"{1}\"";

                                                            /**
                                                             * Returns the ids of groups in directory {1} whose
                                                             * includes_Principal set contains principal {0}.
                                                             * Only direct membership counts, since the query
                                                             * walks a single includes_Principal step.
                                                             */
                                                            static public final String SELECT_ALL_USER_GROUP_IDS 
                                                            = "select g.principalId from g in UserGroup, p in g->includes_Principal" +
                                                                    " where p.principalId = \"{0}\" and g->of_Directory.name = \"{1}\"";                                                            

                                                            /**
                                                             * Returns the users whose principalId matches the
                                                             * like pattern {0} in the "Security Directory",
                                                             * ordered by principalId.
                                                             */
                                                            static public final DAOQueryHelper REPORT_USERS_BY_IDPATTERN_QUERY = new DAOQueryHelper("reportQueryUsersByIdPattern",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_USERS_MAPPER.getSelect() +
                                                                    		" from x in User where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                    		" and x.principalId like \"{0}\" order by x.principalId",
                                                                    		REPORT_USERS_MAPPER);


                                                            /**
                                                             * Group counterpart of the id-pattern user query,
                                                             * also ordered by principalId.
                                                             */
                                                            static public final DAOQueryHelper REPORT_GROUPS_BY_IDPATTERN_QUERY = new DAOQueryHelper("reportQueryGroupsByIdPattern",
                                                            		"http:///5.0/ASCLModel.ecore",
                                                            		"select " + REPORT_GROUPS_MAPPER.getSelect() +
                                                                    		" from x in UserGroup where x->of_Directory.name = \"" + Args.convertToXMQL("Security Directory") + "\"" +
                                                                    		" and x.principalId like \"{0}\" order by x.principalId",
                                                            				REPORT_GROUPS_MAPPER);

}
