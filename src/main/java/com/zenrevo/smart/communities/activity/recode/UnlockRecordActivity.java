/*
 * Shows the details of one unlock record, which is passed in the launching intent under "record":
 * the device, channel, unlock type, time and whether the door opened. After the text views are
 * filled from that record, two server requests keyed by the record's unlock log id fetch its
 * snapshots and its video. Each callback moves to the UI thread with runOnUiThread before it
 * touches any view. The snapshot paths become a single row of the ListView, whose grid shows them
 * all, and the first video path is loaded into the embedded player. The player's static state is
 * checked on back press and released in onPause.
 */
package com.zenrevo.smart.communities.activity.recode;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapRet;

import com.zenrevo.smart.communities.R;
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class UnlockRecordActivity extends AppCompatActivity implements View.OnClickListener{

    private final String TAG = UnlockRecordActivity.class.getSimpleName();
    protected LinearLayout menuBackButton,menuAddButton;
    protected TextView menuTitle;
    private TextView tv_device,tv_no,tv_type;
    private TextView tv_time,tv_result;
    private TextView tv_pic,tv_video;
    private Context mContext;
    private ListView listView;
    private ScrollView scroll_view;
    private JCVideoPlayerStandard jcVideoPlayerStandard;

    /**
     * Record read from the intent extras, kept for the whole screen; the server requests use its
     * unlock log id.
     */
    private RecodeInfo recodeInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_unlock_record);
        // initView must run first, because initData writes into the views it looks up.
        initView();

        //获取数据
        initData();
    }

    private void initView() {
        menuBackButton = findViewById(R.id.menu_back_button);
        menuAddButton = findViewById(R.id.menu_add_button);
        menuTitle = findViewById(R.id.menu_title);
        menuTitle.setText(R.string.call_bottom_lock_recode);
        menuAddButton.setVisibility(View.GONE);

        tv_device = findViewById(R.id.tv_device);
        tv_no = findViewById(R.id.tv_no);
        tv_type = findViewById(R.id.tv_type);

        tv_time = findViewById(R.id.tv_time);
        tv_result = findViewById(R.id.tv_result);

        tv_pic = findViewById(R.id.tv_pic);
        tv_video = findViewById(R.id.tv_video);

        listView = findViewById(R.id.listView);

        jcVideoPlayerStandard = findViewById(R.id.videoplayer);
        // The thumbnail is set before any video URL exists, so the player shows it while the video
        // request is pending.
        jcVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.video);

        scroll_view = findViewById(R.id.scroll_view);

        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check stops a second tap from calling onBackPressed while the
                // activity is already closing.
                if(!isFinishing())
                    UnlockRecordActivity.this.onBackPressed();
            }
        });


    }

    private void initData() {
        // The launcher must put a Serializable RecodeInfo under the key "record".
        recodeInfo = (RecodeInfo) getIntent().getExtras().getSerializable("record");
        // With no record, no text is set and neither server request is made, so the screen keeps
        // its layout defaults.
        if (recodeInfo == null) return;

        if (recodeInfo.getDestType() != null && recodeInfo.getDestAddr() != null) {
            String[] device_type = getResources().getStringArray(R.array.device_type);
            // The dest type is a numeric string used as an index into device_type; for example,
            // type "2" with five entries gives entry 2, a space, then the address. An index past
            // the array gives just the address, and a non-numeric string makes Integer.valueOf
            // throw NumberFormatException.
            String device_name = (Integer.valueOf(recodeInfo.getDestType()) < device_type.length)? device_type[Integer.valueOf(recodeInfo.getDestType())] +" " : "" ;
            device_name += "" + recodeInfo.getDestAddr();
            tv_device.setText(device_name);
        }
        if (recodeInfo.getUnlockTypeId() != null) {
            String[] unlock_type = getResources().getStringArray(R.array.unlock_type);
            // Unlock type ids start above 128, so the id is shifted by 129 to index unlock_type;
            // for example id 130 selects entry 1. An id outside the array, below 129 included,
            // shows no type.
            String unlock_type_name = (Integer.valueOf(recodeInfo.getUnlockTypeId()) > 128 && Integer.valueOf(recodeInfo.getUnlockTypeId()) - 128 - 1 < unlock_type.length)? unlock_type[Integer.valueOf(recodeInfo.getUnlockTypeId()) - 128 - 1] : "";
            tv_type.setText(unlock_type_name);
        }
        // The unlock time is shown as the record holds it, with no formatting.
        tv_time.setText(recodeInfo.getUnlockDt());

        tv_no.setText(recodeInfo.getChannel());


        // unlockeFlag "1": the door opened.
        tv_result.setText(getResources().getString("1".equals(recodeInfo.getUnlockeFlag()) ? R.string.yes : R.string.no));

        //请求服务器截图，录像
        //截图
        CloudServerRequest.getRecordSnapInfo(recodeInfo.getUnlock_log_id(), "1"/*snap*/, 1, new ICloudServerRequestCallBack(){

            @Override
            public void onResult(boolean success, BaseRet ret) {
                // The callback only goes ahead on success with a non-null result, which it casts
                // to RecordSnapRet; the paths are collected here and the views are changed only
                // inside the runnable below.
                if(success && ret != null){
                    RecordSnapRet recordSnapRet = (RecordSnapRet) ret;
                    // A null file list shows nothing; an empty list is passed on and initPicList
                    // returns at its size check.
                    if((recordSnapRet.getListFile() != null)){
                        final List<String> imageNames = new ArrayList<>();
                        for(int i = 0; i < recordSnapRet.getListFile().size(); i++){
                            RecordSnapInfo info = recordSnapRet.getListFile().get(i);
                            imageNames.add(info.getFile_path());
                        }
                        // initPicList changes view visibility and sets an adapter, which must
                        // happen on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initPicList(imageNames);
                            }
                        });

                    }
                }
            }
        });

        //视频
        CloudServerRequest.getRecordSnapInfo(recodeInfo.getUnlock_log_id(), "2"/*video*/, 1, new ICloudServerRequestCallBack(){

            @Override
            public void onResult(boolean success, BaseRet ret) {
                if(success && ret != null) {
                    final RecordSnapRet recordSnapRet = (RecordSnapRet) ret;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The emptiness check here runs on the UI thread; a null or empty list
                            // leaves the video label and player at their layout visibility.
                            if(recordSnapRet.getListFile() != null && recordSnapRet.getListFile().size() > 0){
                                tv_video.setVisibility(View.VISIBLE);
                                jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                                // Only the first file is played; any further video entries are
                                // ignored.
                                setVideo(recordSnapRet.getListFile().get(0).getFile_path());
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * All paths go into one inner list, so the adapter has exactly one row; for example, three
     * paths give [[p1, p2, p3]] and getCount returns 1.
     */
    private void initPicList(List<String> imageNames) {
        // An empty list leaves the picture label and list at their layout visibility.
        if (imageNames.size() == 0 ) return;//hide
        List<List<Object>> imageNames2D = new ArrayList<List<Object>>();
        ArrayList<Object> imageNames1D = new ArrayList<Object>();
        for (int i = 0; i < imageNames.size(); i++) {
            Log.d(TAG, "image url:" + imageNames.get(i));
            imageNames1D.add(imageNames.get(i));
        }
        imageNames2D.add(imageNames1D);
        tv_pic.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        ListViewAdapter adapter = new ListViewAdapter(this);
        adapter.imageNames2D = imageNames2D;
        listView.setAdapter(adapter);

        //屏幕无法自动回到顶部
        scroll_view.scrollTo(0,0);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Each row is one grid of image paths. imageNames2D is assigned directly after construction,
     * and getCount returns 0 until it is set.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context context;
        public List<List<Object>> imageNames2D;

        public ListViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (imageNames2D != null)
                return imageNames2D.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getView reads imageNames2D by position directly, so no item or id is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHelper viewHelper;

            // The row layout is inflated once and its grid view is cached in the tag; recycled
            // rows reuse that holder and only get new image names.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.timage_listactivity_listview_item, null);
                viewHelper = new ViewHelper();
                viewHelper.ninePlaceGridView = (TNinePlaceGridView) convertView.findViewById(R.id.ninePlaceGridView);
                convertView.setTag(viewHelper);
            } else {
                viewHelper = (ViewHelper) convertView.getTag();
            }
            List<Object> imageNames1D = imageNames2D.get(position);
            viewHelper.ninePlaceGridView.setImageNames(imageNames1D);

            return convertView;
        }

        private class ViewHelper {
            TNinePlaceGridView ninePlaceGridView;
        }

    }

//============video================
    private void setVideo(String url) {
        Log.d(TAG, "set video url:" + url);
        // Sets the URL on the player with an empty title.
        jcVideoPlayerStandard.setUp(url, 0, "");
    }
    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player when the screen leaves the foreground stops playback from
        // continuing in the background.
        JCVideoPlayer.releaseAllVideos();
    }
}
