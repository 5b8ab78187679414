// Stand-in for the pull-to-refresh library: a spinner header over a refreshable view; dragging down at its top and releasing far enough calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only PULL_FROM_START exists here; the library's Mode also has values such as PULL_FROM_END
     * and BOTH.
     */
    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final ProgressBar header;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A release starts a refresh once the finger is 64 dp below the press, for example 128 px
        // at density 2; the library measures the pull against its header's height.
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
        // The header is a bare spinner with no label or arrow, unlike the library's loading
        // layout.
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        super.addView(header, -1, headerParams);
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** True once the touch has moved down past the slop while the view sits at its top. */
    private boolean checkPull(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (!pulling && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop
                && mode == Mode.PULL_FROM_START && isReadyForPullStart()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return checkPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        checkPull(event);
        int action = event.getActionMasked();
        if (pulling) {
            if (action == MotionEvent.ACTION_MOVE) {
                header.setVisibility(VISIBLE);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pulling = false;
                if (action == MotionEvent.ACTION_UP && event.getY() - downY > refreshDistance && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.onRefresh(this);
                } else {
                    header.setVisibility(GONE);
                }
            }
        }
        return true;
    }
}
