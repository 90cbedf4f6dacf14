/*
 * Tells the stream list's adapter that its data changed; it is posted to the UI thread after
 * loadStream sets new data.
 */
package com.elririo.ui.container;

class NotifyDataChangedRunnable implements Runnable {

    final StreamListView owner;

    NotifyDataChangedRunnable(StreamListView container) {
        owner = container;
    }

	@Override
	public void run() {
	    ((ContainerAdapter) owner.getAdapter()).notifyDataSetChanged();
	}
}
