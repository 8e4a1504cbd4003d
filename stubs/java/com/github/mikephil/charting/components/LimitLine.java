// Stand-in for MPAndroidChart's LimitLine (com.github.mikephil.charting.components), which no Maven
// registry serves. Only named as a field type by the app; never drawn.
package com.github.mikephil.charting.components;

public class LimitLine {
}
