/*
 * Holds eight named int constants in a final class with no state or methods; each is a
 * compile-time constant, so its value is inlined into classes compiled against it.
 */
package com.solvelio;

public final class AnimIds {
    public static final int back_left_in = 2130968576;
    public static final int back_right_out = 2130968577;
    public static final int push_left_out = 2130968589;
    public static final int push_right_in = 2130968590;
    public static final int slide_in_from_bottom = 2130968595;
    public static final int slide_in_from_top = 2130968598;
    public static final int slide_out_to_bottom = 2130968599;
    public static final int slide_out_to_top = 2130968602;
}
