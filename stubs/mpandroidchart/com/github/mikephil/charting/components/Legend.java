/*
 * Stand-in for MPAndroidChart (old 2.2.x API), which no registry serves. It holds only the members
 * this app calls (plus what they need to hang together); it is not the library.
 */
package com.github.mikephil.charting.components;

/**
 * The legend. This stand-in never draws it; only on/off is kept.
 */
public class Legend extends ComponentBase {
}
