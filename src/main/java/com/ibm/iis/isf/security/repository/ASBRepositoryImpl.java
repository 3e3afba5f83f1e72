/*
 * Reads users, groups, roles, directory provider properties and node certificates from a metadata
 * repository, and stores, reads and clears remember-me tokens on security principal objects. Each
 * lookup fills a fixed query template with an argument passed through Args.convertToXMQL, runs it
 * as a value query on the sandbox, and reads column 0 (or columns 0 and 1) of the returned rows.
 * All methods share the single sandbox field: getSandbox creates it on first use, begin and commit
 * bracket a transaction on it, and release drops it so the next call starts a fresh one. Lookup
 * failures are logged and rethrown as ASBRepositoryException, while the token methods other than
 * revokeRMToken log errors and return null instead.
 */
package com.ibm.iis.isf.security.repository;

import ASCLModel.ASCLModelFactory;
import ASCLModel.Directory;
import ASCLModel.Principal;
import ASCLModel.User;

import com.ibm.iis.isf.persistence.ISFSecurity.ISFSecurityFactory;
import com.ibm.iis.isf.persistence.ISFSecurity.SecurityPrincipal;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is not designed to be thread safe. The begin(),
 * commit() and release() methods must be called in the SAME thread.
 */
public class ASBRepositoryImpl implements ASBRepository {

    /**
     * One logger for every instance, keyed on the class name; every catch block writes its error
     * through it before rethrowing or returning null.
     */
    private static final LogHelper log = new JavaLogHelper(
            ASBRepositoryImpl.class.getName());
    /**
     * Every user, group and provider-property query filters on this directory name, so principals
     * held in any other directory never match. resetRMToken also uses it to find the directory
     * that a newly created user is added to.
     */
    private static final String ASB_DIRECTORY_NAME = "Security Directory";
    /**
     * The only property value that doesProviderSupportEntity treats as "not supported". The check
     * is case sensitive, so a stored "False" or "FALSE" still counts as supported.
     */
    private static final String FALSE = "false"; 
    /**
     * revokeRMToken writes this value as the token instead of deleting the SecurityPrincipal.
     * getRMToken can then return an empty string rather than null.
     */
    private static final String EMPTY = ""; 
    /**
     * toQuotedString wraps each group id in this double quote when it builds the list for an "in
     * (...)" clause.
     */
    private static final String ESCAPE = "\"";
    /**
     * escapeEscape doubles each occurrence of this backslash before a search pattern becomes a
     * like clause.
     */
    private static final char ESCAPE_CHAR = '\\';

