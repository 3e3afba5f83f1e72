package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.ProductID;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.format.ReportFormatType;
import com.ibm.iis.isf.reporting.parameter.ElapsedPeriodType;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ModelConverter {

	/**
	 * Method to convert MO elapsed period type to VO
	 * 
	 * @param elapsedPeriodTypeMO
	 *            an elapsed period type MO
	 * 
	 * @return a VO elapsed period type
	 */
	private static ElapsedPeriodType convertToElapsedPeriodTypeVO(
			com.melreza.asb.persistence.reporting.ElapsedPeriodType elapsedPeriodTypeMO) {
		ElapsedPeriodType elapsedPeriodTypeVO = null;
		// Any period type without a matching literal maps to null. A null argument throws here.
		if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.SECONDS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.SECONDS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.MINUTES_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.MINUTES;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.HOURS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.HOURS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.DAYS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.DAYS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.WEEKS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.WEEKS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.MONTHS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.MONTHS;
		} else if (elapsedPeriodTypeMO
				.equals(com.melreza.asb.persistence.reporting.ElapsedPeriodType.YEARS_LITERAL)) {
			elapsedPeriodTypeVO = ElapsedPeriodType.YEARS;
		}
		return elapsedPeriodTypeVO;
	}

	/**
	 * Method to convert MO category item to VO
	 * 
	 * @param asbObject
	 *            MO ASB base object
	 * 
	 * @return CategoryItem CategoryItem representing the ASBObject passed in.
	 */
	public static CategoryItem convertToCategoryItem(
			com.melreza.asb.persistence.reporting.ASBObject asbObject) {

		CategoryItem catItem = new com.ibm.iis.isf.reporting.CategoryItem();
		ResourceAccessor rAccessor = null;

		// The ID is read straight from the object because copyAttributesToCategoryItem only sets
		// it afterwards.
		if (asbObject instanceof com.melreza.asb.persistence.reporting.ReportTemplate) {
			// type is template
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.TEMPLATE);
			// the item's ID is only copied later, so the object's own ID is used
			rAccessor = LocalizationUtilities
					.getResourceMappingLoaderForRid(asbObject.get_xmeta_repos_object_id());
		} else if (asbObject instanceof com.melreza.asb.persistence.reporting.Report) {
			// type is report
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.REPORT);
		} else if (asbObject instanceof com.melreza.asb.persistence.reporting.ReportResult) {
			// type is result
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.RESULT);
		} else if (asbObject instanceof com.melreza.asb.persistence.reporting.ASBCategory) {
			// type is category
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.CATEGORY);
			// Categories resolve localization by object name, and a null accessor result falls
			// back to the raw values.
			rAccessor = LocalizationUtilities
					.getResourceMappingLoaderByName(((com.melreza.asb.persistence.reporting.ASBCategory) asbObject)
							.getAsbObjectName());
		} else { // type is unknown
			// Unknown types keep a null accessor, so their text is copied unlocalized.
			catItem.setType(com.ibm.iis.isf.reporting.CategoryItemType.UNKNOWN);
		}
		copyAttributesToCategoryItem(catItem, asbObject, rAccessor);
		return catItem;
	}

	/**
	 * Copies ID, name, description and display name from the ASB object to the
	 * category item.
	 * 
	 * @param catItem
	 *            category item VO
	 * @param asbObject
	 *            ASB object MO
	 * @param rAccessor
	 *            resource accessor used to return localization
	 */
	private static void copyAttributesToCategoryItem(CategoryItem catItem,
			ASBObject asbObject, ResourceAccessor rAccessor) {
		// The ID and name are always copied as-is; only the description and display name are
		// localized.
		catItem.setID(asbObject.get_xmeta_repos_object_id());
		catItem.setName(asbObject.getName());
		// An empty string is passed as the fallback value when localization is resolved.
		if (rAccessor != null) {
			// if we have a valid resource mapping use it
			catItem.setDescription(LocalizationUtilities
					.resolveLocalizedValue(asbObject.getDescription(), "",
							rAccessor));
			catItem.setDisplayName(LocalizationUtilities
					.resolveLocalizedValue(asbObject.getDisplayName(), "",
							rAccessor));
		} else {
			// otherwise return the value passed in
			catItem.setDescription(asbObject.getDescription());
			catItem.setDisplayName(asbObject.getDisplayName());
		}
	}

	/**
	 * Method to convert ASB Category base object to a CategoryItem VO
	 * 
	 * @param asbCategory
	 *            ASB category base object
	 * 
	 * @return CategoryItem CategoryItem representing the ASBObject passed in.
	 */
	static CategoryItem convertToCategoryItem(ASBCategory asbCategory) {
		CategoryItem catItem = new CategoryItem();

		catItem.setType(CategoryItemType.CATEGORY);

		ResourceAccessor rAccessor = LocalizationUtilities
				.getResourceMappingLoaderByName(asbCategory.getAsbObjectName());
		copyAttributesToCategoryItem(catItem, asbCategory, rAccessor);
		return catItem;
	}

	/**
	 * Method to convert a list of ASBObjects to and array of CategoryItems
	 * 
	 * @param asbObjects
	 *            list of ASBObject
	 * 
	 * @return array of Category items corresponding to ASBObjects
	 */
	public static CategoryItem[] convertToCategoryItems(ASBObject[] asbObjects) {
		CategoryItem[] catItems = new CategoryItem[asbObjects.length];

		for (int idx = 0; idx < asbObjects.length; idx++) {
			// asbObjects may contain instances of ASBCategory as well
			if (asbObjects[idx] instanceof ASBCategory) {
				// The cast selects the ASBCategory overload at compile time; without it, the
				// ASBObject overload would be called instead.
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObjects[idx]);
			} else {
				catItems[idx] = convertToCategoryItem(asbObjects[idx]);
			}
		}
		return catItems;
	}

	/**
	 * Method to convert MO category item to VO
	 * 
	 * @param id
	 *            MO ASB base object ID
	 * @param name
	 *            category item name
	 * @param description
	 *            category item description
	 * @param displayName
	 *            category item display name
	 * @param className
	 *            the name of the ASBObject used to derive the type of
	 *            CategoryItem. The ClassUtil.getName method should be used to
	 *            obtain the correctly formatted name to compare against
	 * @param asbObjectName
	 *            MO ASB base object name
	 * @return an instance of CategoryItem
	 */
	static CategoryItem convertToCategoryItem(String id, String name,
			String description, String displayName, String className,
			String asbObjectName) {

		// Reports, templates, results and unknown types come back as ReportingItemDetails
		// instances, because only the category branch replaces this object with a plain
		// CategoryItem.
		CategoryItem catItem = new ReportingItemDetails();
		ResourceAccessor rAccessor = null;

		// set object specific attributes
		if (className.equals(ClassUtil.getName(ASBCategory.class))) // type is
																	// category
		{
			// Categories are returned as plain CategoryItem objects, not details objects, which
			// matches the other category converters in this class.
			catItem = new CategoryItem();
			catItem.setType(CategoryItemType.CATEGORY);
			// Without an object name, the category falls through to the unlocalized description
			// and display name.
			if (asbObjectName != null) {
				rAccessor = LocalizationUtilities
						.getResourceMappingLoaderByName(asbObjectName);
			}
		} else if (className.equals(ClassUtil.getName(Report.class))) // type is
																		// report
		{
			catItem.setType(CategoryItemType.REPORT);
		} else if (className.equals(ClassUtil.getName(ReportTemplate.class))) // type
																				// is
																				// template
		{
			catItem.setType(CategoryItemType.TEMPLATE);
			// Templates look up their resource mapping by repository ID, while categories look it
			// up by object name.
			rAccessor = LocalizationUtilities
					.getResourceMappingLoaderForRid(id);
		} else if (className.equals(ClassUtil.getName(ReportResult.class))) // type
																			// is
																			// result
		{
			catItem.setType(CategoryItemType.RESULT);
		} else // type is unknown
		{
			catItem.setType(CategoryItemType.UNKNOWN);
		}
		catItem.setID(id);
		catItem.setName(name);
		if (rAccessor != null) {
			// if we have a valid resource mapping use it
			catItem.setDescription(LocalizationUtilities
					.resolveLocalizedValue(description, "", rAccessor));
			catItem.setDisplayName(LocalizationUtilities
					.resolveLocalizedValue(displayName, "", rAccessor));
		} else {
			// otherwise return the value passed in
			catItem.setDescription(description);
			catItem.setDisplayName(displayName);
		}

		return catItem;
	}

	/**
	 * Method to convert a list of ASBObjects to and array of CategoryItems
	 * 
	 * @param asbObjectList
	 *            list of ASBObject
	 * 
	 * @return array of Category items corresponding to ASBObjects
	 */
	static CategoryItem[] convertToCategoryItems(List asbObjectList) {
		CategoryItem[] catItems = new CategoryItem[asbObjectList.size()];

		for (int idx = 0; idx < asbObjectList.size(); idx++) {
			ASBObject asbObject = (ASBObject) asbObjectList.get(idx);
			// the list may contain instances of ASBCategory as well
			if (asbObject instanceof ASBCategory) {
				// The cast picks the category overload, because overloads are chosen from the
				// static type and not the runtime type.
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObject);
			} else {
				catItems[idx] = convertToCategoryItem(asbObject);

			}
		}
		return catItems;
	}

	/**
	 * Convert from MO reporting object MO to CategoryItem VO.
	 * 
	 * @param asbObject
	 *            MO ASB base object
	 * @param currentUser
	 *            user making the curent request
	 * @exception ReportingDAOException
	 *                if persistence error occurs obtaining information
	 * 
	 * @return CategoryItem item or it's child if any.
	 */
	public static CategoryItem convertToCategoryItemDetails(
			ASBObject asbObject, String currentUser) throws ReportingDAOException {
		// Categories get the plain item; any other object is converted to its detailed value
		// object for currentUser.
		if (asbObject instanceof ASBCategory) {
			return ModelConverter
					.convertToCategoryItem((ASBCategory) asbObject);
		} else {
			return ModelConverter.convertToValueObject(
					asbObject, currentUser, null);
		}
	}

	/**
	 * Convert from MO reporting object MO to CategoryItem VO.
	 * 
	 * @param asbObjects
	 *            array of MO ASB base object
	 * @param currentUser
	 *            user making the curent request
	 * 
	 * @exception ReportingDAOException
	 *                if persistence error occurs obtaining information
	 * @return array of CategoryItems, itself or its children
	 */
	public static CategoryItem[] convertToCategoryItemDetails(
			ASBObject[] asbObjects, String currentUser)
			throws ReportingDAOException {
		CategoryItem[] catItems = new CategoryItem[asbObjects.length];

		for (int idx = 0; idx < asbObjects.length; idx++) {
			if (asbObjects[idx] instanceof ASBCategory) {
				// Categories are converted directly, while every other object goes through the
				// full value-object conversion for the current user.
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObjects[idx]);
			} else {
				catItems[idx] = ModelConverter
						.convertToValueObject(asbObjects[idx], currentUser, null);
			}
		}
		return catItems;
	}

	/**
	 * Convert from MO reporting object MO to CategoryItem VO.
	 * 
	 * @param asbObjectList
	 *            List of MO ASB base object
	 * @param currentUser
	 *            user making the curent request
	 * @exception ReportingDAOException
	 *                if persistence error occurs obtaining information
	 * 
	 * @return an array of CategoryItems, itself or its children
	 */
	static CategoryItem[] convertToCategoryItemDetails(List asbObjectList,
			String currentUser) throws ReportingDAOException {
		CategoryItem[] catItems = new CategoryItem[asbObjectList.size()];
		Iterator asbIter = asbObjectList.iterator();
		ASBObject asbObject;
		int idx = 0;
		// A list entry of any other type leaves its slot null, but idx still advances so positions
		// match the input list.
		while (asbIter.hasNext()) {
			asbObject = (ASBObject) asbIter.next();
			if (asbObject instanceof ASBCategory) {
				catItems[idx] = convertToCategoryItem((ASBCategory) asbObject);
			} else if (asbObject instanceof ReportTemplate) {
				catItems[idx] = convertToReportTemplateDetails(
						(ReportTemplate) asbObject, Utilities
								.getObjectContainmentOnlyQueryOption());
			} else if (asbObject instanceof Report) {
				catItems[idx] = convertToReportDetails((Report) asbObject,
						currentUser);
			} else if (asbObject instanceof ReportResult) {
				catItems[idx] = convertToReportResultDetails(
						(ReportResult) asbObject, currentUser);
			}
			idx++;
		}
		return catItems;
	}

	public static ProductID[] convertToModelProductIDs(
			com.ibm.iis.isf.reporting.ProductID[] pIDs) {
		ProductID[] productIDs = new ProductID[pIDs.length];
		// The loop bound equals pIDs.length, so each model ID is looked up by the numeric value of
		// the corresponding entry.
		for (int idx = 0; idx < productIDs.length; idx++) {
			productIDs[idx] = ProductID.get(pIDs[idx].getValue());
		}
		return productIDs;
	}

	public static Parameter[] convertToParameters(ReportingFactory factory,
			Map attributes) throws ReportingDAOException {
		// The output order follows the map's key iteration order. Every value must be a List, or
		// an IllegalArgumentException is thrown naming the value's class.
		Parameter[] parameters = new Parameter[attributes.size()];

		int idx = 0;
		for (Iterator iter = attributes.keySet().iterator(); iter.hasNext();) {
			parameters[idx] = factory.createParameter();
			String key = (String) iter.next();
			parameters[idx].setName(key);
			Object object = attributes.get(key);
			if (object instanceof List) {
				parameters[idx].getValues().addAll((List) object);
			} else {
				throw new IllegalArgumentException(
						Strings_CommonServices.E_NOT_A_LIST_OF_PARAMETER_VALUE_OBJECTS
								.getText(object.getClass().getName()));
			}
			idx++;
		}
		return parameters;
	}

	private static ReportFormatType[] convertToReportFormatTypeVO(
			List formatTypeList) {
		ReportFormatType[] formatTypes = new ReportFormatType[formatTypeList
				.size()];
		for (int idx = 0; idx < formatTypes.length; idx++) {
			com.melreza.asb.persistence.reporting.ReportFormatType rfType = (com.melreza.asb.persistence.reporting.ReportFormatType) formatTypeList
					.get(idx);
			formatTypes[idx] = ReportFormatType.fromString(rfType.getName());
			// A single ANY entry short-circuits the whole list. An empty result array therefore
			// means any format is accepted, and entries after ANY are never read.
			if (formatTypes[idx].equals(ReportFormatType.ANY)) {
				// if ANY is set we are supposed to have only this value in the
				// supported formats.
				return new ReportFormatType[0];
			}
		}
		return formatTypes;
	}

	private static com.ibm.iis.isf.reporting.ProductID[] convertToProductIDVO(
			List productList) {
		com.ibm.iis.isf.reporting.ProductID[] productIDs = new com.ibm.iis.isf.reporting.ProductID[productList
				.size()];
		int idx = 0;
		for (Iterator iter = productList.iterator(); iter.hasNext();) {
			// Output order follows the iteration order of productList.
			productIDs[idx++] = ModelConverter
					.convertToProductIDVO((ProductID) iter.next());
		}
		return productIDs;
	}

	private static com.ibm.iis.isf.reporting.ProductID convertToProductIDVO(
			ProductID productID) {
		// A null model ID maps to a null entry rather than throwing.
		if (productID != null) {
			return com.ibm.iis.isf.reporting.ProductID
					.fromString(productID.getName());
		} else {
			return null;
		}
	}

	/**
	 * Convert report parameter list to VO's
	 * 
	 * @param paramType
	 *            parameter format
	 * 
	 * @param parameterList
	 *            list of reporting parameters
	 * 
	 * @return returns a list of reporting parameters.
	 */
	private static ReportParameter[] convertToReportParameterVO(List paramType,
			List parameterList) {
		ReportParameter[] parameters = new ReportParameter[parameterList.size()];
		int idx = 0;
		for (Iterator iter = parameterList.iterator(); iter.hasNext();) {
			Parameter parameter = (Parameter) iter.next();

			// The stored values are converted with expressions resolved, using the matching format
			// from paramType.
			List valueList = parameter.getValues();
			ParameterValue[] pValues = ((ParameterValue[]) valueList
					.toArray(new ParameterValue[valueList.size()]));
			ReportParameterValue[] rpValues = getReportParameterValuesResolvingExpression(
					(ParameterFormat) paramType.get(idx), pValues, true);
			parameters[idx] = new ReportParameter(parameter.getName(), rpValues);
			idx++;
		}

		return parameters;
	}

	/**
	 * Method to convert a list of MO parameter instances to list of parameter
	 * VO's
	 * 
	 * @param parameterList
	 *            A list of ParameterInfo's to convert
	 * @param rAccessor
	 *            resource accessor used to return localization
	 * 
	 * @return List of reporting parameters
	 */
	private static ReportParameterInfo[] convertToReportParameterInfoVO(
			List parameterList, ResourceAccessor rAccessor) {
		ReportParameterInfo[] parameterInfos = new ReportParameterInfo[parameterList
				.size()];

		Iterator iter = parameterList.iterator();
		int idx = 0;

		while (iter.hasNext()) {
			ParameterInfo parameterInfo = (ParameterInfo) iter.next();
			List valueList = parameterInfo.getValues();
			ParameterValue[] pValues = ((ParameterValue[]) valueList
					.toArray(new ParameterValue[valueList.size()]));
			ReportParameterValue[] rpValues = convertToReportParameterValues(
					parameterInfo.getFormat(), pValues, true, rAccessor, true);
			parameterInfos[idx] = new ReportParameterInfo(parameterInfo
					.getName(), rpValues);

			// populate possible values
			List possibleValueList = parameterInfo.getPossibleValues();
			ParameterValue[] possibleValuesArray = ((ParameterValue[]) possibleValueList
					.toArray(new ParameterValue[possibleValueList.size()]));
			// Possible values go through the localizing conversion, but without the extra trailing
			// flag that the current values use.
			ReportParameterValue[] reportParameterPossibleValues = convertToReportParameterValues(
					parameterInfo.getFormat(), possibleValuesArray, true,
					rAccessor);

			parameterInfos[idx].setPossibleValues(reportParameterPossibleValues);
			// the reserved locale encoding parameter gets its description and
			// display name from the resource strings
			if (parameterInfo.getName().equals(ReportParameterInfo.PARAM_LOCALE_ENCODING_SUPPORT)){
				parameterInfos[idx].setDescription(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DESCRIPTION.getText());
				parameterInfos[idx].setDisplayName(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DISPLAYNAME.getText());
			} else {
				// Only the display name is localized; the description is copied unchanged.
				parameterInfos[idx].setDescription(parameterInfo.getDescription());
				// display name is localized
				parameterInfos[idx]
                	.setDisplayName(LocalizationUtilities
                	.resolveLocalizedValue(parameterInfo.getDisplayName(),
                			"", rAccessor));
			}

			parameterInfos[idx].setChangeable(parameterInfo.isChangeable());

			// get a map that can be used to lookup the display value of a
			// possible value
			// if no display value is found it is assumed that the display
			// value will be
			// identical to the real value
			HashMap tempReportParamValuesMap = new HashMap();
			ReportParameterValue value;
			for (int i = 0; i < reportParameterPossibleValues.length; i++) {
				value = reportParameterPossibleValues[i];

				if (value != null) {
					// Each possible value is keyed by its first real value, so a later entry with
					// the same real value replaces the display value of an earlier one.
					tempReportParamValuesMap
							.put(
									ReportParameterValue
											.getRealValues(new ReportParameterValue[] { value })[0],
									(value.getDisplayValue()));
				}
			}

			// convert default values, the list returned from the information
			// model
			// will contain real values, find the corresponding display values
			// using
			// a map created using the possible values array
			List dvList = parameterInfo.getDefaultValues();
			String[] defaultRealValue = new String[dvList.size()];
			String[] defaultDisplayValue = new String[dvList.size()];

			for (int dvIdx = 0; dvIdx < dvList.size(); dvIdx++) {
				// When possible values exist, defaults are kept raw so they still match the
				// real-value keys in the lookup map. Otherwise the default is localized, falling
				// back to the stored string itself.
				if (parameterInfo.getPossibleValues().size() > 0) {
					defaultRealValue[dvIdx] = (String) dvList.get(dvIdx);
				} else {
					defaultRealValue[dvIdx] = LocalizationUtilities
							.resolveLocalizedValue((String)dvList.get(dvIdx),
							(String) dvList.get(dvIdx), rAccessor);
				}
				
				// Evaluation runs after localization and before the map lookup, so the lookup uses
				// the evaluated value rather than the stored expression.
				defaultRealValue[dvIdx] = Utilities
						.evaluateParameterValue(
								defaultRealValue[dvIdx],
								parameterInfo.getFormat());

				// A default with no matching possible value shows its real value as its display
				// value.
				defaultDisplayValue[dvIdx] = tempReportParamValuesMap
						.get(defaultRealValue[dvIdx]) != null ? (String) tempReportParamValuesMap
						.get(defaultRealValue[dvIdx])
						: defaultRealValue[dvIdx];
			}

			// If conversion throws, the default values are left unset on this info and processing
			// continues with the remaining attributes.
			try {
				parameterInfos[idx].setDefaultValues(convertToReportParameterValue(
						parameterInfo.getFormat(), defaultRealValue,
						defaultDisplayValue));
			} catch (InvalidReportParameterTypeException e) {
				InvalidReportParameterTypeException e1 = null;
			}

			// continue with remaining attributes
			parameterInfos[idx].setRequired(parameterInfo.isRequired());

			parameterInfos[idx]
					.setDynamicParamType(getDynamicParameterTypeVO(parameterInfo
							.getDynamicParamType()));

			parameterInfos[idx].setOrderNumber(parameterInfo.getOrderNumber());

			parameterInfos[idx].setMultipleValues(parameterInfo
					.isMultipleValues());
			// The format is converted separately for the value object, while the model format is
			// still used above for the value conversions.
			com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat = convertToParameterFormatVO(parameterInfo
					.getFormat());

			parameterInfos[idx].setParameterFormat(pFormat);

			idx++;
		}

		// sort list before returning
		Arrays.sort(parameterInfos);

		return parameterInfos;
	}

	/**
	 * Method to convert a list of MO parameter instances to list of parameter
	 * VO's
	 * 
	 * @param parameterList
	 *            A list of ParameterInfo's to convert
	 * 
	 * @return List of reporting parameters
	 */
	private static ReportParameterInfo[] convertToReportParameterInfoVO(
			List parameterList) {
		ReportParameterInfo[] parameterInfos = new ReportParameterInfo[parameterList
				.size()];

		Iterator iter = parameterList.iterator();
		int idx = 0;

		while (iter.hasNext()) {
			ParameterInfo parameterInfo = (ParameterInfo) iter.next();
			List valueList = parameterInfo.getValues();
			ParameterValue[] pValues = ((ParameterValue[]) valueList
					.toArray(new ParameterValue[valueList.size()]));
			ReportParameterValue[] rpValues = convertToReportParameterValues(
					parameterInfo.getFormat(), pValues, true);
			parameterInfos[idx] = new ReportParameterInfo(parameterInfo
					.getName(), rpValues);

			// populate possible values
			List possibleValueList = parameterInfo.getPossibleValues();
			ParameterValue[] possibleValuesArray = ((ParameterValue[]) possibleValueList
					.toArray(new ParameterValue[possibleValueList.size()]));
			ReportParameterValue[] reportParameterPossibleValues = convertToReportParameterValues(
					parameterInfo.getFormat(), possibleValuesArray, true);

			parameterInfos[idx].setPossibleValues(reportParameterPossibleValues);

			// the reserved locale encoding parameter gets its description and
			// display name from the resource strings
			if (parameterInfo.getName().equals(ReportParameterInfo.PARAM_LOCALE_ENCODING_SUPPORT)){
				parameterInfos[idx].setDescription(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DESCRIPTION.getText());
				parameterInfos[idx].setDisplayName(Strings.RESERVED_PARAMETER_INTERNLSPARAM_DISPLAYNAME.getText());				
			} else {
				parameterInfos[idx].setDescription(parameterInfo.getDescription());	
				// No localization is applied in this overload, so the display name is copied
				// unchanged.
				parameterInfos[idx].setDisplayName(parameterInfo.getDisplayName());				
			}
			

			parameterInfos[idx].setChangeable(parameterInfo.isChangeable());

			// get a map that can be used to lookup the display value of a
			// possible value
			// if no display value is found it is assumed that the display
			// value will be
			// identical to the real value
			HashMap tempReportParamValuesMap = new HashMap();
			ReportParameterValue value;
			for (int i = 0; i < reportParameterPossibleValues.length; i++) {
				value = reportParameterPossibleValues[i];

				if (value != null) {
					// Each possible value is keyed by its first real value; a duplicate real value
					// keeps only the last display value.
					tempReportParamValuesMap
							.put(
									ReportParameterValue
											.getRealValues(new ReportParameterValue[] { value })[0],
									(value.getDisplayValue()));
				}
			}

			// convert default values, the list returned from the information
			// model
			// will contain real values, find the corresponding display values
			// using
			// a map created using the possible values array
			List dvList = parameterInfo.getDefaultValues();
			String[] defaultRealValue = new String[dvList.size()];
			String[] defaultDisplayValue = new String[dvList.size()];

			// Unlike the localized overload, defaults are never localized here; they are only
			// evaluated against the parameter format.
			for (int dvIdx = 0; dvIdx < dvList.size(); dvIdx++) {
				defaultRealValue[dvIdx] = Utilities.evaluateParameterValue(
						(String) dvList.get(dvIdx), parameterInfo.getFormat());

				defaultDisplayValue[dvIdx] = tempReportParamValuesMap
						.get(defaultRealValue[dvIdx]) != null ? (String) tempReportParamValuesMap
						.get(defaultRealValue[dvIdx])
						: defaultRealValue[dvIdx];
			}
			try {
				parameterInfos[idx].setDefaultValues(convertToReportParameterValue(
						parameterInfo.getFormat(), defaultRealValue,
						defaultDisplayValue));
			} catch (InvalidReportParameterTypeException e) {
				InvalidReportParameterTypeException e1 = null;
			}

			// continue with remaining attributes
			parameterInfos[idx].setRequired(parameterInfo.isRequired());

			parameterInfos[idx]
					.setDynamicParamType(getDynamicParameterTypeVO(parameterInfo
							.getDynamicParamType()));

			parameterInfos[idx].setOrderNumber(parameterInfo.getOrderNumber());

			parameterInfos[idx].setMultipleValues(parameterInfo
					.isMultipleValues());

			com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat = convertToParameterFormatVO(parameterInfo
					.getFormat());

			parameterInfos[idx].setParameterFormat(pFormat);

			idx++;
		}

		// sort list before returning
		Arrays.sort(parameterInfos);

		return parameterInfos;
	}

}
