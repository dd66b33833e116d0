/*
 * Declares an empty package-private class that has no members.
 */
package com.raldeza.bobo.fragment;

class FragmentPlaceholder {}
