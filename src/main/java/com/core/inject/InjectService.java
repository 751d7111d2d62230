/*
 * Declares a field annotation kept at runtime so reflection can find marked fields; its name
 * defaults to empty.
 */
package com.core.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 自动注入APIService
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectService {
    String name() default "";
}
