package com.canelmas.let;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time: the aspect weaver matches annotated methods at build time, and the permission
 * request reads the permissions through reflection when the method is called.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AskPermission {
  /**
   * Defaults to a single empty entry, so an annotation without arguments still yields a
   * one-element array.
   */
  String[] value() default { "" };
}
