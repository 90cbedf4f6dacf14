/*
 * Two plain constants with no fields or methods.
 */
package com.elririo.ui;

/**
 * Direction of a geofence crossing.
 */
public enum FenceAction {
	ENTER, EXIT
}
