/*
 * A single-constant enum whose getName reads the offer template URL from AppStateManager on every
 * call instead of storing it in the constant.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

/**
 * The HTML e-mail templates HtmlTemplateService can fetch; the name is the template's URL as the
 * app info gives it.
 */
public enum HtmlTemplateType {
    Offer;

    public String getName() {
        return AppStateManager.getInstance().getOfferEmailTemplate();
    }
}
