package com.calvotro.ibetter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a method parameter, optionally marking its value as already encoded. */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.PARAMETER)
public @interface ParamName {

    /**
     * @return the name of the parameter
     */
    String value();

    /**
     * Indicates whether the value is already encoded.
     */
    boolean encoded() default false;
}
