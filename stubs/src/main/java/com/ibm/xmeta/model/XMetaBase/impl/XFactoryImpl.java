// Stand-in for the repository's model runtime (outside code): a model factory creating the typed object of each EClass.
package com.ibm.xmeta.model.XMetaBase.impl;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class XFactoryImpl extends EFactoryImpl {
	static final class Any extends XObjectImpl {
	}

	private final Map<EClass, Constructor<?>> ctors = new ConcurrentHashMap<EClass, Constructor<?>>();

	public EObject create(EClass eClass) {
		if (eClass.isAbstract()) throw new IllegalArgumentException("The class '" + eClass.getName() + "' is abstract");
		try {
			Constructor<?> ctor = ctors.get(eClass);
			if (ctor == null) {
				String className = eClass.getInstanceClassName();
				ctor = className == null ? Any.class.getDeclaredConstructor()
						: Class.forName(className.replaceFirst("\\.([^.]*)$", ".impl.$1Impl"), true, eClass.getInstanceClass().getClassLoader()).getConstructor();
				ctors.put(eClass, ctor);
			}
			XObjectImpl object = (XObjectImpl) ctor.newInstance();
			object.eSetClass(eClass);
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' has no implementation", e);
		}
	}

	protected EObject create(String n) { return create((EClass) getEPackage().getEClassifier(n)); }

	public Object createFromString(EDataType t, String s) {
		return t instanceof EEnum ? (s == null ? null : ((EEnum) t).getEEnumLiteralByLiteral(s).getInstance()) : super.createFromString(t, s);
	}

	public String convertToString(EDataType t, Object v) {
		return v instanceof Enumerator ? ((Enumerator) v).getLiteral() : super.convertToString(t, v);
	}
}
