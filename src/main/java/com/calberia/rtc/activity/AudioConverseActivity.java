/*
 * Drives the screen for one voice call, incoming or outgoing. onCreate registers a receiver for
 * call-state, connected, timer, close, network, preview and headset broadcasts, binds the views,
 * runs initCall and arms a 45 s answer timeout under id 1001 on the shared SimpleTimerTaskHandler.
 * initCall either shows answer and hang-up buttons and rings, or plays the dial tone and
 * broadcasts ACTION_DIAL. Later broadcasts switch the screen to the in-call layout or schedule
 * closing through handler message 1, which also drops the timeout. Hang-up paths set hungUp and
 * report a type string through CallbackListener.notifyCallState, and onDestroy reports "2" when
 * none did.
 */
package com.calberia.rtc.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calberia.R;
import com.calberia.YefiotPhone;
import com.calberia.rtc.callback.CallbackListener;
import com.calberia.rtc.model.CallModel;
import com.calberia.rtc.tools.UIDfineAction;
import com.calberia.utils.LogUtils;
import com.calberia.utils.PermissionUtils;
import com.calberia.utils.SimpleTimerTask;
import com.calberia.utils.SimpleTimerTaskHandler;
import com.yzx.api.UCSCall;
import com.yzxtcp.tools.NetWorkTools;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Description:语音通话界面
 */
