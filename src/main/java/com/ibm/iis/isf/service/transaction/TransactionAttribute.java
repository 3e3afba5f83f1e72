package com.ibm.iis.isf.service.transaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies whether methods of the bean have container-managed
 * transactions.
 * <p>
 * By default, if the <code>@TransactionManagement</code> annotation is not
 * included on a class, the bean has container-managed transactions (CMT) and
 * <code>@TransactionAttribute</code> defaults to <code>REQUIRED</code> for all
 * methods of the bean.
 * <p>
 * A bean with bean-managed transactions (BMT) can have @TransactionAttribute
 * annotation on it, but the annotation can only have the NOT_SUPPORTED value.
 * The @TransactionAttribute annotation cannot have any other value for a BMT
 * bean. For example:
 *
 * <pre>
 *     <code>@TransactionManagement(TransactionManagementType.BEAN)</code>
 *     <code>@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)</code>
 *     public class CustomerEJB implements SessionBean {
 * </pre>
 *
 * You can apply the @TransactionAttribute annotation to an entire session bean class or to an individual method
 * for CMT beans. If you apply an annotation to an individual method, the annotation overrides the annotation applied
 * to the class. If multiple methods in a class need the same annotation value, you can include the annotation at the
 * class level and not specify it for individual methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface TransactionAttribute
{
    // The transaction attribute for the annotated class or method; per the description above, a
    // method-level value overrides the class-level one. Applies to all methods when placed on the
    // type.
    TransactionAttributeType value();
}