    /**
     * Maps a repository rid to the user's principalId. {0} sits inside single quotes in the query
     * text, which is why every caller passes the value through Args.convertToXMQL before
     * formatting.
     */
    private static final TextFormat SELECT_USER_ID = new TextFormat(
            "select x.principalId from x in User where rid(x)='{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Inverse of SELECT_USER_ID: maps a user's principalId to its rid. findUserById uses it and
     * returns only the first row's rid.
     */
    private static final TextFormat SELECT_USER_RID = new TextFormat(
            "select rid(x) from x in User where x.principalId='{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Follows the user's credential link and returns only the password column.
     * findUserPasswordById reads it from the first row.
     */
    private static final TextFormat SELECT_USER_PASSWORD = new TextFormat(
            "select x->has_UserCredentials->asb_Credential.password from x in User where x.principalId='{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Returns two columns, username first and password second. findUserCredentialById copies them
     * into array slots 0 and 1 in that same order.
     */
    private static final TextFormat SELECT_USER_CREDENTIALS = new TextFormat(
            "select x->has_UserCredentials->asb_Credential.username,x->has_UserCredentials->asb_Credential.password from x in User where x.principalId='{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    
    /**
     * Group counterpart of SELECT_USER_ID: maps a group rid to the group's principalId.
     */
    private static final TextFormat SELECT_GROUP_ID = new TextFormat(
            "select x.principalId from x in UserGroup where rid(x)='{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Group counterpart of SELECT_USER_RID: maps a group principalId to its rid.
     */
    private static final TextFormat SELECT_GROUP_RID = new TextFormat(
            "select rid(x) from x in UserGroup where x.principalId='{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Uses like rather than equality, so {0} is a pattern that findUsers has already run through
     * wildcard conversion. The order by clause returns the ids sorted by principalId.
     */
    private static final TextFormat SELECT_USER_IDS = new TextFormat(
            "select x.principalId from x in User where x.principalId like '{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "' order by x.principalId");
    /**
     * Same pattern search as SELECT_USER_IDS, but over groups of the same directory, with results
     * sorted by principalId.
     */
    private static final TextFormat SELECT_GROUP_IDS = new TextFormat(
            "select x.principalId from x in UserGroup where x.principalId like '{0}'"
                    + " and x->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "' order by x.principalId");
    /**
     * Joins a user to the groups it belongs to and returns those groups' principalIds sorted. Only
     * the user, not the groups, is filtered by directory.
     */
    private static final TextFormat SELECT_USER_GROUP_IDS = new TextFormat(
            "select g.principalId from u in User, g in u->memberOf_UserGroup where u.principalId='{0}'"
                    + " and u->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "' order by g.principalId");
    /**
     * Joins a group to its included principals and returns their principalIds sorted. The member
     * link is to Principal, so the result is not limited to users.
     */
    private static final TextFormat SELECT_GROUP_USER_IDS = new TextFormat(
            "select u.principalId from g in UserGroup, u in g->includes_Principal "
                    + "where g.principalId='{0}'"
                    + " and g->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "' order by u.principalId");
    
    /**
     * Same join as SELECT_USER_GROUP_IDS, but returns group rids and has no order by, so the order
     * is whatever the repository yields.
     */
    private static final TextFormat SELECT_USER_GROUP_RIDS = new TextFormat(
            "select rid(g) from u in User, g in u->memberOf_UserGroup where u.principalId='{0}'"
                    + " and u->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Returns role ids linked directly to the user. It uses neither distinct nor order by, and
     * roles gained through groups come from SELECT_GROUPS_ROLE_IDS instead.
     */
    private static final TextFormat SELECT_USER_ROLE_IDS = new TextFormat(
            "select r.roleId from u in User, r in u->has_SystemRole where u.principalId='{0}'"
                    + " and u->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * {0} is a ready-made, comma-separated list of quoted ids from toQuotedString and is not
     * wrapped in quotes here. distinct collapses a role held by several of the groups into one
     * row.
     */
    private static final TextFormat SELECT_GROUPS_ROLE_IDS = new TextFormat(
            "select distinct r.roleId from g in UserGroup, r in g->has_SystemRole where g.principalId in ({0})"
                    + " and g->of_Directory.name='" + ASB_DIRECTORY_NAME
                    + "'");
    /**
     * Reads the value of one named provider property from this directory's provider configuration.
     * doesProviderSupportEntity interprets the value it returns.
     */
    private static final TextFormat SELECT_PROVIDER_PROPERTY = new TextFormat(
            "select p.value from d in Directory, p in d->has_DirectoryProviderConfiguration->has_DirectoryProviderProperty"
                    + " where d.name = '" + ASB_DIRECTORY_NAME
                    + "' and p->of_ProviderPropertyInfo.name = '{0}'");
    /**
     * Finds the principalId whose SecurityPrincipal stores exactly the given token string.
     * validateRMToken passes the encrypted token, which is the form resetRMToken stores.
     */
    private static final TextFormat SELECT_PRINCIPALID_BY_REMEMBERME_TOKEN = new TextFormat(
    		"select y.principalId from x in SecurityPrincipal, y in x->of_Principal where x.rememberMeToken ='{0}'");
    
    /**
     * Reads the stored token for a principalId. getRMToken takes only the first row.
     */
    private static final TextFormat SELECT_REMEMBERME_TOKEN_BY_ID = new TextFormat(
		"select x.rememberMeToken from x in SecurityPrincipal where x->of_Principal.principalId ='{0}'");
    
    /**
     * An object query that returns whole SecurityPrincipal objects so their token can be changed
     * and saved. It is not a value query.
     */
    private static final TextFormat SELECT_SECURITY_PRINCIPAL_BY_ID = new TextFormat(
    		"select x from x in SecurityPrincipal where x->of_Principal.principalId ='{0}'");
    
    /**
     * Fetches the Principal object for an id. resetRMToken uses it when a new SecurityPrincipal
     * must be linked to an existing principal.
     */
    private static final TextFormat SELECT_PRINCIPAL_BY_ID = new TextFormat(
    		"select x from x in Principal where x.principalId ='{0}'");
    
    
    /**
     * A plain string with no placeholder, used as is, because the directory name is a constant.
     */
    private static final String SELECT_DIRECTORY_BYNAME_XMQL =  
    		"select x from x in Directory where x.name = '" + ASB_DIRECTORY_NAME + "'";
    
    /**
     * Takes two placeholders: {0} is compared with lower(x.name), so getNodeCertificate lowercases
     * the node name to make the match case-insensitive, and {1} is the property name.
     */
    private static final TextFormat SELECT_CERTIFICATE = new TextFormat(
        "select y.value from x in ASBNode, y in x->props"
      + " where lower(x.name)='{0}' and y.name='{1}'");

    /**
     * Created lazily by getSandbox and set back to null by release. All queries and saves of one
     * instance go through it.
     */
    private SandboxWrapper sandbox;

    /**
     * Starts a transaction on the current sandbox, creating the sandbox if needed. Any exception
     * is wrapped with the cause's message, so callers only see ASBRepositoryException.
     */
    @Override
    public void begin() throws ASBRepositoryException {
        try {
            getSandbox().beginTransaction();
        } catch (Exception e) {
            throw new ASBRepositoryException(Strings_CommonServices.E_BEGINFAILED.getText(e.getMessage()), e);
        }
    }

    @Override
    public void commit() throws ASBRepositoryException {
        try {
            // The cache is flushed only after a successful commit. If commitTransaction throws,
            // flushCache is skipped and the failure is wrapped as a commit failure.
            getSandbox().commitTransaction();
            getSandbox().flushCache();
        } catch (Exception e) {
            throw new ASBRepositoryException(Strings_CommonServices.E_COMMITFAILED.getText(e.getMessage()), e);
        }
    }

    /**
     * The null check makes repeated calls harmless. Clearing the field means the next getSandbox
     * call creates a fresh wrapper instead of reusing the released one.
     */
    public void release() throws ASBRepositoryException {
        if (sandbox != null) {
            sandbox.release();
            sandbox = null;
        }
    }

    /**
     * Returns the rid of the user with this principalId, or null when no row matches. Only the
     * first row is read if several come back.
     */
    @Override
    public String findUserById (String userId) throws ASBRepositoryException {
        String query = SELECT_USER_RID.format(new Object[] {
                Args.convertToXMQL(userId) });

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            // Each row is an Object[] holding one entry per selected column. The single selected
            // column is at index 0.
            if (rows != null && rows.size() > 0) {
                return  (String) ((Object [])rows.get(0))[0];
            }
            return null;
        } catch (ServiceException e) {
            // The three catch blocks are identical. Each logs the message with the user id and the
            // cause's text, then throws the same text wrapped around the cause.
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * The reverse of findUserById: turns a rid into a principalId, or null when nothing matches.
     * Failures are reported with the E_LOADUSERRID message.
     */
    @Override
    public String findUserByRid (String userRid) throws ASBRepositoryException {
        String query = SELECT_USER_ID.format(new Object[] {
                Args.convertToXMQL(userRid)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if (rows != null && rows.size() > 0) {
                return  (String) ((Object [])rows.get(0))[0];
            }
            return null;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_LOADUSERRID;
            Object [] params = new Object[] {userRid, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_LOADUSERRID;
            Object [] params = new Object[] {userRid, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_LOADUSERRID;
            Object [] params = new Object[] {userRid, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }
    
    /**
     * Returns the password stored on the user's credential link exactly as the repository holds
     * it, or null when the user or the link is missing. Its error handling uses the E_QUERYUSER
     * message.
     */
    public String findUserPasswordById (String userId) throws ASBRepositoryException {
        String query = SELECT_USER_PASSWORD.format(new Object[] {
                Args.convertToXMQL(userId) });

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if (rows != null && rows.size() > 0) {
                return  (String) ((Object [])rows.get(0))[0];
            }
            return null;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }    

    /**
     * Returns a two-element array, username at index 0 and password at index 1, from the first
     * matching row. It returns null rather than an empty array when nothing matches.
     */
    @Override
    public String[] findUserCredentialById (String userId) throws ASBRepositoryException {
        String query = SELECT_USER_CREDENTIALS.format(new Object[] {
                Args.convertToXMQL(userId) });

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> list = result.getAll();
            if (list != null && list.size() > 0) {
                String[] credentials = new String[2];
                credentials[0] = (String) ((Object [])list.get(0))[0];
                credentials[1] = (String) ((Object [])list.get(0))[1];
                
                return credentials;
                
            }
            return null;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSER;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }    
    
    /**
     * Group counterpart of findUserById: returns the group's rid, or null when no row matches.
     */
    @Override
    public String findGroupById (String groupId) throws ASBRepositoryException {
        String query = SELECT_GROUP_RID.format(new Object[] {
                Args.convertToXMQL(groupId)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if (rows != null && rows.size() > 0) {
                return  (String) ((Object [])rows.get(0))[0];
            }
            return null;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUP;
            Object [] params = new Object[] {groupId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUP;
            Object [] params = new Object[] {groupId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUP;
            Object [] params = new Object[] {groupId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * Group counterpart of findUserByRid: returns the group's principalId for a rid, or null when
     * no row matches.
     */
    @Override
    public String findGroupByRid (String groupRid) throws ASBRepositoryException {
        String query = SELECT_GROUP_ID.format(new Object[] {
                Args.convertToXMQL(groupRid)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if (rows != null && rows.size() > 0) {
                return  (String) ((Object [])rows.get(0))[0];
            }
            return null;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_LOADGROUPRID;
            Object [] params = new Object[] {groupRid, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_LOADGROUPRID;
            Object [] params = new Object[] {groupRid, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_LOADGROUPRID;
            Object [] params = new Object[] {groupRid, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }    

    /**
     * The pattern goes through three steps: escapeEscape doubles backslashes, Args.convertWildcard
     * turns it into a like pattern, and Args.convertToXMQL prepares it for the quoted slot. For
     * example, a\b* becomes a\\b* before wildcard conversion.
     */
    @Override
    public List<String> findUsers(String pattern) throws ASBRepositoryException {
        String query = SELECT_USER_IDS.format(new Object[] {
                Args.convertToXMQL(Args.convertWildcard(true, escapeEscape(pattern)))});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            // Returns an empty mutable list, never null, so callers can iterate without a null
            // check.
            if( rows == null || rows.size() <= 0)
                return new ArrayList<String> ();
            
            // The list is sized to the row count because every row adds exactly one id.
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERIDS;
            Object [] params = new Object[] {pattern, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERIDS;
            Object [] params = new Object[] {pattern, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERIDS;
            Object [] params = new Object[] {pattern, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * Same three-step pattern conversion and list building as findUsers, applied to groups.
     */
    @Override
    public List<String> findGroups (String pattern) throws ASBRepositoryException {
        String query = SELECT_GROUP_IDS.format(new Object[] {
                Args.convertToXMQL(Args.convertWildcard(true, escapeEscape(pattern)))});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if(rows == null || rows.size() <= 0)
                return new ArrayList<String> ();
            
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPIDS;
            Object [] params = new Object[] {pattern, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPIDS;
            Object [] params = new Object[] {pattern, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPIDS;
            Object [] params = new Object[] {pattern, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }
    
    /**
     * Returns the principalIds of the groups the user belongs to, sorted, or an empty list when
     * the user has no groups or does not exist.
     */
    @Override
    public List<String> findUserGroups (String userId) throws ASBRepositoryException {
        String query = SELECT_USER_GROUP_IDS.format(new Object[] {
                Args.convertToXMQL(userId)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if(rows == null || rows.size() <= 0)
                return new ArrayList<String> ();
            
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERGROUPS;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERGROUPS;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERGROUPS;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }
    
	/**
	 * Returns the sorted principalIds of every principal the group includes. A missing group and
	 * an empty group both give an empty list.
	 */
	@Override
	public List<String> findGroupUsers (String groupId) throws ASBRepositoryException {
        String query = SELECT_GROUP_USER_IDS.format(new Object[] {
                Args.convertToXMQL(groupId)});

        try {
        	
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if(rows == null || rows.size() <= 0)
                return new ArrayList<String> ();
            
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPUSERS;
            Object [] params = new Object[] {groupId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPUSERS;
            Object [] params = new Object[] {groupId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPUSERS;
            Object [] params = new Object[] {groupId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

	/**
	 * Find all user Group RIDs for this user.
	 */
    @Override
    public List<String> findUserGroupRids (String userId) throws ASBRepositoryException {
        // Builds the list the same way as findUserGroups, but collects rids. Callers should not
        // rely on the order of the result.
        String query = SELECT_USER_GROUP_RIDS.format(new Object[] {
                Args.convertToXMQL(userId)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if(rows == null || rows.size() <= 0)
                return new ArrayList<String> ();
            
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERGROUPRIDS;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERGROUPRIDS;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERGROUPRIDS;
            Object [] params = new Object[] {userId, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * Returns only the roles assigned directly to the user. Unlike the other user lookups, its
     * error message carries the formatted query text rather than the user id.
     */
    @Override
    public List<String> findUserRoles (String userId) throws ASBRepositoryException {
        String query = SELECT_USER_ROLE_IDS.format(new Object[] {
                Args.convertToXMQL(userId)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            if(rows == null || rows.size() <= 0)
                return new ArrayList<String> ();
            
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
            
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERROLES;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERROLES;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYUSERROLES;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * A null or empty id list returns at once. No query runs, so a query with an empty "in ()"
     * clause is never formed.
     */
    @Override
    public List<String> findGroupsRoles(List<String> userGroupIds) throws ASBRepositoryException {
        if(userGroupIds == null || userGroupIds.size() <= 0)
            return new ArrayList<String> (0);
        
        // For ids admins and ops, toQuotedString yields "admins", "ops" (quotes included, each id
        // after convertToXMQL), which fills the parentheses of the in clause.
        String query = SELECT_GROUPS_ROLE_IDS.format(new Object[] {
                toQuotedString(userGroupIds)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> rows = result.getAll();
            // Each role id appears at most once because the query selects distinct values.
            if(rows == null || rows.size() <= 0)
                return new ArrayList<String> (0);
            
            ArrayList<String> res = 
                new ArrayList<String> (rows.size());
            
            for (int i = 0; i < rows.size(); i++) {
                res.add((String) ((Object [])rows.get(i))[0]);
            }
            
            return res;
            
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPSROLES;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPSROLES;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYGROUPSROLES;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * Returns false for a null name, a missing property row or a null value. It returns true for
     * any other value except the exact string false, so "true", "yes" and "FALSE" all give true.
     */
    @Override
    public boolean doesProviderSupportEntity (String entityName) 
            throws ASBRepositoryException {
        if(entityName == null)
            return false;
        // The entity name is looked up as a provider property name, so the property's value
        // decides support for that entity.
        String query = SELECT_PROVIDER_PROPERTY.format(new Object[] {Args.convertToXMQL(entityName)});

        try {
            IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT);
            List<?> list = result.getAll();
            if(list == null || list.size() <= 0)
                return false;
            
            String value =  (String) ((Object [])list.get(0))[0];
            return  value == null ? false : (! FALSE.equals(value));
            
        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYPROVIDERPROP;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYPROVIDERPROP;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYPROVIDERPROP;
            Object [] params = new Object[] {query, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * Looks up the NODE_CERTIFICATE property of the node whose lowercased name matches. nodeName
     * must be non-null because toLowerCase is called before the try block.
     */
    @Override
    public String getNodeCertificate(String nodeName) throws ASBRepositoryException {
        String query = SELECT_CERTIFICATE.format(
            new Object[] {Args.convertToXMQL(nodeName.toLowerCase()), "NODE_CERTIFICATE"});

        try {
            // This query runs against a different model namespace than the principal queries, so
            // it needs its own namespace argument.
            List<?> rows = getSandbox().executeValueQuery(query,
                "http:///com/melreza/asb/persistence/1.0/registration.ecore", ValueQueryOptions.DEFAULT).getAll();
            // No row means the node or its certificate property is absent, and null is returned.
            if( rows.size() == 0 )
                return null;
            // More than one row throws AssertionError with the row count. It is an Error, so none
            // of the catch blocks below wrap or log it.
            if( rows.size() != 1 )
                throw new AssertionError(rows.size());
            return (String) ((Object [])rows.get(0))[0];

        } catch (ServiceException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYNODECERT;
            Object [] params = new Object[] {nodeName, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);

        } catch (InvalidUsageException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYNODECERT;
            Object [] params = new Object[] {nodeName, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);

        } catch (DataAccessException e) {
            ErrorMessage msg = Strings_CommonServices.E_QUERYNODECERT;
            Object [] params = new Object[] {nodeName, e.getMessage()};
            log.error(msg, params, e);
            throw new ASBRepositoryException(msg.getText(params), e);
        }        
    }

    /**
     * Creates an unmanaged POJO sandbox on first use and returns the same one until release clears
     * it. Nothing synchronizes this check.
     */
    private SandboxWrapper  getSandbox() {
        if ( sandbox == null ) {
            sandbox = SandboxWrapperFactory.createSandboxWrapper(SandboxType.UNMANAGED_POJO);
        }
        return sandbox;
    }
    
    /**
     * Joins the non-null elements as double-quoted, XMQL-converted strings separated by ", ". A
     * null or empty list, or a list of only nulls, gives the empty string.
     */
    private String toQuotedString(List<?> objects)
    {
        StringBuffer sb = new StringBuffer("");
        
        if (objects != null && objects.size() > 0)
        {
            boolean first = true;
            for (int idx = 0; idx < objects.size(); idx++)
            {
                Object someObject = objects.get(idx);
                // Null elements are skipped. first is cleared only after something is appended, so
                // a leading null never produces a leading comma.
                if (someObject != null )
                {
                    if( ! first )
                        sb.append(", ");
                    sb.append(ESCAPE).append(Args.convertToXMQL(someObject.toString())).append(ESCAPE);
                    first = false;
                }       
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Doubles every backslash and copies all other characters unchanged, for example a\b becomes
     * a\\b. A null input returns null.
     */
    public static final String escapeEscape(String value) {
        
        if(value == null )
            return null;
        
        StringBuffer sbTemp = new StringBuffer();
        
        char[] chars = value.toCharArray();
        
        for(int i = 0; i < chars.length; i++) {
            if(chars[i] == ESCAPE_CHAR) 
                sbTemp.append(ESCAPE_CHAR).append(chars[i]);
            else
                sbTemp.append(chars[i] );
        }
        
        return sbTemp.toString();
    }
    
    /**
     * Decrypts the token as UTF-8 text, rejects it when it cannot be parsed or has expired, and
     * then looks up the principal whose stored token equals the still-encrypted string. It returns
     * that principalId, or null on any failure.
     */
    @Override
    public String validateRMToken(String encToken ) {
    	
    	String id = null;
    	
    	try {
	    	String plainToken = new String(CryptoHelper.serverDecrypt(encToken), "UTF-8");
	    	String[] tokens = StringUtil.parseRememberMeToken(plainToken);
	    	// tokens[0] is parsed as an expiry time in milliseconds. With tokens[0] = 1500 and a
	    	// current time of 1500 the token is already expired, because the comparison is >=, and
	    	// a non-numeric value throws and ends in the catch.
	    	if(tokens == null || System.currentTimeMillis() >= Long.parseLong(tokens[0])) {
	    		log.debug("validateRMToken: token invalid or already expired");
	    		return null;
	    	}
	    	
	        // The lookup uses the encrypted form because resetRMToken stores the token exactly as
	        // it received it.
	        String query = SELECT_PRINCIPALID_BY_REMEMBERME_TOKEN.format(new Object[] {Args.convertToXMQL(encToken)});
	        
	        log.debug("validateRMToken: querying principal by token");
	        
        	IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore", ValueQueryOptions.DEFAULT);

        List<Object> rows = result.getAll();
		// Only the first matching row is used. A null row leaves id null, which is the same result
		// as no match.
		if (rows != null && rows.size() > 0) {
		    Object[] row = (Object[]) rows.get(0);
		    if (row != null) {
		    	id = (String) row[0];
		    	log.debug("validateRMToken: check token query returned " + id );     
		    } 	
		} else {
			log.debug("validateRMToken: check token query has no match." );
		}
	        
    	} catch (Exception e) {
            // Every failure lands here, including decryption, parsing and query errors. The method
            // logs it and returns whatever id holds, which is still null whenever the error came
            // before a row was read.
            ErrorMessage msg = Strings_CommonServices.E_QUERYPRINCIPALID_W_RM_TOKEN;
            // the token itself is a secret and is not logged
            Object[] params = new Object[] { "*****", e.getMessage() };
            log.error(msg, params, e);
    	}
    	
    	return id;
    }
    
    /**
     * Returns the stored token for the user, or null when there is no SecurityPrincipal or the
     * query fails. After revokeRMToken the stored token is the empty string, which is returned as
     * is.
     */
    @Override
    public String getRMToken( String userId ) {
    	String token = null;
    	try {
    		String query = SELECT_REMEMBERME_TOKEN_BY_ID.format(new Object[] {Args.convertToXMQL(userId)});
    		log.debug("getRMToken: query=" + query);
    		IQueryResult result = getSandbox().executeValueQuery(query, 
                    "http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore", ValueQueryOptions.DEFAULT);

            List<Object> rows = result.getAll();
    		if (rows != null && rows.size() > 0) {
		    Object[] row = (Object[]) rows.get(0);
		    if (row != null) {
		    	token = (String) row[0];
		    	log.debug("getRMToken: token query returned a token");     
		    } 	
    		}
    		
    	} catch (Exception e) {
		    ErrorMessage msg = Strings_CommonServices.E_BUILD_RM_TOKEN;
		    Object[] params = new Object[] { userId, e.getMessage() };
		    log.error(msg, params, e);
    	}
    	
    	return token;
    }

	/**
	 * Finds or creates the user's SecurityPrincipal, sets its token to encToken and saves. It
	 * returns encToken on success and null on any failure. If no Principal exists it also creates
	 * a User in the security directory, and if that directory is missing it returns null without
	 * saving.
	 */
	@Override
	public String resetRMToken(String userId, String encToken) {

	    try {
            SandboxWrapper sbox = getSandbox();
            
            SecurityPrincipal securityPrincipal = null;

            String query = SELECT_SECURITY_PRINCIPAL_BY_ID.format(new Object[] {
                    Args.convertToXMQL(userId) });
            // This one options object is reused by all three object queries in the method, so
            // every object fetched here is requested for update with root-only proxies.
            ObjectQueryOptions oqOptions = new ObjectQueryOptions();
            oqOptions.setForUpdate(ForUpdate.ALL);
            oqOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
            
            //try to find security principal
            log.debug("resetRMToken: needs to build token, query=" + query);
            // Querying first and creating only when nothing is found means a second call for the
            // same user replaces the token on the existing SecurityPrincipal instead of creating
            // another one.
            IQueryResult result = sbox.executeObjectQuery(query,
                    "http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore", oqOptions);
            
            List<Object> securityPrincipals = result.getAll();
            if(securityPrincipals != null && securityPrincipals.size() > 0){
            	securityPrincipal = (SecurityPrincipal)securityPrincipals.get(0);
            }
            else {
            	//createSecurityPrincipal
            	log.debug("resetRMToken: needs to build SecurityPrincipal for " + userId);
        		// The factory comes from the sandbox's change-tracking factory rather than the
        		// static instance, so the new SecurityPrincipal is among the changes that
        		// sbox.save writes.
        		ISFSecurityFactory securityfactory = (ISFSecurityFactory) sbox.getChangeTrackingFactory(ISFSecurityFactory.eINSTANCE);
        		securityPrincipal = securityfactory.createSecurityPrincipal();
        		
        		//find principal by ID
            	query = SELECT_PRINCIPAL_BY_ID.format(new Object[] {
                        Args.convertToXMQL(userId) });
                
                log.debug("resetRMToken: to build token, query=" + query);
                // The Principal query is sent with the security model namespace, not the principal
                // model namespace used by the directory query below.
                result = sbox.executeObjectQuery(query,
                        "http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore", oqOptions);
                List<Object> principals = result.getAll();
                if(principals != null && principals.size() > 0){
                	Principal principal = (Principal)principals.get(0);
                	securityPrincipal.setOf_Principal(principal);
                }
                else {
                	// user isn't created.  create user here.
                	log.debug("resetRMToken: Need to create uesr, searching for directory, query=" + query);
                	//Find the ASB internal directory
                	query = SELECT_DIRECTORY_BYNAME_XMQL;
                	// The directory is fetched as an object, not a value, because the new User
                	// must be added to its principal list.
                	result = sbox.executeObjectQuery(query, "http:///5.0/ASCLModel.ecore", oqOptions);
                	List<Object> directories = result.getAll();

                	if(directories != null && directories.size() > 0){
                    	// create ASCLModel.User
                    	log.debug("resetRMToken: Creating user " + userId);
                		ASCLModelFactory asfactory = (ASCLModelFactory) sbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);
                		User pUser = asfactory.createUser();
                		pUser.setPrincipalId(userId);
                		
	                    // Adding the user to the directory's principal list is what places it in
	                    // the security directory, so later user queries that filter on that
	                    // directory name will find it.
	                    Directory pDirectory = (Directory)directories.get(0);
	                    pDirectory.getHas_Principal().add(pUser);                		
	                    securityPrincipal.setOf_Principal(pUser);
                	}
                	else {
                		// Logged without an exception object because nothing was thrown. The
                		// method returns before save, so nothing created so far is persisted.
                		ErrorMessage msg = Strings_CommonServices.E_QUERYPRINCIPAL_W_RM_TOKEN;
	    	            Object[] params = new Object[] { userId };
	    	            log.error(msg, params);
	    	            return null;
                	}
                }        		
            }
            
            //set new rmToken
            securityPrincipal.setRememberMeToken(encToken);
            // The token is set on whichever SecurityPrincipal was found or created above, and the
            // save that follows persists the token together with any new User or
            // SecurityPrincipal.
            log.debug("resetRMToken: new token is created");

            // persist changes
            sbox.save();
		} catch (Exception e) {
		    ErrorMessage msg = Strings_CommonServices.E_BUILD_RM_TOKEN;
		    Object[] params = new Object[] { userId, e.getMessage() };
		    log.error(msg, params, e);
		    // Any exception, including a failed save, is logged with the user id and turned into a
		    // null result. Callers must treat null as "token not stored".
		    return null;
		}
		
		return encToken;
	
	}
	
	/**
	 * Clears the token by writing the empty string, keeping the SecurityPrincipal object. If the
	 * user has no SecurityPrincipal nothing changes and no error is raised. Unlike the other token
	 * methods, failures are rethrown.
	 */
	@Override
	public void revokeRMToken(String userId) throws ASBRepositoryException {

	    try {
            SandboxWrapper sbox = getSandbox();
            
            ObjectQueryOptions oqOptions = new ObjectQueryOptions();
            oqOptions.setForUpdate(ForUpdate.ALL);
            oqOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
            
            //try to find security principal
            String query = SELECT_SECURITY_PRINCIPAL_BY_ID.format(new Object[] {
                    Args.convertToXMQL(userId) });
            
            log.debug("revokeRMToken: needs to revoke token, query=" + query);
            IQueryResult result = sbox.executeObjectQuery(query,
                    "http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore", oqOptions);
            
            List<Object> securityPrincipals = result.getAll();
            // save runs only inside this branch, so a user without a SecurityPrincipal causes no
            // write at all.
            if(securityPrincipals != null && securityPrincipals.size() > 0){
            	
                log.debug("revokeRMToken: needs to set SecurityPrincipal.RememberMeToken to be empty string for " 
                		+ userId);
            	
                SecurityPrincipal securityPrincipal = (SecurityPrincipal)securityPrincipals.get(0);
                
                //set and save
                securityPrincipal.setRememberMeToken(EMPTY);
	            sbox.save();
            }

		} catch (Exception e) {
            ErrorMessage msg = Strings_CommonServices.E_DELETE_SECURITYPRINCIPAL;
            Object []params = new Object [] {userId, e.getMessage()};
            log.error(msg, params, e);
            // The thrown exception wraps only the cause. The formatted message with the user id
            // goes to the log line above, not into the exception.
            throw new ASBRepositoryException(e);
		}
	
	}
}
