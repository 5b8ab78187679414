/*
 * Empty subclass of the imported push SDK's PushService; it inherits all behaviour unchanged.
 */
package com.zenrevo.smart.communities.push.net;

import com.igexin.sdk.PushService;

public class CloudPushService extends PushService {
}
