/*
 * Declares a checked exception with no fields or constructors of its own.
 */
package com.raldeza.bobo.ugcpublish;

class UgcPublishException extends Exception {

}
