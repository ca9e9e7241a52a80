package com.obbezo.let;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * One call of a method annotated with AskPermission: it runs when every permission the annotation
 * names is granted, and otherwise the missing ones are requested and the call is dropped.
 */
public final class RuntimePermissionRequest {

  /** Request code of the permission dialog; the result comes back to the source's callback. */
  static final int REQUEST_CODE = 0x1e7;

  private final ProceedingJoinPoint joinPoint;
  private final LetContext letContext;

  public RuntimePermissionRequest(ProceedingJoinPoint joinPoint, Object source) {
    this.joinPoint = joinPoint;
    this.letContext = new LetContext(source);
  }

  public Object proceed() {
    AskPermission annotation = ((MethodSignature) joinPoint.getSignature()).getMethod()
        .getAnnotation(AskPermission.class);
    List<String> missing = new ArrayList<>();
    for (String permission : annotation.value()) {
      if (ContextCompat.checkSelfPermission(letContext.getActivity(), permission)
          != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (!missing.isEmpty()) {
      letContext.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
      return null;
    }
    try {
      return joinPoint.proceed();
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable t) {
      throw (LetException) new LetException(t.toString()).initCause(t);
    }
  }
}
