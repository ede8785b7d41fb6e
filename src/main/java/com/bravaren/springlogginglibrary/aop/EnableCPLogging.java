/*
 * Placed on a class, this annotation imports CPSpringLoggingConfig, which registers the request
 * logging interceptor and the performance-measuring aspect.
 */
package com.bravaren.springlogginglibrary.aop;

import com.bravaren.springlogginglibrary.configuration.CPSpringLoggingConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(CPSpringLoggingConfig.class)
public @interface EnableCPLogging {}
