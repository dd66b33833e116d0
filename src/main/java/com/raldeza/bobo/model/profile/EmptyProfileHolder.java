/*
 * Declares a package-private class with no fields or methods.
 */
package com.raldeza.bobo.model.profile;

class EmptyProfileHolder {
}
