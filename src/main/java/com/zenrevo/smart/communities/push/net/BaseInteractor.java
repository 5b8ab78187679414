/*
 * Contract with a single no-argument onDestroy callback.
 */
package com.zenrevo.smart.communities.push.net;

public interface BaseInteractor {
    void onDestroy();
}
