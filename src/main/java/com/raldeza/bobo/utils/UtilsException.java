/*
 * A checked exception with only the default constructor and no fields.
 */
package com.raldeza.bobo.utils;

public class UtilsException extends Exception{

}
