package com.elririo.model.shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A payment method read from JSON: a shop-config entry of "payment_methods" (with its
 * "supported_types") or a payment of an order.
 */
public class PaymentMethodImpl implements PaymentMethod {

    private static final long serialVersionUID = 1L;

    protected String code;
    protected String name;
    protected Type methodType;
    protected List<SupportedType> supportedTypes = new ArrayList<SupportedType>();

    public PaymentMethodImpl() {
    }

    protected PaymentMethodImpl(Type methodType) {
        this.methodType = methodType;
    }

    /**
     * "payment_type" wins over "type", as in ModelFactory.parsePaymentMethod.
     */
    public void fromJson(JSONObject json) {
        code = json.optString("code");
        name = json.optString("name");
        String type = json.optString("payment_type");
        if (type.length() == 0) type = json.optString("type");
        Type t = Type.fromTypeName(type);
        if (t != null) methodType = t;
        JSONArray types = json.optJSONArray("supported_types");
        if (types != null) {
            supportedTypes = new ArrayList<SupportedType>();
            for (int i = 0; i < types.length(); i++) {
                JSONObject o = types.optJSONObject(i);
                if (o != null) supportedTypes.add(new SupportedTypeImpl(o.optString("code"), o.optString("name")));
            }
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Type getMethodType() {
        return methodType;
    }

    @Override
    public List<SupportedType> getSupportedTypes() {
        return supportedTypes;
    }

    /**
     * A code / display-name pair of "supported_types".
     */
    static class SupportedTypeImpl implements SupportedType {

        private static final long serialVersionUID = 1L;

        private final String code;
        private final String displayName;

        SupportedTypeImpl(String code, String displayName) {
            this.code = code;
            this.displayName = displayName;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }
    }
}
