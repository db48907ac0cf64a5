/*
 * Marker annotation for method parameters, kept at runtime so reflection can see it, and shown in
 * generated Javadoc.
 */
package com.calvotro.ibetter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParameterMarker {}
