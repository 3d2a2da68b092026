/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalletec;

public final class Placeholder {
}
