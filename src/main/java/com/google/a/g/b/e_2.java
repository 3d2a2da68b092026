package com.google.a.g.b;

import com.google.a.n;
import com.google.a.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class e_2 {
    
    private final List b;
    private boolean c;
    private final com.google.a.b.b_2 a;
    private final o e;
    private final int d[];
    
    public e_2(com.google.a.b.b_2 matrix, o callback)
    {
        a = matrix;
        b = new ArrayList();
        d = new int[5];
        e = callback;
    }

    // Walks up and down the column from centerRow; returns the vertical center or NaN.
    private float a(int centerRow, int column, int maxCount, int originalTotal)
    {
        float center = (0.0F / 0.0F);
        com.google.a.b.b_2 matrix = a;
        int height = matrix.e();
        int counts[] = a();
        int row;
        for(row = centerRow; row >= 0 && matrix.a(column, row); row--)
            counts[2]++;

        if(row < 0)
            return center;
        for(; row >= 0 && !matrix.a(column, row) && counts[1] <= maxCount; row--)
            counts[1]++;

        if(row < 0 || counts[1] > maxCount)
            return center;
        for(; row >= 0 && matrix.a(column, row) && counts[0] <= maxCount; row--)
            counts[0]++;

        if(counts[0] > maxCount)
            return center;
        int next;
        for(next = centerRow + 1; next < height && matrix.a(column, next); next++)
            counts[2]++;

        if(next == height)
            return center;
        for(; next < height && !matrix.a(column, next) && counts[3] < maxCount; next++)
            counts[3]++;

        if(next == height || counts[3] >= maxCount)
            return center;
        for(; next < height && matrix.a(column, next) && counts[4] < maxCount; next++)
            counts[4]++;

        if(counts[4] >= maxCount)
            return center;
        int difference = (counts[0] + counts[1] + counts[2] + counts[3] + counts[4]) - originalTotal;
        if(Math.abs(difference) * 5 >= originalTotal * 2)
            return center;
        if(!a(counts))
            return center;
        center = a(counts, next);
        return center;
    }

    private static float a(int counts[], int end)
    {
        return ((float)end - (float)counts[4] - (float)counts[3]) - (float)counts[2] / 2.0F;
    }

    // True when the five counts are close to a 1:1:3:1:1 ratio.
    protected static boolean a(int counts[])
    {
        boolean matches = true;
        boolean found = false;
        int total = 0;
        for(int index = 0; index < 5; index++)
        {
            int count = counts[index];
            if(count == 0)
                return found;
            total += count;
        }

        if(total >= 7)
        {
            int moduleSize = (total << 8) / 7;
            int maxVariance = moduleSize / 2;
            if(Math.abs(moduleSize - (counts[0] << 8)) >= maxVariance || Math.abs(moduleSize - (counts[1] << 8)) >= maxVariance || Math.abs(3 * moduleSize - (counts[2] << 8)) >= 3 * maxVariance || Math.abs(moduleSize - (counts[3] << 8)) >= maxVariance || Math.abs(moduleSize - (counts[4] << 8)) >= maxVariance)
                matches = false;
            found = matches;
        }
        return found;
    }

    private int[] a()
    {
        d[0] = 0;
        d[1] = 0;
        d[2] = 0;
        d[3] = 0;
        d[4] = 0;
        return d;
    }

    // Walks left and right along the row from centerColumn; returns the horizontal center or NaN.
    private float b(int centerColumn, int row, int maxCount, int originalTotal)
    {
        float center = (0.0F / 0.0F);
        com.google.a.b.b_2 matrix = a;
        int width = matrix.d();
        int counts[] = a();
        int column;
        for(column = centerColumn; column >= 0 && matrix.a(column, row); column--)
            counts[2]++;

        if(column < 0)
            return center;
        for(; column >= 0 && !matrix.a(column, row) && counts[1] <= maxCount; column--)
            counts[1]++;

        if(column < 0 || counts[1] > maxCount)
            return center;
        for(; column >= 0 && matrix.a(column, row) && counts[0] <= maxCount; column--)
            counts[0]++;

        if(counts[0] > maxCount)
            return center;
        int next;
        for(next = centerColumn + 1; next < width && matrix.a(next, row); next++)
            counts[2]++;

        if(next == width)
            return center;
        for(; next < width && !matrix.a(next, row) && counts[3] < maxCount; next++)
            counts[3]++;

        if(next == width || counts[3] >= maxCount)
            return center;
        for(; next < width && matrix.a(next, row) && counts[4] < maxCount; next++)
            counts[4]++;

        if(counts[4] >= maxCount)
            return center;
        if(Math.abs((counts[0] + counts[1] + counts[2] + counts[3] + counts[4]) - originalTotal) * 5 >= originalTotal)
            return center;
        if(!a(counts))
            return center;
        center = a(counts, next);
        return center;
    }

    private int b()
    {
        int skip = 0;
        if(b.size() <= 1)
            return skip;
        d_2 first = null;
        d_2 center;
        for(Iterator iterator = b.iterator(); iterator.hasNext(); first = center)
        {
            center = (d_2)iterator.next();
            if(center.d() >= 2)
            {
                if(first != null)
                {
                    c = true;
                    skip = (int)(Math.abs(first.a() - center.a()) - Math.abs(first.b() - center.b())) / 2;
                    break;
                }
            } else
            {
                center = first;
            }
        }

        return skip;
    }

    private boolean c()
    {
        int confirmed = 0;
        boolean result = false;
        int size = b.size();
        float total = 0.0F;
        for(Iterator iterator = b.iterator(); iterator.hasNext();)
        {
            d_2 center = (d_2)iterator.next();
            if(center.d() >= 2)
            {
                confirmed++;
                total += center.c();
            }
        }

        if(confirmed >= 3)
        {
            float average = total / (float)size;
            float deviation = 0.0F;
            for(Iterator iterator1 = b.iterator(); iterator1.hasNext();)
            {
                d_2 center = (d_2)iterator1.next();
                deviation += Math.abs(center.c() - average);
            }
            if(deviation <= total * 0.05F)
                result = true;
        }
        return result;
    }

    private d_2[] d()
        throws com.google.a.i
    {
        int size = b.size();
        if(size < 3)
            throw com.google.a.i.a();
        if(size > 3)
        {
            float squares = 0.0F;
            float total = 0.0F;
            for(Iterator iterator = b.iterator(); iterator.hasNext();)
            {
                float moduleSize = ((d_2)iterator.next()).c();
                total += moduleSize;
                squares += moduleSize * moduleSize;
            }

            float average = total / (float)size;
            float deviation = (float)Math.sqrt(squares / (float)size - average * average);
            Collections.sort(b, new h(average));
            float limit = Math.max(0.2F * average, deviation);
            for(int index = 0; index < b.size() && b.size() > 3; index++)
                if(Math.abs(((d_2)b.get(index)).c() - average) > limit)
                {
                    b.remove(index);
                    index--;
                }

        }
        if(b.size() > 3)
        {
            float total = 0.0F;
            Iterator iterator1 = b.iterator();
            do
            {
                if(!iterator1.hasNext())
                    break;
                d_2 center = (d_2)iterator1.next();
                total += center.c();
            } while(true);
            Collections.sort(b, new g_2(total / (float)b.size()));
            b.subList(3, b.size()).clear();
        }
        return (new d_2[] {
            (d_2)b.get(0), (d_2)b.get(1), (d_2)b.get(2)
        });
    }

    i a(Map map)
        throws com.google.a.i
    {
        int tryHarder;
        boolean done;
        if(map != null && map.containsKey(com.google.a.e_2.TRY_HARDER))
            tryHarder = 1;
        else
            tryHarder = 0;
        int height = a.e();
        int width = a.d();
        int rowStep = (height * 3) / 228;
        if(rowStep < 3 || tryHarder != 0)
            rowStep = 3;
        done = false;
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
                if(a.a(column, row))
                {
                    if((state & 1) == 1)
                        state++;
                    counts[state] = 1 + counts[state];
                } else if((state & 1) == 0)
                {
                    if(state == 4)
                    {
                        if(a(counts) && a(counts, row, column))
                        {
                            if(c)
                            {
                                done = c();
                            } else
                            {
                                int skip = b();
                                if(skip > counts[2])
                                {
                                    row += -2 + (skip - counts[2]);
                                    column = -1 + width;
                                }
                            }
                            counts[0] = 0;
                            counts[1] = 0;
                            counts[2] = 0;
                            counts[3] = 0;
                            counts[4] = 0;
                            rowStep = 2;
                            state = 0;
                        } else
                        {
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
                        counts[state] = 1 + counts[state];
                    }
                } else
                {
                    counts[state] = 1 + counts[state];
                }
            }

            if(a(counts) && a(counts, row, width))
            {
                rowStep = counts[0];
                if(c)
                    done = c();
            }
        }
        d_2 centers[] = d();
        n.a(centers);
        return new i(centers);
    }

    protected boolean a(int counts[], int row, int end)
    {
        boolean found = false;
        int total = counts[0] + counts[1] + counts[2] + counts[3] + counts[4];
        float centerColumn = a(counts, end);
        float centerRow = a(row, (int)centerColumn, counts[2], total);
        if(!Float.isNaN(centerRow))
        {
            float checkedColumn = b((int)centerColumn, (int)centerRow, counts[2], total);
            if(!Float.isNaN(checkedColumn))
            {
                float moduleSize = (float)total / 7F;
                int index = 0;
                do
                {
                    if(index >= b.size())
                        break;
                    d_2 existing = (d_2)b.get(index);
                    if(existing.a(moduleSize, centerRow, checkedColumn))
                    {
                        b.set(index, existing.b(centerRow, checkedColumn, moduleSize));
                        found = true;
                        break;
                    }
                    index++;
                } while(true);
                if(!found)
                {
                    d_2 center = new d_2(checkedColumn, centerRow, moduleSize);
                    b.add(center);
                    if(e != null)
                        e.a(center);
                }
                return true;
            }
        }
        return found;
    }
}
