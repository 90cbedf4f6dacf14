/*
 * Contract for items carrying an on/off toggled state that can be read and set.
 */
package com.elririo.utils;

public interface ToggleableItem {
    boolean isToggled();

    void setToggled(boolean toggled);
}
