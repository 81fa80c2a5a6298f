// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served): Description, the
// chart's caption. Charts here only ever get none (setDescription(null)).
package com.github.mikephil.charting.components;

public class Description {
}
