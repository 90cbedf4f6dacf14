/*
 * Creates fragments by reflection and commits add, replace and remove transactions, either on an
 * activity's fragment manager or on a parent fragment's child manager. It also looks up and pops
 * back stack entries. Every add and replace runs the same steps in order: instantiate from a
 * public no-argument constructor, refuse a tag already in use, attach the arguments, set the
 * optional slide-in animation, name the optional back stack entry with the tag or else the class
 * name, then commit. These methods return the new fragment, or null when it could not be created
 * or its tag was taken. findFragmentIndex searches the entry names that this naming produces.
 */
package com.elririo.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elririo.ui.AnimationIds;

public class FragmentUtils {
    /**
     * Finds the first back stack entry named with the class name, which is the name the add and
     * replace methods give an entry when no tag is supplied. Returns -1 when there is no such
     * entry.
     */
    public static int findFragmentIndex(FragmentActivity fragmentManager, Class<?> fragmentClass) {
        return indexOfFragment(fragmentManager, fragmentClass, null);
    }

    private static int indexOfFragment(FragmentActivity fragmentManager, Class<?> fragmentClass, String tag) {
        int index = -1;
        String fragTag = null;
        // With neither a class nor a tag there is nothing to match. A non-empty tag takes
        // precedence over the class name.
        if(fragmentClass == null && StringUtils.isEmpty(tag)) {
            return index;
        }
        fragTag = StringUtils.isNotEmpty(tag) ? tag : fragmentClass.getName();
        FragmentManager backStack = fragmentManager.getSupportFragmentManager();
        int backStackCount = backStack.getBackStackEntryCount();
        if(backStackCount <= 0) {
            return index;
        }
        // Index 0 is the oldest entry, so the earliest match wins. Entries added by removeFragment
        // have no name and never match.
        for(int i=0; i < backStackCount; i++) {
            if(StringUtils.areEqual(backStack.getBackStackEntryAt(i).getName(), fragTag)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static Fragment addChildFragment(Fragment parentFragment, int containerViewId, Class<?> fragmentClass,
                                            Bundle params, boolean animate, boolean addToBackStack, String tag) {
        // Uses plain commit(), which throws IllegalStateException if it is called after the host's
        // state has been saved.
        return addChildFragment(parentFragment, containerViewId, fragmentClass, params, animate, addToBackStack, tag, false);
    }

    /**
     * Follows the same steps as addFragment but uses the parent's child fragment manager, so the
     * child is tied to the parent's lifecycle. Returns null if the parent is null, the class
     * cannot be instantiated, or a child with this tag already exists.
     */
    public static Fragment addChildFragment(Fragment parentFragment, int containerViewId, Class<?> fragmentClass,
                                            Bundle params, boolean animate, boolean addToBackStack, String tag, boolean fullExecution) {
        Fragment fragment = null;
        if(parentFragment == null) {
            return fragment;
        }
        fragment = instantiateFragment(fragmentClass);
        if(fragment == null) {
            return fragment;
        }
        if(tag != null) {
            // A tag already in use makes the call return null and leaves the existing fragment in
            // place, which keeps tags unique within this manager.
            Fragment same = parentFragment.getChildFragmentManager().findFragmentByTag(tag);
            if(same != null) {
                fragment = null;
                return fragment;
            }
        }
        if(params != null) {
            fragment.setArguments(params);
        }
        // Create and commit the transaction
        FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();
        // Use a custom animation: "enter" animation slides the Fragment in from the right
        if(animate) {
            // The arguments are enter, exit, popEnter and popExit. The new fragment slides in both
            // when it is added and when a pop shows it again, and 0 means no exit animation.
            transaction.setCustomAnimations(AnimationIds.slide_right_in, 0,
                    AnimationIds.slide_right_in, 0);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            // Without a tag, the class name names the entry, which is the name findFragmentIndex
            // looks for.
            String stackTag = tag != null ? tag : fragmentClass.getName();
            transaction.addToBackStack(stackTag);
        }
        // Add the Fragment to the layout
        if(tag != null) {
            transaction.add(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment);
        }

        if(fullExecution) {
            // commitAllowingStateLoss does not throw after state is saved, but the change can be
            // lost if the activity is later restored from that state.
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        return fragment;
    }

    public static Fragment addFragment(FragmentActivity fragmentManager, int containerViewId, Class<?> fragmentClass,
                                       Bundle params, String tag) {

        // Animates and adds a back stack entry by default, and uses plain commit().
        return addFragment(fragmentManager, containerViewId, fragmentClass, params, true, true, tag);
    }

    public static Fragment replaceFragment(FragmentActivity fragmentManager, int containerViewId, Class<?> fragmentClass,
                                           Bundle params, boolean animate, boolean addToBackStack) {

        // The class name becomes the tag, so a second replace with the same class returns null
        // while the first fragment is still attached. fragmentClass must be non-null, or getName
        // fails before anything else runs.
        return replaceFragment(fragmentManager, containerViewId, fragmentClass, params, animate, addToBackStack, fragmentClass.getName());
    }

    public static Fragment addFragment(FragmentActivity fragmentManager, int containerViewId, Class<?> fragmentClass,
                                       Bundle params, boolean animate, boolean addToBackStack, String tag) {
        return addFragment(fragmentManager, containerViewId, fragmentClass, params, animate, addToBackStack, tag, false);
    }

    /**
     * Same as the eight-argument addChildFragment, but on the activity's fragment manager, and
     * with no null check on that activity.
     */
    public static Fragment addFragment(FragmentActivity fragmentManager, int containerViewId, Class<?> fragmentClass,
                                       Bundle params, boolean animate, boolean addToBackStack, String tag, boolean fullExecution) {

        Fragment fragment = null;
        fragment = instantiateFragment(fragmentClass);
        if(fragment == null) {
            return fragment;
        }
        if(tag != null) {
            Fragment same = fragmentManager.getSupportFragmentManager().findFragmentByTag(tag);
            if(same != null) {
                fragment = null;
                return fragment;
            }
        }
        if(params != null) {
            fragment.setArguments(params);
        }
        // Create and commit the transaction
        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        // Use a custom animation: "enter" animation slides the Fragment in from the right
        if(animate) {
            transaction.setCustomAnimations(AnimationIds.slide_right_in, 0,
                    AnimationIds.slide_right_in, 0);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            String stackTag = tag != null ? tag : fragmentClass.getName();
            transaction.addToBackStack(stackTag);
        }
        // Add the Fragment to the layout
        if(tag != null) {
            transaction.add(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment);
        }

        if(fullExecution) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        return fragment;
    }

    /**
     * getConstructor sees only public constructors. A missing constructor, a constructor that
     * throws, a null class, or an object that is not a support Fragment all print a stack trace
     * and return null.
     */
    private static Fragment instantiateFragment(Class<?> fragmentClass) {
        Fragment fragment = null;
        try {
            Object obj = fragmentClass.getConstructor().newInstance();
            if(obj instanceof Fragment) {
                fragment = (Fragment)obj;
            } else {
                throw new Exception();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    /**
     * commit() only schedules a transaction. This call runs the pending ones now, for example so
     * that a fragment just added can be found by tag or its back stack index read.
     */
    public static void executePendingTransactions(FragmentActivity fragmentManager) {
        fragmentManager.getSupportFragmentManager().executePendingTransactions();
    }

    public static void removeFragment(FragmentActivity fragmentManager, Fragment fragment) {
        // Removes with no animation, but gives the removal its own back stack entry, so going back
        // adds the fragment again.
        removeFragment(fragmentManager, fragment, false, true);
    }

    public static void removeFragment(FragmentActivity fragmentManager, Fragment fragment, boolean animate, boolean addToBackStack) {
        if(fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        // Use a fade animation
        if(animate) {
                    transaction.setCustomAnimations(android.R.anim.fade_out, android.R.anim.fade_in,
                            android.R.anim.fade_out, android.R.anim.fade_in);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            // The entry has no name, so findFragmentIndex never matches it, but popping it brings
            // the removed fragment back.
            transaction.addToBackStack((String) null);
        }
        // Remove the Fragment from the layout
        transaction.remove(fragment);
        // Always uses plain commit(), although the add methods offer commitAllowingStateLoss.
        transaction.commit();
    }

    /**
     * replace removes every fragment currently added to the container before adding the new one.
     * With addToBackStack, popping the entry restores them.
     */
    public static Fragment replaceFragment(FragmentActivity fragmentManager, int containerViewId, Class<?> fragmentClass,
                                           Bundle params, boolean animate, boolean addToBackStack, String tag) {
        Fragment fragment = null;
        fragment = instantiateFragment(fragmentClass);
        if(fragment == null) {
            return fragment;
        }
        if(tag != null) {
            Fragment same = fragmentManager.getSupportFragmentManager().findFragmentByTag(tag);
            if(same != null) {
                fragment = null;
                return fragment;
            }
        }
        if(params != null) {
            fragment.setArguments(params);
        }
        // Create and commit the transaction
        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        // Use a custom animation: "enter" animation slides the Fragment in from the right
        if(animate) {
            transaction.setCustomAnimations(AnimationIds.slide_right_in, 0,
                    AnimationIds.slide_right_in, 0);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            String stackTag = tag != null ? tag : fragmentClass.getName();
            transaction.addToBackStack(stackTag);
        }
        // Replace the content of the container with the Fragment
        if(tag != null) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.replace(containerViewId, fragment);
        }

        // This method has no fullExecution option and always uses plain commit().
        transaction.commit();
        return fragment;
    }

    /** Closes the fragment in front alone: pops the top back stack entry. */
    public static void close(FragmentActivity fragmentManager) {
        fragmentManager.getSupportFragmentManager().popBackStack();
    }

    /** Closes the panel in front (the filter or sort panel) alone. */
    public static void closeFilter(FragmentActivity fragmentManager) {
        close(fragmentManager);
    }

    /**
     * As with close, the pop is scheduled rather than run at once, so the back stack count drops
     * only after pending transactions execute.
     */
    public static void popBackStack(FragmentActivity fragmentManager) {
        // No name with the inclusive flag (1) pops every back stack entry
        fragmentManager.getSupportFragmentManager().popBackStack((String)null, 1);
    }
}
