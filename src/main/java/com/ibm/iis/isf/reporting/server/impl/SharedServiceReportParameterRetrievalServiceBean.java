/*
 * Answers a reporting framework's questions about the parameters of the shared-services report
 * templates: which values a parameter may take, what supplemental info a template has, and whether
 * chosen date ranges are valid. getParameterPossibleValues routes a parameter key by its first
 * delimited token to a scheduling or security branch. Those branches read the user's earlier
 * choices from a key-to-values map, query the scheduling or directory service, and turn the
 * results into paired real and display values. validateReportParameterValues checks that start
 * times do not come after end times for three date-range templates. Both services are looked up
 * lazily and cached in fields, so every query goes through the getters.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService;
import com.ibm.iis.isf.reporting.InvalidParameterValueException;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportParameterPossibleValues;
import com.ibm.iis.isf.reporting.ReportParameterSupplementalInfo;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.UnsupportedReportTemplateException;
import com.ibm.iis.isf.reporting.parameter.SupplementalParameterFormat;
import com.ibm.iis.isf.reporting.parameter.value.DateTimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.StringParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.selectList.ReportParameterSelectListValues;
import com.ibm.iis.isf.reporting.selectList.SelectListValue;
import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.service.NameValueData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedServiceReportParameterRetrievalServiceBean implements AdminReportParameterRetrievalService {
	/**
	 * Shared by all instances; used only to log a failed service lookup before it is rethrown as a
	 * RemoteException.
	 */
	private static final LogHelper logHelper = new JavaLogHelper(SharedServiceReportParameterRetrievalServiceBean.class.getName());
	
	@SuppressWarnings("compatibility:-4215033471376703544")
    static final long serialVersionUID = 1L;
	
	/**
	 * Names of the three templates whose date ranges validateReportParameterValues checks; any
	 * other template passes validation untouched.
	 */
	private static final String REPORT_TEMPL_TASK_EXECUTION_SUMM_BY_DATE = Constants.REPORTING_TEMPLATE_TASK_EXECUTION_SUMMARY_BY_DATE_RANGE;
	private static final String REPORT_TEMPL_TASK_SCHEDULES_BY_TOPIC_COMPONENT_BY_DATE = 
		Constants.REPORTING_TEMPLATE_TASK_SCHEDULES_BY_TOPIC_COMPONENT_BY_DATE_RANGE;
	private static final String REPORT_TEMPL_LOGS_BY_DATE = Constants.REPORTING_TEMPLATE_LOGS_BY_DATE_RANGE;
		
	/**
	 * Parameter keys for the start/end pairs compared during validation; scheduling and logging
	 * each have their own pair.
	 */
	private static final String SCHEDULING_START_TIME = Constants.PARAM_SCHEDULING_START_TIME;
	private static final String SCHEDULING_END_TIME = Constants.PARAM_SCHEDULING_END_TIME;
	private static final String LOGGING_START_TIME = Constants.PARAM_LOGGING_START_TIME;
	private static final String LOGGING_END_TIME = Constants.PARAM_LOGGING_END_TIME;

	/**
	 * Both service fields start null and are filled on first use by getSchedulingService and
	 * getDirectoryService; read them through those getters, not directly.
	 */
	private SchedulingService schedulingService;
	private DirectoryService dirService;
	
	public SharedServiceReportParameterRetrievalServiceBean() {
	}

	@Override
	public SupplementalParameterFormat[] getSupplementalParameterFormats(
		ReportTemplateDetails rtDetails, ReportParameter[] chosenParameters)
		throws UnsupportedReportTemplateException, RemoteException {
		// Returns null for every template and chosen parameter set, so no supplemental formats are
		// offered.
		return null;
	}

	@Override
	public ReportParameterSupplementalInfo[] getSupplementalParameterInfoForTemplate(
    	ReportTemplateDetails rtDetails) throws UnsupportedReportTemplateException, RemoteException {
    	// Any template owned by another parameter service is rejected before its name is looked
    	// at, so the list-of-users check below only ever sees shared-services templates.
    	if (!rtDetails.getParameterServiceName().equals(Constants.PRS_SHARED_SERVICES_NAME)) {
    		throw new UnsupportedReportTemplateException(rtDetails.getDisplayName());
    	}
    	
    	//the list of users template gets no supplemental info, all other templates get one entry per current parameter
    	if (!rtDetails.getName().equals(Constants.REPORTING_TEMPLATE_LIST_OF_USERS)) {
    		ReportParameterInfo[] rpInfos = rtDetails.getCurrentParameters();
	    	// One supplemental entry per current parameter, in the same order; it copies only key,
	    	// order number and dynamic type, so a template with no current parameters gets an
	    	// empty array, not null.
	    	ReportParameterSupplementalInfo[] rpsInfos = new ReportParameterSupplementalInfo[rpInfos.length];
	    	
	    	for (int idx = 0; idx < rpInfos.length; idx++){
	    		rpsInfos[idx] = new ReportParameterSupplementalInfo();
	    		rpsInfos[idx].setKey(rpInfos[idx].getKey());
	    		rpsInfos[idx].setOrderNumber(rpInfos[idx].getOrderNumber());
	    		rpsInfos[idx].setDynamicParamType(rpInfos[idx].getDynamicParamType());
	    	}
	
	    	return rpsInfos;
    	}
    	// Callers must handle null here, which marks the list-of-users template, as distinct from
    	// an empty array.
    	return null;
    }
   
	@Override
    public ReportParameterPossibleValues[] getParameterPossibleValues(ReportTemplateDetails rtDetails, 
    	String parameterKey, ReportParameter[] chosenParameters) throws UnsupportedReportTemplateException, RemoteException {
		Utilities.assertNotNull(parameterKey, Constants.REPORTING_ASSERT_PARAMETER_KEY);
		
	    // Stays an empty array when the key's first token is none of the three known prefixes;
	    // only the logging prefix returns null.
	    ReportParameterPossibleValues[] rppValues = new ReportParameterPossibleValues[]{};
	    
	    // With no chosen parameters the map stays empty, and every lookup of a selected value
	    // below finds nothing, which means no selection.
	    Map<String, ReportParameterValue[]> reportParametersMap = new HashMap<String, ReportParameterValue[]>();
	    
    	if (chosenParameters != null){
    		reportParametersMap = ModelConverter.convertReportParametersToMap(chosenParameters);
    	}
		
	    // The first token of the key picks the family; the full key is still passed on, and each
	    // branch matches it against exact constants.
	    String[] parameterTokens = ArrayUtil.toArray(parameterKey,Constants.PARAM_DELIMITER);
	    
	    if (parameterTokens.length > 0) {
		    if (parameterTokens[0].equals(Constants.PARAM_LOGGING)){
		    	rppValues = null;
		    } else if (parameterTokens[0].equals(Constants.PARAM_SCHEDULING)){
		    	rppValues = getParameterValuesForScheduling(parameterKey, reportParametersMap);
		    }else if (parameterTokens[0].equals(Constants.PARAM_SECURITY)){
		    	rppValues = getParameterValuesForSecurity(parameterKey, reportParametersMap);
			}
		}
	    
	    return rppValues;
	}
	
	//each parameter value has a real value and display value, if the two arrays are empty or differ in length, will return empty array
    private ReportParameterValue[] createReportParameterValues(String[] realValues, String[] displayValues) {
    	ReportParameterValue[] rpValues = new ReportParameterValue[]{};
    	
    	if (realValues.length > 0 && displayValues.length > 0 && realValues.length == displayValues.length) {
    		rpValues = new ReportParameterValue[realValues.length];
    		for (int idx = 0; idx < realValues.length; idx++) {
    			rpValues[idx] = new StringParameterValue(realValues[idx], displayValues[idx]);
    		}
    	}

		return rpValues;
	}

	private String[] getSelectedSchedulingComponentNames(Map<?,?> reportParametersMap) {
    	// Returns an empty array when nothing usable was chosen, which the topics branch reads as
    	// "all components".
    	String[] selectedComponents = new String[]{};
    	
    	if (reportParametersMap.containsKey(Constants.PARAM_SCHEDULING_COMPONENTS)) {
    		selectedComponents = ReportParameterValue.getRealValues((ReportParameterValue[])reportParametersMap.get(Constants.PARAM_SCHEDULING_COMPONENTS));
	    	
	    	// Only the first value is checked: a null or empty first entry is taken to mean no
	    	// selection, and the whole array is replaced.
	    	if (selectedComponents.length > 0 && 
	    		(selectedComponents[0] == null || selectedComponents[0].equals(""))) {
	    		
	    		selectedComponents = new String[]{};
	    	}
	    	
	    	// Component real values are sent to the client wrapped in double quotes by getNames,
	    	// so a chosen value such as "\"Alpha\"" comes back and is stripped to Alpha, matching
	    	// the raw name keys of convertComponentsToMap.
	    	for(int idx = 0; idx < selectedComponents.length; idx++){
	    		if (selectedComponents[idx].startsWith("\"") && selectedComponents[idx].endsWith("\"")){
	    			selectedComponents[idx] = selectedComponents[idx].substring(1, selectedComponents[idx].length() -1); 
	    		}
	    	}
    	}    	
		return selectedComponents;
	}

	/**
	 * Keys are raw component names; a component without topics maps to an empty array, so later
	 * addAll calls never see null. Two components with the same name leave only the last one's
	 * topics.
	 */
	private Map<String, Topic[]> convertComponentsToMap(Component[] components) {
		Map<String, Topic[]> componentsMap = new HashMap<String, Topic[]>() ;
		
		for (int idx = 0; idx < components.length; idx++) {
			Topic[] topics = components[idx].getTopics();
			
			if (topics == null) {
				topics = new Topic[]{};
			}
			
			componentsMap.put(components[idx].getName(), topics);
		}
		
		return componentsMap;
	}
    
	/**
	 * Used when the display text itself is the data: it sorts displayValues in place (the caller's
	 * array is reordered) and derives the real values from the sorted names through
	 * Utilities.toQuotedStringArray, so each pair stays aligned after sorting.
	 */
	private ReportParameterPossibleValues createPossibleValues(String parameterKey, String[] defaultValues, String[] displayValues){
	        Arrays.sort(displayValues);
	        String[] realValues = Utilities.toQuotedStringArray(displayValues);
	        
	        // The list round trip gives fresh arrays with the same contents and order before they
	        // are paired.
	        List<String> realValueList = new ArrayList<String>(Arrays.asList(realValues));
	        List<String> displayValueList = new ArrayList<String>(Arrays.asList(displayValues));
	        
	        realValues = realValueList.toArray(new String[realValueList.size()]);
	        displayValues = displayValueList.toArray(new String[displayValueList.size()]);
	        
	        ReportParameterValue[] rpValues = createReportParameterValues(realValues, displayValues);
	        return new ReportParameterPossibleValues(parameterKey, defaultValues, rpValues);
	}
	
	/**
	 * Unlike the three-argument form, this keeps the given order and the separately supplied real
	 * values; the two arrays must be the same length, or createReportParameterValues returns no
	 * values.
	 */
	private ReportParameterPossibleValues createPossibleValues(String parameterKey, String[] defaultValues, String[] displayValues, String[] realValues){
	        
	        List<String> realValueList = new ArrayList<String>(Arrays.asList(realValues));
	        List<String> displayValueList = new ArrayList<String>(Arrays.asList(displayValues));
	        
	        realValues = realValueList.toArray(new String[realValueList.size()]);
	        displayValues = displayValueList.toArray(new String[displayValueList.size()]);
	        
	        ReportParameterValue[] rpValues = createReportParameterValues(realValues, displayValues);
	        return new ReportParameterPossibleValues(parameterKey, defaultValues, rpValues);
	}

    private ReportParameterPossibleValues[] getParameterValuesForScheduling(String parameterKey, 
    	Map<?, ?> reportParametersMap) throws RemoteException {
	    	// Holds at most one entry; an unrecognised scheduling key returns an empty array
	    	// without contacting the scheduling service.
	    	List<ReportParameterPossibleValues> rppValueList = new ArrayList<ReportParameterPossibleValues>();
		
        	if (parameterKey.equals(Constants.PARAM_SCHEDULING_TASK_SCHEDULE_NAMES)) {
        		// Every task schedule matching the "*" display-name pattern; the names are sorted
        		// and double as the source of the real values.
        		String[] displayValues = getDisplayNames(getSchedulingService().findTaskSchedulesByDisplayName("*"));
        		
        		rppValueList.add(createPossibleValues(parameterKey, new String[]{}, displayValues));
        	} else if (parameterKey.equals(Constants.PARAM_SCHEDULING_COMPONENTS)) {
        		Component[] components = getSchedulingService().getComponents();
        		String[] displayValues = getDisplayNames(components);
        		// Real values are quoted names and display values are display names, in the
        		// service's order, so both arrays come from the same components array and stay
        		// aligned.
        		String[] realValues = getNames(components);
        		
        		rppValueList.add(createPossibleValues(parameterKey, new String[]{}, displayValues, realValues));
        	} else if (parameterKey.equals(Constants.PARAM_SCHEDULING_TOPICS)) {
        		// All components are fetched even when some are selected, because the map built
        		// from them resolves the selected names to their topics.
        		Component[] components = getSchedulingService().getComponents();
        		Map<String, Topic[]> componentsMap = convertComponentsToMap(components);
        		
		   		String[] selectedComponentNames = getSelectedSchedulingComponentNames(reportParametersMap);
		   		List<Topic> topicList = new ArrayList<Topic>();
		   		
			   	if (selectedComponentNames.length > 0) {
			   		for (int idx = 0; idx < selectedComponentNames.length; idx++){
			   			
			   			// A selected name with no matching component is skipped. Topics are not
			   			// deduplicated, so a topic shared by two chosen components is listed
			   			// twice.
			   			if (componentsMap.containsKey(selectedComponentNames[idx])){
			   				topicList.addAll(Arrays.asList(componentsMap.get(selectedComponentNames[idx])));
			   			}
			   		}
			   	} else { //no components selected, get all topics
			   		for (int idx = 0; idx < components.length; idx++) {
			   			Topic[] topics = components[idx].getTopics();
			   			if (topics != null) {
			   				topicList.addAll(Arrays.asList(topics));
			   			}
			   		}
	      	   	}
		   		
        		// Display names and quoted real names are built from the same list, so index i of
        		// each refers to the same topic.
        		String[] displayValues = getDisplayNames(topicList);
        		String[] realValues = getNames(topicList);
        		rppValueList.add(createPossibleValues(parameterKey, new String[]{}, displayValues, realValues));
        	}
        	
        	return rppValueList.toArray(new ReportParameterPossibleValues[rppValueList.size()]);
	}

    private ReportParameterPossibleValues[] getParameterValuesForSecurity(String parameterKey, 
    	Map<String, ReportParameterValue[]> reportParametersMap) throws RemoteException {
		String[] parameterValues = null;
		
		List<ReportParameterPossibleValues> rppValueList = new ArrayList<ReportParameterPossibleValues>();

		ArrayList<String> paramValueList = new ArrayList<String>();
    	
    		// Real and display values are both RoleType.getValue(), in fixed product, project,
    		// suite order, and unsorted since createPossibleValues is not used.
    		if (parameterKey.equals(Constants.PARAM_SECURITY_ROLE_TYPES)) {
    			parameterValues = new String[]{RoleType.PRODUCT.toString(),  
    				RoleType.PROJECT.toString(), RoleType.SUITE.toString()};
    	
		    	String[] realValues = new String[]{RoleType.PRODUCT.getValue(), RoleType.PROJECT.getValue(), RoleType.SUITE.getValue()};
		    	String[] displayValues = new String[]{RoleType.PRODUCT.getValue(), RoleType.PROJECT.getValue(), RoleType.SUITE.getValue()};
		    	
		    	ReportParameterPossibleValues rppValues = new ReportParameterPossibleValues(parameterKey, new String[]{}, createReportParameterValues(realValues, displayValues));
		    	rppValueList.add(rppValues);
			
		} else if (parameterKey.equals(Constants.PARAM_SECURITY_PRODUCTS)) {
	    	// Eight fixed products in a fixed order: the real value is each product's getValue()
	    	// and the display text its getName(), at the same index in both arrays.
	    	String[] realValues = new String[]{Product.ASB.getValue(), Product.DATASTAGE.getValue(), Product.ENTERPRISE_MANAGER.getValue(),
				Product.GLOSSARY.getValue(), Product.OMD.getValue(), Product.SORCERER.getValue(), Product.WISD.getValue(), 
				Product.OTHER.getValue()};
			
	    	String[] displayValues = new String[]{Product.ASB.getName(), Product.DATASTAGE.getName(), Product.ENTERPRISE_MANAGER.getName(),
				Product.GLOSSARY.getName(), Product.OMD.getName(), Product.SORCERER.getName(), Product.WISD.getName(), 
				Product.OTHER.getName()};
			
	    	ReportParameterPossibleValues rppValues = new ReportParameterPossibleValues(parameterKey, new String[]{}, 
	    		createReportParameterValues(realValues, displayValues));
	    	
	    	rppValueList.add(rppValues);
		
		} else if (parameterKey.equals(Constants.PARAM_SECURITY_ROLES)) {
			
			// Role types and products chosen earlier narrow the role list; which of the four
			// lookups below runs depends on which of them is non-empty after the placeholder
			// checks.
			String[] roleTypes = getSelectedRoleTypes(reportParametersMap);
			String[] products = getSelectedProducts(reportParametersMap);

			// Grows in step with paramValueList, each role adding its id here and its name there,
			// so both lists keep equal length and order.
			ArrayList<String> realValuesList = new ArrayList<String>();
			
			//If roleType selected is 'Select' or empty then treat it as no role type selected
			if (roleTypes.length > 0 && (roleTypes[0].equalsIgnoreCase(Constants.REPORTING_SELECT) || roleTypes[0].equalsIgnoreCase(""))){
				roleTypes = new String[]{};
			}
			
			//If product selected is 'Select' or empty then treat it as no product selected
			if (products.length > 0 && (products[0].equalsIgnoreCase(Constants.REPORTING_SELECT) || products[0].equalsIgnoreCase(""))){
				products = new String[]{};
			}
			
			//Search by Product if roletype is not selected
			if (roleTypes.length <= 0 && products.length > 0) {
			   for (int i= 0; i < products.length; i++) {
				    String productName = products[i];
				    // One directory query per product; for products [A, B] the result is A's roles
				    // followed by B's, and a role in both appears twice.
				    Role[] roles = getDirectoryService()
				    		.getRoleByProduct(Product.fromString(productName));
				    
				    paramValueList.addAll(Arrays.asList(getRoleDisplayNames(roles)));
				    realValuesList.addAll(Arrays.asList(getRoleNames(roles)));
				 }
			   
			   //Search by roletype if product is not selected
			} else if (roleTypes.length > 0 && products.length <= 0) {
				// All chosen role types are converted first so a single getRolesByTypes call
				// covers them all.
				RoleType[] pmRoleTypes = new RoleType[roleTypes.length];
				for (int i= 0; i < roleTypes.length; i++) {
					pmRoleTypes[i] = RoleType.fromString(roleTypes[i]);
				}
				Role[] roles = getDirectoryService().getRolesByTypes(pmRoleTypes);
				
				paramValueList.addAll(Arrays.asList(getRoleDisplayNames(roles)));
				realValuesList.addAll(Arrays.asList(getRoleNames(roles)));
			
			 //Search by product and roletype if both are selected
			} else if (roleTypes.length > 0 && products.length > 0) {
				// Queries every product and role-type pair, e.g. two products and three role types
				// make six calls. A call that throws is printed and leaves that pair with no
				// roles, so the remaining pairs still contribute.
				for (int prodIdx = 0; prodIdx < products.length; prodIdx++) {
				    String productName = products[prodIdx];
					for (int roleTypeIdx = 0; roleTypeIdx < roleTypes.length; roleTypeIdx++) {
						String roleTypeName = roleTypes[roleTypeIdx];
						Role[] roles = new Role[]{};
						try {
							roles = getDirectoryService().getRoleByTypeAndProduct(
					    		RoleType.fromString(roleTypeName), 
					    		Product.fromString(productName));
						} catch (Exception e){
							e.printStackTrace();
						}
				    
				    	paramValueList.addAll(Arrays.asList(getRoleDisplayNames(roles)));
				    	realValuesList.addAll(Arrays.asList(getRoleNames(roles)));
					}
				}
			//If neither product nor roletype is selected 
			} else {
				// With no usable filter, every role matching the "*" name pattern is offered.
				Role[] allRoles = getDirectoryService().findRolesByName("*");
				paramValueList.addAll(Arrays.asList(getRoleDisplayNames(allRoles)));
				realValuesList.addAll(Arrays.asList(getRoleNames(allRoles)));
			}
	    	
		    parameterValues = paramValueList.toArray(new String[paramValueList.size()]);		
		    String[] realValues = realValuesList.toArray(new String[realValuesList.size()]);
		    // The four-argument form keeps lookup order and the role ids as real values, rather
		    // than sorting names and deriving real values from them.
		    rppValueList.add(createPossibleValues(parameterKey, new String[]{}, parameterValues, realValues));
			
		} else if (parameterKey.equals(Constants.PARAM_SECURITY_GROUPS)) {
    		// Groups are not filtered by any earlier choice. Each group's name is used as display
    		// text and, through the three-argument form, sorted and turned into the real value.
    		Group[] allGroups = getDirectoryService().findGroupsByName("*");
    		String[] groupIds = getGroupIds(allGroups);
    		rppValueList.add(createPossibleValues(parameterKey, new String[]{}, groupIds));
    	}
    	
    	return rppValueList.toArray(new ReportParameterPossibleValues[rppValueList.size()]);
    }
    
    
    /**
     * Real value of a role is its role id, while getRoleDisplayNames supplies the name shown; both
     * keep the input order so indexes line up.
     */
    private String[] getRoleNames(Role[] role){
    	String[] roleNames = new String[role.length];
    	
    	for (int idx = 0; idx < role.length; idx++){
    		roleNames[idx] = role[idx].getRoleId();
    	}
    	return roleNames;
    }
    
    private String[] getRoleDisplayNames(Role[] role){
    	String[] roleDisplayNames = new String[role.length];
    	
    	for (int idx = 0; idx < role.length; idx++){
    		roleDisplayNames[idx] = role[idx].getName();
    	}
    	return roleDisplayNames;
    }

	/**
	 * Returns the raw real values of the products parameter, or an empty array when it was not
	 * chosen; the placeholder filtering is done by the caller.
	 */
	private String[] getSelectedProducts(
			Map<String, ReportParameterValue[]> reportParametersMap) {
		
		String[] selectedProducts = new String[]{};
    	
    	if (reportParametersMap.containsKey(Constants.PARAM_SECURITY_PRODUCTS)) {
    		selectedProducts = ReportParameterValue.getRealValues(reportParametersMap.get(Constants.PARAM_SECURITY_PRODUCTS));
    	}
		
    	return selectedProducts;
	}

	/**
	 * Same as getSelectedProducts but for the role-types parameter.
	 */
	private String[] getSelectedRoleTypes(Map<String, ReportParameterValue[]> reportParametersMap) {
		
		String[] selectedRoleTypes = new String[]{};
    	
    	if (reportParametersMap.containsKey(Constants.PARAM_SECURITY_ROLE_TYPES)) {
    		selectedRoleTypes = ReportParameterValue.getRealValues(reportParametersMap.get(Constants.PARAM_SECURITY_ROLE_TYPES));
    	}
		
    	return selectedRoleTypes;
	}

	/**
	 * Wraps each name in double quotes, e.g. Alpha becomes "\"Alpha\"", which
	 * getSelectedSchedulingComponentNames later strips off again.
	 */
	private String[] getNames(Component[] components) {
		String[] componentNames = new String[components.length];
		
		for (int idx = 0; idx < components.length; idx++) {
			componentNames[idx] = "\"" + components[idx].getName() + "\"";
		}
		
		return componentNames;
	}
	
	/**
	 * Topic real values get the same double-quote wrapping as component names, index-aligned with
	 * getDisplayNames(List<Topic>).
	 */
	private String[] getNames(List<Topic> topicList) {
		String[] topicNames = new String[topicList.size()];
		
		for (int idx = 0; idx < topicList.size(); idx++) {
			topicNames[idx] = "\"" + topicList.get(idx).getName() + "\"";
		}
		
		return topicNames;
	}
	
	private String[] getDisplayNames(TaskSchedule[] taskSchedules) {
		String[] tsDisplayNames = new String[taskSchedules.length];
		
		for (int idx = 0; idx < taskSchedules.length; idx++) {
			tsDisplayNames[idx] = taskSchedules[idx].getDisplayName();
		}
		
		return tsDisplayNames;
	}
	
	private String[] getDisplayNames(Component[] components) {
		String[] componentDisplayNames = new String[components.length];
		
		for (int idx = 0; idx < components.length; idx++) {
			componentDisplayNames[idx] = components[idx].getDisplayName();
		}
		
		return componentDisplayNames;
	}
	
	private String[] getDisplayNames(List<Topic> topicList) {
		String[] topicDisplayNames = new String[topicList.size()];
		
		for (int idx = 0; idx < topicList.size(); idx++) {
			topicDisplayNames[idx] = topicList.get(idx).getDisplayName();
		}
		
		return topicDisplayNames;
	}
	
	/**
	 * Despite the name, each entry is the group's name.
	 */
	private String[] getGroupIds(Group[] groups) {
		String[] groupIds = new String[groups.length];
		
		for (int idx = 0; idx < groups.length; idx++) {
			groupIds[idx] = groups[idx].getName();
		}
		
		return groupIds;
	}

	@Override
	public ReportParameterSelectListValues getParameterSelectListValues(
			ReportTemplateDetails rtDetails, String parameterKey,
			ReportParameter[] chosenParameters, String groupName)
			throws UnsupportedReportTemplateException, RemoteException {
		
		// Returns null for every template and key, so this service supplies no select-list values.
		return null;
	}

	@Override
	public SelectListValue[] getMoreSelectListValues(
			ReportTemplateDetails rtDetails, String parameterKey,
			NameValueData[] queryCriteria)
	    throws UnsupportedReportTemplateException, RemoteException {

		return null;
	}
	
	@Override
	public void validateReportParameterValues(ReportTemplateDetails rtDetails, 
	    	ReportParameter[] chosenParameters)
		throws InvalidParameterValueException, RemoteException {
		
	    // Only the three date-range templates are checked; any other template returns without
	    // looking at its parameters.
	    if (rtDetails.getName().equals(REPORT_TEMPL_TASK_EXECUTION_SUMM_BY_DATE) || 
	    	rtDetails.getName().equals(REPORT_TEMPL_TASK_SCHEDULES_BY_TOPIC_COMPONENT_BY_DATE) ||
	    	rtDetails.getName().equals(REPORT_TEMPL_LOGS_BY_DATE)) {
	    	
	    	Map<String, ReportParameterValue[]> reportParametersMap = new HashMap<String, ReportParameterValue[]>();
		    
	    	if (chosenParameters != null) {
	    		reportParametersMap = ModelConverter.convertReportParametersToMap(chosenParameters);
	    	}
		    
	    	ReportParameterValue[] startTimeValues = null;
	    	ReportParameterValue[] endTimeValues = null;
	    	
		    // Both keys must be present; with only one, the scheduling range is not checked at
		    // all.
		    if (reportParametersMap.containsKey(SCHEDULING_START_TIME) && reportParametersMap.containsKey(SCHEDULING_END_TIME)) {
		    	startTimeValues = reportParametersMap.get(SCHEDULING_START_TIME);
		    	endTimeValues = reportParametersMap.get(SCHEDULING_END_TIME);
		    	
		    	if (startTimeValues != null && endTimeValues != null) {
		    		// Only the first value of each array is examined. If either is not a date-time
		    		// value, both parameters are reported back in the exception.
		    		if (!(startTimeValues[0] instanceof DateTimeParameterValue) || !(endTimeValues[0] instanceof DateTimeParameterValue)) {
			    		ReportParameter startTimeParameter = new ReportParameter(SCHEDULING_START_TIME, startTimeValues);
			    		ReportParameter endTimeParameter = new ReportParameter(SCHEDULING_END_TIME, endTimeValues);
			    		
			    		throw new InvalidParameterValueException(Strings_CommonServices.E_INVALID_REPORT_TEMPLATE_PARAMETER_VALUES.getText(), 
			    			new ReportParameter[]{startTimeParameter, endTimeParameter});
		    		} else {
			    		Calendar startTime = ((DateTimeParameterValue)startTimeValues[0]).getRealValue();
				    	Calendar endTime = ((DateTimeParameterValue)endTimeValues[0]).getRealValue();
				    	
				    	if (startTime != null && endTime != null) {
				    		// after is strict, so equal times pass; a start of 10:00 with an end
				    		// of 09:00 on the same day throws with both parameters attached. A
				    		// null calendar on either side skips the comparison.
				    		if(startTime.getTime().after(endTime.getTime())) {
					    		ReportParameter startTimeParameter = new ReportParameter(SCHEDULING_START_TIME, startTimeValues);
					    		ReportParameter endTimeParameter = new ReportParameter(SCHEDULING_END_TIME, endTimeValues);
					    		
					    		throw new InvalidParameterValueException(Strings_CommonServices.E_INVALID_REPORT_TEMPLATE_PARAMETER_VALUES.getText(), 
					    			new ReportParameter[]{startTimeParameter, endTimeParameter});
					    	}
				    	}
		    		}
		    	}
		    }
		    
		    // Clears the scheduling arrays so the logging check begins with neither set.
		    if(startTimeValues != null){
		    	startTimeValues = null;
		    }
		    
		    if(endTimeValues != null){
		    	endTimeValues = null;
		    }
		    
		    // The logging pair is checked only when both keys are present, and its first values
		    // are cast to date-time values directly, without the type check used for the
		    // scheduling pair.
		    if (reportParametersMap.containsKey(LOGGING_START_TIME) && reportParametersMap.containsKey(LOGGING_END_TIME)) {
		    	startTimeValues = reportParametersMap.get(LOGGING_START_TIME);
		    	endTimeValues = reportParametersMap.get(LOGGING_END_TIME);
		    	
		    	if (startTimeValues != null && endTimeValues != null) {
			    	Calendar startTime = ((DateTimeParameterValue)startTimeValues[0]).getRealValue();
			    	Calendar endTime = ((DateTimeParameterValue)endTimeValues[0]).getRealValue();
			    	
			    	if (startTime != null && endTime != null) {
			    		// Same strict ordering rule as the scheduling range: a start later than
			    		// the end is rejected, equal times are accepted.
			    		if(startTime.getTime().after(endTime.getTime())) {
				    		ReportParameter startTimeParameter = new ReportParameter(LOGGING_START_TIME, startTimeValues);
				    		ReportParameter endTimeParameter = new ReportParameter(LOGGING_END_TIME, endTimeValues);
				    		
				    		throw new InvalidParameterValueException(Strings_CommonServices.E_INVALID_REPORT_TEMPLATE_PARAMETER_VALUES.getText(), 
				    			new ReportParameter[]{startTimeParameter, endTimeParameter});
				    	}
			    	}
		    	}
		    }
	    }
	}

	/**
	 * Looks the scheduling service up on first use and caches it; later calls return the cached
	 * instance without another lookup. A missing service is logged and rethrown as a
	 * RemoteException that wraps the cause.
	 */
	protected SchedulingService getSchedulingService() throws RemoteException {
		if (schedulingService == null) {
			try{
				this.schedulingService = 
					ServiceFactory.getInstance().getService(SchedulingService.class);
			}
	        catch (com.ibm.iis.isf.service.ServiceNotFoundException epcnfex){
	            logHelper.error(Strings_CommonServices.E_FAIL_TO_ACCESS_SCHEDULING_SERVICE, epcnfex);
	            throw new java.rmi.RemoteException(epcnfex.getLocalizedMessage(), epcnfex);
	        }
		}
		
		return schedulingService;
	}
	
	/**
	 * Same lazy look-up and caching as getSchedulingService, for the directory service that
	 * supplies roles and groups.
	 */
	protected DirectoryService getDirectoryService() throws RemoteException {
		if (dirService == null) {
			try{
				this.dirService = 
					ServiceFactory.getInstance().getService(DirectoryService.class);
			}
	        catch (com.ibm.iis.isf.service.ServiceNotFoundException epcnfex){
	            logHelper.error(Strings_CommonServices.E_FAIL_TO_ACCESS_DIR_SERVICE, epcnfex);
	            throw new java.rmi.RemoteException(epcnfex.getLocalizedMessage(), epcnfex);
	        }
		}
		
		return dirService;
	}
	
	/**
	 * Touches the current session before reading its user id, and throws SessionExpiredException
	 * when the session can no longer be used.
	 */
	protected String getUser() throws SessionExpiredException {
		return SessionManager.touchCurrentSession().getUserId();
	}
}
