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
		EcoreUtil.Copier c = new EcoreUtil.Copier() {
			@SuppressWarnings("unchecked")
			protected void copyReference(EReference ref, EObject o, EObject copy) {
				if (!o.eIsSet(ref)) return;
				for (EObject t : ref.isMany() ? new ArrayList<EObject>((List<EObject>) o.eGet(ref)) : Collections.singletonList((EObject) o.eGet(ref))) {
					EObject ct = get(t);
					if (ct == null) ct = t.eIsProxy() || EcoreUtil.getID(t) == null ? t : AssetInterchange.linkPointProxy(t);
					if (!ref.isMany()) copy.eSet(ref, ct);
					else if (!((List<EObject>) copy.eGet(ref)).contains(ct)) ((List<EObject>) copy.eGet(ref)).add(ct);
				}
			}
		};
		Resource r = new XMIResourceImpl(URI.createURI("xmeta:/export.xmi"));
		r.getContents().addAll(c.copyAll(objects));
		c.copyReferences();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			r.save(b, null);
		} catch (IOException e) {
			throw new EmfUtilityException(e);
		}
		return b.toByteArray();
	}

	/** With assignRids, the objects and their contents that have no repository id get one first: they keep the ids they are imported under. */
	public static byte[] convertEObjectsToXmi(List<? extends EObject> objects, boolean assignRids, Map<?, ?> options, String s1, String s2) throws EmfUtilityException {
		for (Iterator<EObject> it = EcoreUtil.getAllContents(objects, false); assignRids && it.hasNext();) {
			EObject o = it.next();
			EStructuralFeature f = o.eClass().getEStructuralFeature("_xmeta_repos_object_id");
			try {
				if (f != null && o.eGet(f) == null) o.eSet(f, RIDGeneratorFactory.createRIDGenerator().generateRidForObject(o));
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
		Resource r = new XMIResourceImpl(URI.createURI("xmeta:/import" + System.nanoTime() + ".xmi"));
		(rs == null ? new ResourceSetImpl() : rs).getResources().add(r);
		try {
			r.load(new ByteArrayInputStream(xmi), options);
		} catch (IOException e) {
			throw new EmfUtilityException(e);
		}
		return new ArrayList<EObject>((Collection<EObject>) r.getContents());
	}
}
