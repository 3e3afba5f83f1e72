// Stand-in for the metadata repository client utilities (outside code): EMF objects to and from XMI bytes.
package com.ibm.iis.xmeta.util;

import com.ibm.iis.xmeta.client.exception.EmfUtilityException;
import com.ibm.iis.xmeta.client.exception.usage.RIDException;
import com.ibm.iis.xmeta.client.impl.AssetInterchange;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class XMetaUtils {
	/** Prefix of the URI an outside reference is written with: the target's rid is the fragment. */
	public static final String RID_URI = "xmeta:/rid";

	/** Writes copies of the objects (with their contents); references to other repository objects become hrefs by rid. */
	public static byte[] convertEObjectsToXmi(List<? extends EObject> objects) throws EmfUtilityException {
		EcoreUtil.Copier copier = new EcoreUtil.Copier() {
			@SuppressWarnings("unchecked")
			protected void copyReference(EReference ref, EObject source, EObject copy) {
				if (!source.eIsSet(ref)) return;
				for (EObject target : ref.isMany() ? new ArrayList<EObject>((List<EObject>) source.eGet(ref)) : Collections.singletonList((EObject) source.eGet(ref))) {
					EObject targetCopy = get(target);
					if (targetCopy == null) targetCopy = target.eIsProxy() || EcoreUtil.getID(target) == null ? target : AssetInterchange.linkPointProxy(target);
					if (!ref.isMany()) copy.eSet(ref, targetCopy);
					else if (!((List<EObject>) copy.eGet(ref)).contains(targetCopy)) ((List<EObject>) copy.eGet(ref)).add(targetCopy);
				}
			}
		};
		Resource resource = new XMIResourceImpl(URI.createURI("xmeta:/export.xmi"));
		resource.getContents().addAll(copier.copyAll(objects));
		copier.copyReferences();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			resource.save(bytes, null);
		} catch (IOException e) {
			throw new EmfUtilityException(e);
		}
		return bytes.toByteArray();
	}

	/** With assignRids, the objects and their contents that have no repository id get one first: they keep the ids they are imported under. */
	public static byte[] convertEObjectsToXmi(List<? extends EObject> objects, boolean assignRids, Map<?, ?> options, String s1, String s2) throws EmfUtilityException {
		for (Iterator<EObject> it = EcoreUtil.getAllContents(objects, false); assignRids && it.hasNext();) {
			EObject object = it.next();
			EStructuralFeature ridFeature = object.eClass().getEStructuralFeature("_xmeta_repos_object_id");
			try {
				if (ridFeature != null && object.eGet(ridFeature) == null) object.eSet(ridFeature, RIDGeneratorFactory.createRIDGenerator().generateRidForObject(object));
			} catch (RIDException e) {
				throw new EmfUtilityException(e);
			}
		}
		return convertEObjectsToXmi(objects);
	}

	public static List<EObject> convertXmiToEObjects(byte[] xmi) throws EmfUtilityException {
		return convertXmiToEObjects(null, xmi, null);
	}

	public static List<EObject> convertXmiToEObjects(ResourceSet rs, byte[] xmi, Map<?, ?> options) throws EmfUtilityException {
		Resource resource = new XMIResourceImpl(URI.createURI("xmeta:/import" + System.nanoTime() + ".xmi"));
		(rs == null ? new ResourceSetImpl() : rs).getResources().add(resource);
		try {
			resource.load(new ByteArrayInputStream(xmi), options);
		} catch (IOException e) {
			throw new EmfUtilityException(e);
		}
		return new ArrayList<EObject>((Collection<EObject>) resource.getContents());
	}
}
