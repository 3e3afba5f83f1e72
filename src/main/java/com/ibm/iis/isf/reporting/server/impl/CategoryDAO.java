/*
 * Manages report categories held in a repository sandbox: resolving a category from a path, a root
 * constant or an object id, listing what a category holds, renaming categories, moving reports and
 * templates between categories, deleting category trees along with their contents, and building
 * the chain of parent categories above given items. Most public methods get their own sandbox from
 * getSandbox and release it in a finally block. Most of the work runs inside a block synchronized
 * on AbstractDAO.class. Listing methods turn CategoryItemType filters into repository class names,
 * append them to a query string as class criteria, and then filter the results for READ
 * permission. Repository exceptions go to the inherited handler; if it returns, the method yields
 * null, an empty array or nothing.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data access for categories. Every method that takes a SandboxWrapper works in the caller's
 * sandbox and leaves releasing it to the caller.
 */
public class CategoryDAO extends AbstractDAO {

	/**
	 * Convenience overload that passes templatePackageName both as the package name and as the
	 * registered resource loader.
	 */
	private ASBCategory findAndSaveASBCategory(SandboxWrapper sandbox, String categoryPath, boolean createifMissing, List<ASBCategory> repositoryList,
			String templatePackageName)
			throws ReportingDAOException, ReportingException {
		return findAndSaveASBCategory(sandbox, categoryPath, createifMissing, repositoryList, templatePackageName, templatePackageName);
	}
		
	/**
	 * Looks up the category for categoryPath, creating it only when createifMissing is true, and
	 * then saves the sandbox. A category created by the lookup is therefore persisted before the
	 * caller reads its repository id. repositoryList is handed to the lookup, and addCategory
	 * reads it afterwards.
	 */
	private ASBCategory findAndSaveASBCategory(SandboxWrapper sandbox, String categoryPath, boolean createifMissing, List<ASBCategory> repositoryList,
			String templatePackageName, String registeredResourceLoader)
			throws ReportingDAOException, ReportingException {
		try {
			ASBCategory category = findASBCategory(sandbox, categoryPath, createifMissing, repositoryList, templatePackageName, registeredResourceLoader);
			// The save runs after the lookup so that any categories created during the lookup are
			// written in the same call.
			sandbox.save();
			return category;
		} catch (XMetaException e) {
			handleXMetaException(sandbox, e);
			// in case above method returns after exception handled
			return null;
		}
	}

	/**
	 * Path lookup that never creates anything: createifMissing is false, a fresh list is passed
	 * and there is no template package. Name attributes are truncated before the save so stored
	 * values fit their limits.
	 */
	private ASBCategory findAndSaveASBCategoryNoCreateIfMissing(SandboxWrapper sandbox, String categoryPath)
			throws ReportingDAOException, ReportingException {
		try {
			ASBCategory category = findASBCategory(sandbox, categoryPath, false, new ArrayList(), null);
			Utilities.truncateNameAttributes(category);
			sandbox.save();
			return category;
		} catch (XMetaException e) {
			handleXMetaException(sandbox, e);
			return null;
		}
	}
	
	/**
	 * The category is created if it is missing, so the returned id belongs to a category that
	 * exists once the save completes.
	 */
	String getCategoryRID(SandboxWrapper sandbox, String categoryPath, String templatePackageName)
			throws ReportingDAOException, ReportingException {

		ASBCategory category = findAndSaveASBCategory(sandbox, categoryPath, true, new ArrayList(), templatePackageName);
		return category.get_xmeta_repos_object_id();
	}

	/**
	 * Same as the three-argument form, but the resource loader is passed on separately from the
	 * template package name.
	 */
	String getCategoryRID(SandboxWrapper sandbox, String categoryPath, String templatePackageName, String registeredResourceLoader)
			throws ReportingDAOException, ReportingException {

		ASBCategory category = findAndSaveASBCategory(sandbox, categoryPath, true, new ArrayList(), templatePackageName, registeredResourceLoader);
		return category.get_xmeta_repos_object_id();
	}
	
	
	/**
	 * Lists the direct contents of a category as lightweight items. A null filterItems means no
	 * class filter. A null entry inside filterItems raises IllegalArgumentException, and its
	 * message lists every entry with nulls shown as REPORTING_STRING_NULL. Each remaining type
	 * maps to one repository class name.
	 */
	public CategoryItem[] getCategoryContent(String categoryId, CategoryItemType[] filterItems, String operationName) throws ReportingDAOException,
			ReportingException, RemoteException {
		CategoryItem[] catItems = new CategoryItem[0];
		SandboxWrapper sandbox = getSandbox();
		String[] filterClassNames = null;
		// An empty class-name array leaves the query without any class criterion, so objects of
		// every class in the category are returned.
		if (filterItems == null) {
			filterItems = new CategoryItemType[0];
			filterClassNames = new String[0];
		} else {

			filterClassNames = new String[filterItems.length];
			for (int idx = 0; idx < filterClassNames.length; idx++) {
				if (filterItems[idx] == null) {
					// The message is built only when a null is met, and it covers all entries, not
					// just the first null. For example, [REPORT, null] is reported as the report
					// value followed by the null marker, joined with a comma.
					String[] categoryItemTypeValue = new String[filterItems.length];
					for (int indx = 0; indx < filterItems.length; indx++) {
						if (filterItems[indx] == null) {
							categoryItemTypeValue[indx] = Constants.REPORTING_STRING_NULL;
						} else {
							categoryItemTypeValue[indx] = filterItems[indx].getValue();
						}
					}
					throw new IllegalArgumentException(Strings_CommonServices.E_CATEGORY_ITEM_NULL.getText(ArrayUtil.toString(categoryItemTypeValue,
							Constants.REPORTING_DELIMITER_COMMA)));
				}
				// Each filter type maps to the repository class whose instances it selects. The
				// result is compared with class(x) in the query.
				if (filterItems[idx].equals(CategoryItemType.CATEGORY)) {
					filterClassNames[idx] = ClassUtil.getName(ASBCategory.class);
				} else if (filterItems[idx].equals(CategoryItemType.REPORT)) {
					filterClassNames[idx] = ClassUtil.getName(Report.class);
				}  else if (filterItems[idx].equals(CategoryItemType.TEMPLATE)) {
					filterClassNames[idx] = ClassUtil.getName(ReportTemplate.class);
				} else if (filterItems[idx].equals(CategoryItemType.RESULT)) {
					filterClassNames[idx] = ClassUtil.getName(ReportResult.class);
				} else if (filterItems[idx].equals(CategoryItemType.UNKNOWN)) {
					// UNKNOWN maps to an empty name, which becomes the criterion class(x) = "".
					filterClassNames[idx] = "";
				}
			}
		}
		try {
			// Locking on AbstractDAO.class serializes this read with every other DAO operation
			// that locks the same class object.
			synchronized (AbstractDAO.class) {
				catItems = getCategoryContentRecursive(sandbox, categoryId, filterClassNames, operationName);
			}
		} finally {
			// The sandbox is released even when the filter check or the query throws.
			releaseSandbox(sandbox);
		}
		return catItems;
	}

