/*
 * Lists the door devices bound to the user's current community, opens a door when its row is
 * tapped, and lets the user switch communities from a dropdown under the title. initData reads the
 * user and community ids from the "lemao" preferences and asks the presenter for the door list.
 * The presenter answers through the show* callbacks, which fill the list fields behind the two
 * adapters. Tapping a door calls YefiotPhone.openLock, plays a success or failure tone and reports
 * the result to the presenter. Picking a community sends a set-default request, and showDefault
 * then saves the choice and reloads the doors. Every request shares map1, which is cleared before
 * each one is built.
 */
package com.example.lemo.localshoping.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.bean.open_bean.BinDingDoorList_Bean;
import com.example.lemo.localshoping.ui.activity.OpenBannerActivity;
import com.example.lemo.localshoping.ui.adapter.OpenListAdapter;
import com.example.lemo.localshoping.ui.smart.Smart_FamilyActivity;
import com.example.lemo.localshoping.utils.LogUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MYADapterDD;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.ConnectionUtils;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.calberia.YefiotPhone;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenFragment extends BaseFragment implements PresenterContract.OpenHomeView<PresenterContract.Supermarket_IPresenter>, View.OnClickListener {
    /**
     * Doors shown in the grid. showDoorList fills it with only the doors of the current community,
     * and the open-door click handler reads it by position.
     */
    private List<BinDingDoorList_Bean.DataBean> list = new ArrayList<>();
    private NoScrollGridView open_list1;

    private SharedPreferences sharedPreferences;
    private String user_id;
    private TextView textView;
    private OpenListAdapter adapter;
    /**
     * Communities shown in the title popup; showShopingList replaces its whole content.
     */
    private List<DITU.DataBean> comlist = new ArrayList<>();
    /**
     * Community id used to filter the door list. It starts from the "sssid" preference (default
     * "1") and changes when a community is picked in the popup.
     */
    private String smtcomid;
    private Activity mActivity;

    /**
     * Request parameters reused by every presenter call. Each caller clears the map first, so keys
     * from an earlier request are not carried into the next one.
     */
    private Map<String, String> map1 = new HashMap<>();
    /**
     * Tone for an opened door, played on success. It is created and prepared by playRing and
     * released in onDestroy.
     */
    private MediaPlayer player = null;
    /**
     * Tone for a door that did not open, played on every failure path. It is created and prepared
     * by nothing and released in onDestroy.
     */
    private MediaPlayer not_player = null;
    private AssetManager assetManager;
    /**
     * Result reported by the lock callback. It stays null until the SDK reports, and onResponse
     * treats null like failure.
     */
    private Boolean isOpen;

    private Handler handler = new Handler();
    /**
     * Community id of the popup row last tapped. It is held here until showDefault stores it and
     * uses it to reload the doors.
     */
    private String comid1;
    private PopupWindow popupWindow;
    private ListView pop_lv;
    private MYADapterDD dd;
    /**
     * Name of the popup row last tapped; showDefault puts it in the title and saves it.
     */
    private String name;

    /**
     * Created in initView with this fragment as its view; setPresenter may replace it.
     */
    private PresenterContract.Supermarket_IPresenter presenter;


    private TextView smart_family;

    @Override
    protected void initView(View view) {
        // Kept so that presenter callbacks can post UI work through runOnUiThread.
        mActivity= getActivity();
        smart_family = view.findViewById(R.id.smart_family);
        textView = view.findViewById(R.id.home_title);
        open_list1 = view.findViewById(R.id.open_list);
        // The presenter gets this fragment as its view, so results come back through the show*
        // methods.
        presenter = new Supermarket_Presenter(this);
        smart_family.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open;
    }

    @Override
    protected void initData() {
        /**
         * 获取当前所在位置
         */
        sharedPreferences= MyApplication.getInstance().getSharedPreferences("lemao",Context.MODE_PRIVATE);
        // The title shows the stored community name, or stays empty if no name is saved.
        textView.setText(sharedPreferences.getString("com_name",""));

        user_id=sharedPreferences.getString("user_smtid","");
        //获取com_id
        sharedPreferences.getString("com_id", "");
        // Falls back to "1" when no community has been chosen yet. The same value is later used to
        // filter the returned doors.
        smtcomid=sharedPreferences.getString("sssid","1");
        presenter.getDoorList(user_id,smtcomid,"");
        adapter = new OpenListAdapter(list, mActivity);
        open_list1.setAdapter(adapter);
        /**
         * 点击title弹出小区列表
         */
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getLayoutInflater();
                // The popup is rebuilt on every tap of the title.
                View contentview = LayoutInflater.from(mActivity).inflate(R.layout.group_list, null);
                //获取屏幕宽度 居中宽
                int width = mActivity.getWindowManager().getDefaultDisplay().getWidth() / 2;
                //声明弹出框弹出框
                popupWindow = new PopupWindow(contentview, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                //设置popinwindow可点击
                popupWindow.setTouchable(true);
                //实例化
                pop_lv = contentview.findViewById(R.id.pop_lv);
                // A new adapter is bound to comlist each time the popup opens. showShopingList
                // notifies dd, so the community request is sent only after dd exists.
                dd = new MYADapterDD(comlist, mActivity);
                pop_lv.setAdapter(dd);
                map1.clear();
                map1.put("token",TokenUtils.getToken());
                presenter.getShopingList("market/areashop/getCommunity", map1);
                //设置背景
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //显示效果
                popupWindow.showAsDropDown(v);
                //弹出框的监听事件
                pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The choice is only held in fields here. showDefault displays and stores
                        // it once the server accepts set_id.
                        comid1 =comlist.get(position).getComid();
                        smtcomid=comlist.get(position).getSmtcomid();
                        name = comlist.get(position).getName();
                        map1.clear();
                        map1.put("token",TokenUtils.getToken());
                        map1.put("set_id", comlist.get(position).getId());
                        presenter.getSetDefault( map1);
                        //关闭弹出框
                        popupWindow.dismiss();
                    }
                });
            }
        });
        /**
         * 开门
         */
        open_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Two checks must pass before a door is opened: the device must be on a network,
               // and the SDK must report itself online.
               if (ConnectionUtils.isConnNetWork(MyApplication.getInstance())){
                   BinDingDoorList_Bean.DataBean doorListBean = list.get(position);
                   //在线状态为true的时候才去开门
                   if (YefiotPhone.getOnlineState()) {
                       //设置开门结果
                       YefiotPhone.setOpenLockCallback(new YefiotPhone.OpenLockListener() {
                           @Override
                           public void openLockCallback(boolean isSuccess) {
                               isOpen=isSuccess;
                           }
                       });
                       // The door is addressed by its account id, together with the user's smart
                       // id read in initData.
                       YefiotPhone.openLock(doorListBean.getAccountId(), user_id, new VolleyManager.Responses() {
                           @Override
                           public void onResponse(String response, int i) {
                               LogUtils.d("///isOpen",response);
                               // The door counts as opened only if the callback reported success
                               // and the response code is "0". Every other path plays the failure
                               // tone and logs status "0".
                               if (isOpen != null && isOpen) {
                                   // The ninth character of the trimmed response decides the
                                   // outcome, and only "0" counts as opened. For "abcdefgh0xyz"
                                   // this gives "0". A response shorter than 9 characters is not
                                   // opened.
                                   String substring = response.trim().length() > 8 ? response.trim().substring(8, 9) : "";
                                   if (substring.equals("0")) {
                                       //开门成功提示音
                                       player.start();
                                       //上传开门状态
                                       map1.clear();
                                       map1.put("token",TokenUtils.getToken());
                                       map1.put("com_id", doorListBean.getCommunityId());
                                       map1.put("door_id", doorListBean.getDoorPhoneMac());
                                       map1.put("door_name", doorListBean.getDoorPhoneName());
                                       map1.put("door_desc", doorListBean.getDoorPhoneName());
                                       map1.put("status", "1");
                                       // All branches log the same door fields; only status
                                       // differs, with "1" for opened and "0" for not opened.
                                       presenter.getOpenTag("api/door/addLog.html", map1);
                                   } else {
                                       not_player.start();
                                       //上传开门状态
                                       map1.clear();
                                       map1.put("token",TokenUtils.getToken());
                                       map1.put("com_id", doorListBean.getCommunityId());
                                       map1.put("door_id", doorListBean.getDoorPhoneMac());
                                       map1.put("door_name", doorListBean.getDoorPhoneName());
                                       map1.put("door_desc", doorListBean.getDoorPhoneName());
                                       map1.put("status", "0");
                                       presenter.getOpenTag("api/door/addLog.html", map1);
                                   }

                               } else {
                                   not_player.start();
                                   //上传开门状态
                                   map1.clear();
                                   map1.put("token",TokenUtils.getToken());
                                   map1.put("com_id", doorListBean.getCommunityId());
                                   map1.put("door_id", doorListBean.getDoorPhoneMac());
                                   map1.put("door_name", doorListBean.getDoorPhoneName());
                                   map1.put("door_desc", doorListBean.getDoorPhoneName());
                                   map1.put("status", "0");
                                   presenter.getOpenTag("api/door/addLog.html", map1);
                               }
                           }

                           @Override
                           public void onErrorResponse(RequestError requestError) {
                               // A failed request is logged as not opened, with the same fields as
                               // the other failure branches.
                               not_player.start();
                               //上传开门状态
                               map1.clear();
                               map1.put("token",TokenUtils.getToken());
                               map1.put("com_id", doorListBean.getCommunityId());
                               map1.put("door_id", doorListBean.getDoorPhoneMac());
                               map1.put("door_name", doorListBean.getDoorPhoneName());
                               map1.put("door_desc", doorListBean.getDoorPhoneName());
                               map1.put("status", "0");
                               presenter.getOpenTag("api/door/addLog.html", map1);
                           }
                       });
                       // The banner screen starts right after the request is sent, without waiting
                       // for the result.
                       startActivity(new Intent(getActivity(), OpenBannerActivity.class));
                   }else{
                       ToastUtils.show("正在初始化，请稍后");
                   }
               }else{
                   ToastUtils.show("网络未连接，请检查网络设置");
               }
            }
        });
    }

    @Override
    public void showShopingList(final List<DITU.DataBean> data) {
        // The community list and its adapter are changed on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                comlist.clear();
                comlist.addAll(data);
                dd.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showGetTag(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }
    @Override
    public void showDefault(String s) {
        // Runs after the set-default request succeeds. It uses the selection held in name, comid1
        // and smtcomid by the popup click.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * title
                 */
                textView.setText(name);
                /**
                 * 重新布局我的设备
                 */
                presenter.getDoorList(user_id, comid1, "");
                /**
                 * 存储所选的小区id
                 */
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("com_name", name);
                edit.putString("com_id", comid1);
                edit.putString("sssid", smtcomid);
                edit.commit();
                edit.commit();

            }
        });
    }


    @Override
    public void showDoorList(List<BinDingDoorList_Bean.DataBean> doorListBean) {
        // An empty reply leaves the current list and the players unchanged.
        if (doorListBean.size()>0){
            // Both tones are rebuilt whenever a non-empty list arrives, so they are prepared
            // before any door in it can be tapped.
            playRing();
            nothing();

            list.clear();
            for (int i=0;i<doorListBean.size();i++){
                // Keeps only doors whose community id equals smtcomid. With smtcomid "1", a door
                // of community "2" is dropped.
                if (doorListBean.get(i).getCommunityId().equals(smtcomid)){
                    list.add(doorListBean.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 开门成功 语音
     *
     * @return
     */
    private MediaPlayer playRing() {
        try {
            // Any earlier player is released before it is replaced, which frees its native
            // resources.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            assetManager = mActivity.getAssets();
            //步骤1：获取音量管理器对象；
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            // 获取当前音量
            int audioCurrentVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 获取最大音量
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //步骤2：设置音量；
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
            AssetFileDescriptor fileDescriptor = assetManager.openFd("open_door_success.wav");
            // 播放路径
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor is closed once setDataSource has been given it.
            fileDescriptor.close();
            // 准备
            player.prepare();
        } catch (IOException e) {
            // On an I/O error the new player is still returned, but unprepared.
            e.printStackTrace();
        }
        return player;
    }

    /**
     * 开门失败 语音
     *
     * @return
     */
    private MediaPlayer nothing() {
        // Builds the failure tone the same way playRing builds the success tone, but from a
        // different asset.
        try {
            if (not_player != null) {
                not_player.release();
            }
            not_player = new MediaPlayer();
            assetManager = mActivity.getAssets();
            //步骤1：获取音量管理器对象；
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            // 获取当前音量
            int audioCurrentVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 获取最大音量
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //步骤2：设置音量；
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
            AssetFileDescriptor fileDescriptor = assetManager.openFd("selectdoor_1.wav");
            // 播放路径
            not_player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            // 准备
            not_player.prepare();
        } catch (IOException e) {
            // On an I/O error the new player is still returned, but unprepared.
            e.printStackTrace();
        }
        return not_player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (not_player != null) {
            not_player.release();
        }
        // Nulled after release so that playRing and nothing do not release these players again.
        player = null;
        not_player = null;
    }


    @Override
    public void onClick(View v) {
        // Only the smart-family entry is registered with this listener, in initView.
        if (v.getId()==R.id.smart_family){
            startActivity(new Intent(mActivity, Smart_FamilyActivity.class));
        }
    }
}
