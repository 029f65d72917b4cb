/*
 * Declares an empty package-private class with no members at all.
 */
package com.meltania.shimao.adapter;

class PlaceholderStubThree
{
}
