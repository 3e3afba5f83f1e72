/*
 * Converts an output pin to JSON and back. Going out it writes its meta bag as contents and, as a
 * cross relationship, the repository ID of the link it is the source of. Coming in it rebuilds the
 * meta bag, resolves isSourceOf_Link through the job or shared container converter, and registers
 * the pin under its own ID when the link is not found.
 */
package com.ibm.iis.web.converter;

import ASCLModel.Link;

import DataStageX.DSLink;
import DataStageX.DSMetaBag;
import DataStageX.DSOutputPin;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSOutputPinConverter extends BaseConverter {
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
		DSOutputPin dsOutputPin = (DSOutputPin) eObj;

		DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
		dsMetaBagConverter.attachToJson(dsOutputPin.getHas_DSMetaBag(), null,
				rstJson);
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj,
			JSONObject rstJson) throws Exception {
		DSOutputPin dsOutputPin = (DSOutputPin) eObj;
		// The link is typed as the generic Link, so its repository ID is read reflectively through
		// its structural feature of that name and turned into a string by concatenation.
		Link dsLink = dsOutputPin.getIsSourceOf_Link();
		if (dsLink != null) {
			String dsLinkRid = ""
					+ dsLink.eGet(dsLink.eClass().getEStructuralFeature(
							"_xmeta_repos_object_id"));
			// An empty ID is not written, leaving isSourceOf_Link absent from the JSON.
			if (dsLinkRid.length() > 0) {
				rstJson.put("isSourceOf_Link", dsLinkRid);
			}
		}
	}

	@Override
	public DSOutputPin toEObject(JSONObject dsOutputPinJson) throws Exception {
		DSOutputPin dsOutputPin = null;
		if (dsOutputPinJson == null) {
			return dsOutputPin;
		}

		dsOutputPin = DataStageXFactory.eINSTANCE.createDSOutputPin();
		String dsOutputPinRid = dsOutputPinJson
				.getString("_xmeta_repos_object_id");

		boolean needRegisterToCache = false;
		Iterator<String> keys = dsOutputPinJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsOutputPinJson.get(key);
			if (value == null) {
				continue;
			}

			if (key.equals("DSMetaBag")) {
				// The meta bag arrives as a single JSON object, not an array, and is converted
				// with the same parent converters.
				JSONObject dsMetaBagJson = (JSONObject) value;
				DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
				dsMetaBagConverter.setDSJobDefConverter(dsJobDefConverter);
				dsMetaBagConverter
						.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
				DSMetaBag dsMetaBag = dsMetaBagConverter.toEObject(dsMetaBagJson);
				dsOutputPin.setHas_DSMetaBag(dsMetaBag);
			} else if (key.equals("isSourceOf_Link")) {
				EObject dsLink = null;
				// Lookup order matches the container converter: job converter first, shared
				// container converter only if no job converter is set; the value must be a String
				// or the cast throws.
				if (dsJobDefConverter != null) {
					dsLink = dsJobDefConverter.getEObjectByRid((String) value);
				} else if (dsSharedContainerDefConverter != null) {
					dsLink = dsSharedContainerDefConverter.getEObjectByRid((String) value);
				}
				if (dsLink != null) {
					// The found object is cast to DSLink, so an ID that maps to another type
					// throws ClassCastException here.
					dsOutputPin.setIsSourceOf_Link((DSLink)dsLink);
				} else {
					needRegisterToCache = true;
				}
			} else {
				if (!key.startsWith("_xmeta")) {
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				setEObjectProperties(dsOutputPin, key, value);
			}
		}
		if (needRegisterToCache) {
			if (dsJobDefConverter != null) {
				dsJobDefConverter.addToRidToEObjectMap(dsOutputPinRid, dsOutputPin);
			} else if (dsSharedContainerDefConverter != null) {
				dsSharedContainerDefConverter.addToRidToEObjectMap(dsOutputPinRid, dsOutputPin);
			}
		}
		return dsOutputPin;
	}
}
