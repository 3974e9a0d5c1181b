package com.valritix.man.ui.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler method for RequestMethodAspect: the action code becomes the current operation,
 * and a site action with a code is written to the user log.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestMethod {

    String actionCode() default "";

    boolean siteAction() default false;
}
