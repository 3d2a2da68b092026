/*
 * Orders d_2 items by how far their estimated module size lies from a fixed average.
 */
package com.google.a.g.b;

import java.io.Serializable;
import java.util.Comparator;

class CenterComparator
    implements Serializable, Comparator<d_2>
{

    private final float average;

    CenterComparator(float average)
    {
        this.average = average;
    }

    @Override
    public int compare(d_2 first, d_2 second)
    {
        float secondDistance = Math.abs(second.getEstimatedModuleSize() - average);
        float firstDistance = Math.abs(first.getEstimatedModuleSize() - average);
        // A larger distance sorts first; for example, average 5, first 4.5 (0.5) and second 7 (2)
        // returns 1, putting second ahead.
        return (secondDistance >= firstDistance) ? ((secondDistance != firstDistance) ? 1 : 0) : -1;
    }
}
