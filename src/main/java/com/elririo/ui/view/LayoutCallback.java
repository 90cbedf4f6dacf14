/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com.elririo.ui.view;

public interface LayoutCallback {

}
