/*
 * Builds a meta bag object from JSON by copying every non-null key onto it as a property; it has
 * no child sections or ID references of its own.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSMetaBag;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSMetaBagConverter extends BaseConverter {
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

	/**
	 * Both JSON hooks are empty, so going out the meta bag adds no contents and no cross
	 * relationships beyond what the base class writes.
	 */
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj,
			JSONObject rstJson) {
	}

	@Override
	public DSMetaBag toEObject(JSONObject dsMetaBagJson) throws Exception {
		DSMetaBag dsMetaBag = null;
		if (dsMetaBagJson == null) {
			return dsMetaBag;
		}

		dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();

		Iterator<String> keys = dsMetaBagJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsMetaBagJson.get(key);
			if (value == null) {
				continue;
			}

			// Same key rule as the other converters: first letter upper-cased unless the key
			// starts with _xmeta; the job and shared container converters set on this class are
			// never read.
			if (!key.startsWith("_xmeta")) {
				key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
			setEObjectProperties(dsMetaBag, key, value);
		}
		return dsMetaBag;
	}
}
