/*
 * Three constants only, with no data or behaviour of their own.
 */
package com.elririo.ui.activity;

/**
 * Gate fragments a BaseAlertFragmentActivity can host in front of its tab: upgrade of an anonymous
 * session, account validation, loyalty card linking.
 */
enum FragmentType {
    UpgradeSession, Validation, LinkLoyalty
}
