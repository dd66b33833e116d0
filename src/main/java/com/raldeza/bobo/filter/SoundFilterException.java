package com.raldeza.bobo.filter;

/*
 * Exception thrown when process the data failed because of sound filter problem.
 */
public class SoundFilterException extends Exception {
  
}
