/*
 * Mutable pair of a photo's file path and whether it is selected.
 */
package com.solvelio.model;

public class PhotoItem {
    public String path;
    public boolean selected;
}