@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class AudioConverseActivity extends BaseConverseActivity implements View.OnClickListener {

    public static AudioConverseActivity instance;
    /**
     * Links the PermissionGen request in initCall to the callbacks annotated with the same code.
     */
    private final int requestCode = 1001;
    private ImageButton muteButton, speakerButton, answerButton, hangupButton, endCallButton, dialEndCallButton, dialButton;
    private TextView nameText, infoText, callTimeText, dialCloseText;
    private String timerText;
    private ImageView networkImage;
    private LinearLayout callTimeLayout;
    private LinearLayout mpsLayout, mainLayout, keyLayout;
    private AudioConverseActivity currentActivity = null;
    /**
     * what 1 closes the page and clears the answer timeout (timerHandler's what 1001). what 2
     * sets the signal icon from arg1: levels 0 and 1 share one icon, each higher level picks a
     * lower-numbered icon, and any other value is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    timerHandler.removeMessages(1001);
                    Log.i("********", "关闭页面----->");
                    break;
                case 2:
                    switch (msg.arg1) {
                        //网络信号
                        case 0:
                        case 1:
                            networkImage.setBackgroundResource(R.mipmap.audio_signal3);
                            break;
                        case 2:
                            networkImage.setBackgroundResource(R.mipmap.audio_signal2);
                            break;
                        case 3:
                            networkImage.setBackgroundResource(R.mipmap.audio_signal1);
                            break;
                        case 4:
                            networkImage.setBackgroundResource(R.mipmap.audio_signal0);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; the plain Handler
            // built here adds nothing.
            return false;
        }
    });
    /**
     * Becomes true once the call connects or a video call is answered; headset events are ignored
     * until then.
     */
    private boolean isCallActive = false;
    /**
     * Speaker state saved when a headset is plugged in and restored when it is pulled out.
     */
    private boolean speakerWasOn = false;
    /**
     * Read from the "CallModel" extra in initCall; while it is null the receiver drops every
     * broadcast.
     */
    private CallModel callModel = null;
    /**
     * Set by answer, hang-up, end-call and the hang-up key so that onDestroy does not report "2" a
     * second time.
     */
    public boolean hungUp = false;
    /**
     * Each action branch returns, so one intent is handled by exactly one branch.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("BroadcastReceiver Action:" + intent.getAction());
            if (callModel == null) {
                return;
            }
            int callType = callModel.getCallType();
            if (UIDfineAction.ACTION_CALL_STATE.equals(intent.getAction())) {
                int state = intent.getIntExtra("state", 0);

                // States with a known message are only logged, except 300226, which also swaps the
                // call timer for the info text.
                if (UIDfineAction.CALL_STATE_MESSAGES.keySet().contains(state)) {
                    String reason = UIDfineAction.CALL_STATE_MESSAGES.get(state);
                    LogUtils.warn(state + reason);
                    if (state == 300226) {
                        callTimeLayout.setVisibility(View.GONE);
                        infoText.setVisibility(View.VISIBLE);
                    }
                }

                // The speaker opens and ringing stops for call type 1 at state 300247 or type 5 at
                // 300222; type 2 at 300247 only stops the call ringing tone below.
                boolean isSpeak = (callType == 1 && state == 300247) || (callType == 5 && state == 300222);

                if (isSpeak) {
                    YefiotPhone.openSpeaker(true);
                    UCSCall.stopRinging(AudioConverseActivity.this);
                }
                if (callType == 2 && state == 300247) {
                    UCSCall.stopCallRinging(AudioConverseActivity.this);
                }

                if (state == 300318) {
                    infoText.setText("当前处于无网络状态");
                    UCSCall.stopRinging(AudioConverseActivity.this);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

                // These states stop ringing and close the page after 1 s.
                if (state == 300213 || state == 300225 || state == 300226 || state == 300248 || state == 300227 || state == 300228 || state == 300261) {
                    LogUtils.warn("收到挂断信息");
                    UCSCall.stopRinging(AudioConverseActivity.this);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    //根据state是否关闭页面
                    boolean isClose;
                    // Example: 300250 lies in the range and is not excluded, so it closes; 300222
                    // is excluded and is neither 300221 nor 300006, so the page stays; 300221 is
                    // excluded from the range but is caught by the else branch and closes.
                    if (state >= 300210 && state <= 300260 && state != 300221 && state != 300222 && state != 300247) {
                        isClose = true;
                    } else {
                        isClose = state == 300221 || state == 300006;
                    }
                    if (isClose) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                return;
            }

            //通话接通
            if (UIDfineAction.ACTION_CALL_CONNECTED.equals(intent.getAction())) {
                // Reports type "0" and cancels the 45 s answer timeout so a connected call is not
                // hung up by it.
                hangUp2("0");
                timerHandler.removeMessages(1001);

                //同振离开  修改显示
                if (callType == 4) {
                    nameText.setText("同振通话中");
                }
                // Volume keys now act on the voice-call stream.
                AudioConverseActivity.this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                callTimeLayout.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.GONE);
                UCSCall.stopCallRinging(AudioConverseActivity.this);
                answerButton.setVisibility(View.GONE);
                hangupButton.setVisibility(View.GONE);
                endCallButton.setVisibility(View.VISIBLE);
                mpsLayout.setVisibility(View.VISIBLE);
                muteButton.setClickable(true);
                speakerButton.setClickable(true);
                dialButton.setClickable(true);
                UCSCall.stopRinging(AudioConverseActivity.this);
                // On connection the speaker is forced off and its icon reset, whatever was set
                // while ringing.
                YefiotPhone.openSpeaker(false);
                speakerButton.setBackgroundResource(R.mipmap.converse_speaker);
                isCallActive = true;
                return;
            }

            if (UIDfineAction.ACTION_CLOSE_CALL.equals(intent.getAction())) {
                handler.sendEmptyMessageDelayed(1, 1000);
                return;
            }

            if (UIDfineAction.ACTION_CALL_TIME.equals(intent.getAction())) {
                //更新通话时间
                timerText = intent.getStringExtra("timer");
                if (callTimeText != null) {
                    callTimeText.setText(timerText);
                }
                return;
            }
            if (UIDfineAction.ACTION_NETWORK_STATE.equals(intent.getAction())) {
                // A missing level defaults to 0, which the handler draws like level 1; the update
                // is shown 1 s late, and obj is carried but not read by the handler.
                int netWorkLevel = intent.getIntExtra("state", 0);
                String format = intent.getStringExtra("videomsg");
                //网络信号
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.arg1 = netWorkLevel;
                msg.obj = format;
                handler.sendMessageDelayed(msg, 1000);
                return;
            }
            if (UIDfineAction.ACTION_PREVIEW_IMAGE.equals(intent.getAction())) {
                //预览图片
                LogUtils.warn("previewImgData ...");
                byte[] data = intent.getByteArrayExtra("previewImgData");
                if (data != null) {
                    BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                return;
            }


            //耳机插拔
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                boolean isEarphoneOut = false;
                if (intent.getIntExtra("state", 0) == 0 && isCallActive) {
                    isEarphoneOut = true;
                }
                // On plug-in the current speaker state is saved before the speaker is turned off,
                // so an unplug can restore it.
                if (intent.getIntExtra("state", 0) == 1 && isCallActive) {  //耳机插入
                    speakerButton.setBackgroundResource(R.mipmap.converse_speaker);
                    speakerWasOn = UCSCall.isSpeakerphoneOn(AudioConverseActivity.this);
                    YefiotPhone.openSpeaker(false);
                } else if (isEarphoneOut) {
                    LogUtils.error("headset unplug");
                    if (speakerWasOn) {
                        LogUtils.error("Speaker true");
                        speakerButton.setBackgroundResource(R.mipmap.converse_speaker_down);
                        YefiotPhone.openSpeaker(true);
                    } else {
                        speakerButton.setBackgroundResource(R.mipmap.converse_speaker);
                    }
                }

            }

        }
    };
    private SimpleTimerTaskHandler timerHandler;
    public static String lastCallId = "";

    //通知通话状态
    private void hangUp2(String type) {
        CallbackListener.notifyCallState(callModel, type);
    }

    /**
     * On Android M and later, when camera, storage or audio permission is missing, it requests
     * them and returns without reading the intent; doSomething restarts the screen once they are
     * granted. With no model in the intent a blank CallModel is stored and nothing else is set up.
     */
    private void initCall() {

        //验证权限
        String[] permission = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermissions(permission, this)) {
            PermissionGen.needPermission(this, requestCode, permission);
            return;
        }

        Intent intent = getIntent();
        callModel = (CallModel) intent.getSerializableExtra("CallModel");
        if (callModel == null) {
            callModel = new CallModel();
            return;
        }

        String name = callModel.getNickName();
        nameText.setText(name);
        if (4 == callModel.getCallType()) {
            nameText.setText("音频同振中");
        }
        if (callModel.isInCall()) {//来电
            // An incoming call whose id equals the static lastCallId is shown as already hung up
            // and closed after 1 s, without ringing.
            if (!TextUtils.isEmpty(callModel.getCallId()) && (lastCallId.equals(callModel.getCallId()))) {
                infoText.setVisibility(View.VISIBLE);
                infoText.setText("对方已挂机");
                UCSCall.stopRinging(AudioConverseActivity.this);
                handler.sendEmptyMessageDelayed(1, 1000);
                return;
            }

            // Network type 2 from NetWorkTools only adds a warning toast; the call still rings.
            if (NetWorkTools.getCurrentNetWorkType(this) == 2) {
                Toast.makeText(this, "网络状态差", Toast.LENGTH_SHORT).show();
            }

            answerButton.setVisibility(View.VISIBLE);
            hangupButton.setVisibility(View.VISIBLE);
            endCallButton.setVisibility(View.GONE);
            // Call type 0 shows the voice text and every other type the video text.
            if (callModel.getCallType() == 0) {
                infoText.setText("语音聊天");
            } else {
                infoText.setText("视频聊天");
            }
            YefiotPhone.openSpeaker(true);
            // Incoming calls ring through the speaker, opened just before.
            UCSCall.startRinging(this, true);
        } else {//呼出
            answerButton.setVisibility(View.GONE);
            hangupButton.setVisibility(View.VISIBLE);
            endCallButton.setVisibility(View.GONE);
            infoText.setText("呼叫请求中");
            UCSCall.startCallRinging(AudioConverseActivity.this, "dialling_tone.pcm");
            // This screen only plays the dial tone. The receiver of ACTION_DIAL (ConnectionService) starts
            // the call with this model.
            sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL).putExtra("CallModel", callModel));
        }
    }

    @PermissionFail(requestCode = requestCode)
    public void doFailSomething() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(AudioConverseActivity.this);
        mDialog.setMessage(R.string.string_access_request_dialog);
        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                initCall();

            }

        });
        mDialog.show();
    }

    @PermissionSuccess(requestCode = requestCode)
    public void doSomething() {
        LogUtils.info("获取权限成功回调");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void hangUpNotify(String callId) {

    }

    @Override
    public void refreshCallTime(String second) {
        callTimeText.setText(second);
    }

    @Override
    public void callNetworkState(int state) {

    }

    @Override
    public void callRelease(String callId) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_video_mute) {//静音
            // The icon is chosen from the state before the toggle, then the microphone is set to
            // the opposite of that state; the speaker button below works the same way.
            muteButton.setBackgroundResource(UCSCall.isMicMute() ? R.mipmap.converse_mute : R.mipmap.converse_mute_down);
            YefiotPhone.mute(!UCSCall.isMicMute());
        } else if (id == R.id.image_video_speaker) {//扬声器
            // 开启或关闭扬声器
            speakerButton.setBackgroundResource(UCSCall.isSpeakerphoneOn(this) ? R.mipmap.converse_speaker : R.mipmap.converse_speaker_down);
            YefiotPhone.openSpeaker(!UCSCall.isSpeakerphoneOn(this));
        } else if (id == R.id.audio_call_answer) {//接听
            if (callModel == null) {
                return;
            }
            // Types 0 and 4 are answered on this screen, types 1 and 5 are handed to
            // VideoConverseActivity with the same model, and other types only set hungUp.
            int callType = callModel.getCallType();
            hungUp = true;
            if ((0 == callType) || (4 == callType)) {
                callTimeLayout.setVisibility(View.VISIBLE);
                UCSCall.stopRinging(AudioConverseActivity.this);
                YefiotPhone.answerCall("");
            }
            //接听视频
            else if ((1 == callType) || (5 == callType)) {
                isCallActive = true;
                Intent intent = new Intent(AudioConverseActivity.this, VideoConverseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CallModel", callModel);
                AudioConverseActivity.this.startActivity(intent);
                finish();
            }
        } else if (id == R.id.audio_call_hangup) { //挂机
            LogUtils.warn("挂断 ...");
            hungUp = true;
            // Reports "2", rejects, tells ACTION_STOP_RECALL receivers to stop with isStopRecall
            // true, and closes after 1.5 s.
            hangUp2("2");
            UCSCall.stopRinging(AudioConverseActivity.this);
            YefiotPhone.rejectCall("");
            sendBroadcast(new Intent(UIDfineAction.ACTION_STOP_RECALL).putExtra("isStopRecall", true));
            handler.sendEmptyMessageDelayed(1, 1500);
        } else if (id == R.id.audio_call_endcall) {
            hungUp = true;
            hangUp2("1");
            UCSCall.stopRinging(AudioConverseActivity.this);
            YefiotPhone.rejectCall("");
            handler.sendEmptyMessageDelayed(1, 1500);
        } else if (id == R.id.dial_endcall) {//取消
            // Neither hungUp nor a state report is set here, so onDestroy later reports "2".
            UCSCall.stopRinging(AudioConverseActivity.this);
            YefiotPhone.rejectCall("");
            handler.sendEmptyMessageDelayed(1, 1500);
        } else if (id == R.id.converse_call_dial) {//拨号
            CallbackListener.notifyCallCommand(callModel.getCallerNumber());
        } else if (id == R.id.dial_close) {//关闭拨号键盘
            // Both views are detached from the keypad layout first, because addView throws
            // IllegalStateException for a child that still has a parent; they return to mainLayout
            // at indexes 2 and 3.
            keyLayout.removeView(infoText);
            keyLayout.removeView(callTimeLayout);
            keyLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.addView(infoText, 2);
            mainLayout.addView(callTimeLayout, 3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Lets the call screen show over the lock screen, turn the display on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_audio_converse);
        currentActivity=this;
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UIDfineAction.ACTION_CALL_STATE);//呼叫状态
        intentFilter.addAction(UIDfineAction.ACTION_ANSWER);//接听
        intentFilter.addAction(UIDfineAction.ACTION_CALL_CONNECTED);//通话中

        intentFilter.addAction(UIDfineAction.ACTION_CALL_TIME);//呼叫时间
        intentFilter.addAction(UIDfineAction.ACTION_CLOSE_CALL);//关闭语音界面
        intentFilter.addAction(UIDfineAction.ACTION_NETWORK_STATE);//网络信号
        intentFilter.addAction(UIDfineAction.ACTION_PREVIEW_IMAGE);//预览图片
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registered before initCall, so broadcasts answering its ACTION_DIAL can already be
        // received; onDestroy unregisters it.
        registerReceiver(receiver, intentFilter);

        nameText = (TextView) findViewById(R.id.converse_name);
        infoText = (TextView) findViewById(R.id.text_video_information);
        mainLayout = (LinearLayout) findViewById(R.id.converse_main);
        keyLayout = (LinearLayout) findViewById(R.id.key_layout);

        callTimeLayout = (LinearLayout) findViewById(R.id.ll_network_call_time);
        mpsLayout = (LinearLayout) findViewById(R.id.id_layout_mps);
        networkImage = (ImageView) findViewById(R.id.image_video_network);
        callTimeText = (TextView) findViewById(R.id.converse_call_time);

        muteButton = (ImageButton) findViewById(R.id.image_video_mute);
        speakerButton = (ImageButton) findViewById(R.id.image_video_speaker);
        answerButton = (ImageButton) findViewById(R.id.audio_call_answer);
        hangupButton = (ImageButton) findViewById(R.id.audio_call_hangup);
        endCallButton = (ImageButton) findViewById(R.id.audio_call_endcall);
        dialEndCallButton = (ImageButton) findViewById(R.id.dial_endcall);
        dialButton = (ImageButton) findViewById(R.id.converse_call_dial);
        dialCloseText = (TextView) findViewById(R.id.dial_close);

        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        endCallButton.setOnClickListener(this);
        dialEndCallButton.setOnClickListener(this);
        dialButton.setOnClickListener(this);
        dialCloseText.setOnClickListener(this);

        // Must run after every view is bound, since initCall writes to them.
        initCall();

        timerHandler = SimpleTimerTaskHandler.getInstance();
        // On timeout it reports "3", stops ringing and closes after 1.5 s; handler message 1 and
        // the connected branch remove it by id 1001. It is armed even when initCall returned
        // early.
        SimpleTimerTask myTimerTask = new SimpleTimerTask() {
            @Override
            public void run() {
                hangUp2("3");
                UCSCall.stopRinging(AudioConverseActivity.this);
                handler.sendEmptyMessageDelayed(1, 1500);
            }
        };
        //接听超时  45s挂机
        timerHandler.sendTaskDelayed(1001, myTimerTask, 45000);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        UCSCall.stopCallRinging(AudioConverseActivity.this);
        // Reports "2" only when no answer or hang-up path set hungUp.
        if (!hungUp) {
            hangUp2("2");
        }
        LogUtils.info("audioConverseActivity onDestroy() ...");
        currentActivity=null;
        handler.sendEmptyMessageDelayed(1, 1000);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the key like the end-call button; returning false leaves the event unconsumed.
        if (keyCode == 260) {//挂断按键 260 挂断
            hungUp = true;
            hangUp2("1");
            UCSCall.stopRinging(AudioConverseActivity.this);
            YefiotPhone.rejectCall("");
            handler.sendEmptyMessageDelayed(1, 1500);
            Log.i(TAG, "onKeyDown: 挂断---->" + keyCode);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.warn("AudioConverseActivity onPause() ...");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen routes the result to the method annotated with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.warn("AudioConverseActivity onResume() ...");

    }
}
