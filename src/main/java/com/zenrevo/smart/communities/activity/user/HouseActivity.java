/*
 * Lists the user's houses from the cloud server and opens screens to add or edit one. Each onStart
 * and each pull-down refresh calls initData, which asks CloudServerRequest for the house list. The
 * callback keeps a successful result in userHouseRet, copies its list into HouseManage, and posts
 * the outcome to the handler as a Boolean message. The handler ends the refresh spinner, shows a
 * toast on failure or on an empty list, and rebuilds the adapter through initList. Tapping a row
 * sends that house as JSON to UpdateHouseActivity.
 */
package com.zenrevo.smart.communities.activity.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityModel;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;

import com.zenrevo.smart.communities.HouseManage;
import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.adapter.HouseAdapter;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomItemClickListener;
import com.zenrevo.smart.communities.custom.CustomListView;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class HouseActivity extends BaseActivity {

    private static final String TAG = "HouseActivity";
    private CustomListView listView = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private HouseAdapter adapter = null;
    /**
     * Holds the last successful house-list reply. It stays null until the first load succeeds, and
     * a failed load leaves it unchanged.
     */
    private UserHouseRet userHouseRet = null;
    private BaseRet baseRet;
    /**
     * These are message codes for the handler, and handleMessage acts only on GET_ALL_HOUSE_LIST.
     */
    private final int GET_ALL_HOUSE_LIST = 0;
    private final int QR_HOUSE_ERROR = 1;
    private final int ADD_HOUSE = 2;
    private ImageButton addButton;
    private CommunityRet communityRet;
    private List<CommunityModel> communities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        initView();
        // The handler is built here, and the first load starts in onStart, which runs after
        // onCreate. So the callback never posts to a null handler.
        initHandler();
    }

    /**
     * Loading in onStart rather than onCreate refreshes the list each time the screen comes back
     * into view, for example after returning from AddHouseActivity or UpdateHouseActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private LinearLayout menuAddButton;
    private LinearLayout menuBackButton;
    private TextView menuTitle;

    @Override
    protected void initView() {
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.machine_left_menu_house);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuAddButton = (LinearLayout) findViewById(R.id.menu_add_button);

        addButton = (ImageButton) findViewById(R.id.add_icon_image);
        addButton.setBackgroundResource(R.drawable.add_icon);
        addButton.setVisibility(View.VISIBLE);

        menuBackButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                finish();
            }
        });

        menuAddButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                Intent intent = new Intent(context, AddHouseActivity.class);
                HouseActivity.this.startActivity(intent);
            }
        });

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.house_pull_refresh_scrollview);
        // Only a pull from the top triggers a refresh. That pull runs the same initData path that
        // onStart uses.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }
        });
        listView = (CustomListView) findViewById(R.id.house_list_view);

    }
    @Override
    protected void initData() {
        getHouseList();
    }

    private void getHouseList() {
        CloudServerRequest.getHouseList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean result, BaseRet ret) {
               // Only a loaded result replaces userHouseRet and the shared house list; a failed
               // one keeps the rows shown, and the handler reports it as failed.
                if (result){
                    HouseActivity.this.userHouseRet = (UserHouseRet) ret;
                    HouseManage.getInstance().updateHouseList(HouseActivity.this.userHouseRet.getList());
                }

                // The Boolean result travels as msg.obj, and handleMessage unboxes it with a cast.
                // Routing through the handler moves the UI work onto the thread the handler was
                // created on.
                HouseActivity.this.handler.obtainMessage(GET_ALL_HOUSE_LIST, result).sendToTarget();
            }
        });
    }
    /**
     * Builds a new adapter on each call. With no successful reply yet, it shows an empty list
     * instead of failing on a null userHouseRet.
     */
    private void initList(){

        if (userHouseRet!=null){
            adapter = new HouseAdapter(context,userHouseRet.getList());
        } else {
            adapter = new HouseAdapter(context,new ArrayList<>());
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new CustomItemClickListener() {
            @Override
            public void OnceClickListener(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, UpdateHouseActivity.class);
                // position indexes userHouseRet's list, which is the list the adapter was built
                // from, so the tapped row and the serialized house match. The house is passed as a
                // JSON string under the "house" extra.
                intent.putExtra("house",JSON.toJSONString(HouseActivity.this.userHouseRet.getList().get(position)));
                HouseActivity.this.startActivity(intent);
            }
        });
    }
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                if (msg.what==GET_ALL_HOUSE_LIST){

                    // The spinner is stopped for both outcomes. A load started from onStart also
                    // comes through here even when no pull is in progress.
                    pullToRefreshScrollView.onRefreshComplete();
                    if (!(Boolean) msg.obj){

                        Toast.makeText(context,
                                MainApplication.getMessage(R.string.get_house_list_fa),
                                Toast.LENGTH_SHORT).show();

                    } else {

                        // An empty reply still rebuilds the adapter so that old rows are cleared,
                        // and then adds the empty-list toast.
                        if (CheckUtils.isNullOrEmpty(userHouseRet.getList())){

                            HouseActivity.this.initList();
                            Toast.makeText(context,
                                    MainApplication.getMessage(R.string.get_house_list_em),
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            HouseActivity.this.initList();
                        }
                    }
                }
            }
        };
    }


    /**
     * Inflates a small popup menu with an add entry and shows it below the anchor, shifted 50 px
     * right and 10 px down. Passing true as the last constructor argument makes the popup
     * focusable.
     */
    private void initPopWindown(View view_anchor) {

        View popupView = LayoutInflater.from(context).inflate(R.layout.house_menu_popup, null, false);

        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.house_popup_add);

        final PopupWindow popWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_machine_popup_bg));
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // This call replaces the shape background set above with a fully transparent
        // ColorDrawable.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAsDropDown(view_anchor, 50, 10);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before AddHouseActivity starts so that it doesn't stay
                // over the anchor.
                popWindow.dismiss();

                Intent intent = new Intent(context, AddHouseActivity.class);
                HouseActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
