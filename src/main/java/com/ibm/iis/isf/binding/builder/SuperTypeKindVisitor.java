package com.ibm.iis.isf.binding.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.TypeKindVisitor6;

/**
 * Walks a declared type and its super interfaces, collecting every enclosed element; each super
 * interface is visited by a fresh instance whose list is then merged in.
 */
public class SuperTypeKindVisitor extends TypeKindVisitor6<List<Element>, Void>{
	
	/**
	 * Accumulates results across the whole walk of one visitor, so repeated visits on the same
	 * instance keep appending.
	 */
	private final List<Element> execElementList;
	
	private static final String LOG_CLASSNAME = SuperTypeKindVisitor.class.getName();
	private static final Logger logger = Logger.getLogger(SuperTypeKindVisitor.class.getName());
	 
	/**
	 * Constructor for the SuperTypeKindVisitor class for recursive walking of a class's super types 
	 * 
	 * @param env - the processing environment passed into the annotation processor
	 * @param elem - the Element for the class that implements the ISF annotation
	 */
	public SuperTypeKindVisitor(ProcessingEnvironment env, Element elem) {
		
		final String LOG_METHODNAME = "SuperTypeKindVisitor";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// The environment is only handed on to the child visitors created for super interfaces.
		this.env = env;
		// initialize list
		execElementList = new ArrayList<Element>();
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/*
	 * (non-Javadoc)
	 * Recurses up an interface hierarchy collecting all known items in an interface
	 * 
	 * @param declaredType - the interface type being visited
	 * @param ignore - unused visitor parameter
	 */
	@Override
	public List<Element> visitDeclared(DeclaredType declaredType, Void ignore) {

		final String LOG_METHODNAME = "visitDeclared";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// get the element for the interface being processed
    	Element ele = declaredType.asElement();
    	TypeElement typeElement;

    	// create a list of enclosed elements and loop through to add them to the list for processing
    	List<? extends Element> enclosedElements = ele.getEnclosedElements();
    	// Elements come from the visited type itself only; inherited members arrive through the
    	// recursion in getInterfaces.
    	for (Element enclosedElement : enclosedElements) {
    		execElementList.add(enclosedElement);
    	}
    	
    	// cast the element as a TypeElement
    	typeElement = (TypeElement) ele;
    	// examine the interface for any super interfaces
    	getInterfaces(typeElement, ignore);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
    	// Returns the live internal list, not a copy.
    	return execElementList;
	}

	/*
	 * (non-Javadoc)
	 * A private method to walk up a class hierarchy looking for all super interfaces from an interface
	 * 
	 * @param typeElement - the type whose super interfaces are visited
	 * @param ignore - unused visitor parameter
	 */
	private void getInterfaces(TypeElement typeElement, Void ignore) {

		final String LOG_METHODNAME = "getInterfaces";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		List<? extends TypeMirror> intf = typeElement.getInterfaces();
		
		// parse all interfaces looking for super interfaces
		for (TypeMirror interfaces: intf) {
			// A new visitor per super interface keeps each child's list separate before it is
			// merged; an interface reachable by two paths is collected twice.
			List<Element> superElementList =  interfaces.accept(new SuperTypeKindVisitor(env,typeElement), ignore);
        	execElementList.addAll(superElementList);
		} 
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

	}

	private final ProcessingEnvironment env;
}
