/*
 * A lazily created singleton whose register method builds a new DeviceRegistrationService for each
 * call, gives it the registration id, marks it as an add and starts it without setting a listener
 * here.
 */
package com.elririo.push;

import android.content.Context;

import com.elririo.services.DeviceRegistrationService;
import com.elririo.services.ServiceFactory;

/**
 * Sends the device's GCM registration id to the server, so that it can push to this device.
 */
public class GCMServerRegistrationUtilities {

    private static GCMServerRegistrationUtilities instance;

    private GCMServerRegistrationUtilities() {
    }

    /**
     * Synchronized so two threads asking at the same time can't create two instances.
     */
    public static synchronized GCMServerRegistrationUtilities getInstance() {
        if (instance == null) {
            instance = new GCMServerRegistrationUtilities();
        }
        return instance;
    }

    /**
     * Adds the id on the server for the signed-in user; the answer is not needed.
     */
    public void register(Context context, String registrationId) {
        DeviceRegistrationService service = ServiceFactory.getInstance().createDeviceRegistrationService();
        service.setDeviceToken(registrationId);
        service.setAdd(true);
        service.start();
    }
}
