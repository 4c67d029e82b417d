/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.valribex.model;

public class SeaQuoteAdapterItem {
}
