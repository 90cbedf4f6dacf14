/*
 * Callback pair that reports whether a load finished or failed.
 */
package com.elririo.ui.view;

public interface LoadStateListener {

     void onLoadFinished();

     void onLoadError();

}
