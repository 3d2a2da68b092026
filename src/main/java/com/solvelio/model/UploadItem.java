/*
 * Plain holder for a name, path, description and list of entries.
 */
package com.solvelio.model;

import java.util.ArrayList;
import java.util.List;

public class UploadItem {
    public String name;
    public String path;
    public String description;
    public List<PhotoItem> entries = new ArrayList<PhotoItem>();
}
