/*
 * A messaging service subclass that adds no behaviour to its base class.
 */
package com.talletix.shopmyarmobileapp.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class CloudMessagingService extends FirebaseMessagingService {

}
