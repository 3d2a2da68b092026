/*
 * Orders d_2 items by count, highest first, and breaks a tie by closeness to a fixed average,
 * nearest first.
 */
package com.google.a.g.b;

import java.io.Serializable;
import java.util.Comparator;

class FurthestFromAverageComparator
    implements Serializable, Comparator<d_2>
{

    private final float average;

    FurthestFromAverageComparator(float average)
    {
        this.average = average;
    }

    @Override
    public int compare(d_2 first, d_2 second)
    {
        int result;
        if(second.getCount() == first.getCount())
        {
            float secondDistance = Math.abs(second.getEstimatedModuleSize() - average);
            float firstDistance = Math.abs(first.getEstimatedModuleSize() - average);
            // With equal counts, a first item nearer the average returns -1 and sorts ahead.
            if(secondDistance < firstDistance)
                result = 1;
            else
            if(secondDistance == firstDistance)
                result = 0;
            else
                result = -1;
        } else
        {
            // For example, first count 3 and second count 5 give 2, so the item with count 5 sorts
            // ahead.
            result = second.getCount() - first.getCount();
        }
        return result;
    }
}
