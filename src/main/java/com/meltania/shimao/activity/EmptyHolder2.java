/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.meltania.shimao.activity;

class EmptyHolder2 {
}
