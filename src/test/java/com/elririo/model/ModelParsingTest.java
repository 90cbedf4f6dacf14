/*
 * Tests that read server JSON replies into model objects through the shared ModelFactory instance
 * and check which reply key feeds each getter. They also check when an offer counts as available,
 * when a wallet order counts as expired, and that option values with the same id are equal and
 * hash alike. Each JSON text uses single quotes, which org.json accepts. Dates written as text in
 * these replies are read as GMT, so the 2099-12-31 23:59:59 end time comes out as 4102444799000
 * ms.
 */
package com.elririo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.OfferType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Server JSON of a user, an offer and a placed order read into the model through ModelFactory; offer availability. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {
    /**
     * One factory serves every test, so the tests rely on parsing leaving no state that would
     * carry over to the next test.
     */
    private static final ModelFactory FACTORY = ModelFactory.getInstance();

    @Test
    public void userFromSessionReply() throws Exception {
        // The top-level 'email' is empty while alert.basic.email is filled, so the assertion on
        // getEmail shows that the alert address is used when the top-level one is empty.
        UserInfo user = FACTORY.createUserInfo(new JSONObject("{'uid':'demo@example.com','token':'t-1','first_name':'Dana',"
                + "'last_name':'Demo','email':'','uvs_id':'1001','account_type':'Alert','is_verified':false,'latest_policy':false,"
                + "'alert':{'basic':{'email':'demo@example.com','customer_id':'C-9','phone_number':'5550100'}},"
                + "'shipping_addresses':[{'address_id':'1','city':'Springfield','is_default':true}],"
                + "'membership':{'member_id':'M-7','create_time':1500,'point':40,'barcode_image':'http://x/b.png'}}"));
        // The session id comes from 'token', not from 'uid'.
        assertEquals("t-1", user.getSessionId());
        assertEquals("Dana", user.getFirstName());
        assertEquals("Demo", user.getLastName());
        // The full name is expected as first and last name with one space between, "Dana Demo".
        assertEquals("Dana Demo", user.getFullName());
        assertEquals(AccountType.Alert, user.getAccountType());
        assertEquals("demo@example.com", user.getEmail());
        assertEquals("C-9", user.getCustomerId());
        assertEquals("5550100", user.getBasicInfo("phone_number"));
        // The alert uid is read from 'uvs_id', so "1001" is expected here.
        assertEquals("1001", user.getAlertUid());
        assertFalse(user.isVerified());
        assertFalse(user.isLatestPolicyAccepted());
        assertFalse(user.isAnonymous());
        // The default address is the entry of 'shipping_addresses' marked 'is_default'; there is
        // only one here.
        assertEquals("Springfield", user.getDefaultShippingAddress().getCity());
        assertEquals("M-7", user.getMemberId());
        assertEquals("http://x/b.png", user.getBarcodeImage());
    }

    @Test
    public void offerFromOfferReply() throws Exception {
        // Flags come in both forms: 'is_transferable' is the number 1 and 'is_shareable' is the
        // string '0'. Both must be read as booleans.
        Offer offer = FACTORY.parseOffer(new JSONObject("{'id':'302','store_id':'13','store_name':'Hall','offer_type':2,"
                + "'disp_msg':'Concert','price':25,'quantity':50,'limitation':-1,'amount':'5','is_transferable':1,"
                + "'start_time':'2020-01-01 00:00:00','expire_time':'2099-12-31 23:59:59','fine_print':'One per visit.',"
                + "'is_shareable':'0','images':[{'url':'http://x/o.png'}],"
                + "'product':{'id':'402','name':'Ticket','ticket_class':'General','event':{'eid':'601','name':'Friday concert'}}}"));
        assertEquals("302", offer.getOfferID());
        assertEquals("13", offer.getStoreId());
        assertEquals("Hall", offer.getStoreName());
        // The numeric 'offer_type' 2 is expected to map to OfferType.Ticket.
        assertEquals(OfferType.Ticket, offer.getOfferType());
        assertEquals("Concert", offer.getDisplayMessage());
        assertEquals(25.0, offer.getPriceValue(), 0);
        assertFalse(offer.isClaim());
        // With 'limitation' -1 there is no per-user limit, so the user's remaining count equals
        // the stock of 50.
        assertEquals(50, offer.getRemaining());
        assertEquals(50, offer.getUserLimitRemaining());
        // The savings value comes from 'amount', given as the string '5' and read as 5.0.
        assertEquals(5.0, offer.getSavings(), 0);
        assertTrue(offer.isTransferrable());
        assertFalse(offer.isShareable());
        // Only the start of the fine print is checked, because the parser appends more text after
        // a newline.
        assertTrue(offer.getFinePrint().startsWith("One per visit.\n"));
        // Parsing '2099-12-31 23:59:59' as GMT gives 4102444799000 ms.
        assertEquals(4102444799000L, offer.getEndDate().getTime());
        assertEquals("http://x/o.png", offer.getImageUrl());
        assertEquals("Ticket", offer.getItem().getName());
        assertEquals("General", offer.getTicketClass());
        assertEquals("Friday concert", offer.getEvent().getName());
    }

    @Test
    public void placedOrderFromReceiptReply() throws Exception {
        // The top-level 'store_id' (11) and the nested store.id ('31') differ on purpose, so the
        // getStoreId assertion shows which one is used.
        PlacedOrder order = FACTORY.parsePlacedOrder(new JSONObject("{'order_id':'R-5001','order_type':'store','status':'purchase',"
                + "'status_description':'Paid','order_timestamp':1500000000,'store_id':11,'total_price':5.5,'tax':0.5,"
                + "'store':{'id':'31','name':'Corner Cafe'},'receipt_barcode':'5001','barcode':'http://x/r.png',"
                + "'order_detail':[{'product_id':'401','description':'Muffin','quantity':2,'unit_price':2.5,'amount':5.0}],"
                + "'originals':[{'id':'R-4000','status':'return'}]}"));
        assertEquals("R-5001", order.getOrderId());
        // The order number shown to the user comes from 'receipt_barcode', and the barcode URL
        // comes from 'barcode'.
        assertEquals("5001", order.getOrderNumber());
        assertEquals(PlacedOrder.OrderType.Store, order.getOrderType());
        assertEquals(PlacedOrder.PlacedOrderStatus.Purchase, order.getStatus());
        // 'order_timestamp' is in seconds, so 1500000000 becomes a Date of 1500000000000 ms.
        assertEquals(new Date(1500000000000L), order.getDate());
        assertEquals(5.5, order.getTotal(), 0);
        assertEquals(0.5, order.getTax(), 0);
        assertEquals("Corner Cafe", order.getShop().getShopName());
        assertEquals(11, order.getShop().getStoreId());
        assertEquals("http://x/r.png", order.getBarcodeUrl());
        assertEquals(1, order.getProducts().size());
        assertEquals("401", order.getProducts().get(0).getProductId());
        assertEquals("Muffin", order.getProducts().get(0).getDescription());
        assertEquals(2, order.getProducts().get(0).getQuantity());
        assertEquals(2.5, order.getProducts().get(0).getPrice(), 0);
        assertEquals(5.0, order.getProducts().get(0).getTotal(), 0);
        // Entries under 'originals' become related orders, each with its own status; 'return' maps
        // to Return.
        assertEquals("R-4000", order.getRelatedOrders().get(0).getOrderId());
        assertEquals(PlacedOrder.PlacedOrderStatus.Return, order.getRelatedOrders().get(0).getStatus());
    }

    /** An offer can be taken within its dates, while stock (or unlimited) and the user's entries last; a wallet item expires at its time. */
    @Test
    public void offerAvailabilityAndExpiry() throws Exception {
        // Each call changes one key of the base offer from offer(): 10 in stock, no user limit,
        // valid from 2020 to 2099. One remaining entry is enough to make it available.
        assertTrue(offer("'remaining_entries':1").isAvailable());
        // An end date already past, or a start date still ahead, makes the offer unavailable.
        assertFalse(offer("'expire_time':'2020-06-01 00:00:00'").isAvailable());
        assertFalse(offer("'start_time':'2099-01-01 00:00:00'").isAvailable());
        assertFalse(offer("'quantity':0").isAvailable());
        // A stock of 0 is overridden when 'quantity_unlimited' is '1'.
        assertTrue(offer("'quantity':0,'quantity_unlimited':'1','limitation':2").isAvailable());
        // Zero remaining entries makes the offer unavailable even though stock and dates allow it.
        assertFalse(offer("'remaining_entries':0").isAvailable());
        // With stock 10 and 'limitation' 3, the user can still take 3.
        assertEquals(3, offer("'limitation':3").getUserLimitRemaining());

        // Wallet orders give 'expiration_time' in epoch seconds, so the current time is divided by
        // 1000 to match. One minute ago counts as expired; one hour ahead does not.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(FACTORY.parseOrder(new JSONObject("{'ticket_id':'1','store_name':'s','expiration_time':" + (now - 60) + "}")).isExpired());
        assertFalse(FACTORY.parseOrder(new JSONObject("{'ticket_id':'1','store_name':'s','expiration_time':" + (now + 3600) + "}")).isExpired());
        // An end time that can't be parsed gives a null end date rather than an exception.
        assertNull(offer("'expire_time':'soon'").getEndDate());
        // an NS offer sets no user limit (-1)
        Order ns = FACTORY.parseOrder(new JSONObject("{'ticket_id':'2','store_name':'s','type':'nsoffer',"
                + "'order_details':{'offer':{'id':'5','used_by':" + (now + 3600) + ",'used_period':7200}}}"));
        // The offer's 'used_by' is one hour ahead of now, and the assertion expects the nested
        // offer to be available.
        assertTrue(((OfferImpl) ns.getOffer()).isAvailable());
    }

    /** Option values equal by id (type ids empty or differing in case) hash alike, so a set holds one. */
    @Test
    public void equalOptionValuesHashAlike() throws Exception {
        // Both values have id 7. Only one of them has an option type, so equality must not depend
        // on that field.
        ShopProductOptionValueImpl typed = new ShopProductOptionValueImpl();
        typed.populateFromJson(new JSONObject("{'id':7,'option_type_id':'Color'}"));
        ShopProductOptionValueImpl untyped = new ShopProductOptionValueImpl();
        untyped.populateFromJson(new JSONObject("{'id':7}"));
        assertEquals(typed, untyped);
        assertEquals(typed.hashCode(), untyped.hashCode());
    }

    /**
     * Builds an offer from fixed base fields and then applies the caller's fragment, written
     * without braces. Each key in the fragment replaces the base value through put. The result is
     * cast to OfferImpl so the tests can call isAvailable.
     */
    private static OfferImpl offer(String extra) throws Exception {
        JSONObject json = new JSONObject("{'id':'1','quantity':10,'limitation':-1,"
                + "'start_time':'2020-01-01 00:00:00','expire_time':'2099-12-31 23:59:59'}");
        JSONObject more = new JSONObject("{" + extra + "}");
        for (java.util.Iterator<String> keys = more.keys(); keys.hasNext();) {
            String key = keys.next();
            json.put(key, more.get(key));
        }
        return (OfferImpl) FACTORY.parseOffer(json);
    }
}
