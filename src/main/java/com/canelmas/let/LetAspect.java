/*
 * Intercepts the execution of any method marked with AskPermission, with the running object bound
 * as source. From API level M up, the call goes to a RuntimePermissionRequest built from the join
 * point and that object, and its proceed result is returned. Below M the method runs directly. A
 * single instance is created in the static initializer, and aspectOf hands it out.
 */
package com.canelmas.let;

import android.os.Build;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect public final class LetAspect {
  /**
   * Set only when the static initializer fails, so that aspectOf can attach the cause to the
   * NoAspectBoundException it throws.
   */
  private static Throwable ajc$initFailureCause;

  public static LetAspect aspectOf() {
    if (LetAspect.ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("com.canelmas.let.LetAspect",
          ajc$initFailureCause);
    }
    return LetAspect.ajc$perSingletonInstance;
  }

  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  public static LetAspect ajc$perSingletonInstance;

  static {
    try {
      ajc$postClinit();
    } catch(Throwable ajc$initFailureCause) {
      // Swallowing the failure lets the class finish loading; the stored cause surfaces on the
      // next aspectOf call instead.
      LetAspect.ajc$initFailureCause = ajc$initFailureCause;
    }
  }

  private static void ajc$postClinit() {
    LetAspect.ajc$perSingletonInstance = new LetAspect();
  }

  public static Object ajc$inlineAccessMethod$com_canelmas_let_LetAspect$com_canelmas_let_RuntimePermissionRequest$proceed(
      RuntimePermissionRequest request) {
    return request.proceed();
  }

  private LetAspect() {
    super();
  }

  @Around("execution(@com.canelmas.let." +
      "AskPermission * *(..)) && this(source)")
  public Object annotatedMethods(final ProceedingJoinPoint joinPoint,
      final Object source) throws Throwable {

    Object result;
    // Runtime permission requests exist only from Android 6.0 (M); on older versions permissions
    // are granted at install, so the annotated method just proceeds.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      result = joinPoint.proceed();
    } else {
      result = ajc$inlineAccessMethod$com_canelmas_let_LetAspect$com_canelmas_let_RuntimePermissionRequest$proceed(
          new RuntimePermissionRequest(joinPoint, source));
    }

    return result;
  }
}
