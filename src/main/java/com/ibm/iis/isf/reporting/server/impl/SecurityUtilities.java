/*
 * Static authorization helpers for the reporting server, all backed by one AuthorizationService
 * obtained lazily from the ServiceFactory and cached. The verifyAccessPrivilege overloads ask
 * which of a set of object ids the current principal holds a permission on, and throw a logged
 * ReportingSecurityException unless every id passes. The filter methods use the same query to drop
 * inaccessible reporting objects from a list, while categories are kept without a check. Session
 * expiry from the security services becomes a RemoteException throughout, and touchSession keeps
 * the session alive through a separately cached AuthenticationService.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SecurityUtilities {
    
    /**
     * Cached on the first successful lookup and shared by every caller in the process; a failed
     * lookup leaves it null, so the next call tries again.
     */
    private static AuthorizationService authService;
    /**
     * Cached the same way, and used only by touchSession.
     */
    private static AuthenticationService authenticationService;
    private static final LogHelper logHelper = new JavaLogHelper(SecurityUtilities.class.getName());
    
    /*
     * This class just deals with static methods
     * Hence preventing instantiation 
     */
    private SecurityUtilities() {
        
    }

    /**
     * Passes only when hasAccess returns as many ids as objects were asked about. For three
     * objects and two returned ids the whole operation is refused, and the exception names all
     * three objects rather than just the refused one.
     */
    static void verifyAccessPrivilege(String operationName, ReportingObject[] rObjects, Permission requiredPermission, String currentUserId) throws ReportingSecurityException, RemoteException {
        try{
            // The result is treated as the ids that pass the check; only its length matters here.
            String[] privilegedOwners = getAuthService().hasAccess(Utilities.getIDs(rObjects), new Permission[]{requiredPermission});
            
            if(privilegedOwners.length != rObjects.length) {                
                ReportingSecurityException rse = new ReportingSecurityException(operationName, currentUserId, Utilities.getDisplayNames(rObjects), requiredPermission);
                logHelper.error(Strings_CommonServices.E_UNAUTHORIZED_OPERATION, rse.getParameters());
                throw rse;
            }
        }catch(SessionExpiredException ex){
                // Session expiry is not treated as a refusal; it reaches the caller as a
                // RemoteException with the cause attached.
                throw new RemoteException(ex.getLocalizedMessage(),ex);
        }
    }
    
    /**
     * Same rule as above for item details, with the ids and display names taken from the details
     * themselves.
     */
    static void verifyAccessPrivilege(String operationName, ReportingItemDetails[] riDetails, Permission requiredPermission, String currentUserId) throws ReportingSecurityException, RemoteException {
        try{
            String[] privilegedOwners = getAuthService().hasAccess(ReportingItemDetails.getIDs(riDetails), new Permission[]{requiredPermission});
            
            if(privilegedOwners.length != riDetails.length) {
                
                ReportingSecurityException rse = new ReportingSecurityException(operationName, currentUserId, ReportingItemDetails.getDisplayNames(riDetails), requiredPermission);
                logHelper.error(Strings_CommonServices.E_UNAUTHORIZED_OPERATION, rse.getParameters());
                
                throw rse;
            }
        }catch(SessionExpiredException ex){
                throw new RemoteException(ex.getLocalizedMessage(),ex);
        }
    }

    /**
     * Same rule for bare ids; since there are no display names, the exception lists the ids
     * instead.
     */
    static void verifyAccessPrivilege(String operationName, String[] rObjectIds, Permission requiredPermission, String currentUserId) throws ReportingSecurityException, RemoteException {
        
        try{
            String[] privilegedOwners = getAuthService().hasAccess(rObjectIds, new Permission[]{requiredPermission});
            
            if(privilegedOwners.length != rObjectIds.length) {
                
                ReportingSecurityException rse = new ReportingSecurityException(operationName, currentUserId, rObjectIds, requiredPermission);
                logHelper.error(Strings_CommonServices.E_UNAUTHORIZED_OPERATION, rse.getParameters());
                
                throw rse;
            }
        }catch(SessionExpiredException ex){
                throw new RemoteException(ex.getLocalizedMessage(),ex);
        }
    }

    /**
     * Splits the list into categories, kept without any check, and other objects, kept only if
     * their repository id is among those hasAccess returns for the given permissions. Categories
     * come first, then the accessible objects in their original order: for [category A, report R1,
     * report R2] with only R2 accessible, the result is [A, R2].
     */
    static List<ASBObject> filterCategoryAndReportingObjectsForPrincipal(String operationName, List<?> catItemList, Permission[] permissionsToCheck) throws RemoteException {
        List<ASBObject> categoryList = new ArrayList<ASBObject>();
        List<ASBObject> reportingObjectsList = new ArrayList<ASBObject>();
        for(Iterator<?> catIter = catItemList.iterator(); catIter.hasNext();) {
            // Every element must be an ASBObject, or this cast throws ClassCastException.
            ASBObject asbObject = (ASBObject)catIter.next();
            if(asbObject instanceof ASBCategory) {
                categoryList.add(asbObject);
            } else {
                reportingObjectsList.add(asbObject);
            }
        }

        List<ASBObject> accessibleReportItemDetails = new ArrayList<ASBObject>(reportingObjectsList.size());
        // The authorization service is not called when the list holds only categories.
        if(reportingObjectsList.size() > 0) {
            String[] accessibleReportItemIds = null;

            try{
                accessibleReportItemIds = 
                    getAuthService().hasAccess(Utilities.getIDs(reportingObjectsList), 
                                        permissionsToCheck);
            }catch(SessionExpiredException ex){
                throw new RemoteException(ex.getLocalizedMessage(),ex);
            }

            // When nothing is accessible, no object is added and only the categories come back.
            if (accessibleReportItemIds.length > 0) {
                for (int i = 0; i < reportingObjectsList.size(); i++) {
                    ASBObject asbObject = reportingObjectsList.get(i);
                    if (ArrayUtil.contains(accessibleReportItemIds, asbObject.get_xmeta_repos_object_id())) {
                        accessibleReportItemDetails.add(asbObject);
                    }
                }
                categoryList.addAll(accessibleReportItemDetails);
            }
         }
        return categoryList;
    }

    /**
     * Same filtering for CategoryItem arrays, where the category test is the item's type rather
     * than its class. Categories still come first and skip the check.
     */
    static List<CategoryItem> filterCategoryAndReportingObjectsForPrincipal(String operationName, CategoryItem[] catItems, Permission[] permissionsToCheck) throws RemoteException {
        List<CategoryItem> categoryList = new ArrayList<CategoryItem>();
        List<CategoryItem> reportingItemsList = new ArrayList<CategoryItem>();
        for(int idx = 0; idx < catItems.length; idx++) {
         if (catItems[idx].getType().equals(CategoryItemType.CATEGORY)) {
                categoryList.add(catItems[idx]);
            } else {
                reportingItemsList.add(catItems[idx]);
            }
        }
        
        List<ReportingItemDetails> accessibleReportItemDetails = new ArrayList<ReportingItemDetails>(reportingItemsList.size());

        if(reportingItemsList.size() > 0) {
            String[] accessibleReportItemIds = null;
            
            try{
                accessibleReportItemIds = 
                    getAuthService().hasAccess(Utilities.getIDsForReportingItemDetailsList(reportingItemsList), 
                                        permissionsToCheck);
            }catch(SessionExpiredException ex){
                    throw new RemoteException(ex.getLocalizedMessage(),ex);
            }

            // Non-category items are copied into a ReportingItemDetails array, so each must be a
            // ReportingItemDetails or the copy throws ArrayStoreException.
            ReportingItemDetails[] riDetails = reportingItemsList.toArray(new ReportingItemDetails[reportingItemsList.size()]);

            if (accessibleReportItemIds.length > 0) {

                for (int i = 0; i < riDetails.length; i++) {
                    ReportingItemDetails aReportItemDetail = riDetails[i];
                    if (ArrayUtil.contains(accessibleReportItemIds, aReportItemDetail.getID())) {
                        accessibleReportItemDetails.add(aReportItemDetail);
                    }
                }
                categoryList.addAll(accessibleReportItemDetails);
            }
         }
        return categoryList;
    }

    /**
     * Keeps, in input order, the details whose id hasAccess returns for the given permissions. An
     * empty input gives an empty list without calling the service.
     */
    static List<ReportingItemDetails> filterReportingObjectsForPrincipal(String operationName, ReportingItemDetails[] riDetails, Permission[] permissionsToCheck) throws RemoteException {

        List<ReportingItemDetails> accessibleReportItemDetails = new ArrayList<ReportingItemDetails>(riDetails.length);

        if(riDetails.length > 0) {
            String[] accessibleReportItemIds = null;

            try{
                accessibleReportItemIds = 
                    getAuthService().hasAccess(ReportingItemDetails.getIDs(riDetails), 
                                        permissionsToCheck);
            }catch(SessionExpiredException ex){
                    throw new RemoteException(ex.getLocalizedMessage(),ex);
            }

            if (accessibleReportItemIds.length > 0) { 
                for (int i = 0; i < riDetails.length; i++) {
                    ReportingItemDetails aReportItemDetail = riDetails[i];
                    // Check if the current item is accessible
                    if (ArrayUtil.contains(accessibleReportItemIds, aReportItemDetail.getID())) {
                        accessibleReportItemDetails.add(aReportItemDetail);
                        }
                    }
                }
        }
        return accessibleReportItemDetails;
    }
    
    /**
     * Asks whether the current user has the single given role, wrapped in a one-element array.
     */
    static boolean isUserInRole(String role) throws RemoteException {
        try{
            return getAuthService().isUserInRole(new String[]{role});
        }catch(SessionExpiredException ex){
                throw new RemoteException(ex.getLocalizedMessage(),ex);
        }
    }

    /**
     * A failed lookup is logged and rethrown as RemoteException, and nothing is cached then.
     */
    private static AuthorizationService getAuthService() throws RemoteException {
        if (authService == null) {
            try {
                authService = ServiceFactory.getInstance().getService(AuthorizationService.class);
                        
            } catch (ServiceNotFoundException epcnfex) {
                logHelper.error(Strings_CommonServices.E_FAIL_TO_ACCESS_AUTHORIZATION_SERVICE, epcnfex);
                throw new RemoteException(epcnfex.getLocalizedMessage(),epcnfex);
            }
        }
        
        return authService;
    }
    
    /**
     * Unlike the authorization lookup, a failure here is rethrown without being logged.
     */
    private static AuthenticationService getAuthenticationService() throws RemoteException {
        if (authenticationService == null) {
            try {
                authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
                    
            } catch (ServiceNotFoundException epcnfex) {
                throw new RemoteException(epcnfex.getLocalizedMessage(),epcnfex);
            }
        }
        
        return authenticationService;
    }
    
    /**
     * Keeps the current session alive. Both session expiry and remote failures are rethrown as a
     * new RemoteException that wraps the original.
     */
    protected static void touchSession() throws RemoteException{
        
        try {
            getAuthenticationService().touchSession();
        } catch(SessionExpiredException e) {
          throw new RemoteException(e.getLocalizedMessage(), e);
        } catch (RemoteException e) {
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
    }
}
