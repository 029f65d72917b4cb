/*
 * An empty package-private class with no members or behavior.
 */
package com.meltania.shimao.repository;

class ConstantsHolder {
}
