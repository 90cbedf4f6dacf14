package com.elririo.services;

import com.elririo.utils.StringUtils;

import java.io.UnsupportedEncodingException;

/**
 * Gets a raw string representation of the html email template used to format all HTML in the app.
 * <p>
 * If the network fetch fails, a previously cached copy is used regardless of its age.
 * </p>
 * <p>
 * The file will be efficiently written to and read from the cache.
 * </p>
 */
public class HtmlTemplateService extends BaseHttpTask {

    private String templateName;
    private HtmlTemplateType templateType = HtmlTemplateType.Offer;
    private boolean forceNetwork = false;

    /**
     * Default constructor
     */
    HtmlTemplateService() {
    }

    @Override
    protected void execute() {
        String templateName;
        // An explicit template name overrides templateType. templateType defaults to Offer.
        if (StringUtils.isNotEmpty(this.templateName)) {
            templateName = this.templateName;
        } else {
            templateName = templateType.getName();
        }
        long duration = getTemplateCacheDuration();
        CacheManager manager = CacheManager.getInstance();
        byte[] data = null;
        // forceNetwork skips only this fresh-cache read. A failed fetch below still falls back to
        // a stale copy.
        if (!forceNetwork) {
            data = manager.readEntry(CacheManager.keyFor(templateName), duration);
        }
        if (data != null) {
            try {
                notifySuccess(new String(data, "UTF-8"));
                return;
            } catch (UnsupportedEncodingException e) {
                notifyError(e);
                return;
            }
        }
        if (data == null) {
            try {
                data = fetchMap(templateName, null);
            } catch (Exception e) {
                // A duration of -1 accepts the cached entry regardless of age, as the class
                // comment describes.
                data = manager.readEntry(CacheManager.keyFor(templateName), -1);
                if (data != null) {
                    try {
                        notifySuccess(new String(data, "UTF-8"));
                    } catch (UnsupportedEncodingException e1) {
                        notifyError(e1);
                    }
                    return;
                }
                // An error is reported only when both the network fetch and the stale cache copy
                // fail.
                notifyError(e);
            }
        }
        // data is null here only after an error has already been reported, so nothing is cached or
        // reported twice.
        if (data == null) {
            return;
        }
        try {
            // The cache is written before listeners are notified, so a request started from the
            // callback can hit it.
            CacheManager.getInstance().writeEntry(data, CacheManager.keyFor(templateName));
            notifySuccess(new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            notifyError(e);
        }
    }

    /**
     * Sets the name of the template
     * 
     * @param templateName
     *            the template name
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Forces a network fetch, skipping any cached copy.
     */
    @Override
    public void setRetryable(boolean retryable) {
        // Here the retryable flag means "skip the fresh cache and fetch from the network".
        this.forceNetwork = retryable;
    }

    protected long getTemplateCacheDuration() {
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is one week.
        return 7 * 24 * 3600 * 1000L;
    }

    /**
     * Returns true if this template is cached.
     * 
     * @return true if this template is cached, false otherwise
     */
    public boolean isCached() {
        // Only an explicit template name is checked. With only a template type set, this returns
        // false even if that template is cached.
        return templateName != null && !forceNetwork
                && CacheManager.getInstance().readEntry(CacheManager.keyFor(templateName), getTemplateCacheDuration()) != null;
    }
}
