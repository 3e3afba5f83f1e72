/*
 * Builds the console's category trees for reports and templates. The root ids come from a static
 * array of top-level categories, which is loaded on the first lookup and then shared by every
 * instance: entry 0 is the reports root and entry 1 is the templates root. A build method starts
 * from that root, or reuses the ROOT node of a list it is given, and then recurses depth-first
 * through the category DAO. Each level is sorted and nested into CategoryList objects keyed by
 * category id. DAO and service failures are logged and rethrown as RemoteException. Service
 * lookups are done lazily and cached per instance.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.console.CategoryList;
import com.ibm.iis.isf.reporting.console.CategoryListItem;
import com.ibm.iis.isf.reporting.console.CategoryType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.web.WebClientService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AbstractConsoleServiceBean {
    
    private static final LogHelper logger =
        new JavaLogHelper(AbstractConsoleServiceBean.class.getName());

    /******  Caches  ******/
    
    protected static final HashMap<String, Object> catListMap =
        new HashMap<String, Object>();
    
    public static final String TEMPLATE_CATEGORY_KEY =
        Constants.TEMPLATE_CATEGORY_CACHE_KEY;
    
    public static final String REPORT_CATEGORY_KEY =
        Constants.REPORT_CATEGORY_CACHE_KEY;


    /******  DAOs  ******/
    
    protected CategoryDAO categoryDAO;
    
    
    protected ReportingQueryDAO reportingQueryDAO;
    
    
    /******  Services  ******/
    
    // Web Client Service, looked up lazily
    protected WebClientService webClientService = null;

    /******  Reporting Service  ******/
    
    protected ReportingService reportingService = null;

    /******  Root category cache  ******/

    protected static CategoryItem[] rootCats = null;

    /******  Authentication Service  ******/
    
    private AuthenticationService authenticationService = null;
    
    
    /**
     * Each bean gets its own pair of DAOs, while the service fields stay null until their getters
     * first run.
     */
    public AbstractConsoleServiceBean() {
        categoryDAO = new CategoryDAO();
        reportingQueryDAO = new ReportingQueryDAO();
    }


    /********  Functional Methods ********/

    protected LogHelper getLogger() {
        return logger;
    }
    
    
    protected CategoryDAO getCategoryDAO() {
        return categoryDAO;
    }
    
    
    protected ReportingQueryDAO getReportingQueryDAO() {
        return reportingQueryDAO;
    }
    
    
    /**
     * Takes the user's unique ID from the current session, and a SessionExpiredException passes
     * straight to the caller.
     */
    protected String getUser() throws SessionExpiredException {
        return SessionManager.touchCurrentSession().getUserUniqueId();
    }


    protected List<ReportingItemDetails> filterReportingObjectsForPrincipal(
            String operationName,
            ReportingItemDetails[] riDetails,
            Permission[] permissionsToCheck) throws RemoteException {
        // Delegates the permission filtering unchanged, so the same operation name and permissions
        // reach the shared security code.
        return SecurityUtilities.filterReportingObjectsForPrincipal(
            operationName, riDetails, permissionsToCheck);
    }
    
    
    /**
     * Get the category list for a Template category
     * @return the CategoryList for a Template category
     */
    protected CategoryList buildTemplateCategoryList(final CategoryList currCatList)
    		throws RemoteException {

    	CategoryList      catList = null;
        CategoryListItem  rootNode = null;
    	// An existing list is reused only when its node is of type ROOT; any other list, or null,
    	// causes a fresh root to be built from the cached root categories.
    	if (currCatList != null && currCatList.getNodeItem().getType().equals(CategoryType.ROOT)) {
    		rootNode = currCatList.getNodeItem();
    	} else {
    		rootNode = new CategoryListItem();
    		String rootID = lookupTemplatesRootCategoryId();
    		// The lookup returns an empty string when fewer than two root categories exist, and in
    		// that case the method returns null rather than an empty list.
    		if (rootID == null || rootID.length() < 1)
    			return null;
            rootNode.setID(rootID);
            rootNode.setDisplayName(Strings.CATEGORY_TEMPLATES_ROOT_DISPLAY_NAME.getText());
            rootNode.setName(rootNode.getDisplayName());
            rootNode.setDisplayPath(rootNode.getDisplayName());
            // An empty real path makes each first-level child's real path start with a slash, for
            // example "/Sales".
            rootNode.setRealPath("");
            rootNode.setType(CategoryType.ROOT);
    	}

    	catList = new CategoryList(rootNode);

        LinkedHashMap<String, CategoryList> childCats = null;

        if (logger.isTraceEnabled()) {
            logger.trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_BUILD_CATEGORY_LIST.getText(rootNode.getDisplayName()));
        }
        
        try {
            // Level 0 marks the root's direct children, and the level is used only in trace
            // output.
            childCats = getNextLevelOfCategories(rootNode, 0);
        } catch (ReportingDAOException e) {
            logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
            throw new RemoteException(e.getLocalizedMessage(), e);
        } catch (ReportingException e) {
            logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
            throw new RemoteException(e.getLocalizedMessage(), e);
        } catch (RemoteException e) {
            logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
            throw new RemoteException(e.getLocalizedMessage(), e);
        }

        // When there are no subcategories, the list keeps only its root node and no child map is
        // set.
        if (childCats != null && childCats.size() > 0) {
            catList.setChildNodes(childCats);
        }

        return catList;
    }


	/**
	 * Get the category list for a Report category
	 * @return the CategoryList for a Report category
	 */
	protected CategoryList buildReportCategoryList(final CategoryList currCatList)
			throws RemoteException {

		CategoryList      catList = null;
		CategoryListItem  rootNode = null;
		// Works the same way as the template builder, but the root comes from the first cached
		// root category and gets the reports display name.
		if (currCatList != null && currCatList.getNodeItem().getType().equals(CategoryType.ROOT)) {
			rootNode = currCatList.getNodeItem();
		} else {
			rootNode = new CategoryListItem();
			String rootID = lookupReportsRootCategoryId();
			// Returns null when the root category array is null or empty.
			if (rootID == null || rootID.length() < 1)
				return null;
		    rootNode.setID(rootID);
		    rootNode.setDisplayName(Strings.CATEGORY_REPORTS_ROOT_DISPLAY_NAME.getText());
		    rootNode.setName(rootNode.getDisplayName());
		    rootNode.setDisplayPath(rootNode.getDisplayName());
		    rootNode.setRealPath("");
		    rootNode.setType(CategoryType.ROOT);
		}

		catList = new CategoryList(rootNode);

		LinkedHashMap<String, CategoryList> childCats = null;

		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_BUILD_CATEGORY_LIST.getText(rootNode.getDisplayName()));
		}
    
		try {
			// Any DAO or reporting failure during the recursion aborts the whole build and no
			// partial tree is returned.
			childCats = getNextLevelOfCategories(rootNode, 0);
		} catch (ReportingDAOException e) {
			logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
			throw new RemoteException(e.getLocalizedMessage(), e);
		} catch (ReportingException e) {
			logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
			throw new RemoteException(e.getLocalizedMessage(), e);
		} catch (RemoteException e) {
			logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
			throw new RemoteException(e.getLocalizedMessage(), e);
		}

		if (childCats != null && childCats.size() > 0) {
			catList.setChildNodes(childCats);
		}

		return catList;
	}


	/**
	 * Recursive method to get contents of a node
	 * @param parentCat the category whose child categories are retrieved
	 * @param level the depth of the parent category
	 * @return the child categories keyed by their ID
	 * @throws RemoteException
	 * @throws ReportingDAOException
	 * @throws ReportingException
	 */
	private LinkedHashMap<String, CategoryList> getNextLevelOfCategories(final CategoryListItem parentCat, final int level)
	throws RemoteException, ReportingDAOException, ReportingException {

		if (logger.isTraceEnabled()) {
			logger.trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_RETRIEVING_CHILDS_FOR_CATEGORY_WITH_LEVEL.getText(new Object[] {parentCat.getDisplayName(), new Integer(level).toString()}));
		}

		LinkedHashMap<String, CategoryList> childNodes = new LinkedHashMap<String, CategoryList>();

		// The filter asks the DAO for category entries only, so the tree holds categories and no
		// other item types.
		CategoryItemType[] itemFilter = new CategoryItemType[] { CategoryItemType.CATEGORY };

		CategoryItem[] childCats = getCategoryDAO().getCategoryContent(parentCat.getID(), itemFilter, Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT);

		// Recursion stops at a category with no subcategories, which yields an empty map instead
		// of null.
		if (childCats != null  &&  childCats.length > 0) {

			// Sorting comes before insertion because the LinkedHashMap keeps insertion order, and
			// the console shows children in that ascending order.
			CollationHelper.sort(childCats);

			// Every node below the root is a FOLDER; only a root built by the two build methods is
			// typed ROOT.
			CategoryType catType = CategoryType.FOLDER;

			for (int i = 0; i < childCats.length; ++i) {

				// Both paths add the child's display name to the parent's. With a parent display
				// path of "Reports", a parent real path of "", and a child named "Sales", this
				// gives "Reports/Sales" and "/Sales".
				CategoryListItem childNode = new CategoryListItem(childCats[i],
						parentCat.getDisplayPath() + "/" + childCats[i].getDisplayName(),
						parentCat.getRealPath() + "/" + childCats[i].getDisplayName(), catType);

		    	// Depth-first recursion makes one DAO call per category and goes on until a level
		    	// returns no categories.
		    	LinkedHashMap<String, CategoryList> grandChildNodes = getNextLevelOfCategories(childNode, level +1 );

		        CategoryList childNodeList = new CategoryList(childNode);

		        if (grandChildNodes != null && grandChildNodes.size() > 0) {
		            childNodeList.setChildNodes(grandChildNodes);
		        }

		        logger.debug(Strings.D_CONSOLE_MSG, Strings.D_CONSOLE_ADD_CATEGORY.getText(childNode.getDisplayName()));

		        // Children are keyed by ID. A repeated ID would replace the earlier value but keep
		        // that key's first position in the order.
		        childNodes.put(childNode.getID(), childNodeList);
    		}
    	}
       	return childNodes;
	}


	/**
	 * The reports root is taken as the first top-level category, and an empty string means it is
	 * not available.
	 */
	private String lookupReportsRootCategoryId() throws RemoteException {
		String id = "";
   		lookupRootCategoryId();
   		if (rootCats != null  &&  rootCats.length > 0) {
   			id = rootCats[0].getID();
        }
    	return id;
	}


	private String lookupTemplatesRootCategoryId() throws RemoteException {
		String id = "";
   		lookupRootCategoryId();
   		// The templates root needs at least two top-level categories, since it is read from index
   		// 1.
   		if (rootCats != null  &&  rootCats.length > 1) {
   			id = rootCats[1].getID();
        }
    	return id;
	}


	/**
	 * A null parent ID asks the DAO for the top-level categories. The result is kept in the static
	 * field for every instance, so a null result or an exception leaves it null, and the next call
	 * tries the load again.
	 */
	private void lookupRootCategoryId() throws RemoteException {
		// Get root categories from reporting service on first pass
		if (rootCats == null) {
			
			try {
				rootCats = getCategoryDAO().getCategoryContent(
                    null,
				        new CategoryItemType[] { CategoryItemType.CATEGORY },
				        Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT);
				
			} catch (RemoteException e) {
				logger.error(Strings_CommonServices.E_FAIL_TO_ACCESS_REPORTING_SERVICE, e);
				throw new RemoteException(e.getLocalizedMessage(), e);

			} catch (ReportingDAOException e) {
				logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
				throw new RemoteException(e.getLocalizedMessage(), e);
    				
			} catch (ReportingException e) {
				logger.error(Strings_CommonServices.E_FAIL_GET_CATEGORY_CONTENTS, e.getLocalizedMessage(), e);
				throw new RemoteException(e.getLocalizedMessage(), e);
			}
		}
	}


    /********  Service Lookup Methods ********/
    
    
    protected ReportingService lookupReportingService () throws RemoteException {
        // After the first successful lookup the service is reused by this instance; a
        // ServiceNotFoundException is logged and wrapped as a RemoteException.
        if (reportingService == null) {
            try {
                reportingService =
                	ServiceFactory.getInstance()
                		.getService(ReportingService.class);
            } 
            catch (ServiceNotFoundException e) {
                logger.error(Strings_CommonServices.E_FAIL_TO_ACCESS_REPORTING_SERVICE, e);
                throw new RemoteException(e.getLocalizedMessage(), e);
            }
        }
        return reportingService;
    }
    
    
    /**
     * The lookup is lazy and cached per instance in the same way as the reporting service, and a
     * missing service becomes a RemoteException.
     */
    protected WebClientService getWebClientService() throws RemoteException {
        if (webClientService == null) {
            try {
                webClientService = ServiceFactory
                    .getInstance().getService(WebClientService.class);

            } catch (ServiceNotFoundException e) {
                logger.error(Strings_CommonServices.E_FAIL_TO_ACCESS_WEB_CLIENT_SERVICE, e);
                throw new RemoteException(e.getLocalizedMessage(), e);
            }
        }
        return webClientService;
    }

    protected AuthenticationService getAuthenticationService()
    		throws RemoteException {
        // Looks up and caches the authentication service on first use, with the same error
        // handling as the other service getters.
        if (authenticationService == null) {
            try {
                authenticationService =
                	ServiceFactory.getInstance()
                		.getService(AuthenticationService.class);
            } 
            catch (ServiceNotFoundException e) {
                logger.error(Strings_CommonServices.E_FAIL_TO_ACCESS_AUTHENTICATION_SERVICE, e);
                throw new RemoteException(e.getLocalizedMessage(), e);
            }
        }
        return authenticationService;
    }
    
    protected void logElapsedTime(String operationName, long startTime) {
        // Elapsed time is worked out only when trace logging is on, so callers can pass a start
        // time without paying for formatting.
        if (logger.isTraceEnabled()) {
            logger.trace(Strings.T_LOG_ELAPSED_TIME, new Object[] {operationName, Utilities.getElapsedTime(startTime)});
        }
    }
}
