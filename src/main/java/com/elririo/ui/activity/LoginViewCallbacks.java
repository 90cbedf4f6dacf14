package com.elririo.ui.activity;

/**
 * Operations a login view exposes; bind attaches it to its LoginActivity.
 */
public interface LoginViewCallbacks  {
	void show();
	void hide();
	void reset();
    void bind(LoginActivity owner);
	/** Loading ended (progress dismissed): the login options come back. */
	void onLoaded();
	/** Loading started (progress shown): the login options are hidden. */
	void onUnloaded();

}
