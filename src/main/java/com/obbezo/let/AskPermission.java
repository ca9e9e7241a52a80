package com.obbezo.let;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files so the aspect weaver can match annotated methods at build time; it is not
 * visible through reflection at run time.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface AskPermission {
  /**
   * Defaults to a single empty entry, so an annotation without arguments still yields a
   * one-element array.
   */
  String[] value() default { "" };
}
