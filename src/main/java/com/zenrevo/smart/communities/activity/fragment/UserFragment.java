/*
 * Personal-center page that shows the logged-in account and opens the house, help and about
 * screens. Logout needs a network connection and a confirmation. Confirming posts message 0 to the
 * handler, which logs out through CloudServerManage, deletes the stored login user, finishes the
 * activity and opens LoginOrRegisterActivity. initView must run before initData, which writes into
 * myPhone, and initHandler must run before the logout dialog can be confirmed.
 */
package com.zenrevo.smart.communities.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.LoginOrRegisterActivity;
import com.zenrevo.smart.communities.activity.user.AboutActivity;
import com.zenrevo.smart.communities.activity.user.HelpActivity;
import com.zenrevo.smart.communities.activity.user.HouseActivity;
import com.zenrevo.smart.communities.base.BaseFragment;
import com.zenrevo.smart.communities.db.UserInfoDBManager;

/**
 * 个人中心 Fragement
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private Handler handler;

    private LinearLayout menuBackButton;
    private LinearLayout menuAddButton;
    private TextView menuTitle;
    private TextView myPhone;
    private LinearLayout myHouse;
    private LinearLayout help;
    private LinearLayout about;
    private LinearLayout logout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        context = getContext();
        initView(view);
        initData();
        initHandler();

        return view;
    }

    /**
     * Any exception, such as missing login info, is printed and leaves the phone text unchanged.
     */
    @Override
    protected void initData() {

        try {
            String phone = CloudServerManage.getInstance().getLoginInfoBean().getAccount();
            if (phone.contains("@") && phone.contains("+")){
                phone = phone.replace("+","");
            }
            myPhone.setText(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView(View view) {

        menuTitle = (TextView) view.findViewById(R.id.menu_title);
        menuTitle.setText(getResources().getString(R.string.machine_personal_center_title));

        menuBackButton = (LinearLayout) view.findViewById(R.id.menu_back_button);
        menuAddButton = (LinearLayout) view.findViewById(R.id.menu_add_button);

        menuBackButton.setVisibility(View.GONE);
        menuAddButton.setVisibility(View.GONE);

        myPhone = (TextView) view.findViewById(R.id.main_menu_phone);
        myHouse = (LinearLayout) view.findViewById(R.id.main_house); myHouse.setOnClickListener(this);

        help = (LinearLayout) view.findViewById(R.id.left_menu_help); help.setOnClickListener(this);
        about = (LinearLayout) view.findViewById(R.id.left_menu_about); about.setOnClickListener(this);

        logout = (LinearLayout) view.findViewById(R.id.menu_cancel_btn); logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.main_house:
                Intent houseIntent = new Intent(context, HouseActivity.class);
                startActivity(houseIntent);
                break;
            case R.id.left_menu_help:
                Intent helpIntent = new Intent(context, HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.left_menu_about:
                Intent aboutIntent= new Intent(context, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.menu_cancel_btn:
                // Offline, only a toast is shown and no confirmation dialog opens.
                String net_connect = getResources().getString(R.string.msg_online_connect);
                if (!NetWorkTools.isNetWorkConnect(context)){
                    Toast.makeText(context,net_connect,Toast.LENGTH_LONG).show();
                    return;
                }
                new AlertDialog.Builder(context)
                        .setMessage(getResources().getString(R.string.is_sign_out))
                        .setPositiveButton(getResources().getString(R.string.machine_popup_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout is done through the handler rather than inside this click
                                // callback.
                                handler.sendEmptyMessage(0);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.machine_popup_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            default:
                break;

        }
    }

    private void initHandler() {

        // Only message 0 is acted on. A failure deleting the stored user is printed and does not
        // stop the activity from finishing or the login screen from opening.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0){
                    CloudServerManage.getInstance().logout();
                    try {
                        UserInfoDBManager.getInstance().deleteLoginUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getActivity().finish();
                   startActivity(new Intent(getContext(), LoginOrRegisterActivity.class));
                }

            }
        };
    }

}
