// Stand-in for the repository's model runtime (outside code): builds a model package's EClasses from a table at class init.
package com.ibm.xmeta.model.XMetaBase.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import com.ibm.xmeta.model.XMetaBase.XMetaBasePackage;

/**
 * Table line: {@code Name[<Super,Super][!] feature...}; "!" = abstract. Features: {@code attr[:T][*]} (T: S String (default), b boolean, i int, l long,
 * I Integer, L Long, B Boolean, D Date, F Float, X Double, C Character, Y byte[], H Short, or an enum name);
 * {@code ref>Type[*][~opposite]}, {@code ref>>Type...} = containment. A Type/enum may be {@code Pkg.Name} of a used package.
 * An opposite not in the table is added: single for a containment, else many.
 */
public abstract class XPackageImpl extends EPackageImpl {
	private final List<EPackage> uses = new ArrayList<EPackage>();

	protected void build(String ns, String name, XFactoryImpl f, String[] table, Object... used) {
		setNsURI(ns);
		setName(name);
		setNsPrefix(name);
		setEFactoryInstance(f);
		Registry.INSTANCE.put(ns, this);
		EcoreFactory ef = EcoreFactory.eINSTANCE;
		for (Object u : used) {
			if (u instanceof EPackage) uses.add((EPackage) u);
			else {
				Class<?> c = (Class<?>) u;
				EEnum e = ef.createEEnum();
				e.setName(c.getSimpleName());
				e.setInstanceClass(c);
				for (Object o : c.getEnumConstants()) {
					Enumerator en = (Enumerator) o;
					EEnumLiteral l = ef.createEEnumLiteral();
					l.setName(en.getName());
					l.setLiteral(en.getLiteral());
					l.setValue(en.getValue());
					l.setInstance(en);
					e.getELiterals().add(l);
				}
				getEClassifiers().add(e);
			}
		}
		String jp = getClass().getName().replaceFirst("\\.impl\\.[^.]*$", ".");
		String[][] rows = new String[table.length][];
		for (int i = 0; i < table.length; i++) {
			rows[i] = table[i].trim().split("\\s+");
			String h = rows[i][0].replace(":", "");
			EClass c = ef.createEClass();
			c.setAbstract(h.endsWith("!"));
			c.setName(h.replaceAll("[<!].*", ""));
			try {
				c.setInstanceClass(Class.forName(jp + c.getName(), false, getClass().getClassLoader()));
			} catch (ClassNotFoundException e) {
				// a class no code names: dynamic only
			}
			getEClassifiers().add(c);
		}
		EClass base = XMetaBasePackage.eNS_URI.equals(ns) ? null : XMetaBasePackageImpl.init().getXMetaRepositoryObject();
		List<Object[]> opp = new ArrayList<Object[]>();
		for (String[] r : rows) {
			String h = r[0].replace(":", "").replace("!", "");
			EClass c = cls(h.replaceAll("<.*", ""));
			if (h.contains("<")) for (String s : h.substring(h.indexOf('<') + 1).split(",")) c.getESuperTypes().add((EClass) type(s));
			else if (base != null) c.getESuperTypes().add(base);
			for (int i = 1; i < r.length; i++) {
				String t = r[i];
				int k = t.indexOf('~');
				String o = k < 0 ? null : t.substring(k + 1);
				if (k >= 0) t = t.substring(0, k);
				boolean many = t.endsWith("*");
				if (many) t = t.substring(0, t.length() - 1);
				EStructuralFeature sf;
				if ((k = t.indexOf('>')) >= 0) {
					EReference rf = ef.createEReference();
					rf.setContainment(t.startsWith(">>", k));
					rf.setEType(type(t.substring(rf.isContainment() ? k + 2 : k + 1)));
					if (o != null) opp.add(new Object[] { rf, o });
					sf = rf;
				} else {
					k = t.indexOf(':');
					EAttribute a = ef.createEAttribute();
					a.setEType(k < 0 ? EcorePackage.Literals.ESTRING : type(t.substring(k + 1)));
					a.setUnique(false);
					sf = a;
				}
				sf.setName(k < 0 ? t : t.substring(0, k));
				sf.setUpperBound(many ? -1 : 1);
				c.getEStructuralFeatures().add(sf);
			}
		}
		for (Object[] x : opp) {
			EReference rf = (EReference) x[0];
			EClass tc = (EClass) rf.getEType();
			EReference b = (EReference) tc.getEStructuralFeature((String) x[1]);
			if (b == null) {
				b = ef.createEReference();
				b.setName((String) x[1]);
				b.setEType(rf.getEContainingClass());
				b.setUpperBound(rf.isContainment() ? 1 : -1);
				tc.getEStructuralFeatures().add(b);
			}
			rf.setEOpposite(b);
			b.setEOpposite(rf);
		}
		createResource(ns);
	}

	private EClassifier type(String s) {
		switch (s) {
		case "S": return EcorePackage.Literals.ESTRING;
		case "b": return EcorePackage.Literals.EBOOLEAN;
		case "i": return EcorePackage.Literals.EINT;
		case "l": return EcorePackage.Literals.ELONG;
		case "I": return EcorePackage.Literals.EINTEGER_OBJECT;
		case "L": return EcorePackage.Literals.ELONG_OBJECT;
		case "B": return EcorePackage.Literals.EBOOLEAN_OBJECT;
		case "D": return EcorePackage.Literals.EDATE;
		case "F": return EcorePackage.Literals.EFLOAT_OBJECT;
		case "X": return EcorePackage.Literals.EDOUBLE_OBJECT;
		case "C": return EcorePackage.Literals.ECHARACTER_OBJECT;
		case "Y": return EcorePackage.Literals.EBYTE_ARRAY;
		case "H": return EcorePackage.Literals.ESHORT_OBJECT;
		case "EObject": return EcorePackage.Literals.EOBJECT;
		case "EClass": return EcorePackage.Literals.ECLASS;
		case "EReference": return EcorePackage.Literals.EREFERENCE;
		}
		int d = s.indexOf('.');
		EClassifier c = d < 0 ? getEClassifier(s) : null;
		for (EPackage p : uses)
			if (c == null && (d < 0 || p.getName().equals(s.substring(0, d)))) c = p.getEClassifier(s.substring(d + 1));
		if (c == null) throw new IllegalStateException(getName() + ": unknown type " + s);
		return c;
	}

	protected EClass cls(String n) { return (EClass) getEClassifier(n); }
	protected EStructuralFeature feat(String c, String f) { return cls(c).getEStructuralFeature(f); }
	protected EAttribute att(String c, String f) { return (EAttribute) feat(c, f); }
	protected EReference ref(String c, String f) { return (EReference) feat(c, f); }
}
