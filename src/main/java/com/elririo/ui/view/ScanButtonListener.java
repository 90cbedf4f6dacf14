/*
 * Given the new index whenever the selected strip tab changes.
 */
package com.elririo.ui.view;

/** Told which strip index of a ViewPagerWithStrip is selected. */
public interface ScanButtonListener {

    void onTabChanged(int index);
}
