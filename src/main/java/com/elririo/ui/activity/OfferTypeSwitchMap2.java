/*
 * Maps each OfferType ordinal to a fixed case number from 1 to 4 for switch statements; any
 * ordinal without an entry stays 0.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.OfferType;

class OfferTypeSwitchMap2 {
   static final int[] $SwitchMap$com$alert$model$store$OfferType = new int[OfferType.values().length];

   static {
      // Each assignment sits in its own try. A constant missing at runtime then leaves only its
      // own slot at 0 instead of failing class initialization.
      try {
         $SwitchMap$com$alert$model$store$OfferType[OfferType.Coupon.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         $SwitchMap$com$alert$model$store$OfferType[OfferType.Voucher.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         $SwitchMap$com$alert$model$store$OfferType[OfferType.Promotion.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         $SwitchMap$com$alert$model$store$OfferType[OfferType.Ticket.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
