package com.elririo.model;

import java.io.Serializable;

/**
 * A loyalty plan a message announces.
 */
public interface LoyaltyPlan extends Serializable {
}
