/*
 * Derives the simple name, package and qualified name of a procedure parameter or return type from
 * its TypeMirror and records them in a ParamMetadata. A caller builds the visitor with the
 * processing environment and the metadata object, then passes the visitor to the type's accept
 * method. The matching visit method changes that shared metadata and also returns it. Arrays
 * recurse into their component type with a second visitor bound to the same metadata and then
 * append brackets, so each level of nesting adds one "[]". Kinds without an override fall to the
 * inherited default action and leave the metadata untouched.
 */
package com.ibm.iis.isf.binding.builder;

import static java.util.logging.Level.FINER;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.util.TypeKindVisitor6;

/*
 * This visitor extends the TypeKindVisitor6 to provide type details specific to procedure parameters and
 * return type.
 */
public class ParamTypeVisitor extends TypeKindVisitor6<ParamMetadata, Void> {
	/**
	 * Shared output object: every visit method writes into it and returns it, and nested visitors
	 * for array components receive this same instance.
	 */
	private final ParamMetadata paramMetadata;
	/**
	 * Supplies the Elements utilities used to look up the package that encloses a declared type or
	 * a type variable.
	 */
	private final ProcessingEnvironment env;
	
	/**
	 * Keyed by all eight primitive TypeKinds, so visitPrimitive always finds a name for the type
	 * it is given.
	 */
	private static final HashMap<TypeKind, String> PRIMITIVE_MAP = new HashMap<TypeKind, String>();

	static {
		PRIMITIVE_MAP.put(TypeKind.BOOLEAN, "boolean");
		PRIMITIVE_MAP.put(TypeKind.BYTE, "byte");
		PRIMITIVE_MAP.put(TypeKind.CHAR, "char");
		PRIMITIVE_MAP.put(TypeKind.DOUBLE, "double");
		PRIMITIVE_MAP.put(TypeKind.FLOAT, "float");
		PRIMITIVE_MAP.put(TypeKind.INT, "int");
		PRIMITIVE_MAP.put(TypeKind.LONG, "long");
		PRIMITIVE_MAP.put(TypeKind.SHORT, "short");
	}
	
	private final static String LOG_CLASSNAME = ParamTypeVisitor.class.getName();
	private final static Logger logger = Logger.getLogger(LOG_CLASSNAME);

	public ParamTypeVisitor(ProcessingEnvironment env, ParamMetadata paramMetadata) {
		final String LOG_METHODNAME = "ParamTypeVisitor()";
		// Guarding on FINER skips the entering and exiting calls when tracing is off; each method
		// repeats this pattern.
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		this.paramMetadata = paramMetadata;
		this.env = env;
	
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/*
	 * This is a method of the visitor to handle arrays.
	 */
	@Override
	public ParamMetadata visitArray(ArrayType t, Void v) {
		final String LOG_METHODNAME = "visitArray";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// The new visitor shares paramMetadata, so the component's visit writes into the same
		// object that this method then extends.
		ParamTypeVisitor visitor = new ParamTypeVisitor(env, paramMetadata);
		
		// extract information from the component type 
		TypeMirror type = t.getComponentType();
		type.accept(visitor, v);
		
		// after extracting the type information from the type, update the ParamMetadata
		paramMetadata.setTypeName(paramMetadata.getTypeName() + "[]");
		paramMetadata.setTypePackageName(paramMetadata.getTypePackageName());
		paramMetadata.setQualifiedTypeName(paramMetadata.getQualifiedTypeName() + "[]");
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		return paramMetadata;
	}

	/*
	 * This is a method of the visitor to handle declared types such as Java classes or interfaces.
	 */
	@Override
	public ParamMetadata visitDeclared(DeclaredType t, Void v) {
		final String LOG_METHODNAME = "visitDeclared";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		paramMetadata.setTypeName(t.asElement().getSimpleName().toString());
		// For java.util.List<String> this gives "List", "java.util" and "java.util.List". Type
		// arguments are not kept because the names come from the element, not from the type.
		paramMetadata.setTypePackageName(env.getElementUtils().getPackageOf(t.asElement()).getQualifiedName().toString());
		paramMetadata.setQualifiedTypeName(t.asElement().toString());
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		return paramMetadata;
	}

	/*
	 * This is a method of the visitor to handle generic types. 
	 */
	@Override
	public ParamMetadata visitTypeVariable(TypeVariable t, Void v) {
		final String LOG_METHODNAME = "visitTypeVariable";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// A type variable T yields "T" as both its simple and its qualified name, with the package
		// that encloses its declaration.
		paramMetadata.setTypeName(t.asElement().getSimpleName().toString());
		paramMetadata.setTypePackageName(env.getElementUtils().getPackageOf(t.asElement()).getQualifiedName().toString());
		paramMetadata.setQualifiedTypeName(t.asElement().toString());
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		return paramMetadata;
	}

	/*
	 * This is a method of the visitor to handle primitive types. 
	 */
	@Override
	public ParamMetadata visitPrimitive(PrimitiveType t, Void v) {
		final String LOG_METHODNAME = "visitPrimitive";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// No package name is set here, so the metadata keeps any package value it already held.
		paramMetadata.setTypeName(PRIMITIVE_MAP.get(t.getKind()));
		paramMetadata.setQualifiedTypeName(PRIMITIVE_MAP.get(t.getKind()));
		paramMetadata.setPrimitive(true);

		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		return paramMetadata;
	}
	
	/*
	 * This is a method of the visitor to handle the void type. 
	 */
	@Override
	public ParamMetadata visitNoType(NoType t, Void v) {
		final String LOG_METHODNAME = "visitNoType";
		if (logger.isLoggable(FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// Only VOID is recorded; other NoType kinds such as NONE leave the metadata unchanged but
		// still return it.
		if (t.getKind().equals(TypeKind.VOID)) {
			paramMetadata.setTypeName("void");
			paramMetadata.setQualifiedTypeName("void");
			paramMetadata.setVoid(true);
		}
		
		if (logger.isLoggable(FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		return paramMetadata;
	}
}
