/*
 * Singleton presenter between the cloud talk SDK and whichever screen is registered as the
 * talk-back view. Commands such as monitor, pick, handUp, unlock and changeToNewCall pass straight
 * to CloudTalk_Sdk. TalkBackEvent objects posted on the default EventBus arrive on the main thread
 * and are routed by their EVENT_TYPE field to the matching ITalkbackView method. The view is a
 * static field that setTalkbackView replaces, so only the last registered screen receives events;
 * events arriving with no view set are dropped.
 */
package com.zenrevo.smart.communities.presenter;

import android.util.Log;

import cn.com.oblenex.star.cloudtalk.CloudTalk_Sdk;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkBackPresenter {

    private static volatile TalkBackPresenter talkBackPresenter = null;
    private final String TAG = "TalkBackPresenter";
    private static ITalkbackView talkbackView = null;

    private TalkBackPresenter() {
        // Registering here means the first getInstance call starts event delivery; non-sticky
        // events posted before that never reach this presenter.
        EventBus.getDefault().register(this);
        talkbackView = null;

    }

    public static TalkBackPresenter getInstance() {
        // The lock covers both check and creation, so concurrent first calls still build one
        // instance and register it with EventBus only once.
        synchronized (TalkBackPresenter.class) {
            if (null == talkBackPresenter) {
                talkBackPresenter = new TalkBackPresenter();
            }
        }
        return talkBackPresenter;
    }

    public void setTalkbackView(ITalkbackView view) {
        // A null view throws here because its class name is logged, so this method cannot detach
        // the current view.
        Log.d(TAG, "setTalkbackView: " + view.getClass().getName());
        talkbackView = view;
    }

    public void monitor(CloudRemoteInfo remoteInfo) {
        CloudTalk_Sdk.monitor(remoteInfo);
    }

    public void pick() {
        CloudTalk_Sdk.pick();
    }

    public void handUp(boolean bConnectNet, String cNetInfo) {
        CloudTalk_Sdk.handUp(bConnectNet, cNetInfo);
    }

    public void unlock() {
        CloudTalk_Sdk.unlock();
    }

    public void changeToNewCall() {
        CloudTalk_Sdk.changeToNewCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkbackEvent(TalkBackEvent talkBackEvent) {
        //呼入、呼出行为监听处理
        JSONObject jsonObject = talkBackEvent.getMessage();
        try {
            // get throws JSONException when the key is missing, and the catch below only prints
            // the stack trace; a type not listed falls to default and is ignored.
            switch (jsonObject.get("EVENT_TYPE").toString()) {
                case "CALL_IN"://呼入通话
                    if(talkbackView!=null) {
                        talkbackView.showCallInPage(talkBackEvent);
                    }
                    break;
                case "NEW_CALL_IN"://新消息进入在呼
                    if(talkbackView!=null) {
                        talkbackView.showNewCallPage(talkBackEvent);
                    }
                    break;
                case "NEW_CALL_HANDUP"://新消息进入在呼挂断当前
                    if(talkbackView!=null) {
                        talkbackView.showNewCallHandUpPage(talkBackEvent);
                    }
                    break;
                case "RINGING": //呼出通话
                    if(talkbackView!=null) {
                        talkbackView.showRingPage(talkBackEvent);
                    }
                    break;
                case "HAND_UP": //挂断
                    if(talkbackView!=null) {
                        talkbackView.showHandupPage(talkBackEvent);
                    }
                    break;
                case "TALKING": //接听
                    if(talkbackView!=null) {
                        talkbackView.showTalkPage(talkBackEvent);
                    }
                    break;
                case "MONITOR": //监视
                    if(talkbackView!=null) {
                        talkbackView.showMonitorPage(talkBackEvent);
                    }
                    break;
                // All three countdown types go to showCountDown, so the view has to read the event
                // itself to tell ring, talk and monitor countdowns apart.
                case "RING_COUNT": //呼出响铃倒计时
                    if(talkbackView!=null) {
                        talkbackView.showCountDown(talkBackEvent);
                    }
                    break;
                case "TALK_COUNT": //通话倒计时
                    if(talkbackView!=null) {
                        talkbackView.showCountDown(talkBackEvent);
                    }
                    break;
                case "MONITOR_COUNT": //监视倒计时
                    if(talkbackView!=null) {
                        talkbackView.showCountDown(talkBackEvent);
                    }
                    break;

                case "UNLOCK"://远程开锁处理
                    if(talkbackView!=null) {
                        talkbackView.showUnlockPage(talkBackEvent);
                    }
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
