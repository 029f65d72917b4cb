/*
 * Declares an empty package-private class, holding no fields or methods.
 */
package com.meltania.shimao.adapter;

class PlaceholderStubTwo
{
}
