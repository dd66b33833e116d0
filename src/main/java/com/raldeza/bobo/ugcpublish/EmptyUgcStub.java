/*
 * Declares an empty package-private class; it has no members at all.
 */
package com.raldeza.bobo.ugcpublish;

class EmptyUgcStub {
}
