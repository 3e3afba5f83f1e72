package com.ibm.iis.isf.binding.builder;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

/**
 *         
 *         This visitor provides a local implementation of the service class
 *         visitor the BindingAnnotationProcessor provides a method
 *         indicating the specific visitor to be used.
 *         
 */
public class LocalClassVisitor extends ServiceClassVisitor {
	
	/**
	 * Every override delegates unchanged to ServiceClassVisitor, so this class currently adds no
	 * behaviour of its own.
	 */
	public LocalClassVisitor(ProcessingEnvironment env) {
		super(env);
    }

    @Override
	public ServiceMetadata visitExecutable(ExecutableElement execElem, Void v) {
	    return super.visitExecutable(execElem, v);
    }
	

	
	@Override
	public ServiceMetadata scan(Element element, Void v) {
	    return super.scan(element, v);
    }

	@Override
	public ServiceMetadata visitVariable(VariableElement varElem, Void v) {
	    return super.visitVariable(varElem, v);
    }

	@Override
	public ServiceMetadata visitType(TypeElement typeElem, Void v) {
	    return super.visitType(typeElem, v);
    }



}
