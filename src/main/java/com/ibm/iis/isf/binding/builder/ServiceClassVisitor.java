/*
 * Walks a service interface with the annotation-processing element scanner and fills one
 * ServiceMetadata with the interface's names, its interface-level annotations and a MethodMetadata
 * for each method, including methods reached through its super-interfaces via
 * SuperTypeKindVisitor. visitType drives the walk: the inherited scan of enclosed elements calls
 * visitExecutable for each directly declared method first, then the type's names and annotations
 * are recorded, then the super-interface methods are added. Each method gets its annotations,
 * thrown types, and return and parameter types, the latter two filled in by ParamTypeVisitor.
 * Security and transaction annotations are read through the annotation interfaces on the element,
 * and invalid values are reported as compile errors through the processing environment's Messager.
 * Every overridden visit method returns the same shared ServiceMetadata.
 */
package com.ibm.iis.isf.binding.builder;

import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.AuthMethod;
import com.ibm.iis.isf.service.security.DenyAll;
import com.ibm.iis.isf.service.security.PermitAll;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.security.TransportGuarantee;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementScanner6;
import javax.tools.Diagnostic;

/**
 * Subclasses supply the concrete visitor; the metadata factory methods below are public and
 * non-final, so a subclass can return its own metadata subtypes from them.
 */
public abstract class ServiceClassVisitor extends ElementScanner6<ServiceMetadata, Void> {
    private final static String LOG_CLASSNAME = ServiceClassVisitor.class.getName();
    private final static Logger logger = Logger.getLogger(LOG_CLASSNAME); 

    protected final ProcessingEnvironment env;
    /**
     * Created once in the constructor and never replaced, so a visitor instance accumulates the
     * results of every scan it runs; a second scan with the same visitor adds to the same object.
     */
    protected final ServiceMetadata currentService;
    /**
     * Holds the MethodMetadata built most recently by visitMethodDeclaration; it is reassigned for
     * every method, so after a scan it refers to the last method added.
     */
    protected MethodMetadata method;

    public ServiceClassVisitor(ProcessingEnvironment env){
        final String LOG_METHODNAME = "ServiceClassVisitor()";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        this.env = env;
        // createServiceMetadata is called from this constructor, so an override in a subclass runs
        // before that subclass's own constructor body and field initializers have run.
        currentService = createServiceMetadata();
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
    }

    /**
     * Hook for building the single ServiceMetadata; the FINER guards around entering and exiting
     * skip the logging calls unless tracing is enabled.
     */
    public ServiceMetadata createServiceMetadata(){
        final String LOG_METHODNAME = "createServiceMetadata";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
        return new ServiceMetadata();
    }

    /**
     * Called once per method in visitMethodDeclaration, for declared and inherited methods alike.
     */
    public MethodMetadata createMethodMetadata(){
        final String LOG_METHODNAME = "createMethodMetadata";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
        return new MethodMetadata();
    }

    /**
     * Called for each method's return value and for each of its parameters.
     */
    public ParamMetadata createParamMetadata(){
        final String LOG_METHODNAME = "createParamMetadata";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
        return new ParamMetadata();
    }

    /**
     * Runs the inherited scan for its side effects and ignores its result, returning the shared
     * currentService so callers get the accumulated metadata whatever the element kind.
     */
    @Override
    public ServiceMetadata scan(Element element, Void v){
        final String LOG_METHODNAME = "scan";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        super.scan(element, v);
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
        return currentService;
    }

    /**
     * The inherited visit scans the executable's own children, such as its parameters, before this
     * method's metadata is built; visitMethodDeclaration then appends one MethodMetadata to
     * currentService for each executable visited.
     */
    @Override
    public ServiceMetadata visitExecutable(ExecutableElement execElem, Void v){
        final String LOG_METHODNAME = "visitExecutable";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        super.visitExecutable(execElem, v);
        visitMethodDeclaration(execElem,v);
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
        return currentService;
    }

