/*
 * Screens the talk-back presenter drives: TalkBackPresenter calls one method per event type,
 * passing the event unchanged; showCountDown serves all three countdown events, and
 * showCallOutPage and showRadioPage are not called by the presenter.
 */
package com.zenrevo.smart.communities.presenter;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

public interface ITalkbackView {
    void showCallInPage(TalkBackEvent talkBackEvent);
    void showNewCallPage(TalkBackEvent talkBackEvent);
    void showNewCallHandUpPage(TalkBackEvent talkBackEvent);
    void showRingPage(TalkBackEvent talkBackEvent);
    void showHandupPage(TalkBackEvent talkBackEvent);
    void showTalkPage(TalkBackEvent talkBackEvent);
    void showCallOutPage(TalkBackEvent talkBackEvent);
    void showMonitorPage(TalkBackEvent talkBackEvent);
    void showUnlockPage(TalkBackEvent talkBackEvent);
    void showRadioPage(TalkBackEvent talkBackEvent);
    void showCountDown(TalkBackEvent talkBackEvent);
}
