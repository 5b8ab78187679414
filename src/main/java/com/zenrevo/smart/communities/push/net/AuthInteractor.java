/*
 * Builds an auth request signed from Config's app key and master secret, posts it for Config.appid
 * to the push service through Retrofit and RxJava, and reports the token or a failure text to an
 * IAuthFinished callback. The request's Disposable is kept so onDestroy can cancel it; checkTime
 * only logs and never blocks a fetch.
 */
package com.zenrevo.smart.communities.push.net;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.zenrevo.smart.communities.push.net.request.AuthRequest;
import com.zenrevo.smart.communities.push.net.response.AuthResp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Asks the push REST service for an auth token, signed with the app key and master secret.
 */
public class AuthInteractor implements BaseInteractor {
    private static final String TAG = AuthInteractor.class.getSimpleName();

    private Disposable disposable;

    public interface IAuthFinished {
        void onAuthFinished(String authToken);

        void onAuthFailed(String msg);
    }

    /**
     * The sign carries the time, so a phone clock that is not set automatically may be refused.
     */
    public void checkTime(Context context) {
        // AUTO_TIME defaults to 1 when the setting is absent, so only an explicit 0 warns.
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 0) {
            Log.w(TAG, "automatic time is off, the auth sign may be refused");
        }
    }

    public void fetchAuthToken(final IAuthFinished callback) {
        AuthRequest request = new AuthRequest();
        request.appkey = Config.appkey;
        request.timestamp = String.valueOf(System.currentTimeMillis());
        // The sign hashes the three strings joined with no separator: appkey "k", timestamp "5"
        // and secret "s" hash the text "k5s".
        request.sign = sha256(Config.appkey + request.timestamp + Config.mastersecret);
        // A new client is built on every fetch from Config.serverUrl, so a URL set by Config.init
        // applies to the next fetch.
        NetApi netApi = new Retrofit.Builder()
                .baseUrl(Config.serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetApi.class);
        // Only subscribeOn is set, so both consumers run on an io thread, not the main thread.
        disposable = netApi.auth(Config.appid, request)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<AuthResp>() {
                    @Override
                    public void accept(AuthResp authResp) {
                        // Any result other than "ok" is passed on as the failure text.
                        if ("ok".equals(authResp.result)) {
                            callback.onAuthFinished(authResp.auth_token);
                        } else {
                            callback.onAuthFailed(authResp.result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parsing errors arrive here, reported by the throwable's
                        // toString.
                        callback.onAuthFailed(String.valueOf(throwable));
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two lowercase hex digits, so the sign is 64 characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