    @Override
    public ServiceMetadata visitType(TypeElement typeElem, Void v){
        final String LOG_METHODNAME = "visitType";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
 
        // Scanning enclosed elements first means directly declared methods are added to
        // currentService before the type's names are set and before any inherited method, so
        // declared methods come first in the method list.
        super.visitType(typeElem, v);
        currentService.setInterfaceName(typeElem.getSimpleName().toString());
        currentService.setPackageName(env.getElementUtils().
                                      getPackageOf(typeElem).getQualifiedName().toString());
        currentService.setQualifiedInterfaceName(typeElem.toString());
        // The factory name is the qualified interface name plus a suffix: com.example.Orders
        // becomes com.example.OrdersFactory.
        currentService.setQualifiedFactoryName(typeElem.toString()+"Factory");
        
        // Only annotations present directly on the element are returned here;
        // processInterfaceAnnotation ignores any whose type it does not recognize.
        List<? extends AnnotationMirror> mirrors = typeElem.getAnnotationMirrors();
        Iterator iter = mirrors.iterator();
        while (iter.hasNext()){
            // Interface annotations are processed in declaration order; the BMT or CMT check
            // reads PojoImpl from the element, so it does not depend on that order.
            processInterfaceAnnotation((AnnotationMirror)iter.next(), currentService, typeElem);
        }
        List<? extends TypeMirror> intf;
        List<Element> list =  null;
        List<Element> listAll = new ArrayList<Element>(); 
        intf = typeElem.getInterfaces();
        iter = intf.iterator();
        while (iter.hasNext()){
            // SuperTypeKindVisitor turns each super-interface type into a list of elements; that
            // list must not be null for addAll, and each entry is later cast to ExecutableElement
            // in visitMethodDeclaration, so it must hold only method elements.
            list = ((TypeMirror)iter.next()).accept(new SuperTypeKindVisitor(env, typeElem), v);
            listAll.addAll(list);
        }
        // Inherited methods are added only after every super-interface has been visited, in the
        // order the super-interfaces are declared; an element that appears twice in listAll is
        // added twice, as no duplicate check is made.
        iter = listAll.iterator();
        while (iter.hasNext()){
            visitMethodDeclaration((Element) iter.next(),v);
        }
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
        return currentService;
    }

    /**
     * Builds one MethodMetadata from a method element and appends it to currentService; the
     * element must be an ExecutableElement because of the cast below. Fields are filled in the
     * fixed order name, element, annotations, thrown types, return type, parameters, and the
     * object is added only once complete.
     */
    private void visitMethodDeclaration(Element elem, Void v){
        final String LOG_METHODNAME = "visitMethodDeclaration";
        if (logger.isLoggable(Level.FINER)) 
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME); 
        method = createMethodMetadata();
        method.setName(elem.getSimpleName().toString());
        
        ExecutableElement execElem = (ExecutableElement)elem;
        method.setExecutableElement(execElem);
        
        Iterator iter;
        List<? extends AnnotationMirror> mirrors = execElem.getAnnotationMirrors();
        iter = mirrors.iterator();
        while (iter.hasNext()){
            processMethodAnnotation((AnnotationMirror)iter.next(), method, execElem);
        }

        // Thrown types are stored in their TypeMirror string form, e.g. a method declared to throw
        // java.io.IOException records "java.io.IOException".
        List<? extends TypeMirror> thrownTypes = execElem.getThrownTypes();
        iter = thrownTypes.iterator();
        while (iter.hasNext()){
            method.addThrowClassName(iter.next().toString());
        }

        // ParamTypeVisitor fills returnParam in place as a side effect; the visitor's return value
        // is ignored.
        ParamMetadata returnParam = createParamMetadata();
        execElem.getReturnType().accept(new ParamTypeVisitor(env, returnParam), v);
        method.setReturnParam(returnParam);

        // Parameters are added in declaration order, each with its source name, its element and
        // the type details set by ParamTypeVisitor; a method with no parameters gets no input
        // params.
        List<? extends VariableElement> parms = execElem.getParameters();
        iter = parms.iterator();
        VariableElement paramDecl;
        while (iter.hasNext()){
            paramDecl = (VariableElement)iter.next();
            ParamMetadata param = createParamMetadata();
            param.setName(paramDecl.getSimpleName().toString());
            param.setVariableElement(paramDecl);
            paramDecl.asType().accept(new ParamTypeVisitor(env, param), v);
            method.addInputParam(param);
        }
        currentService.addMethod(method);
        
