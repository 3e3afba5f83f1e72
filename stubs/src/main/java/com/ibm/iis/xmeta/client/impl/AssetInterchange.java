// Stand-in for the metadata repository asset import/export (outside code): exports closures of objects, imports and merges them.
package com.ibm.iis.xmeta.client.impl;

import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.data.ObjectDoesNotExistException;
import com.ibm.iis.xmeta.client.exception.data.ObjectNotFoundException;
import com.ibm.iis.xmeta.importexport.AssetExportOptions;
import com.ibm.iis.xmeta.importexport.AssetImportOptions;
import com.ibm.iis.xmeta.importexport.IAssetExportClient;
import com.ibm.iis.xmeta.importexport.IAssetExportEObjectsResult;
import com.ibm.iis.xmeta.importexport.IAssetImportClient;
import com.ibm.iis.xmeta.importexport.IAssetImportResult;
import com.ibm.iis.xmeta.importexport.MatchedPair;
import com.ibm.iis.xmeta.importexport.exception.AssetImportDataException;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaAttributeValue;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPoint;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsFactory;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaReferenceFromLinkPoint;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetClosureRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.ClosureAction;
import com.ibm.xmeta.shared.model.XMetaImportExport.ForwardReferenceRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.MergeAction;
import com.ibm.xmeta.shared.model.XMetaImportExport.XMetaImportExportPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class AssetInterchange implements IAssetExportClient, IAssetImportClient {
	static final String ARTIFACT = "xmeta_asset_closure_default";
	/** Identity attributes by class (or supertype); other classes are identified by name. */
	private static final String[][] IDENTITY = { { "ReportTemplate", "name", "displayName", "ownedByProduct", "reportingEngine", "parameterServiceName" },
			{ "Principal", "principalId" }, { "SystemRole", "roleId" }, { "RoleContext", "contextId" } };

	private final SandboxClient client;

	public AssetInterchange(ISandboxClient c) { client = (SandboxClient) c; }

	public void release() {}

	/** The default closure rules of a model: every reference between roots is a link point. */
	static byte[] closureRules(String nsURI) throws ServiceException {
		EPackage p = EPackage.Registry.INSTANCE.getEPackage(nsURI);
		if (p == null) throw new ServiceException("model not registered: " + nsURI);
		AssetClosureRules r = (AssetClosureRules) EcoreUtil.create((EClass) XMetaImportExportPackage.eINSTANCE.getEClassifier("AssetClosureRules"));
		for (EClassifier c : p.getEClassifiers())
			if (c instanceof EClass) for (EReference ref : ((EClass) c).getEReferences())
				if (!ref.isContainment() && !ref.isContainer()) {
					ForwardReferenceRule f = (ForwardReferenceRule) EcoreUtil.create((EClass) XMetaImportExportPackage.eINSTANCE.getEClassifier("ForwardReferenceRule"));
					f.setEReference(ref);
					f.setTargetObjectAction(ClosureAction.LINKPOINT);
					r.getForwardReferenceRules().add(f);
				}
		return XMetaUtils.convertEObjectsToXmi(Collections.singletonList(r));
	}

	private static Object get(EObject o, String f) {
		EStructuralFeature sf = o.eClass().getEStructuralFeature(f);
		return sf == null ? null : o.eGet(sf);
	}

	private static String key(EReference r) { return r.getEContainingClass().getName() + "." + r.getName(); }

	@SuppressWarnings("unchecked")
	private static List<EObject> targets(EObject o, EReference r) {
		Object v = o.eGet(r);
		return v == null ? Collections.<EObject>emptyList() : r.isMany() ? new ArrayList<EObject>((List<EObject>) v) : Collections.singletonList((EObject) v);
	}

	private static List<EAttribute> identity(EClass c) {
		for (String[] row : IDENTITY) {
			boolean is = row[0].equals(c.getName());
			for (EClass s : c.getEAllSuperTypes()) is |= row[0].equals(s.getName());
			if (!is) continue;
			List<EAttribute> l = new ArrayList<EAttribute>();
			for (String a : Arrays.asList(row).subList(1, row.length))
				if (c.getEStructuralFeature(a) instanceof EAttribute) l.add((EAttribute) c.getEStructuralFeature(a));
			return l;
		}
		EStructuralFeature n = c.getEStructuralFeature("name");
		return n instanceof EAttribute ? Collections.singletonList((EAttribute) n) : Collections.<EAttribute>emptyList();
	}

	// ------------------------------------------------------------------ export
	public IAssetExportEObjectsResult exportEObjects(Collection<String> seeds, AssetExportOptions o) throws DataAccessException {
		Map<String, Object> rules = new HashMap<String, Object>();
		if (o != null && o.getAssetClosureStrategy() != null)
			for (Object x : o.getAssetClosureStrategy().getRules().getForwardReferenceRules())
				rules.put(key(((ForwardReferenceRule) x).getEReference()), get((EObject) x, "targetObjectAction"));
		Store s = client.store();
		s.readLock();
		try {
			List<EObject> tops = new ArrayList<EObject>();
			for (String rid : seeds) {
				EObject e = s.index.get(rid);
				if (e == null) throw new ObjectDoesNotExistException("no object with rid " + rid);
				tops.add(e);
			}
			Set<EObject> topSet = new HashSet<EObject>(tops);
			for (int i = 0; i < tops.size(); i++)
				for (Iterator<EObject> it = EcoreUtil.getAllContents(Collections.singletonList(tops.get(i))); it.hasNext();) {
					EObject e = it.next();
					for (EReference r : e.eClass().getEAllReferences())
						if (!r.isContainment() && !r.isContainer() && rules.get(key(r)) == ClosureAction.INCLUDE)
							for (EObject t : targets(e, r)) if (!EcoreUtil.isAncestor(topSet, t) && topSet.add(t)) tops.add(t);
				}
			EcoreUtil.Copier c = new EcoreUtil.Copier();
			List<EObject> out = new ArrayList<EObject>(c.copyAll(tops));
			Map<EObject, EObject> proxies = new HashMap<EObject, EObject>();
			Map<EObject, XMetaLinkPoint> lps = new HashMap<EObject, XMetaLinkPoint>();
			for (EObject t : tops)
				if (t.eContainer() != null && !EcoreUtil.isAncestor(topSet, t.eContainer())) {
					XMetaReferenceFromLinkPoint rf = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaReferenceFromLinkPoint();
					rf.setReferenceName(t.eContainmentFeature().getName());
					rf.setSourceRid(Store.rid(t));
					linkPoint(t.eContainer(), lps, out).getReferencesFromLinkPoint().add(rf);
				}
			for (Map.Entry<EObject, EObject> en : new ArrayList<Map.Entry<EObject, EObject>>(c.entrySet()))
				for (EReference r : en.getKey().eClass().getEAllReferences()) {
					if (r.isContainment() || r.isContainer() || r.isDerived() || !r.isChangeable()) continue;
					Object a = rules.containsKey(key(r)) ? rules.get(key(r)) : ClosureAction.LINKPOINT;
					for (EObject t : targets(en.getKey(), r)) {
						EObject ct = c.get(t);
						if (ct == null && a == ClosureAction.EXCLUDE) continue;
						if (ct == null && (ct = proxies.get(t)) == null) {
							proxies.put(t, ct = linkPointProxy(t));
							linkPoint(t, lps, out);
						}
						add(en.getValue(), r, ct);
					}
				}
			return new IAssetExportEObjectsResult() {
				public Collection<EObject> getEObjects() { return out; }
				public Collection<String> getRidsOfExportedObjects() {
					List<String> l = new ArrayList<String>();
					for (EObject e : c.keySet()) l.add(Store.rid(e));
					return l;
				}
			};
		} finally {
			s.readUnlock();
		}
	}

	/** An object of the target's class standing for it by rid (written as an href by rid). */
	public static EObject linkPointProxy(EObject t) { return linkPointProxy(t.eClass(), Store.rid(t)); }

	private static EObject linkPointProxy(EClass c, String rid) {
		EObject p = EcoreUtil.create(c);
		((InternalEObject) p).eSetProxyURI(URI.createURI(XMetaUtils.RID_URI).appendFragment(rid));
		return p;
	}

	/** The link point (rid, class and identity values) of an object not exported, made once and added to the output. */
	private static XMetaLinkPoint linkPoint(EObject t, Map<EObject, XMetaLinkPoint> lps, List<EObject> out) {
		if (lps.containsKey(t)) return lps.get(t);
		XMetaLinkPointElementsFactory f = XMetaLinkPointElementsFactory.eINSTANCE;
		XMetaLinkPoint lp = f.createXMetaLinkPoint();
		lps.put(t, lp);
		out.add(lp);
		lp.set_xmeta_repos_object_id(Store.rid(t));
		lp.setClassName(t.eClass().getName());
		lp.setPackageNsUri(t.eClass().getEPackage().getNsURI());
		for (EAttribute a : identity(t.eClass())) {
			XMetaAttributeValue v = f.createXMetaAttributeValue();
			v.setAttributeName(a.getName());
			v.setStringValue(t.eGet(a) == null ? null : t.eGet(a).toString());
			lp.getIdentityAttributeValues().add(v);
		}
		return lp;
	}

	@SuppressWarnings("unchecked")
	private static void add(EObject o, EStructuralFeature f, Object v) {
		if (!f.isMany()) o.eSet(f, v);
		else if (!((List<Object>) o.eGet(f)).contains(v)) ((List<Object>) o.eGet(f)).add(v);
	}

	// ------------------------------------------------------------------ import
	private static final class Result implements IAssetImportResult {
		final List<MatchedPair> merged = new ArrayList<MatchedPair>(), created = new ArrayList<MatchedPair>();
		final List<String> changed = new ArrayList<String>(), unresolved = new ArrayList<String>();
		public Collection<MatchedPair> getMergedRids() { return merged; }
		public Collection<MatchedPair> getCreatedObjectRids() { return created; }
		public Collection<String> getChangedObjectRids() { return changed; }
		public Collection<String> getDisplacedObjectRids() { return Collections.emptyList(); }
		public Collection<String> getDuplicateIdentityRids() { return Collections.emptyList(); }
		public Collection<String> getLockedObjectRids() { return Collections.emptyList(); }
		public Collection<String> getUnresolvedLinkPointRids() { return unresolved; }
	}

	public IAssetImportResult importXmi(byte[] xmi, AssetImportOptions o) throws ServiceException, DataAccessException {
		return importEObjects(XMetaUtils.convertXmiToEObjects(xmi), o);
	}

	public IAssetImportResult importEObjects(Collection<EObject> objects, AssetImportOptions o) throws ServiceException, DataAccessException {
		Result res = new Result();
		client.apply(() -> run(objects, o, res), o.isPreviewOnly());
		return res;
	}

	private EObject find(Store s, EObject e, EClass c, Map<String, String> ident) {
		EObject m = Store.rid(e) == null ? null : s.index.get(Store.rid(e));
		if (m != null && m.eClass() == c) return m;
		List<EAttribute> id = identity(c);
		if (id.isEmpty()) return null;
		outer: for (EObject x : s.extent(c)) {
			for (EAttribute a : id) {
				Object v = x.eGet(a), w = ident.get(a.getName());
				if (w == null || v == null || !v.toString().equals(w)) continue outer;
			}
			return x;
		}
		return null;
	}

	private static Map<String, String> identityOf(EObject e) {
		Map<String, String> m = new HashMap<String, String>();
		for (EAttribute a : identity(e.eClass())) if (e.eGet(a) != null) m.put(a.getName(), e.eGet(a).toString());
		return m;
	}

	private void run(Collection<EObject> objects, AssetImportOptions o, Result res) throws ServiceException, DataAccessException {
		Store s = client.store();
		Map<String, XMetaLinkPoint> lps = new HashMap<String, XMetaLinkPoint>();
		List<EObject> tops = new ArrayList<EObject>();
		for (EObject e : objects)
			if (e instanceof XMetaLinkPoint) lps.put(((XMetaLinkPoint) e).get_xmeta_repos_object_id(), (XMetaLinkPoint) e);
			else tops.add(e);
		List<EObject> all = new ArrayList<EObject>();
		for (Iterator<EObject> it = EcoreUtil.getAllContents(tops); it.hasNext();) all.add(it.next());
		Map<EObject, EObject> match = new LinkedHashMap<EObject, EObject>();
		Map<EObject, String> importedRid = new HashMap<EObject, String>();
		for (EObject e : all) {
			importedRid.put(e, Store.rid(e));
			EObject m = find(s, e, e.eClass(), identityOf(e));
			if (m != null) match.put(e, m);
		}
		List<DataAccessException> problems = new ArrayList<DataAccessException>();
		Map<EObject, EObject> resolved = new HashMap<EObject, EObject>();
		java.util.function.Function<EObject, EObject> map = t -> {
			if (match.containsKey(t)) return match.get(t);
			if (!t.eIsProxy()) return t;
			if (resolved.containsKey(t)) return resolved.get(t);
			String rid = ((InternalEObject) t).eProxyURI().fragment();
			EObject m = s.index.get(rid);
			if (m != null && m.eClass() != t.eClass()) m = null;
			XMetaLinkPoint lp = lps.get(rid);
			if (m == null && lp != null) {
				EPackage p = EPackage.Registry.INSTANCE.getEPackage(lp.getPackageNsUri());
				EClassifier c = p == null ? null : p.getEClassifier(lp.getClassName());
				Map<String, String> ident = new HashMap<String, String>();
				for (Object v : lp.getIdentityAttributeValues()) ident.put(((XMetaAttributeValue) v).getAttributeName(), ((XMetaAttributeValue) v).getStringValue());
				if (c instanceof EClass) m = find(s, t, (EClass) c, ident);
			}
			if (m == null) {
				res.unresolved.add(rid);
				boolean excluded = false;
				for (EClass x : o.getExcludeUnresolvedLinkPoints()) excluded |= x.isSuperTypeOf(t.eClass());
				if (!excluded && !o.isTolerateUnresolvedLinkPoints()) problems.add(new ObjectNotFoundException("unresolved link point " + rid));
			}
			resolved.put(t, m);
			return m;
		};
		List<Runnable> ops = new ArrayList<Runnable>();
		for (Map.Entry<EObject, EObject> en : match.entrySet()) {
			EObject e = en.getKey(), m = en.getValue();
			res.merged.add(new MatchedPair(importedRid.get(e), Store.rid(m)));
			res.changed.add(Store.rid(m));
			for (EStructuralFeature f : m.eClass().getEAllStructuralFeatures()) {
				if (f.isDerived() || !f.isChangeable() || f.getName().startsWith("_xmeta") || f instanceof EReference && ((EReference) f).isContainer()) continue;
				List<Object> vals = new ArrayList<Object>();
				if (f instanceof EAttribute) vals.addAll(f.isMany() ? (List<?>) e.eGet(f) : e.eGet(f) == null ? Collections.emptyList() : Collections.singletonList(e.eGet(f)));
				else for (EObject t : targets(e, (EReference) f)) if (map.apply(t) != null) vals.add(map.apply(t));
				String a = action(o, m.eClass(), f);
				ops.add(() -> merge(s, m, f, a, vals));
			}
		}
		List<EObject> created = new ArrayList<EObject>();
		for (EObject e : all) {
			if (match.containsKey(e)) continue;
			if (e.eContainer() == null) created.add(e);
			if (Store.rid(e) != null && s.index.containsKey(Store.rid(e))) e.eSet(e.eClass().getEStructuralFeature("_xmeta_repos_object_id"), null);
			for (EReference r : e.eClass().getEAllReferences()) {
				if (r.isContainment() || r.isContainer() || r.isDerived() || !r.isChangeable()) continue;
				List<EObject> ts = targets(e, r);
				ops.add(() -> {
					if (r.isMany()) ((List<?>) e.eGet(r)).clear();
					else e.eUnset(r);
					for (EObject t : ts) if (map.apply(t) != null) add(e, r, map.apply(t));
				});
			}
		}
		for (XMetaLinkPoint lp : lps.values()) {
			if (lp.getReferencesFromLinkPoint().isEmpty()) continue;
			EPackage p = EPackage.Registry.INSTANCE.getEPackage(lp.getPackageNsUri());
			EClassifier c = p == null ? null : p.getEClassifier(lp.getClassName());
			if (!(c instanceof EClass)) continue;
			EObject proxy = linkPointProxy((EClass) c, lp.get_xmeta_repos_object_id());
			EObject m = map.apply(proxy);
			for (Object x : lp.getReferencesFromLinkPoint()) {
				XMetaReferenceFromLinkPoint rf = (XMetaReferenceFromLinkPoint) x;
				for (EObject e : created)
					if (rf.getSourceRid().equals(importedRid.get(e)) && m != null && m.eClass().getEStructuralFeature(rf.getReferenceName()) != null)
						ops.add(() -> add(m, m.eClass().getEStructuralFeature(rf.getReferenceName()), e));
			}
		}
		if (!problems.isEmpty()) throw new AssetImportDataException("import failed", problems.toArray(new DataAccessException[0]));
		for (Runnable r : ops) r.run();
		s.save(created, client.who());
		for (EObject e : all) if (!match.containsKey(e) && Store.rid(e) != null) res.created.add(new MatchedPair(importedRid.get(e), Store.rid(e)));
	}

	/** The merge action of a feature: a reference rule, else the class rule, else the global default rule. */
	private static String action(AssetImportOptions o, EClass c, EStructuralFeature f) {
		EObject rules = o.getAssetMergeRule();
		String kind = (f.isMany() ? "plural" : "singular") + (f instanceof EAttribute ? "AttributeDefault" : ((EReference) f).isContainment() ? "ContainmentRefDefault" : "NonContainmentRefDefault");
		if (rules != null) {
			for (Object r : (List<?>) get(rules, "referenceRules")) {
				EReference rf = (EReference) get((EObject) r, "eReference");
				EClass rc = get((EObject) r, "eClass") == null ? rf.getEContainingClass() : (EClass) get((EObject) r, "eClass"); // without a class: where the reference is
				if (rc.isSuperTypeOf(c) && rf.getName().equals(f.getName()) && get((EObject) r, "mergeAction") != null)
					return get((EObject) r, "mergeAction").toString();
			}
			for (Object r : (List<?>) get(rules, "classRules"))
				if (((EClass) get((EObject) r, "eClass")).isSuperTypeOf(c) && get((EObject) r, kind) != null) return get((EObject) r, kind).toString();
			EObject g = (EObject) get(rules, "globalDefaultRule");
			if (g != null && get(g, kind) != null) return get(g, kind).toString();
		}
		return (f.isMany() ? MergeAction.COMBINED_DATA : MergeAction.IMPORTED_DATA).toString();
	}

	@SuppressWarnings("unchecked")
	private static void merge(Store s, EObject m, EStructuralFeature f, String a, List<Object> vals) {
		if (f.isMany()) {
			List<Object> l = (List<Object>) m.eGet(f);
			if (a.equals("IMPORTED_DATA") || a.equals("IMPORTED_DATA_IF_NOT_NULL") && !vals.isEmpty()) {
				if (f instanceof EReference && ((EReference) f).isContainment()) {
					List<EObject> gone = new ArrayList<EObject>((List<EObject>) (List<?>) l);
					gone.removeAll(vals);
					s.delete(gone);
				}
				l.clear();
				for (Object v : vals) if (!l.contains(v)) l.add(v);
			} else if (a.equals("COMBINED_DATA") || a.equals("EXISTING_DATA_IF_NOT_NULL") && l.isEmpty())
				for (Object v : vals) if (!l.contains(v)) l.add(v);
			return;
		}
		Object v = vals.isEmpty() ? null : vals.get(0);
		if (a.equals("IMPORTED_DATA") || v != null && (a.equals("COMBINED_DATA") || a.equals("IMPORTED_DATA_IF_NOT_NULL") || a.equals("EXISTING_DATA_IF_NOT_NULL") && m.eGet(f) == null))
			m.eSet(f, v);
	}
}
