/*
 * Empty marker interface that declares nothing to implement.
 */
package com.meltania.shimao.drawable.carousel;

interface PageMarker {
}
