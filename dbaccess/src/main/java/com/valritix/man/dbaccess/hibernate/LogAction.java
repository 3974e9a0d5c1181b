/*
 * A marker annotation for types that is kept at runtime for reflection and declares no elements.
 */
package com.valritix.man.dbaccess.hibernate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogAction {

}