        if (logger.isLoggable(Level.FINER)) 
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME); 
    }

    /**
     * Dispatches an interface annotation by comparing the string form of its type with the
     * annotation class's name; unrecognized annotations are ignored, and DenyAll is handled only
     * in processMethodAnnotation, not here.
     */
    private void processInterfaceAnnotation(AnnotationMirror am, ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processInterfaceAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        String amTypeName = am.getAnnotationType().toString();
        if (amTypeName.equals(Service.class.getName())){
            processServiceAnnotation(am, serviceMetadata, element);
        } else if (amTypeName.equals(PojoImpl.class.getName())){
            processPojoImplAnnotation(am, serviceMetadata, element);
        } else if (amTypeName.equals(AuthMethod.class.getName())){
            processAuthMethodAnnotation(am, serviceMetadata, element);
        } else if (amTypeName.equals(TransportGuarantee.class.getName())){
            processTransportGuaranteeAnnotation(am, serviceMetadata);
        } else if (amTypeName.equals(PermitAll.class.getName())){
            serviceMetadata.setPermitAll(true);
        } else if (amTypeName.equals(RolesAllowed.class.getName())){
            processRolesAllowedAnnotation(am, serviceMetadata, element);
        } else if (amTypeName.equals(TransactionManagement.class.getName())){
            // The txManagement flag is set whenever the annotation is present, even when
            // processTransactionManagementAnnotation then sets neither BMT nor CMT.
            serviceMetadata.setTxManagement(true);
            processTransactionManagementAnnotation(am, serviceMetadata, element);
        } else if (amTypeName.equals(TransactionAttribute.class.getName())){
            // txAttr records only that the annotation is present; the attribute value itself is
            // stored by the call below.
            serviceMetadata.setTxAttr(true);
            processTransactionAttributeAnnotation(am, serviceMetadata, element);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }
    
    /**
     * Method-level counterpart of processInterfaceAnnotation: it recognizes only DenyAll,
     * PermitAll, RolesAllowed and TransactionAttribute, and writes to the given MethodMetadata
     * rather than to the service.
     */
    private void processMethodAnnotation(AnnotationMirror am, MethodMetadata methodMetadata, ExecutableElement execElement){
        final String LOG_METHODNAME = "processMethodAnnotation";
       if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        String amTypeName = am.getAnnotationType().toString();
        if (amTypeName.equals(DenyAll.class.getName())){
            methodMetadata.setDenyAll(true);
        } else if (amTypeName.equals(PermitAll.class.getName())){
            methodMetadata.setPermitAll(true);
        } else if (amTypeName.equals(RolesAllowed.class.getName())){
            processRolesAllowedAnnotation(am, methodMetadata, execElement);
        } else if (amTypeName.equals(TransactionAttribute.class.getName())){
            processTransactionAttributeAnnotation(am, methodMetadata, execElement);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Reads applicationName and name through element.getAnnotation; a value that fails its check
     * is not stored, and an ERROR printed through the Messager makes the compilation report an
     * error, while the FINER log entry is only a trace.
     */
    private void  processServiceAnnotation(AnnotationMirror am, ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processServiceAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        // applicationName may contain only ASCII letters and digits: the pattern matches any other
        // character, so a successful find() means rejection. "Sales1" is stored, "Sales-1" is
        // rejected because of the hyphen, and an empty name finds nothing and is stored.
        Pattern patternApp = Pattern.compile("[^a-zA-Z0-9]");
        Service service = element.getAnnotation(Service.class);
        String appName = service.applicationName();
        if (!patternApp.matcher(appName).find()) {
            serviceMetadata.setApplicationName(appName);
        } else {
            logger.log(Level.FINER, Strings_Core.E_INVALID_CHARACTER.getText(new Object[]{ "@Service(applicationName)"}));
            env.getMessager().printMessage(Diagnostic.Kind.ERROR,Strings_Core.E_INVALID_CHARACTER.getText(
                new Object[] {"@Service(applicationName)"}));
        }
        // name also allows space, colon, comma, hyphen and underscore: "Order Service: v2" is
        // stored, while "order.service" is rejected because of the dot.
        Pattern patternName = Pattern.compile("[^a-zA-Z0-9 :,\\-_]");
        String name = service.name();
        if (!patternName.matcher(name).find()) {
            serviceMetadata.setServiceName(name);
        } else {
            logger.log(Level.FINER, Strings_Core.E_INVALID_CHARACTER.getText(new Object[]{ "@Service(name)"}));
            env.getMessager().printMessage(Diagnostic.Kind.ERROR,Strings_Core.E_INVALID_CHARACTER.getText(
                new Object[] {"@Service(name)"}));
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Each PojoImpl annotation replaces the service's PojoImpl metadata with a new object holding
     * its implementation class name and wrapper class setting.
     */
    private void  processPojoImplAnnotation(AnnotationMirror am, ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processPojoImplAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        ServiceMetadata.PojoImplMetadata pojoImplMetadata = new ServiceMetadata.PojoImplMetadata();
        PojoImpl pojoImpl = element.getAnnotation(PojoImpl.class);
        pojoImplMetadata.setImplClassName(pojoImpl.implClassName());
        pojoImplMetadata.setWrapperImplClass(pojoImpl.wrapperImplClass());
        serviceMetadata.setPojoImpl(pojoImplMetadata);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Stores the enum constant name of the annotation's value rather than the enum itself.
     */
    private void  processAuthMethodAnnotation(AnnotationMirror am, ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processAuthMethodAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        AuthMethod authMeth = element.getAnnotation(AuthMethod.class);
        serviceMetadata.setAuthMethod(authMeth.value().name());
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Presence of the annotation alone sets the guarantee to CONFIDENTIAL; no annotation member is
     * read.
     */
    private void  processTransportGuaranteeAnnotation(AnnotationMirror am, ServiceMetadata serviceMetadata){
        final String LOG_METHODNAME = "processTransportGuaranteeAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        serviceMetadata.setTransportGuarantee("CONFIDENTIAL");
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Reads the annotation from the method element and stores the enum constant name of its value
     * on the method.
     */
    private void processTransactionAttributeAnnotation(AnnotationMirror am, 
                                 MethodMetadata methodMetadata, ExecutableElement execElement){
        final String LOG_METHODNAME = "processTransactionAttributeAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        TransactionAttribute txAttr = execElement.getAnnotation(TransactionAttribute.class);
        methodMetadata.setTransactionAttribute(txAttr.value().name());
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Interface-level overload that makes the same conversion to the enum constant name but stores
     * it on the service; which overload runs is chosen by the static type of the second argument.
     */
    private void processTransactionAttributeAnnotation(AnnotationMirror am, 
                                 ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processTransactionAttributeAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        TransactionAttribute txAttr = element.getAnnotation(TransactionAttribute.class);
        serviceMetadata.setTransactionAttribute(txAttr.value().name());
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * BMT and CMT are chosen by the enum constant name: BEAN sets BMT, CONTAINER sets CMT, and any
     * other name sets neither.
     */
    private void  processTransactionManagementAnnotation(AnnotationMirror am, 
                                     ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processTransactionManagementAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        TransactionManagement txMgm = element.getAnnotation(TransactionManagement.class);
        // BMT or CMT is set only when the element also carries a PojoImpl annotation; otherwise
        // neither flag changes.
        boolean hasPojoImpl = element.getAnnotation(PojoImpl.class) != null;
        if (txMgm.value().name().equals("BEAN") && hasPojoImpl){
            serviceMetadata.setBMT(true);
        }else if (txMgm.value().name().equals("CONTAINER") && hasPojoImpl){
            serviceMetadata.setCMT(true);
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }
    
    /**
     * Service-level overload; the roles array, including any entries reported as invalid, is
     * stored exactly as getRolesAllowed returns it.
     */
    private void  processRolesAllowedAnnotation(AnnotationMirror am, ServiceMetadata serviceMetadata, Element element){
        final String LOG_METHODNAME = "processRolesAllowedAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        serviceMetadata.setRolesAllowed(getRolesAllowed(am, element));
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Method-level overload with the same validation, storing the roles on the method instead of
     * the service.
     */
    private void  processRolesAllowedAnnotation(AnnotationMirror am, MethodMetadata methodMetadata, Element element){
        final String LOG_METHODNAME = "processRolesAllowedAnnotation";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        methodMetadata.setRolesAllowed(getRolesAllowed(am, element));
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
    }

    /**
     * Validates and returns the value array of the element's RolesAllowed annotation; reporting an
     * invalid role neither removes it nor stops the loop.
     */
    private String[] getRolesAllowed(AnnotationMirror am, Element element){
        final String LOG_METHODNAME = "getRolesAllowed";
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        String[] roles;
        RolesAllowed rolesAllowed = element.getAnnotation(RolesAllowed.class);
        roles = rolesAllowed.value();
        for (int i = 0; i < roles.length; i++)
        { 
            // Only the exact strings "" and " " are flagged: {"admin", " "} reports one error
            // naming @RolesAllowed( ) and still returns both entries, a two-space role passes, and
            // an empty array skips the loop entirely.
            if (roles[i].equals("") || roles[i].equals(" "))
            {
                logger.log(Level.FINER, Strings_Core.E_INVALID_ROLE_NAME.getText(new Object[]{ "@RolesAllowed(" + roles[i] + ")" }));
                env.getMessager().printMessage(Diagnostic.Kind.ERROR,Strings_Core.E_INVALID_ROLE_NAME.getText(new Object[] {"@RolesAllowed(" + roles[i] + ")"}));
            }
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
        return roles;
    }
    
}
