/*
 * Declares an empty package-private class with no members.
 */
package com.meltania.security;

class AlipayPlaceholder {
}
