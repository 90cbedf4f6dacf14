/*
 * IntentUtils.getPanesUrl compares these names with the link's type, ignoring case.
 */
package com.elririo.ui;

/**
 * Panes a deep link can point at ("type" of the link); each has a tab that opens the link's url.
 */
public enum PaneId {
	Badges, Deals, Events, Menu, Shop
}