	/**
	 * Resolves categoryId to a repository id and then runs one value query for the category's
	 * direct members. Each result row becomes a CategoryItem built from six selected fields. The
	 * result is limited to items the principal behind operationName may READ.
	 */
	@SuppressWarnings("unchecked")
	private CategoryItem[] getCategoryContentRecursive(SandboxWrapper sandbox, String categoryId, String[] filterClassNames, String operationName) throws ReportingDAOException,
			ReportingException, RemoteException {
		ASBCategory asbCategory = null;
		List<CategoryItem> resultCategoryItemList = new ArrayList<CategoryItem>();
		// Four id forms are accepted: null means the root category; a root constant is turned into
		// its id and the method is called again; a value containing '/' is treated as a path;
		// anything else is treated as a repository id.
		if (categoryId != null) {
			// getCategoryRID creates the root category if it is missing. The call then repeats
			// with the resolved id in place of the constant.
			if (categoryId.equals(CategoryItem.REPORT_TEMPLATE_ROOT) || categoryId.equals(CategoryItem.REPORT_AND_RESULTS_ROOT)) {
				return getCategoryContentRecursive(sandbox, getCategoryRID(sandbox, categoryId, null), filterClassNames, operationName);
			} else if (categoryId.indexOf('/') >= 0) {
				asbCategory = findAndSaveASBCategoryNoCreateIfMissing(sandbox, categoryId);
				if (asbCategory == null) {
					throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_FOUND.getText(categoryId));
				} else {
					categoryId = asbCategory.get_xmeta_repos_object_id();
				}
				if (getLogger().isTraceEnabled()) {
					getLogger().trace(Strings.T_LOCATED_ASB_CATEGORY_WITH_OPERATION_NAME, new Object[] { operationName, asbCategory.getDisplayName() });
				}
			} else {
				// Unlike the path case, an unknown id is not an error; it simply yields an empty
				// array.
				ASBObject categoryObject = findASBObjectById(sandbox, categoryId, getCategoryQueryOptions());
				if (categoryObject == null) {
					return new CategoryItem[0];
				}
				categoryId = categoryObject.get_xmeta_repos_object_id();
			}
		} else {
			// With no id, listing starts from the root category.
			asbCategory = findRootCategory(sandbox);
			categoryId = asbCategory.get_xmeta_repos_object_id();
		}
		Iterator<?> listIter = null;
		ArrayList<?> resultList = null;

		// Selects, in this order, rid, name, description, displayName, class and asbObjectName of
		// every object that lists the category among its categories. The conversion below reads
		// the row fields by position in this order.
		StringBuffer categoryQueryBuf = new StringBuffer(MessageFormat.format(
				"select rid(x), x.name, x.description, x.displayName, class(x), x.asbObjectName  from x in ASBObject, y in x->categories where rid(y) = \"{0}\" ", categoryId));
		
		// Builds the class criteria. For two names A and B this appends ` and ( class(x) = "A"  or
		// class(x) = "B" )`. For a single name no parentheses are added.
		if (filterClassNames.length > 0) {
			String classCriteria = " class(x) = \"{0}\" ";
			StringBuffer filterCriteria = new StringBuffer(" and ");
			String endParentheses = "";
			if (filterClassNames.length > 1) {
				filterCriteria.append("(");
				endParentheses = ")";
			}
			// Every name except the last is followed by " or ". The last one is appended after the
			// loop together with the closing parenthesis, if any.
			for (int idx = 0; idx < filterClassNames.length - 1; idx++) {
				filterCriteria.append(MessageFormat.format(classCriteria, filterClassNames[idx])).append(" or ");
			}
			filterCriteria.append(MessageFormat.format(classCriteria, filterClassNames[filterClassNames.length - 1])).append(endParentheses);
			categoryQueryBuf.append(filterCriteria);
		}
	
		// Ordering by display name sets the order of the returned items. The permission filter
		// below does not sort them again.
		categoryQueryBuf.append(" order by x.displayName");
		
		ValueQueryOptions qOptions = ValueQueryOptions.DEFAULT;
		if (filterClassNames.length == 1 && filterClassNames[0].equals(ClassUtil.getName(ASBCategory.class))) {
			qOptions = ValueQueryOptions.DEFAULT;
		}
		
