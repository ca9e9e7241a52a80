package com.obbezo.let;

/**
 * Thrown when a permission request cannot be made for the method's source, or the method fails.
 */
public class LetException extends RuntimeException {

  public LetException(String message) {
    super(message);
  }
}
