/*
 * Scans a binary image for spots where runs of set and unset pixels follow a 1:1:3:1:1 width ratio
 * both across a row and down a column. The entry method a walks every few rows with a five-state
 * run counter. Each row match goes to handlePossibleCenter, which confirms it with
 * crossCheckVertical and then crossCheckHorizontal before merging it into possibleCenters.
 * findRowSkip and haveMultiplyConfirmedCenters read that list to jump ahead or stop early, and
 * selectBestPatterns finally trims it to three entries. Both cross-checks share one scratch array,
 * which is reset on every use.
 */
package com.google.a.g.b;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class e_2 {
    
    /**
     * Candidates gathered over the whole scan; entries are replaced when merged and removed only
     * in selectBestPatterns.
     */
    private final List<d_2> possibleCenters;
    /**
     * Set once findRowSkip has computed a jump; after that, a stops as soon as
     * haveMultiplyConfirmedCenters agrees instead of skipping again.
     */
    private boolean hasSkipped;
    private final BitMatrix image;
    private final ResultPointCallback resultPointCallback;
    /**
     * Scratch counts reused by both cross-checks, so one check's counts are overwritten by the
     * next.
     */
    private final int crossCheckStateCount[];
    
    /**
     * The callback may be null; handlePossibleCenter checks for null before notifying it.
     */
    public e_2(BitMatrix matrix, ResultPointCallback callback)
    {
        image = matrix;
        possibleCenters = new ArrayList<d_2>();
        crossCheckStateCount = new int[5];
        resultPointCallback = callback;
    }

    // Walks up and down the column from centerRow; returns the vertical center or NaN.
    private float crossCheckVertical(int centerRow, int column, int maxCount, int originalTotal)
    {
        // Index 2 is the center run, counted in both directions; indexes 0 and 1 hold the runs
        // above it and 3 and 4 the runs below. A run that reaches the image edge or the maxCount
        // limit gives NaN.
        float center = Float.NaN;
        int height = image.getHeight();
        int counts[] = getCrossCheckStateCount();
        int row;
        for(row = centerRow; row >= 0 && image.get(column, row); row--)
            counts[2]++;

        if(row < 0)
            return center;
        for(; row >= 0 && !image.get(column, row) && counts[1] <= maxCount; row--)
            counts[1]++;

        if(row < 0 || counts[1] > maxCount)
            return center;
        for(; row >= 0 && image.get(column, row) && counts[0] <= maxCount; row--)
            counts[0]++;

        if(counts[0] > maxCount)
            return center;
        int next;
        for(next = centerRow + 1; next < height && image.get(column, next); next++)
            counts[2]++;

        if(next == height)
            return center;
        // Downward runs stop at maxCount itself, while upward runs stop only above it, so the two
        // limits differ by one.
        for(; next < height && !image.get(column, next) && counts[3] < maxCount; next++)
            counts[3]++;

        if(next == height || counts[3] >= maxCount)
            return center;
        for(; next < height && image.get(column, next) && counts[4] < maxCount; next++)
            counts[4]++;

        if(counts[4] >= maxCount)
            return center;
        int difference = (counts[0] + counts[1] + counts[2] + counts[3] + counts[4]) - originalTotal;
        // Rejects when the column total differs from the row total by 40% or more; for example, a
        // row total of 14 against a column total of 20 gives 30 >= 28, so the result is NaN.
        if(Math.abs(difference) * 5 >= originalTotal * 2)
            return center;
        if(!foundPatternCross(counts))
            return center;
        // next is the first row below the pattern, so the center is measured back from it.
        center = centerFromEnd(counts, next);
        return center;
    }

    /**
     * Finds the middle of the center run from the index just past the fifth run; for example,
     * counts 2,2,6,2,2 ending at 40 give 40-2-2-3 = 33.
     */
    private static float centerFromEnd(int counts[], int end)
    {
        return ((float)end - (float)counts[4] - (float)counts[3]) - (float)counts[2] / 2.0F;
    }

    // True when the five counts are close to a 1:1:3:1:1 ratio.
    protected static boolean foundPatternCross(int counts[])
    {
        boolean matches = true;
        boolean found = false;
        int total = 0;
        for(int index = 0; index < 5; index++)
        {
            int count = counts[index];
            // Any empty run rejects at once, and a total below 7 cannot give each of the seven
            // modules a pixel.
            if(count == 0)
                return found;
            total += count;
        }

        if(total >= 7)
        {
            // Module size is kept in 8-bit fixed point, and each run may deviate by half a module
            // (three halves for the center run). Counts 2,2,6,2,2 give moduleSize 512 and variance
            // 256, and every run matches exactly. Counts 4,2,6,2,2 give 585 and 292, and the first
            // run misses by 439.
            int moduleSize = (total << 8) / 7;
            int maxVariance = moduleSize / 2;
            if(Math.abs(moduleSize - (counts[0] << 8)) >= maxVariance || Math.abs(moduleSize - (counts[1] << 8)) >= maxVariance || Math.abs(3 * moduleSize - (counts[2] << 8)) >= 3 * maxVariance || Math.abs(moduleSize - (counts[3] << 8)) >= maxVariance || Math.abs(moduleSize - (counts[4] << 8)) >= maxVariance)
                matches = false;
            found = matches;
        }
        return found;
    }

    /**
     * Zeroes and returns the shared scratch array; a caller's counts last only until the next
     * call.
     */
    private int[] getCrossCheckStateCount()
    {
        crossCheckStateCount[0] = 0;
        crossCheckStateCount[1] = 0;
        crossCheckStateCount[2] = 0;
        crossCheckStateCount[3] = 0;
        crossCheckStateCount[4] = 0;
        return crossCheckStateCount;
    }

    // Walks left and right along the row from centerColumn; returns the horizontal center or NaN.
    private float crossCheckHorizontal(int centerColumn, int row, int maxCount, int originalTotal)
    {
        float center = Float.NaN;
        int width = image.getWidth();
        int counts[] = getCrossCheckStateCount();
        int column;
        for(column = centerColumn; column >= 0 && image.get(column, row); column--)
            counts[2]++;

        if(column < 0)
            return center;
        for(; column >= 0 && !image.get(column, row) && counts[1] <= maxCount; column--)
            counts[1]++;

        if(column < 0 || counts[1] > maxCount)
            return center;
        for(; column >= 0 && image.get(column, row) && counts[0] <= maxCount; column--)
            counts[0]++;

        if(counts[0] > maxCount)
            return center;
        int next;
        for(next = centerColumn + 1; next < width && image.get(next, row); next++)
            counts[2]++;

        if(next == width)
            return center;
        for(; next < width && !image.get(next, row) && counts[3] < maxCount; next++)
            counts[3]++;

        if(next == width || counts[3] >= maxCount)
            return center;
        for(; next < width && image.get(next, row) && counts[4] < maxCount; next++)
            counts[4]++;

        if(counts[4] >= maxCount)
            return center;
        // Tighter than the vertical check, requiring the totals to agree within 20%: a row total
        // of 14 against 16 passes (10 < 14), but against 17 it fails (15 >= 14).
        if(Math.abs((counts[0] + counts[1] + counts[2] + counts[3] + counts[4]) - originalTotal) * 5 >= originalTotal)
            return center;
        if(!foundPatternCross(counts))
            return center;
        center = centerFromEnd(counts, next);
        return center;
    }

    /**
     * Returns 0 until two entries have a count of at least 2. It then takes the first such entry
     * and the next one, sets hasSkipped, and returns half of |dx| minus |dy| between them.
     */
    private int findRowSkip()
    {
        int skip = 0;
        if(possibleCenters.size() <= 1)
            return skip;
        d_2 first = null;
        d_2 center;
        for(Iterator<d_2> iterator = possibleCenters.iterator(); iterator.hasNext(); first = center)
        {
            center = iterator.next();
            if(center.getCount() >= 2)
            {
                if(first != null)
                {
                    hasSkipped = true;
                    skip = (int)(Math.abs(first.getX() - center.getX()) - Math.abs(first.getY() - center.getY())) / 2;
                    break;
                }
            } else
            {
                // Unconfirmed entries leave first unchanged through the loop update, so it keeps
                // pointing at the earliest confirmed entry.
                center = first;
            }
        }

        return skip;
    }

    /**
     * True only when at least three entries have a count of 2 or more and the summed module-size
     * deviation over all entries stays within 5% of the confirmed entries' total.
     */
    private boolean haveMultiplyConfirmedCenters()
    {
        int confirmed = 0;
        boolean result = false;
        int size = possibleCenters.size();
        float total = 0.0F;
        for(Iterator<d_2> iterator = possibleCenters.iterator(); iterator.hasNext();)
        {
            d_2 center = iterator.next();
            if(center.getCount() >= 2)
            {
                confirmed++;
                total += center.getEstimatedModuleSize();
            }
        }

        if(confirmed >= 3)
        {
            float average = total / (float)size;
            float deviation = 0.0F;
            for(Iterator<d_2> iterator1 = possibleCenters.iterator(); iterator1.hasNext();)
            {
                d_2 center = iterator1.next();
                deviation += Math.abs(center.getEstimatedModuleSize() - average);
            }
            if(deviation <= total * 0.05F)
                result = true;
        }
        return result;
    }

    /**
     * Throws NotFoundException when there are fewer than three entries; otherwise it changes
     * possibleCenters in place and returns its first three.
     */
    private d_2[] selectBestPatterns()
        throws NotFoundException
    {
        int size = possibleCenters.size();
        if(size < 3)
            throw NotFoundException.getNotFoundInstance();
        if(size > 3)
        {
            float squares = 0.0F;
            float total = 0.0F;
            for(Iterator<d_2> iterator = possibleCenters.iterator(); iterator.hasNext();)
            {
                float moduleSize = iterator.next().getEstimatedModuleSize();
                total += moduleSize;
                squares += moduleSize * moduleSize;
            }

            float average = total / (float)size;
            // Population standard deviation, taken as the mean of the squares minus the squared
            // mean.
            float deviation = (float)Math.sqrt(squares / (float)size - average * average);
            Collections.sort(possibleCenters, new CenterComparator(average));
            // Entries farther than max(20% of average, deviation) from the average are removed
            // while more than three remain. For example, average 10 and deviation 1 give a limit
            // of 2, so a size of 13 is dropped. index-- revisits the slot that the removal
            // shifted.
            float limit = Math.max(0.2F * average, deviation);
            for(int index = 0; index < possibleCenters.size() && possibleCenters.size() > 3; index++)
                if(Math.abs(possibleCenters.get(index).getEstimatedModuleSize() - average) > limit)
                {
                    possibleCenters.remove(index);
                    index--;
                }

        }
        if(possibleCenters.size() > 3)
        {
            float total = 0.0F;
            for(d_2 center : possibleCenters)
                total += center.getEstimatedModuleSize();
            Collections.sort(possibleCenters, new FurthestFromAverageComparator(total / (float)possibleCenters.size()));
            // Keeps only the first three entries after the second sort.
            possibleCenters.subList(3, possibleCenters.size()).clear();
        }
        return (new d_2[] {
            possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)
        });
    }

    /**
     * rowStep is 3*height/228, raised to at least 3, and always 3 when TRY_HARDER is present. For
     * example, height 480 gives 6, and height 200 gives 2, which becomes 3. Throws
     * NotFoundException through selectBestPatterns when fewer than three candidates survive.
     */
    i a(Map map)
        throws NotFoundException
    {
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        int height = image.getHeight();
        int width = image.getWidth();
        int rowStep = (height * 3) / 228;
        if(rowStep < 3 || tryHarder)
            rowStep = 3;
        boolean done = false;
        int counts[] = new int[5];
        for(int row = rowStep - 1; row < height && !done; row += rowStep)
        {
            counts[0] = 0;
            counts[1] = 0;
            counts[2] = 0;
            counts[3] = 0;
            counts[4] = 0;
            int state = 0;
            for(int column = 0; column < width; column++)
            {
                // Even states count runs of set pixels and odd states count unset runs; a set
                // pixel after an unset run moves to the next state.
                if(image.get(column, row))
                {
                    if((state & 1) == 1)
                        state++;
                    counts[state]++;
                } else if((state & 1) == 0)
                {
                    // The unset pixel that ends the fifth run gives the candidate's end index.
                    if(state == 4)
                    {
                        if(foundPatternCross(counts) && handlePossibleCenter(counts, row, column))
                        {
                            if(hasSkipped)
                            {
                                done = haveMultiplyConfirmedCenters();
                            } else
                            {
                                int skip = findRowSkip();
                                if(skip > counts[2])
                                {
                                    // Jumps ahead by the skip minus the center run, less 2, and
                                    // setting column to width-1 ends the current row.
                                    row += skip - counts[2] - 2;
                                    column = width - 1;
                                }
                            }
                            counts[0] = 0;
                            counts[1] = 0;
                            counts[2] = 0;
                            counts[3] = 0;
                            counts[4] = 0;
                            // After any hit, rows are stepped by 2 instead of the initial step.
                            rowStep = 2;
                            state = 0;
                        } else
                        {
                            // When there is no match, the first two runs are dropped and the last
                            // three kept, with this unset pixel starting run 3.
                            counts[0] = counts[2];
                            counts[1] = counts[3];
                            counts[2] = counts[4];
                            counts[3] = 1;
                            counts[4] = 0;
                            state = 3;
                        }
                    } else
                    {
                        state++;
                        counts[state]++;
                    }
                } else
                {
                    counts[state]++;
                }
            }

            // Catches a pattern whose last run touches the right edge, using width as its end.
            if(foundPatternCross(counts) && handlePossibleCenter(counts, row, width))
            {
                rowStep = counts[0];
                if(hasSkipped)
                    done = haveMultiplyConfirmedCenters();
            }
        }
        d_2 centers[] = selectBestPatterns();
        // ResultPoint.orderBestPatterns reorders the three points in the array in place by their
        // relative positions.
        ResultPoint.orderBestPatterns(centers);
        return new i(centers);
    }

    /**
     * Confirms a row hit in three steps: the center column comes from the end index, then the
     * vertical check runs at that column, then the horizontal check runs at the row it found. Each
     * check uses the center run length as maxCount and the row total for comparison. Returns true
     * whenever both checks succeed, whether the hit was merged or added.
     */
    protected boolean handlePossibleCenter(int counts[], int row, int end)
    {
        boolean found = false;
        int total = counts[0] + counts[1] + counts[2] + counts[3] + counts[4];
        float centerColumn = centerFromEnd(counts, end);
        float centerRow = crossCheckVertical(row, (int)centerColumn, counts[2], total);
        if(!Float.isNaN(centerRow))
        {
            float checkedColumn = crossCheckHorizontal((int)centerColumn, (int)centerRow, counts[2], total);
            if(!Float.isNaN(checkedColumn))
            {
                // The seven modules share the total; for example, a total of 14 gives a module
                // size of 2.
                float moduleSize = (float)total / 7F;
                for(int index = 0; index < possibleCenters.size(); index++)
                {
                    d_2 existing = possibleCenters.get(index);
                    // The first entry that aboutEquals accepts is replaced by the result of
                    // combineEstimate; otherwise a new entry is added and reported to the
                    // callback.
                    if(existing.aboutEquals(moduleSize, centerRow, checkedColumn))
                    {
                        possibleCenters.set(index, existing.combineEstimate(centerRow, checkedColumn, moduleSize));
                        found = true;
                        break;
                    }
                }
                if(!found)
                {
                    d_2 center = new d_2(checkedColumn, centerRow, moduleSize);
                    possibleCenters.add(center);
                    if(resultPointCallback != null)
                        resultPointCallback.foundPossibleResultPoint(center);
                }
                return true;
            }
        }
        return found;
    }
}
