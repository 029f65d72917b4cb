/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltania.shimao.adapter;

class EmptyMarker {}
