/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.animation;

/**
 * Animation phase of a chart. This stand-in does not animate: the phase is always 1 (all shown).
 */
public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }
}
