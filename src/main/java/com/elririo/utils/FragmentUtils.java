package com.elririo.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.h;
import android.support.v4.app.n;

import com.elririo.ui.AnimationIds;

/**
 * Helpers that build fragments by class through reflection and put them in a container. They
 * return null instead of throwing when the class cannot be instantiated or the tag is already in
 * use.
 */
public class FragmentUtils {
    public static int findFragmentIndex(h fragmentManager, Class<?> fragmentClass) {
        return indexOfFragment(fragmentManager, fragmentClass, null);
    }

    /**
     * Returns -1 when both class and tag are missing or no entry matches. A non-empty tag wins
     * over the class name, the same rule add and replace use for back stack names.
     */
    private static int indexOfFragment(h fragmentManager, Class<?> fragmentClass, String tag) {
        int index = -1;
        String fragTag = null;
        if(fragmentClass == null && StringUtils.isEmpty(tag)) {
            return index;
        }
        // fragmentClass can only be null here if tag is non-empty, which the guard above ensures.
        fragTag = StringUtils.isNotEmpty(tag) ? tag : fragmentClass.getName();
        n backStack = fragmentManager.m_();
        int backStackCount = backStack.d();
        if(backStackCount <= 0) {
            return index;
        }
        for(int i=0; i < backStackCount; i++) {
            if(StringUtils.areEqual(backStack.a(i).c(), fragTag)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static Fragment addChildFragment(Fragment parentFragment, int containerViewId, Class<?> fragmentClass,
                                            Bundle params, boolean animate, boolean addToBackStack, String tag) {
        return addChildFragment(parentFragment, containerViewId, fragmentClass, params, animate, addToBackStack, tag, false);
    }

    /**
     * Returns null if the parent is null, the class cannot be instantiated, or a child fragment
     * with the same tag exists. The instance is built before the tag check, so a duplicate still
     * costs one construction.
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
            Fragment same = parentFragment.getChildFragmentManager().a(tag);
            if(same != null) {
                fragment = null;
                return fragment;
            }
        }
        if(params != null) {
            fragment.setArguments(params);
        }
        // Create and commit the transaction
        ac transaction = parentFragment.getChildFragmentManager().a();
        // Use a custom animation: "enter" animation slides the Fragment in from the right
        if(animate) {
            transaction.a(AnimationIds.slide_right_in, 0,
                    AnimationIds.slide_right_in, 0);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            // fragmentClass is non-null here, because a null class already returned null from
            // instantiateFragment. This name is what indexOfFragment searches for.
            String stackTag = tag != null ? tag : fragmentClass.getName();
            transaction.a(stackTag);
        }
        // Add the Fragment to the layout
        if(tag != null) {
            transaction.a(containerViewId, fragment, tag);
        } else {
            transaction.a(containerViewId, fragment);
        }

        if(fullExecution) {
            transaction.b();
        } else {
            transaction.a();
        }
        return fragment;
    }

    /**
     * Shorthand with both animation and the back stack turned on.
     */
    public static Fragment addFragment(h fragmentManager, int containerViewId, Class<?> fragmentClass,
                                       Bundle params, String tag) {

        return addFragment(fragmentManager, containerViewId, fragmentClass, params, true, true, tag);
    }

    /**
     * fragmentClass must be non-null, because its name is read before any instantiation. With the
     * class name as tag, a second call for the same class returns null while the first is still
     * registered.
     */
    public static Fragment replaceFragment(h fragmentManager, int containerViewId, Class<?> fragmentClass,
                                           Bundle params, boolean animate, boolean addToBackStack) {

        return replaceFragment(fragmentManager, containerViewId, fragmentClass, params, animate, addToBackStack, fragmentClass.getName());
    }

    public static Fragment addFragment(h fragmentManager, int containerViewId, Class<?> fragmentClass,
                                       Bundle params, boolean animate, boolean addToBackStack, String tag) {
        return addFragment(fragmentManager, containerViewId, fragmentClass, params, animate, addToBackStack, tag, false);
    }

    /**
     * Same null rules as the child version, except that fragmentManager itself is not checked.
     */
    public static Fragment addFragment(h fragmentManager, int containerViewId, Class<?> fragmentClass,
                                       Bundle params, boolean animate, boolean addToBackStack, String tag, boolean fullExecution) {

        Fragment fragment = null;
        fragment = instantiateFragment(fragmentClass);
        if(fragment == null) {
            return fragment;
        }
        if(tag != null) {
            Fragment same = fragmentManager.m_().a(tag);
            if(same != null) {
                fragment = null;
                return fragment;
            }
        }
        if(params != null) {
            fragment.setArguments(params);
        }
        // Create and commit the transaction
        ac transaction = fragmentManager.m_().a();
        // Use a custom animation: "enter" animation slides the Fragment in from the right
        if(animate) {
            transaction.a(AnimationIds.slide_right_in, 0,
                    AnimationIds.slide_right_in, 0);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            String stackTag = tag != null ? tag : fragmentClass.getName();
            transaction.a(stackTag);
        }
        // Add the Fragment to the layout
        if(tag != null) {
            transaction.a(containerViewId, fragment, tag);
        } else {
            transaction.a(containerViewId, fragment);
        }

        if(fullExecution) {
            transaction.b();
        } else {
            transaction.a();
        }
        return fragment;
    }

    /**
     * Needs a public no-argument constructor. A null class, a failed constructor or a non-Fragment
     * type prints a stack trace and yields null.
     */
    private static Fragment instantiateFragment(Class<?> fragmentClass) {
        Fragment fragment = null;
        try {
            Object obj = fragmentClass.getConstructor().newInstance();
            if(obj instanceof Fragment) {
                fragment = (Fragment)obj;
            } else {
                // Sends non-Fragment types down the same null path as reflection failures.
                throw new Exception();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    public static void executePendingTransactions(h fragmentManager) {
        fragmentManager.m_().c();
    }

    /**
     * Removes without animation but records the removal on the back stack.
     */
    public static void removeFragment(h fragmentManager, Fragment fragment) {
        removeFragment(fragmentManager, fragment, false, true);
    }

    public static void removeFragment(h fragmentManager, Fragment fragment, boolean animate, boolean addToBackStack) {
        if(fragment == null) {
            return;
        }
        ac transaction = fragmentManager.m_().a();
        // Use a fade animation
        if(animate) {
                    transaction.a(android.R.anim.fade_out, android.R.anim.fade_in,
                            android.R.anim.fade_out, android.R.anim.fade_in);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            // This entry has no name, unlike the ones add and replace record.
            transaction.a((String) null);
        }
        // Remove the Fragment from the layout
        transaction.a(fragment);
        transaction.a();
    }

    /**
     * Same null and duplicate-tag rules as addFragment, but with no fullExecution option.
     */
    public static Fragment replaceFragment(h fragmentManager, int containerViewId, Class<?> fragmentClass,
                                           Bundle params, boolean animate, boolean addToBackStack, String tag) {
        Fragment fragment = null;
        fragment = instantiateFragment(fragmentClass);
        if(fragment == null) {
            return fragment;
        }
        if(tag != null) {
            Fragment same = fragmentManager.m_().a(tag);
            if(same != null) {
                fragment = null;
                return fragment;
            }
        }
        if(params != null) {
            fragment.setArguments(params);
        }
        // Create and commit the transaction
        ac transaction = fragmentManager.m_().a();
        // Use a custom animation: "enter" animation slides the Fragment in from the right
        if(animate) {
            transaction.a(AnimationIds.slide_right_in, 0,
                    AnimationIds.slide_right_in, 0);
        }
        // Add the transaction to the back stack
        if(addToBackStack) {
            String stackTag = tag != null ? tag : fragmentClass.getName();
            transaction.a(stackTag);
        }
        // Replace the content of the container with the Fragment
        if(tag != null) {
            transaction.b(containerViewId, fragment, tag);
        } else {
            transaction.b(containerViewId, fragment);
        }

        transaction.a();
        return fragment;
    }

    public static void popBackStack(h fragmentManager) {
        // No name with the inclusive flag (1) pops every back stack entry
        fragmentManager.m_().a((String)null, 1);
    }
}
