package com.zenrevo.smart.communities.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Base of the app's screens. Each screen sets context and calls initView()/initData() itself.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;

    /**
     * Left null by this class. A subclass that posts to it must create it.
     */
    protected Handler handler;

    protected abstract void initView();

    protected abstract void initData();
}
