/*
 * Stand-in for the letter-tile library's ColorGenerator (amulyakhare TextDrawable, which no registry
 * serves): picks tile colours from a small fixed palette, in turn.
 */
package com.jalrator.textile.common.ui.text;

public class ColorGenerator {

    public static final ColorGenerator DEFAULT = new ColorGenerator(new int[]{
            0xffe57373, 0xff64b5f6, 0xff81c784, 0xffffb74d, 0xffba68c8, 0xff4db6ac});

    private final int[] colors;
    private int next;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    /**
     * Colours come in turn here, while the library picks one at random.
     */
    public int pickColor() {
        return colors[next++ % colors.length];
    }
}
