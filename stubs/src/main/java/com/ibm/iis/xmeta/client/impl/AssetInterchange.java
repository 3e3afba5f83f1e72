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
		EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(nsURI);
		if (ePackage == null) throw new ServiceException("model not registered: " + nsURI);
		AssetClosureRules rules = (AssetClosureRules) EcoreUtil.create((EClass) XMetaImportExportPackage.eINSTANCE.getEClassifier("AssetClosureRules"));
		for (EClassifier classifier : ePackage.getEClassifiers())
			if (classifier instanceof EClass) for (EReference ref : ((EClass) classifier).getEReferences())
				if (!ref.isContainment() && !ref.isContainer()) {
					ForwardReferenceRule rule = (ForwardReferenceRule) EcoreUtil.create((EClass) XMetaImportExportPackage.eINSTANCE.getEClassifier("ForwardReferenceRule"));
					rule.setEReference(ref);
					rule.setTargetObjectAction(ClosureAction.LINKPOINT);
					rules.getForwardReferenceRules().add(rule);
				}
		return XMetaUtils.convertEObjectsToXmi(Collections.singletonList(rules));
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

	private static List<EAttribute> identity(EClass eClass) {
		for (String[] row : IDENTITY) {
			boolean matches = row[0].equals(eClass.getName());
			for (EClass superType : eClass.getEAllSuperTypes()) matches |= row[0].equals(superType.getName());
			if (!matches) continue;
			List<EAttribute> attributes = new ArrayList<EAttribute>();
			for (String name : Arrays.asList(row).subList(1, row.length))
				if (eClass.getEStructuralFeature(name) instanceof EAttribute) attributes.add((EAttribute) eClass.getEStructuralFeature(name));
			return attributes;
		}
		EStructuralFeature nameFeature = eClass.getEStructuralFeature("name");
		return nameFeature instanceof EAttribute ? Collections.singletonList((EAttribute) nameFeature) : Collections.<EAttribute>emptyList();
	}

	// ------------------------------------------------------------------ export
	public IAssetExportEObjectsResult exportEObjects(Collection<String> seeds, AssetExportOptions options) throws DataAccessException {
		Map<String, Object> rules = new HashMap<String, Object>();
		if (options != null && options.getAssetClosureStrategy() != null)
			for (Object x : options.getAssetClosureStrategy().getRules().getForwardReferenceRules())
				rules.put(key(((ForwardReferenceRule) x).getEReference()), get((EObject) x, "targetObjectAction"));
		Store store = client.store();
		store.readLock();
		try {
			List<EObject> tops = new ArrayList<EObject>();
			for (String rid : seeds) {
				EObject object = store.index.get(rid);
				if (object == null) throw new ObjectDoesNotExistException("no object with rid " + rid);
				tops.add(object);
			}
			Set<EObject> topSet = new HashSet<EObject>(tops);
			for (int i = 0; i < tops.size(); i++)
				for (Iterator<EObject> it = EcoreUtil.getAllContents(Collections.singletonList(tops.get(i))); it.hasNext();) {
					EObject object = it.next();
					for (EReference ref : object.eClass().getEAllReferences())
						if (!ref.isContainment() && !ref.isContainer() && rules.get(key(ref)) == ClosureAction.INCLUDE)
							for (EObject target : targets(object, ref)) if (!EcoreUtil.isAncestor(topSet, target) && topSet.add(target)) tops.add(target);
				}
			EcoreUtil.Copier copier = new EcoreUtil.Copier();
			List<EObject> out = new ArrayList<EObject>(copier.copyAll(tops));
			Map<EObject, EObject> proxies = new HashMap<EObject, EObject>();
			Map<EObject, XMetaLinkPoint> lps = new HashMap<EObject, XMetaLinkPoint>();
			for (EObject top : tops)
				if (top.eContainer() != null && !EcoreUtil.isAncestor(topSet, top.eContainer())) {
					XMetaReferenceFromLinkPoint rf = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaReferenceFromLinkPoint();
					rf.setReferenceName(top.eContainmentFeature().getName());
					rf.setSourceRid(Store.rid(top));
					linkPoint(top.eContainer(), lps, out).getReferencesFromLinkPoint().add(rf);
				}
			for (Map.Entry<EObject, EObject> entry : new ArrayList<Map.Entry<EObject, EObject>>(copier.entrySet()))
				for (EReference ref : entry.getKey().eClass().getEAllReferences()) {
					if (ref.isContainment() || ref.isContainer() || ref.isDerived() || !ref.isChangeable()) continue;
					Object action = rules.containsKey(key(ref)) ? rules.get(key(ref)) : ClosureAction.LINKPOINT;
					for (EObject target : targets(entry.getKey(), ref)) {
						EObject targetCopy = copier.get(target);
						if (targetCopy == null && action == ClosureAction.EXCLUDE) continue;
						if (targetCopy == null && (targetCopy = proxies.get(target)) == null) {
							proxies.put(target, targetCopy = linkPointProxy(target));
							linkPoint(target, lps, out);
						}
						add(entry.getValue(), ref, targetCopy);
					}
				}
			return new IAssetExportEObjectsResult() {
				public Collection<EObject> getEObjects() { return out; }
				public Collection<String> getRidsOfExportedObjects() {
					List<String> l = new ArrayList<String>();
					for (EObject e : copier.keySet()) l.add(Store.rid(e));
					return l;
				}
			};
		} finally {
			store.readUnlock();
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
	private static XMetaLinkPoint linkPoint(EObject target, Map<EObject, XMetaLinkPoint> lps, List<EObject> out) {
		if (lps.containsKey(target)) return lps.get(target);
		XMetaLinkPointElementsFactory factory = XMetaLinkPointElementsFactory.eINSTANCE;
		XMetaLinkPoint lp = factory.createXMetaLinkPoint();
		lps.put(target, lp);
		out.add(lp);
		lp.set_xmeta_repos_object_id(Store.rid(target));
		lp.setClassName(target.eClass().getName());
		lp.setPackageNsUri(target.eClass().getEPackage().getNsURI());
		for (EAttribute attribute : identity(target.eClass())) {
			XMetaAttributeValue value = factory.createXMetaAttributeValue();
			value.setAttributeName(attribute.getName());
			value.setStringValue(target.eGet(attribute) == null ? null : target.eGet(attribute).toString());
			lp.getIdentityAttributeValues().add(value);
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

	private EObject find(Store store, EObject object, EClass eClass, Map<String, String> ident) {
		EObject existing = Store.rid(object) == null ? null : store.index.get(Store.rid(object));
		if (existing != null && existing.eClass() == eClass) return existing;
		List<EAttribute> id = identity(eClass);
		if (id.isEmpty()) return null;
		outer: for (EObject candidate : store.extent(eClass)) {
			for (EAttribute attribute : id) {
				Object value = candidate.eGet(attribute), wanted = ident.get(attribute.getName());
				if (wanted == null || value == null || !value.toString().equals(wanted)) continue outer;
			}
			return candidate;
		}
		return null;
	}

	private static Map<String, String> identityOf(EObject e) {
		Map<String, String> m = new HashMap<String, String>();
		for (EAttribute a : identity(e.eClass())) if (e.eGet(a) != null) m.put(a.getName(), e.eGet(a).toString());
		return m;
	}

	private void run(Collection<EObject> objects, AssetImportOptions options, Result res) throws ServiceException, DataAccessException {
		Store store = client.store();
		Map<String, XMetaLinkPoint> lps = new HashMap<String, XMetaLinkPoint>();
		List<EObject> tops = new ArrayList<EObject>();
		for (EObject object : objects)
			if (object instanceof XMetaLinkPoint) lps.put(((XMetaLinkPoint) object).get_xmeta_repos_object_id(), (XMetaLinkPoint) object);
			else tops.add(object);
		List<EObject> all = new ArrayList<EObject>();
		for (Iterator<EObject> it = EcoreUtil.getAllContents(tops); it.hasNext();) all.add(it.next());
		Map<EObject, EObject> match = new LinkedHashMap<EObject, EObject>();
		Map<EObject, String> importedRid = new HashMap<EObject, String>();
		for (EObject object : all) {
			importedRid.put(object, Store.rid(object));
			EObject existing = find(store, object, object.eClass(), identityOf(object));
			if (existing != null) match.put(object, existing);
		}
		List<DataAccessException> problems = new ArrayList<DataAccessException>();
		Map<EObject, EObject> resolved = new HashMap<EObject, EObject>();
		java.util.function.Function<EObject, EObject> map = target -> {
			if (match.containsKey(target)) return match.get(target);
			if (!target.eIsProxy()) return target;
			if (resolved.containsKey(target)) return resolved.get(target);
			String rid = ((InternalEObject) target).eProxyURI().fragment();
			EObject existing = store.index.get(rid);
			if (existing != null && existing.eClass() != target.eClass()) existing = null;
			XMetaLinkPoint lp = lps.get(rid);
			if (existing == null && lp != null) {
				EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(lp.getPackageNsUri());
				EClassifier classifier = ePackage == null ? null : ePackage.getEClassifier(lp.getClassName());
				Map<String, String> ident = new HashMap<String, String>();
				for (Object v : lp.getIdentityAttributeValues()) ident.put(((XMetaAttributeValue) v).getAttributeName(), ((XMetaAttributeValue) v).getStringValue());
				if (classifier instanceof EClass) existing = find(store, target, (EClass) classifier, ident);
			}
			if (existing == null) {
				res.unresolved.add(rid);
				boolean excluded = false;
				for (EClass x : options.getExcludeUnresolvedLinkPoints()) excluded |= x.isSuperTypeOf(target.eClass());
				if (!excluded && !options.isTolerateUnresolvedLinkPoints()) problems.add(new ObjectNotFoundException("unresolved link point " + rid));
			}
			resolved.put(target, existing);
			return existing;
		};
		List<Runnable> ops = new ArrayList<Runnable>();
		for (Map.Entry<EObject, EObject> en : match.entrySet()) {
			EObject imported = en.getKey(), existing = en.getValue();
			res.merged.add(new MatchedPair(importedRid.get(imported), Store.rid(existing)));
			res.changed.add(Store.rid(existing));
			for (EStructuralFeature feature : existing.eClass().getEAllStructuralFeatures()) {
				if (feature.isDerived() || !feature.isChangeable() || feature.getName().startsWith("_xmeta") || feature instanceof EReference && ((EReference) feature).isContainer()) continue;
				List<Object> vals = new ArrayList<Object>();
				if (feature instanceof EAttribute) vals.addAll(feature.isMany() ? (List<?>) imported.eGet(feature) : imported.eGet(feature) == null ? Collections.emptyList() : Collections.singletonList(imported.eGet(feature)));
				else for (EObject target : targets(imported, (EReference) feature)) if (map.apply(target) != null) vals.add(map.apply(target));
				String mergeAction = action(options, existing.eClass(), feature);
				ops.add(() -> merge(store, existing, feature, mergeAction, vals));
			}
		}
		List<EObject> created = new ArrayList<EObject>();
		for (EObject object : all) {
			if (match.containsKey(object)) continue;
			if (object.eContainer() == null) created.add(object);
			if (Store.rid(object) != null && store.index.containsKey(Store.rid(object))) object.eSet(object.eClass().getEStructuralFeature("_xmeta_repos_object_id"), null);
			for (EReference ref : object.eClass().getEAllReferences()) {
				if (ref.isContainment() || ref.isContainer() || ref.isDerived() || !ref.isChangeable()) continue;
				List<EObject> ts = targets(object, ref);
				ops.add(() -> {
					if (ref.isMany()) ((List<?>) object.eGet(ref)).clear();
					else object.eUnset(ref);
					for (EObject target : ts) if (map.apply(target) != null) add(object, ref, map.apply(target));
				});
			}
		}
		for (XMetaLinkPoint lp : lps.values()) {
			if (lp.getReferencesFromLinkPoint().isEmpty()) continue;
			EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(lp.getPackageNsUri());
			EClassifier classifier = ePackage == null ? null : ePackage.getEClassifier(lp.getClassName());
			if (!(classifier instanceof EClass)) continue;
			EObject proxy = linkPointProxy((EClass) classifier, lp.get_xmeta_repos_object_id());
			EObject existing = map.apply(proxy);
			for (Object x : lp.getReferencesFromLinkPoint()) {
				XMetaReferenceFromLinkPoint rf = (XMetaReferenceFromLinkPoint) x;
				for (EObject createdObject : created)
					if (rf.getSourceRid().equals(importedRid.get(createdObject)) && existing != null && existing.eClass().getEStructuralFeature(rf.getReferenceName()) != null)
						ops.add(() -> add(existing, existing.eClass().getEStructuralFeature(rf.getReferenceName()), createdObject));
			}
		}
		if (!problems.isEmpty()) throw new AssetImportDataException("import failed", problems.toArray(new DataAccessException[0]));
		for (Runnable r : ops) r.run();
		store.save(created, client.who());
		for (EObject object : all) if (!match.containsKey(object) && Store.rid(object) != null) res.created.add(new MatchedPair(importedRid.get(object), Store.rid(object)));
	}

	/** The merge action of a feature: a reference rule, else the class rule, else the global default rule. */
	private static String action(AssetImportOptions options, EClass eClass, EStructuralFeature feature) {
		EObject rules = options.getAssetMergeRule();
		String kind = (feature.isMany() ? "plural" : "singular") + (feature instanceof EAttribute ? "AttributeDefault" : ((EReference) feature).isContainment() ? "ContainmentRefDefault" : "NonContainmentRefDefault");
		if (rules != null) {
			for (Object rule : (List<?>) get(rules, "referenceRules")) {
				EReference rf = (EReference) get((EObject) rule, "eReference");
				EClass rc = get((EObject) rule, "eClass") == null ? rf.getEContainingClass() : (EClass) get((EObject) rule, "eClass"); // without a class: where the reference is
				if (rc.isSuperTypeOf(eClass) && rf.getName().equals(feature.getName()) && get((EObject) rule, "mergeAction") != null)
					return get((EObject) rule, "mergeAction").toString();
			}
			for (Object rule : (List<?>) get(rules, "classRules"))
				if (((EClass) get((EObject) rule, "eClass")).isSuperTypeOf(eClass) && get((EObject) rule, kind) != null) return get((EObject) rule, kind).toString();
			EObject globalRule = (EObject) get(rules, "globalDefaultRule");
			if (globalRule != null && get(globalRule, kind) != null) return get(globalRule, kind).toString();
		}
		return (feature.isMany() ? MergeAction.COMBINED_DATA : MergeAction.IMPORTED_DATA).toString();
	}

	@SuppressWarnings("unchecked")
	private static void merge(Store store, EObject existing, EStructuralFeature feature, String action, List<Object> vals) {
		if (feature.isMany()) {
			List<Object> current = (List<Object>) existing.eGet(feature);
			if (action.equals("IMPORTED_DATA") || action.equals("IMPORTED_DATA_IF_NOT_NULL") && !vals.isEmpty()) {
				if (feature instanceof EReference && ((EReference) feature).isContainment()) {
					List<EObject> gone = new ArrayList<EObject>((List<EObject>) (List<?>) current);
					gone.removeAll(vals);
					store.delete(gone);
				}
				current.clear();
				for (Object v : vals) if (!current.contains(v)) current.add(v);
			} else if (action.equals("COMBINED_DATA") || action.equals("EXISTING_DATA_IF_NOT_NULL") && current.isEmpty())
				for (Object v : vals) if (!current.contains(v)) current.add(v);
			return;
		}
		Object value = vals.isEmpty() ? null : vals.get(0);
		if (action.equals("IMPORTED_DATA") || value != null && (action.equals("COMBINED_DATA") || action.equals("IMPORTED_DATA_IF_NOT_NULL") || action.equals("EXISTING_DATA_IF_NOT_NULL") && existing.eGet(feature) == null))
			existing.eSet(feature, value);
	}
}
