package com.elririo.utils.settings;

/**
 * Runnable that saves the app state through {@link AppStateManager#saveState()}.
 */
class AppStateRefresher implements Runnable {
	final AppStateManager appStateManager;

	AppStateRefresher(AppStateManager appStateManager) {
		this.appStateManager = appStateManager;
	}
	
	@Override
	public void run() {
		// Lets saveState be posted to a Handler or an executor as a Runnable.
		appStateManager.saveState();
	}
}
