package com.zenrevo.smart.communities.base;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the main screen's tabs. Each tab sets context and calls initView()/initData() itself.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    /**
     * Left null by this class. A tab that posts to it must create it first.
     */
    protected Handler handler;

    protected abstract void initView(View view);

    protected abstract void initData();
}
