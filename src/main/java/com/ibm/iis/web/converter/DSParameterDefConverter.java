/*
 * Converts a parameter definition to JSON and back. Its only child is the stage parameter
 * properties object, written as contents and rebuilt from the DSStageParamProps key, while every
 * other non-null key becomes a property.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSParameterDef;
import DataStageX.DSStageParamProps;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSParameterDefConverter extends BaseConverter {
	private DSJobDefConverter dsJobDefConverter = null;
	private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;

	public DSJobDefConverter getDSJobDefConverter() {
		return dsJobDefConverter;
	}

	public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
		this.dsJobDefConverter = dsJobDefConverter;
	}

	public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
		return dsSharedContainerDefConverter;
	}

	public void setDSSharedContainerDefConverter(
			DSSharedContainerDefConverter dsSharedContainerDefConverter) {
		this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
	}

	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson)
			throws Exception {
		DSParameterDef dsParameterDef = (DSParameterDef) eObj;

		DSStageParamPropsConverter dsStageParamPropsConverter = new DSStageParamPropsConverter();
		dsStageParamPropsConverter.attachToJson(
				dsParameterDef.getHas_DSStageParamProps(), null, rstJson);
	}

	/**
	 * No cross relationships are written for a parameter definition.
	 */
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj,
			JSONObject rstJson) {
	}

	@Override
	public DSParameterDef toEObject(JSONObject dsParameterDefJson)
			throws Exception {
		DSParameterDef dsParameterDef = null;
		if (dsParameterDefJson == null) {
			return dsParameterDef;
		}

		dsParameterDef = DataStageXFactory.eINSTANCE.createDSParameterDef();

		Iterator<String> keys = dsParameterDefJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsParameterDefJson.get(key);
			if (value == null) {
				continue;
			}

			if (key.equals("DSStageParamProps")) {
				JSONObject dsStageParamPropsJson = (JSONObject) value;
				// Unlike the pin and container converters, this properties converter is not given
				// job or shared container converters, and this class's own fields are not passed
				// on; a missing DSStageParamProps key leaves the property unset.
				DSStageParamPropsConverter dsStageParamPropsConverter = new DSStageParamPropsConverter();
				DSStageParamProps dsStageParamProps = dsStageParamPropsConverter
						.toEObject(dsStageParamPropsJson);
				dsParameterDef.setHas_DSStageParamProps(dsStageParamProps);
			} else {
				if (!key.startsWith("_xmeta")) {
					// Other keys get their first letter upper-cased unless they start with _xmeta,
					// then are set by name through the base class.
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				setEObjectProperties(dsParameterDef, key, value);
			}
		}

		return dsParameterDef;
	}
}
