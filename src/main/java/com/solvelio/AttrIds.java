/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvelio;

public final class AttrIds {
}
