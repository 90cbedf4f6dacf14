/*
 * The result bundle is the fragment's own arguments, passed back unchanged. A host that is not a
 * FragmentCallback, or no host at all, gets nothing.
 */
package com.elririo.ui.container;

/** Sign-up is done: the progress dialog closes and the hosting activity gets the fragment back. */
class SignupCompletionTask implements Runnable {

    final SignupFragment fragment;

    SignupCompletionTask(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The isShowing check lets this run safely even after the dialog has already closed.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (fragment.getActivity() instanceof FragmentCallback) {
            ((FragmentCallback) fragment.getActivity()).onFragmentReady(fragment, fragment.getArguments());
        }
    }
}
