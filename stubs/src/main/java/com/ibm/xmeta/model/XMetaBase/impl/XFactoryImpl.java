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

	public EObject create(EClass c) {
		if (c.isAbstract()) throw new IllegalArgumentException("The class '" + c.getName() + "' is abstract");
		try {
			Constructor<?> k = ctors.get(c);
			if (k == null) {
				String n = c.getInstanceClassName();
				k = n == null ? Any.class.getDeclaredConstructor()
						: Class.forName(n.replaceFirst("\\.([^.]*)$", ".impl.$1Impl"), true, c.getInstanceClass().getClassLoader()).getConstructor();
				ctors.put(c, k);
			}
			XObjectImpl o = (XObjectImpl) k.newInstance();
			o.eSetClass(c);
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("The class '" + c.getName() + "' has no implementation", e);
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
