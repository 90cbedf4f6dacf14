package com.elririo.model;

/**
 * A loyalty plan a message announces.
 */
public interface LoyaltyPlan {
}
