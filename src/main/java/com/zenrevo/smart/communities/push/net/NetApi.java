/*
 * Retrofit interface whose methods return RxJava Observables, so no request is sent until a caller
 * subscribes. auth posts an AuthRequest to the app's auth_sign path and yields an AuthResp
 * carrying auth_token. The two push calls send a token in the authtoken header to the same
 * push_single path.
 */
package com.zenrevo.smart.communities.push.net;

import com.zenrevo.smart.communities.push.net.request.AuthRequest;
import com.zenrevo.smart.communities.push.net.request.LinkNotificationRequest;
import com.zenrevo.smart.communities.push.net.request.TransmissionRequest;
import com.zenrevo.smart.communities.push.net.response.AuthResp;
import com.zenrevo.smart.communities.push.net.response.NotificationResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetApi {

    @POST("v1/{appid}/auth_sign")
    Observable<AuthResp> auth(@Path("appid") String appId, @Body AuthRequest authRequest);

    @POST("v1/{appid}/push_single")
    Observable<NotificationResp> sendNotification(@Header("authtoken") String token,
                                         @Path("appid") String appId,
                                         @Body LinkNotificationRequest linkNotificationRequest);

    /**
     * It shares the path with sendNotification and differs only in its body, a TransmissionRequest
     * rather than a link template.
     */
    @POST("v1/{appid}/push_single")
    Observable<NotificationResp> sendTransmission(@Header("authtoken") String token,
                                                  @Path("appid") String appId,
                                                  @Body TransmissionRequest transmissionRequest);
}
