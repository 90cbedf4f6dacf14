/*
 * Maps the code-type string of an NS offer to one of these constants, falling back to Unknown.
 */
package com.elririo.model;

import com.elririo.utils.StringUtils;

public enum NSOfferCodeType {
    Unknown("unknown"),
    Static("STATIC"),
    NoCode("NOCODE");

    private String type;

    NSOfferCodeType(String type) {
        this.type = type;
    }

    /**
     * Matching is exact and case-sensitive, so null, empty or unmatched input such as "static"
     * yields Unknown.
     */
    public static NSOfferCodeType fromType(String type) {
        if (!StringUtils.isEmpty(type)) {
            for (NSOfferCodeType codeType : NSOfferCodeType.values()) {
                if (type.equals(codeType.getType())) {
                    return codeType;
                }
            }
        }

        return Unknown;
    }

    public String getType() {
        return type;
    }
}
