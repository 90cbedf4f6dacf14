/*
 * Reads a payment method from server JSON, whichever of the three shapes it comes in. fromJson can
 * run on a fresh object or on a subclass that set its type in the constructor. Missing keys fall
 * back to empty strings, zero or false, and a missing address or list keeps the field's earlier
 * value.
 */
package com.elririo.model.shop;

import com.elririo.model.ModelFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A payment method read from JSON: a shop-config entry of "payment_methods" (with its
 * "supported_types"), a saved method of the user or a payment of an order.
 */
public class PaymentMethodImpl implements PaymentMethod {

    private static final long serialVersionUID = 1L;

    protected String code;
    protected String name;
    protected String description;
    protected Type methodType;
    /**
     * Starts empty, so getSupportedTypes is not null even when the JSON has no "supported_types".
     */
    protected List<SupportedType> supportedTypes = new ArrayList<SupportedType>();
    protected Address billingAddress;
    protected double amount;
    protected double change;
    protected boolean disableZeroPurchase;

    public PaymentMethodImpl() {
    }

    /**
     * Lets subclasses preset the type, which fromJson keeps when the JSON type is missing or
     * unknown.
     */
    protected PaymentMethodImpl(Type methodType) {
        this.methodType = methodType;
    }

    /**
     * "payment_type" wins over "type", as in ModelFactory.parsePaymentMethod; "payment_id" wins
     * over "code".
     */
    public void fromJson(JSONObject json) {
        // Gives "payment_id" when present, else "code", else ""; e.g. {"code":"cc"} yields "cc".
        code = json.optString("payment_id", json.optString("code"));
        name = json.optString("name");
        description = json.optString("description");
        String type = json.optString("payment_type");
        // A missing "payment_type" gives "" from optString, which triggers the fallback to "type".
        if (type.length() == 0) type = json.optString("type");
        Type t = Type.fromTypeName(type);
        // An unknown or empty type leaves methodType unchanged: null for the public constructor,
        // or the preset type for a subclass.
        if (t != null) methodType = t;
        amount = json.optDouble("amount", 0);
        change = json.optDouble("change", 0);
        disableZeroPurchase = json.optBoolean("disable_zero_purchase", false);
        JSONObject address = json.optJSONObject("billing_address");
        // Address parsing is handed to the ModelFactory singleton; without the key the field is
        // left as it was.
        if (address != null) billingAddress = ModelFactory.getInstance().parseAddress(address);
        JSONArray types = json.optJSONArray("supported_types");
        if (types != null) {
            // A new list replaces the old one rather than appending, so parsing twice does not
            // duplicate entries.
            supportedTypes = new ArrayList<SupportedType>();
            for (int i = 0; i < types.length(); i++) {
                JSONObject o = types.optJSONObject(i);
                // Entries that are not objects are skipped; a missing code or name becomes "".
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
    public String getDescription() {
        return description;
    }

    @Override
    public Type getMethodType() {
        return methodType;
    }

    @Override
    public List<SupportedType> getSupportedTypes() {
        return supportedTypes;
    }

    @Override
    public Address getBillingAddress() {
        return billingAddress;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public double getChange() {
        return change;
    }

    @Override
    public boolean isDisableZeroPurchase() {
        return disableZeroPurchase;
    }

    /**
     * A code / display-name pair of "supported_types".
     */
    static class SupportedTypeImpl implements SupportedType {

        private static final long serialVersionUID = 1L;

        private final String code;
        private final String displayName;

        /**
         * Both values are final and set only here, so a sub-type cannot change after parsing.
         */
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
