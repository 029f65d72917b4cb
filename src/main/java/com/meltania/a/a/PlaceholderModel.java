/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltania.a.a;

public class PlaceholderModel {
}
