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

	protected void build(String ns, String name, XFactoryImpl factory, String[] table, Object... used) {
		setNsURI(ns);
		setName(name);
		setNsPrefix(name);
		setEFactoryInstance(factory);
		Registry.INSTANCE.put(ns, this);
		EcoreFactory ef = EcoreFactory.eINSTANCE;
		for (Object usedItem : used) {
			if (usedItem instanceof EPackage) uses.add((EPackage) usedItem);
			else {
				Class<?> enumClass = (Class<?>) usedItem;
				EEnum eEnum = ef.createEEnum();
				eEnum.setName(enumClass.getSimpleName());
				eEnum.setInstanceClass(enumClass);
				for (Object constant : enumClass.getEnumConstants()) {
					Enumerator en = (Enumerator) constant;
					EEnumLiteral literal = ef.createEEnumLiteral();
					literal.setName(en.getName());
					literal.setLiteral(en.getLiteral());
					literal.setValue(en.getValue());
					literal.setInstance(en);
					eEnum.getELiterals().add(literal);
				}
				getEClassifiers().add(eEnum);
			}
		}
		String javaPackage = getClass().getName().replaceFirst("\\.impl\\.[^.]*$", ".");
		String[][] rows = new String[table.length][];
		for (int i = 0; i < table.length; i++) {
			rows[i] = table[i].trim().split("\\s+");
			String header = rows[i][0].replace(":", "");
			EClass eClass = ef.createEClass();
			eClass.setAbstract(header.endsWith("!"));
			eClass.setName(header.replaceAll("[<!].*", ""));
			try {
				eClass.setInstanceClass(Class.forName(javaPackage + eClass.getName(), false, getClass().getClassLoader()));
			} catch (ClassNotFoundException e) {
				// a class no code names: dynamic only
			}
			getEClassifiers().add(eClass);
		}
		EClass base = XMetaBasePackage.eNS_URI.equals(ns) ? null : XMetaBasePackageImpl.init().getXMetaRepositoryObject();
		List<Object[]> opp = new ArrayList<Object[]>();
		for (String[] row : rows) {
			String header = row[0].replace(":", "").replace("!", "");
			EClass eClass = cls(header.replaceAll("<.*", ""));
			if (header.contains("<")) for (String superType : header.substring(header.indexOf('<') + 1).split(",")) eClass.getESuperTypes().add((EClass) type(superType));
			else if (base != null) eClass.getESuperTypes().add(base);
			for (int i = 1; i < row.length; i++) {
				String spec = row[i];
				int pos = spec.indexOf('~');
				String opposite = pos < 0 ? null : spec.substring(pos + 1);
				if (pos >= 0) spec = spec.substring(0, pos);
				boolean many = spec.endsWith("*");
				if (many) spec = spec.substring(0, spec.length() - 1);
				EStructuralFeature sf;
				if ((pos = spec.indexOf('>')) >= 0) {
					EReference rf = ef.createEReference();
					rf.setContainment(spec.startsWith(">>", pos));
					rf.setEType(type(spec.substring(rf.isContainment() ? pos + 2 : pos + 1)));
					if (opposite != null) opp.add(new Object[] { rf, opposite });
					sf = rf;
				} else {
					pos = spec.indexOf(':');
					EAttribute attribute = ef.createEAttribute();
					attribute.setEType(pos < 0 ? EcorePackage.Literals.ESTRING : type(spec.substring(pos + 1)));
					attribute.setUnique(false);
					sf = attribute;
				}
				sf.setName(pos < 0 ? spec : spec.substring(0, pos));
				sf.setUpperBound(many ? -1 : 1);
				eClass.getEStructuralFeatures().add(sf);
			}
		}
		for (Object[] pair : opp) {
			EReference rf = (EReference) pair[0];
			EClass targetClass = (EClass) rf.getEType();
			EReference backRef = (EReference) targetClass.getEStructuralFeature((String) pair[1]);
			if (backRef == null) {
				backRef = ef.createEReference();
				backRef.setName((String) pair[1]);
				backRef.setEType(rf.getEContainingClass());
				backRef.setUpperBound(rf.isContainment() ? 1 : -1);
				targetClass.getEStructuralFeatures().add(backRef);
			}
			rf.setEOpposite(backRef);
			backRef.setEOpposite(rf);
		}
		createResource(ns);
	}

	private EClassifier type(String code) {
		switch (code) {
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
		int dot = code.indexOf('.');
		EClassifier classifier = dot < 0 ? getEClassifier(code) : null;
		for (EPackage p : uses)
			if (classifier == null && (dot < 0 || p.getName().equals(code.substring(0, dot)))) classifier = p.getEClassifier(code.substring(dot + 1));
		if (classifier == null) throw new IllegalStateException(getName() + ": unknown type " + code);
		return classifier;
	}

	protected EClass cls(String n) { return (EClass) getEClassifier(n); }
	protected EStructuralFeature feat(String c, String f) { return cls(c).getEStructuralFeature(f); }
	protected EAttribute att(String c, String f) { return (EAttribute) feat(c, f); }
	protected EReference ref(String c, String f) { return (EReference) feat(c, f); }
}