		// The query results are copied into a new list before they are iterated.
		resultList = new ArrayList<Object>(executeValueQuery(sandbox, categoryQueryBuf.toString(), qOptions));
		if (resultList.size() > 0) {
			listIter = resultList.iterator();
			while (listIter.hasNext()) {
				Object nextObject = listIter.next();
				// Only rows returned as Object[] become items; any other row shape is skipped.
				if (nextObject instanceof Object[]) {
					Object[] fields = (Object[])nextObject;
					// The fields are cast to String in the select-list order: rid, name,
					// description, displayName, class, asbObjectName.
					CategoryItem catItem =  ModelConverter.convertToCategoryItem((String)fields[0], (String)fields[1], (String)fields[2], (String)fields[3], (String)fields[4],(String)fields[5]);
					resultCategoryItemList.add(catItem);
				}
			}

		}
		// Keeps only items on which the principal for operationName holds READ.
		resultCategoryItemList = SecurityUtilities.filterCategoryAndReportingObjectsForPrincipal(operationName,
				resultCategoryItemList.toArray(new CategoryItem[resultCategoryItemList.size()]), new Permission[] { Permission.READ });
		return resultCategoryItemList.toArray(new CategoryItem[resultCategoryItemList.size()]);
	}

	/**
	 * Detailed variant of getCategoryContent. It loads full objects, optionally drops transient
	 * reports, adds each report's latest execution time and sorts the result with
	 * CategoryItemComparator. When rootOnly is set, it returns basic items instead of details.
	 */
	public CategoryItem[] getCategoryContentDetails(String categoryId, CategoryItemType[] filterItems, String currentUserId, boolean rootOnly, String operationName) throws ReportingDAOException,
			ReportingException, RemoteException {
		CategoryItem[] catItems = new CategoryItem[0];
		SandboxWrapper sandbox = getSandbox();
		String[] filterClassNames = null;
		// Filter validation and mapping match getCategoryContent: a null array means no filter,
		// and a null entry raises IllegalArgumentException.
		if (filterItems == null) {
			filterItems = new CategoryItemType[0];
			filterClassNames = new String[0];
		} else {

			filterClassNames = new String[filterItems.length];
			for (int idx = 0; idx < filterClassNames.length; idx++) {
				if (filterItems[idx] == null) {
					String[] categoryItemTypeValue = new String[filterItems.length];
					for (int indx = 0; indx < filterItems.length; indx++) {
						if (filterItems[indx] == null) {
							categoryItemTypeValue[indx] = Constants.REPORTING_STRING_NULL;
						} else {
							categoryItemTypeValue[indx] = filterItems[indx].getValue();
						}
					}
					throw new IllegalArgumentException(Strings_CommonServices.E_CATEGORY_ITEM_NULL.getText(ArrayUtil.toString(categoryItemTypeValue,
							Constants.REPORTING_DELIMITER_COMMA)));
				}
				if (filterItems[idx].equals(CategoryItemType.CATEGORY)) {
					filterClassNames[idx] = ClassUtil.getName(ASBCategory.class);
				} else if (filterItems[idx].equals(CategoryItemType.REPORT)) {
					filterClassNames[idx] = ClassUtil.getName(Report.class);
				} else if (filterItems[idx].equals(CategoryItemType.TEMPLATE)) {
					filterClassNames[idx] = ClassUtil.getName(ReportTemplate.class);
				} else if (filterItems[idx].equals(CategoryItemType.RESULT)) {
					filterClassNames[idx] = ClassUtil.getName(ReportResult.class);
				} else if (filterItems[idx].equals(CategoryItemType.UNKNOWN)) {
					filterClassNames[idx] = "";
				}
			}
		}
		try {
			synchronized (AbstractDAO.class) {
				catItems = getCategoryContentDetailsRecursive(sandbox, categoryId, filterClassNames, currentUserId, rootOnly, operationName);		
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return catItems;

	}

	/**
	 * Resolves categoryId with the same four forms as getCategoryContentRecursive. It then runs an
	 * object query instead of a value query, so whole repository objects are available for
	 * conversion to details.
	 */
	private CategoryItem[] getCategoryContentDetailsRecursive(SandboxWrapper sandbox, String categoryId, String[] filterClassNames, String currentUserId, boolean rootOnly, String operationName)
			throws ReportingDAOException, ReportingException, RemoteException {
		CategoryItem[] catItems = new CategoryItem[0];
		ASBCategory asbCategory = null;
		if (categoryId != null) {
			// A root constant is resolved, creating the root if needed, and the method is called
			// again with the resulting id.
			if (categoryId.equals(CategoryItem.REPORT_TEMPLATE_ROOT) || categoryId.equals(CategoryItem.REPORT_AND_RESULTS_ROOT)) {
				return getCategoryContentDetailsRecursive(sandbox, getCategoryRID(sandbox, categoryId, null), filterClassNames, currentUserId, rootOnly, operationName);
			} else if (categoryId.indexOf('/') >= 0) {
				asbCategory = findAndSaveASBCategoryNoCreateIfMissing(sandbox, categoryId);
				if (asbCategory == null) {
					throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_FOUND.getText(categoryId));
				} else {
					categoryId = asbCategory.get_xmeta_repos_object_id();
				}
				if (getLogger().isTraceEnabled()) {
					getLogger().trace(Strings.T_LOCATED_ASB_CATEGORY_WITH_OPERATION_NAME, new Object[] { operationName, asbCategory.getDisplayName() });
				}
			} else {
				// An unknown id returns the empty catItems array instead of throwing.
				ASBObject categoryObject = findASBObjectById(sandbox, categoryId, getCategoryQueryOptions());
				if (categoryObject == null) {
					return catItems;
				}
				categoryId = categoryObject.get_xmeta_repos_object_id();
			}
		} else {
			asbCategory = findRootCategory(sandbox);
			categoryId = asbCategory.get_xmeta_repos_object_id();
		}

		StringBuffer categoryQueryBuf = null;
		ObjectQueryOptions qOptions = ObjectQueryOptions.CONTAINMENT_ONLY;
		// A filter made of Report alone queries the Report class directly. Results are ordered by
		// display name and then by newest modifiedDate, and the CONTAINMENT_ONLY options are kept.
		if (filterClassNames.length == 1 && filterClassNames[0].equals(ClassUtil.getName(Report.class))) {
			categoryQueryBuf = new StringBuffer(MessageFormat.format("select x from x in Report, y in x->categories where rid(y) = \"{0}\"  order by x.displayName, x.modifiedDate desc",
					categoryId));
		} else {
			// The general query covers every ASBObject in the category, with the same class
			// criteria that getCategoryContentRecursive builds.
			categoryQueryBuf = new StringBuffer(MessageFormat.format("select x from x in ASBObject, y in x->categories where rid(y) = \"{0}\" ", categoryId));
			if (filterClassNames.length > 0) {
				String classCriteria = " class(x) = \"{0}\" ";
				StringBuffer filterCriteria = new StringBuffer(" and ");
				String endParentheses = "";
				if (filterClassNames.length > 1) {
					filterCriteria.append("(");
					endParentheses = ")";
				}
				for (int idx = 0; idx < filterClassNames.length - 1; idx++) {
					filterCriteria.append(MessageFormat.format(classCriteria, filterClassNames[idx])).append(" or ");
				}
				filterCriteria.append(MessageFormat.format(classCriteria, filterClassNames[filterClassNames.length - 1])).append(endParentheses);
				categoryQueryBuf.append(filterCriteria);
			}
			categoryQueryBuf.append(" order by x.displayName");
			// ROOT_ONLY options are used when the caller asks for rootOnly or when only categories
			// are wanted. In every other case the default stays CONTAINMENT_ONLY.
			if (rootOnly || (filterClassNames.length == 1 && filterClassNames[0].equals(ClassUtil.getName(ASBCategory.class)))) {
				qOptions = ObjectQueryOptions.ROOT_ONLY;
			}
		}

		List<?> itemList = executeObjectQuery(sandbox, categoryQueryBuf.toString(), qOptions);
		// Transient report objects are removed only for detailed listings; a rootOnly listing
		// keeps them.
		if (!rootOnly) {
			itemList = getReportingQueryDAO().removeTransientReportObjectsFromList(itemList, true);
		}
		// The permission filter runs before the execution-time lookup, so times are fetched only
		// for objects the caller may READ.
		itemList = SecurityUtilities.filterCategoryAndReportingObjectsForPrincipal(operationName, itemList, new Permission[] { Permission.READ });
		// Maps report ids to their latest execution Date, computed over the filtered list.
		Map<?, ?> reportIdLatestExecutionTimeMap = getLatestReportExecutionTimeForReports(sandbox, itemList);

		if (getLogger().isDebugEnabled()) {
			getLogger().debug(Strings.D_CATEGORY_CONTENT_SIZE, new Object[] { categoryId, String.valueOf(itemList.size()) + " " + Utilities.getNamesAsString(itemList, ",") });
		}
		if (itemList.size() > 0) {
			if (rootOnly) {
				catItems = ModelConverter.convertToCategoryItems(itemList);
			} else {
				catItems = ModelConverter.convertToCategoryItemDetails(itemList, currentUserId);
			}
		}
		// Only items of type REPORT are given a last execution time; the item is cast to
		// ReportDetails for this.
		for (int i = 0; i < catItems.length; i++) {
			CategoryItem item = catItems[i];
			if (item.getType().equals(CategoryItemType.REPORT)) {
				// A report with no entry in the map gets a null execution time.
				Date lastExecutionTime = (Date) reportIdLatestExecutionTimeMap.get(item.getID());
				((ReportDetails) item).setLastExecutionTime(lastExecutionTime);
			}
		}

		if (catItems.length > 0) {
			// This sort replaces the query's display-name ordering with the comparator's order.
			Arrays.sort(catItems, new CategoryItemComparator());
		}
		return catItems;
	}

	

	/**
	 * Removes a report template from the items of a category that holds it, then marks the
	 * template for save and saves the sandbox. Matching is by repository id, not by object
	 * identity. The template's own category list is not changed here.
	 */
	public void clearCategoriesForReportTemplate(SandboxWrapper sandbox, ReportTemplate rTemplate) throws ReportingDAOException {
		
		try {
			synchronized (AbstractDAO.class) {
				ASBObject asbObjectToBeCleared = null;
				List<?> containedCategoryList = rTemplate.getCategories();
				Iterator<?> iterCat = containedCategoryList.iterator();
				// Both loops stop as soon as a match is found. So at most one category, the first
				// one found holding the template, has the template removed from its items.
				while (iterCat.hasNext() && asbObjectToBeCleared == null) {
					ASBCategory asbCat = (ASBCategory) iterCat.next();
					if (asbCat != null) {
						Iterator<ASBObject> iterItems = asbCat.getItems().iterator();
						while (iterItems.hasNext() && asbObjectToBeCleared == null) {
							ASBObject anASBObject = iterItems.next();
							// Both ids must be non-null before they are compared. An item or
							// template without an id never matches.
							if (anASBObject != null && anASBObject.get_xmeta_repos_object_id() != null && rTemplate.get_xmeta_repos_object_id() != null
									&& anASBObject.get_xmeta_repos_object_id().equals(rTemplate.get_xmeta_repos_object_id())) {
								asbObjectToBeCleared = anASBObject;
							}
						}
						// Only a category that was actually changed is marked for save.
						if (asbObjectToBeCleared != null) {
							asbCat.getItems().remove(asbObjectToBeCleared);
							sandbox.markForSave(asbCat);
						}
					}
				}
				// The template is marked and saved even when no category held it.
				sandbox.markForSave(rTemplate);
				sandbox.save();
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
		}
	}

	/**
	 * Applies the names and descriptions from categoryItems to stored categories. It then checks
	 * that no two sibling categories share a display name, saves, and returns the updated
	 * categories. Any id that is not found makes the whole call fail before anything changes.
	 */
	public CategoryItem[] modifyCategories(CategoryItem[] categoryItems) throws ReportingException, ReportingDAOException {
		CategoryItem[] catItems = new CategoryItem[0];
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				List missingIdList = new ArrayList();
				List<?> categoryList = getReportingQueryDAO().findCategoriesByIds(sandbox, CategoryItem.getIDs(categoryItems), true, missingIdList);
				// Missing ids are reported together in a single not-found message.
				if (missingIdList.size() > 0) {
					throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_FOUND.getText(ArrayUtil.toString(missingIdList, ",")));
				}
				// Items and loaded categories are paired by index: item idx is applied to the
				// idx-th loaded category.
				if (categoryItems.length == categoryList.size()) {
					List parentCategories = new ArrayList();
					Set parentSet = new HashSet();
					for (int idx = 0; idx < categoryItems.length; idx++) {
						ASBCategory asbCategory = (ASBCategory) categoryList.get(idx);

						// Parents are collected in a set, so a parent shared by several edited
						// categories is checked only once.
						parentSet.addAll(asbCategory.getCategories());

						// The display name is changed only for categories without an
						// asbObjectName. Categories that carry one keep their display name.
						if (Utilities.notNullNorEmpty(categoryItems[idx].getDisplayName()) && 
								(asbCategory.getAsbObjectName() == null || asbCategory.getAsbObjectName().length() <= 0)) {
							asbCategory.setDisplayName(categoryItems[idx].getDisplayName());
						}
						// Empty or null names and descriptions leave the stored value unchanged,
						// so callers send only the fields they want to change.
						if (Utilities.notNullNorEmpty(categoryItems[idx].getName())) {
							asbCategory.setName(categoryItems[idx].getName());
						}
						if (Utilities.notNullNorEmpty(categoryItems[idx].getDescription())) {
							asbCategory.setDescription(categoryItems[idx].getDescription());
						}
						
						// Truncation runs after every assignment so the saved values fit their
						// limits.
						Utilities.truncateNameAttributes(asbCategory);
					}
					parentCategories.addAll(parentSet);

					// sibling categories under the same parent must not share a display name
					Iterator iter = parentCategories.iterator();
					while (iter.hasNext()) {
						ASBCategory parentCategory = (ASBCategory) iter.next();
						// Names are tracked separately for each parent. The same display name
						// under different parents is allowed.
						HashMap catNamesAtLevel = new HashMap();
						List categoriesAtLevel = parentCategory.getItems();
						Iterator iterator = categoriesAtLevel.iterator();
						while (iterator.hasNext()) {
							ASBObject element = (ASBObject) iterator.next();
							if (element instanceof ASBCategory) {
								// Only categories are compared; reports and templates under the
								// parent may share names with them. Two categories with null
								// display names also count as duplicates, since the map then finds
								// the null key.
								if (catNamesAtLevel.get(element.getDisplayName()) != null) {
									throw new ReportingException(Strings_CommonServices.E_CATITEMEXISTS.getText(element.getDisplayName()));
								} else {
									catNamesAtLevel.put(element.getDisplayName(), element);
								}
							}
						}
					}

					// The save happens only after the duplicate check. A clash therefore throws
					// before anything is written.
					sandbox.save();
					ASBCategory[] asbCategories = categoryList.toArray(new ASBCategory[categoryList.size()]);
					catItems = ModelConverter.convertToCategoryItems(asbCategories);
				} else {
					// A size mismatch reports every requested id, not only the missing ones.
					throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_FOUND.getText(ArrayUtil.toString(CategoryItem.getIDs(categoryItems), ",")));
				}
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
		} finally {
			releaseSandbox(sandbox);
		}
		return catItems;
	}

	/**
	 * Deletes a category and everything below it. Reports are deleted in the reporting engine and
	 * then in the repository, then templates, then the categories. Without deleteContents, only a
	 * tree made of nothing but categories can be deleted. It returns the deleted category as an
	 * item, or null when the id is not found.
	 */
	public CategoryItem deleteCategory(String categoryId, List aclsToBeCleardList, List taskScheduleList, boolean deleteContents, String currentUserId) throws ReportingDAOException,
			ReportingException, RemoteException {
		long startTime = System.currentTimeMillis();
		CategoryItem deletedCatItem = null;
		List reportList = new ArrayList();
		List reportTemplateList = new ArrayList();
		List toBeDeletedList = new ArrayList();
		SandboxWrapper sandbox = getSandbox();

		try {
		synchronized (AbstractDAO.class) {
			ASBObject asbObject = findASBObjectById(sandbox, categoryId, getCategoryQueryOptions());

			// Returning here still releases the sandbox through the finally block.
			if (asbObject == null) {
				return null;
			}
			// Collects the category, its sub-categories and, when deleteContents is set, their
			// other items in pre-order. Without deleteContents, the first non-category item found
			// aborts the deletion.
			loadSubCategoryAndElementsToBeDeleted((ASBCategory) asbObject, toBeDeletedList, deleteContents);
			logElapsedTime(Constants.REPORTING_METHOD_LOADED_ELEMENTS_FOR_DELETION, startTime);
			long loadedElementsTime = System.currentTimeMillis();
			List categoriesToDelete = new ArrayList();
			List possibleCategoriesToDelete = new ArrayList();
			
			Iterator iter = toBeDeletedList.iterator();
			while (iter.hasNext()) {

				ASBObject aASBObject = (ASBObject) iter.next();
				// The target category is skipped because its own parents lie outside the tree. If
				// they were counted, the containment check below would always fail.
				if (!aASBObject.get_xmeta_repos_object_id().equals(categoryId)) {
					List catList = aASBObject.getCategories();
					Iterator iterator = catList.iterator();
					while (iterator.hasNext()) {
						ASBCategory aCategory = (ASBCategory) iterator.next();
						if (possibleCategoriesToDelete.contains(aCategory) == false) {
							possibleCategoriesToDelete.add(aCategory);
						}
					}
				}
				if (aASBObject instanceof Report) {
					reportList.add(aASBObject);
				} else if (aASBObject instanceof ReportTemplate) {
					reportTemplateList.add(aASBObject);
				} else if (aASBObject instanceof ASBCategory) {
					categoriesToDelete.add(aASBObject);
				}				
			}
			
			// Deleting templates is refused when any of them belongs to a template package. The
			// message names the templates and the package names.
			if (reportTemplateList.size() > 0) {
				String[] rtaDNames = getReportingQueryDAO().getReportTemplatePackageDNsByTemplates(sandbox, reportTemplateList);
				// A null or empty result means no package holds the templates, so deletion goes
				// on.
				if (rtaDNames != null && rtaDNames.length > 0) {
					ReportTemplate[] reportTemplates = (ReportTemplate[]) reportTemplateList.toArray(new ReportTemplate[reportTemplateList.size()]);
					throw new ReportingException(Strings_CommonServices.E_CANNOT_DELETE_TEMPLATE_IN_PACKAGE.getText(new Object[] { Utilities.getDisplayNames(reportTemplates),
							ArrayUtil.toString(rtaDNames, ",") }));
				}
				// reports built on the templates being deleted are deleted as well
				List relatedReports = getReportingQueryDAO().getReportsForReportTemplates(sandbox, reportTemplateList);
				// Reports are collected before the engine call, so these related reports are
				// removed from the engine as well.
				reportList.addAll(relatedReports);
			}
			
			List missingCatNamesList = new ArrayList();
			Iterator iter1 = possibleCategoriesToDelete.iterator();
			while (iter1.hasNext()) {
				ASBCategory aCategory = (ASBCategory) iter1.next();
				// Any category that holds a deleted item but is not itself being deleted is
				// recorded by display name.
				if (categoriesToDelete.contains(aCategory) == false) {
					missingCatNamesList.add(aCategory.getDisplayName());
				}
			}
			// The check runs only with deleteContents. Without it, the tree holds no items,
			// because loading would already have thrown.
			if (missingCatNamesList.size() > 0 && deleteContents) {
				// some categories containing the deleted items are not in the category tree being deleted
				throw new ReportingException(Strings_CommonServices.E_ALL_CONTAINING_CATEGORIES_NOT_MARKED_FOR_DELETE.getText(ArrayUtil.toString(missingCatNamesList, ",")));
			}

			// One engine provider is obtained for the whole report set, and the reports are
			// removed there before the repository copies are deleted.
			if (reportList.size() > 0) {
				ReportingEngineProvider reProvider = verifyAndReturnOneEngine(sandbox, (Report[]) reportList.toArray(new Report[reportList.size()]));
				// delete the reports in the reporting engine
				reProvider.deleteReports((Report[]) reportList.toArray(new Report[reportList.size()]));
			}
			logElapsedTime(Constants.REPORTING_METHOD_LOADED_TEMPLATES_REPORTS_RESULTS, loadedElementsTime);
			long startToDeleteTime = System.currentTimeMillis();
			// Repository deletion follows the order reports, templates, then categories.
			if (reportList.size() > 0) {
				getReportDAO().deleteReports(sandbox, reportList, aclsToBeCleardList, taskScheduleList, currentUserId, false);
			}
			if (reportTemplateList.size() > 0) {
				getReportTemplateDAO().deleteReportTemplates(sandbox, reportTemplateList, toBeDeletedList, aclsToBeCleardList, taskScheduleList, currentUserId, true);
			}
			// The categories are deleted after their contents, with an empty list as the last
			// argument.
			delete(sandbox, categoriesToDelete, new ArrayList());
			// The returned item is built from the in-memory category object after the deletion.
			deletedCatItem = ModelConverter.convertToCategoryItem((ASBCategory) asbObject);
			
			logElapsedTime(Constants.REPORTING_METHOD_DELETED_ITEMS, startToDeleteTime);
	
		}
		} finally {
			releaseSandbox(sandbox);
		}
		return deletedCatItem;
	}

	/**
	 * Returns the category and all its descendants as a flat list. A null id, an unknown id or an
	 * id that is not a category gives an empty list. The root is added again after loading, so it
	 * appears both first and last.
	 */
	public List<ASBObject> getAllElementsWithRoot(SandboxWrapper sandbox, String categoryId) throws ReportingException, ReportingDAOException {
		List<ASBObject> elementList = new ArrayList<ASBObject>();
		synchronized (AbstractDAO.class) {
			if (categoryId != null) {
				ASBObject asbObject = findASBObjectById(sandbox, categoryId);
				if (asbObject != null) {
					if (asbObject instanceof ASBCategory) {
						loadSubCategoryAndElements((ASBCategory) asbObject, elementList);
						// loadSubCategoryAndElements has already added the root at index 0; this
						// call adds it again at the end.
						elementList.add(asbObject);
					}
				}
			}
		}
		return elementList;
	}
	
	

	/**
	 * Public form that gets its own sandbox and always releases it.
	 */
	public CategoryItem[] addCategory(String categoryPath) throws ReportingException, ReportingDAOException {
	
		CategoryItem[] catItems = new CategoryItem[]{};
		SandboxWrapper sandbox = getSandbox();
		try {
			catItems = addCategory(sandbox, categoryPath);
		} 
		finally {
			releaseSandbox(sandbox);
		}
		return catItems;
	}
	
	
	/**
	 * Finds or creates every category along categoryPath and saves. When the lookup filled
	 * repositoryList, all of those categories are returned; otherwise the single resolved category
	 * is returned.
	 */
	CategoryItem[] addCategory(SandboxWrapper sandbox, String categoryPath) throws ReportingException, ReportingDAOException {

		CategoryItem[] catItems = new CategoryItem[]{};
		synchronized (AbstractDAO.class) {

			ArrayList<ASBCategory> repositoryList = new ArrayList<ASBCategory>();

			ASBCategory asbCategory = findAndSaveASBCategory(sandbox, categoryPath, true, repositoryList, null);

			// A non-empty list comes from the lookup, so its contents decide the returned array.
			if (repositoryList.size() > 0) {
				ASBCategory[] categories = repositoryList.toArray(new ASBCategory[repositoryList.size()]);
			
				catItems = ModelConverter.convertToCategoryItems(categories);
			}
			else {
				catItems = new CategoryItem[]{ModelConverter.convertToCategoryItem(asbCategory)};
			}
		}
		return catItems;
	}
	
	/**
	 * Depth-first pre-order walk. A category comes first, then its items in list order, with
	 * sub-categories expanded in place. For example, A holding r1 and sub-category B, which holds
	 * r2, yields [A, r1, B, r2].
	 */
	private void loadSubCategoryAndElements(ASBCategory asbCategory, List<ASBObject> elementList) throws ReportingException {
		List<ASBObject> categoryContentList = asbCategory.getItems();
		elementList.add(asbCategory);
		for (Iterator<ASBObject> catIter = categoryContentList.iterator(); catIter.hasNext();) {
			ASBObject asbObject = catIter.next();
			if (!(asbObject instanceof ASBCategory)) {
				elementList.add(asbObject);
			} else {
				loadSubCategoryAndElements((ASBCategory) asbObject, elementList);
			}
		}
	}

	/**
	 * Same pre-order walk as loadSubCategoryAndElements. It also enforces deleteContents, so a
	 * tree made only of categories passes even when deleteContents is false.
	 */
	private void loadSubCategoryAndElementsToBeDeleted(ASBCategory asbCategory, List<ASBObject> toBeDeletedList, boolean deleteContents) throws ReportingException {
		List<ASBObject> categoryContentList = asbCategory.getItems();
		toBeDeletedList.add(asbCategory);
		for (Iterator<ASBObject> catIter = categoryContentList.iterator(); catIter.hasNext();) {
			ASBObject asbObject = catIter.next();
			if (!(asbObject instanceof ASBCategory)) {
				// Non-category items are queued only when contents may be deleted.
				if (deleteContents) {
					toBeDeletedList.add(asbObject);
				} else {
					// The count in the message is the size of the category's whole item list,
					// sub-categories included.
					Object[] objArgs = { asbCategory.getDisplayName(), String.valueOf(categoryContentList.size()) };
					throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_EMPTY.getText(objArgs));
				}
			} else {
				loadSubCategoryAndElementsToBeDeleted((ASBCategory) asbObject, toBeDeletedList, deleteContents);
			}
		}
	}

	/**
	 * Moves items between categories. It unlinks the items either from all their current
	 * categories or from the listed ones, links them to the destination categories, and puts any
	 * report or template left without a category under its root category. Reports, templates and
	 * results need UPDATE permission for userId. Only reports, templates and categories are
	 * relinked, and everything is saved once at the end.
	 */
	public CategoryItem[] moveItemsToCategory(String[] itemIds, String[] currentCategoryIds, String[] destinationCategoryIds, boolean disconnectCurrentCategories, String userId) throws ReportingException, ReportingDAOException {
		CategoryItem[] catItems = new CategoryItem[] {};
		SandboxWrapper sandbox = getSandbox();
		
		try {
			List<ASBObject> modifiedASBObjectList = new ArrayList<ASBObject>();
			List missingList = new ArrayList();
			synchronized (AbstractDAO.class) {
				List destCategoryList = new ArrayList();
				List missingDestCategories = new ArrayList();
				// A null or empty destination list means the items are only unlinked.
				if (destinationCategoryIds != null && destinationCategoryIds.length > 0) {
					// Find Destination Categories. The operation will fail, if any of the
					// category is not found
					destCategoryList = getReportingQueryDAO().findCategoriesByIds(sandbox, destinationCategoryIds, true, missingDestCategories);
					if (missingDestCategories.size() > 0) {
						throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_FOUND.getText(ArrayUtil.toString(missingDestCategories, ",")));
					} else {
						// Destination categories are marked for save up front, because their item
						// lists change below.
						sandbox.markForSave(destCategoryList);
					}
				}

				// Find Current Categories. The operation will fail, if any of
				// the Category is not found. The process will be done, if we are not
				// disconnecting the current categories
				List currentCategoryList = new ArrayList();
				List missingCurrentCategories = new ArrayList();
				if (disconnectCurrentCategories == true) {
					// if this is true then we shall disconnect from current
					// categories
					// so we will reverse the list, fetch current categories
					// from each of the items in ItemID list,
					// check whether items contain the destination categories
					// specified. if it does not then link the
					// destination category
				} else if (currentCategoryIds != null && currentCategoryIds.length > 0) {
					// The listed current categories are used only when disconnectCurrentCategories
					// is false.
					currentCategoryList = getReportingQueryDAO().findCategoriesByIds(sandbox, currentCategoryIds, true, missingCurrentCategories);
					if (missingCurrentCategories.size() > 0) {
						throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_FOUND.getText(ArrayUtil.toString(missingCurrentCategories, ",")));
					} else {
						sandbox.markForSave(currentCategoryList);
					}
				}

				// Items are loaded with ROOT_ONLY options; ids that are not found are collected in
				// missingList.
				List asbObjectList = findASBObjectsByIds(sandbox, itemIds, false, missingList, true, LoadObjectsByRidOptions.ROOT_ONLY);
				// Verify that the user can update the item.
				Iterator listIter = asbObjectList.listIterator();
				try {
					while (listIter.hasNext()) {
						ASBObject asbObject = (ASBObject) listIter.next();
						// The permission check runs for every item before any link changes, so a
						// denied item stops the move before anything is modified.
						if ((asbObject instanceof ReportTemplate) == true || (asbObject instanceof Report) == true || (asbObject instanceof ReportResult) == true) {
							SecurityUtilities.verifyAccessPrivilege(Constants.OPR_MOVE_ITEMS_TO_CATEGORIES, new String[] { asbObject.get_xmeta_repos_object_id() }, Permission.UPDATE, userId);
						}
					}
				} catch (RemoteException re) {
					throw new ReportingDAOException(re.getLocalizedMessage());
				}
				Iterator objectIter = asbObjectList.iterator();

				while (objectIter.hasNext()) {
					ASBObject asbObject = (ASBObject) objectIter.next();
					// Other object types pass the permission loop but are left unchanged.
					if (asbObject instanceof Report || asbObject instanceof ReportTemplate || asbObject instanceof ASBCategory) {
						sandbox.markForSave(asbObject);

						modifiedASBObjectList.add(asbObject);
						if (disconnectCurrentCategories == true) {
							// The list is copied before clear(), so the former categories can
							// still be marked for save and visited to remove the item from their
							// item lists.
							currentCategoryList = new ArrayList(asbObject.getCategories());
							sandbox.markForSave(currentCategoryList);
							// Both sides of the link are cut: the item's category list here, and
							// each category's item list in the loop below.
							asbObject.getCategories().clear();							
							Iterator iter = currentCategoryList.iterator();
							while (iter.hasNext()) {
								ASBCategory aASBCategory = (ASBCategory) iter.next();
								aASBCategory.getItems().remove(asbObject);								
							}
						} else if (currentCategoryList.size() > 0) {
							// delink from current categories
							delinkCategoryAndItem(sandbox, asbObject, currentCategoryList);
						}
						// Linking also updates both sides, the category's items and the object's
						// categories.
						if (destCategoryList.size() > 0) {
							// linking the objects with the categories
							List filteredCategoryList = new ArrayList();
							Iterator iter = destCategoryList.iterator();
							while (iter.hasNext()) {
								ASBCategory asbCategory = (ASBCategory) iter.next();								
								// The check is by repository id, so a destination the object
								// already belongs to is not added a second time.
								if(!contains(asbCategory, asbObject.getCategories())) {
									filteredCategoryList.add(asbCategory);
									asbCategory.getItems().add(asbObject);
								}
							}
							// The object's categories are extended after the loop, so the contains
							// check above sees only its earlier links.
							asbObject.getCategories().addAll(filteredCategoryList);
						}
						// handling the scenario when the object just got
						// delinked from everything
						// check to see if this object no longer exists in any
						// ASBCategory
						List toBeSavedList = new ArrayList();
						// An object left with no category is given a home. Templates go under the
						// template root and reports under the reports-and-results root, which is
						// created if missing. Categories stay unlinked.
						if (asbObject.getCategories().size() <= 0) {
							ASBCategory rootCategory = null;
							if (asbObject instanceof ReportTemplate) {
								rootCategory = findASBCategory(sandbox, CategoryItem.REPORT_TEMPLATE_ROOT, true, toBeSavedList, null);
							} else if (asbObject instanceof Report) {
								rootCategory = findASBCategory(sandbox, CategoryItem.REPORT_AND_RESULTS_ROOT, true, toBeSavedList, null);
							}
							if (rootCategory != null) {
								asbObject.getCategories().add(rootCategory);
								rootCategory.getItems().add(asbObject);
								sandbox.markForSave(rootCategory);
							}
						}
					}
				}
				// A single save writes all marked categories and objects, so a failure partway
				// through the loop leaves nothing saved.
				sandbox.save();		
			}			
			ASBObject[] modifiedASBObjects = modifiedASBObjectList.toArray(new ASBObject[modifiedASBObjectList.size()]);
			// Conversion happens outside the synchronized block and uses only the in-memory
			// objects.
			catItems = ModelConverter.convertToCategoryItemDetails(modifiedASBObjects, userId);			
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
		} finally {
			releaseSandbox(sandbox);
		}
		return catItems;
	}
	
	/**
	 * Returns the ancestor categories above the given item ids, from the nearest parent upward,
	 * leaving out the root. For a report in /A/B under root R, the query returns B and the walk
	 * then adds A, so the result is [B, A]. This method does not lock AbstractDAO.class.
	 */
	public CategoryItem[] getCategoryHierarchy(String[] currentCategoryIds) throws ReportingDAOException, RemoteException {
		List<CategoryItem> categoryHierarchy = new ArrayList<CategoryItem>();
		SandboxWrapper sandbox = getSandbox();
		try {
			ASBCategory asbCategory = findRootCategory(sandbox);
			
			String rootCategoryId = asbCategory.get_xmeta_repos_object_id();
			// Selects categories whose items include any of the given ids, limited to the
			// ASBCategory class and ordered by display name.
			StringBuffer categoryQueryBuf = new StringBuffer(MessageFormat.format("select x  from x in ASBCategory, y in x->items where rid(y) in ({0}) ", Utilities.toQuotedString(
					currentCategoryIds)));
			categoryQueryBuf.append(" and  class(x) = \"ASBCategory\"");
			categoryQueryBuf.append(" order by x.displayName");
			ObjectQueryOptions qOptions = getCategoryHierarchyQueryOptionsForBrowsing();
			List<?> resultList = executeObjectQuery(sandbox, categoryQueryBuf.toString(), qOptions);
			// Categories the caller may not READ are dropped before the walk, so no chain is built
			// through them.
			resultList = SecurityUtilities.filterCategoryAndReportingObjectsForPrincipal("getCategoryHierarchy", resultList, new Permission[] { Permission.READ });
			fetchCategoryHierarchy(resultList, categoryHierarchy, rootCategoryId);
		} finally {
			releaseSandbox(sandbox);
		}
		return categoryHierarchy.toArray(new CategoryItem[categoryHierarchy.size()]);
	}
	
	/**
	 * Walks upward through each category's parents and appends every non-root category it meets.
	 * No duplicates are removed: an ancestor shared by two starting categories is added once per
	 * path.
	 */
	private void fetchCategoryHierarchy(List<?> resultList, List<CategoryItem> categoryHierarchy, String rootCategoryId) {
		Iterator<?> iter = resultList.iterator();
		while (iter.hasNext()) {
			ASBObject asbObject = (ASBObject) iter.next();
			if (!(asbObject instanceof ASBCategory)) {
				continue;
			}
			
			// Reaching the root ends the loop over the current list, so any later entries in that
			// same list are not visited.
			if (asbObject.get_xmeta_repos_object_id().equals(rootCategoryId)) {
				break;
			}
			
			List<?> catlist = asbObject.getCategories();
			// access the items reference of the category
			((ASBCategory)asbObject).getItems();
			ASBCategory thisCategory = (ASBCategory)asbObject;
			
			if (!thisCategory.get_xmeta_repos_object_id().equals(rootCategoryId)) {
				CategoryItem categoryItem = ModelConverter.convertToCategoryItem(thisCategory.get_xmeta_repos_object_id(), thisCategory.getName(), thisCategory.getDescription(),
						thisCategory.getDisplayName(), "ASBCategory", thisCategory.getAsbObjectName());
				categoryHierarchy.add(categoryItem);
			}
			
			// Recursing into the parent list continues the chain one level up until the root is
			// reached.
			fetchCategoryHierarchy(catlist, categoryHierarchy, rootCategoryId);
		}
	}
	
	/**
	 * Query options for hierarchy browsing. No session locks are taken, and selective traversal
	 * loads only the categories' items reference.
	 */
	protected ObjectQueryOptions getCategoryHierarchyQueryOptionsForBrowsing() {
		List<String> references = new ArrayList<String>();
		references.add(Constants.REPORTING_ASB_CATEGORY_ITEMS);
		ObjectQueryOptions qOptions = new ObjectQueryOptions();
		// Browsing reads only, so it does not need to hold session locks.
		qOptions.setAcquireSessionLocks(false);
		qOptions.setProxyStrategy(ProxyStrategy.SELECTIVE_TRAVERSAL);
		ProxyStrategyOptions psOptions = new ProxyStrategyOptions();
		psOptions.setSelectedReferenceNames(references);
		qOptions.setProxyOptions(psOptions);
		return qOptions;
	}
		
	/**
	 * Removes the link between one object and the given categories on both sides. Categories are
	 * matched by repository id, so separately loaded instances of the same category still match.
	 * Each category removed from the object's list is marked for save.
	 */
	private void delinkCategoryAndItem(SandboxWrapper sandbox, ASBObject asbObject, List<?> categoryList) throws ReportingDAOException {
		try {
			// if so check if this object is there in the containing objects
			// for the currentcategories
			List<?> currentCategoryList = asbObject.getCategories();
			List<ASBCategory> categoryToBeRemovedList = new ArrayList<ASBCategory>();
			Iterator<?> iter = currentCategoryList.iterator();
			while (iter.hasNext()) {
				ASBCategory aCategory = (ASBCategory) iter.next();
				// Collecting matches first and removing them afterwards avoids changing the list
				// while it is being iterated.
				if (contains(aCategory, categoryList)) {
					categoryToBeRemovedList.add(aCategory);
				}
			}
			iter = categoryToBeRemovedList.iterator();
			while (iter.hasNext()) {
				ASBCategory categoryToBeRemoved = (ASBCategory) iter.next();
				currentCategoryList.remove(categoryToBeRemoved);
				sandbox.markForSave(categoryToBeRemoved);
			}
			// The object is removed from the items of every listed category, including categories
			// it was never linked to, where the remove has no effect.
			Iterator<?> iter1 = categoryList.iterator();
			while (iter1.hasNext()) {
				ASBCategory aCategory = (ASBCategory) iter1.next();
				aCategory.getItems().remove(asbObject);
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
		}
	}
	
	/**
	 * Reports whether any category in the list has the same repository id as categoryToBeMatched.
	 * An empty list gives false.
	 */
	private boolean contains(ASBCategory categoryToBeMatched, List<?> categoryList) {
		Iterator<?> iter = categoryList.iterator();
		while (iter.hasNext()) {
			ASBCategory aCategory = (ASBCategory) iter.next();
			if(aCategory.get_xmeta_repos_object_id().equals(categoryToBeMatched.get_xmeta_repos_object_id())) {
				return true;
			}
		}
		return false;
	}
	
}
