/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.raldeza.bobo.api.user;

class UserLoginAccess {

}
