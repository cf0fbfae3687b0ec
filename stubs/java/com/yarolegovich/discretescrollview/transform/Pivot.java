// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), a library no registry here serves:
// the point an item scales around.
package com.yarolegovich.discretescrollview.transform;

public final class Pivot {

    private Pivot() {
    }

    public enum X {
        LEFT, CENTER, RIGHT
    }

    public enum Y {
        TOP, CENTER, BOTTOM
    }
}
