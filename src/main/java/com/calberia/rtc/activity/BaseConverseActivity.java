/*
 * Base activity for audio and video call screens: it wakes and unlocks the device, registers a
 * receiver for call-closed, answer, network-state, kick and headset broadcasts, and turns each
 * into a message for mInnerHandler on the main thread. The handler drives answering, the call
 * timer, camera refresh and closing, and reaches subclasses through refreshCallTime, callRelease
 * and callNetworkState. onCreate starts a 45-second timeout that finishes the screen unless an
 * answer event cancels it in startCallTime. A two-thread low-priority scheduler runs that timeout
 * and the once-per-second timer. Static inCallAnswer and isShowActivity are shared by all
 * instances and read through static getters.
 */
package com.calberia.rtc.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gl.softphone.VideoEncParam;
import com.calberia.YefiotPhone;
import com.calberia.rtc.YzxTransfer;
import com.calberia.rtc.callback.CallbackListener;
import com.calberia.rtc.model.CallModel;
import com.calberia.rtc.tools.UIDfineAction;
import com.calberia.utils.LogUtils;
import com.calberia.utils.ThreadManagerUtils;
import com.yzx.api.CallType;
import com.yzx.api.RotateType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSFrameType;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 *  音视频通话
 */
public abstract class BaseConverseActivity extends AppCompatActivity implements YefiotPhone.HangUpNotifyListener {

    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    public final String TAG = "////" + getClass().getSimpleName();
    /**
     * Message what codes handled by mInnerHandler; the receiver, the lifecycle callbacks and the
     * timer thread post them.
     */
    private final int VIDEO_CONVERSE_ANSWER = 1, VIDEO_CONVERSE_CLOSE = 2, VIDEO_NETWORK_STATE = 3,
            HEADSET_PLUG_STATE = 4, REFRESH_CALL_TIME = 5, NET_ERROR_KICK = 6, CLOSE_CAMERA = 7,REFRESH_CAMERA=11;
    /**
     * Static and shared; handleAnswer turns the speaker on for every value except 1.
     */
    public static int call;                          // 呼叫方式
    private KeyguardManager mKeyguardManager = null; // 键盘锁相关
    private KeyguardManager.KeyguardLock mKeyguardLock = null;
    private MonitoringSystemCallListener mIncomingCallMonitor;
    private TelephonyManager telMgr;
    public CallModel mCallModel = null;
    private PowerManager.WakeLock mWakeLock;
    public BaseConverseActivity mBaseConverseActivity; // 当前的 Activity
    private ScheduledExecutorService mScheduledExecutorService;
    private ScheduledFuture mOverTimeScheduledFuture;
    private ScheduledFuture mCallScheduledFuture;
    /**
     * Volatile flag set by the NET_ERROR_KICK message; once true, onPause stops posting
     * CLOSE_CAMERA.
     */
    private volatile boolean isErrorKic = false;
    /**
     * Lets onResume skip the camera refresh on the first resume that follows onCreate.
     */
    private boolean bOnCreate = true;
    /**
     * Set in finish(); afterwards the camera close, a second finish in handleClose and the
     * fallback state report in onDestroy are all skipped.
     */
    private boolean bConverseClose = false;
    /**
     * Set when the home key closes system dialogs; this class does not reset it.
     */
    public boolean isDownHome;
    /**
     * True from onCreate until onDestroy of the latest instance, because the field is static.
     */
    private static boolean isShowActivity;           // activity 是否显示
    /**
     * Changed by the timer runnable on the scheduler thread and reset to zero in startCallTime
     * before each new timer.
     */
    private int secondDuration = 0, minuteDuration = 0, hourDuration = 0; // 秒、分钟、小时
    /**
     * Set true by dial, answer and handleAnswer; it decides whether a hang-up reports "7" or
     * "2002" and whether headset events may switch the speaker.
     */
    private static boolean inCallAnswer;             // 本地是否接听
    private BroadcastReceiver innerReceiver = new BroadcastReceiver() {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            LogUtils.info(TAG, "音视频InnerReceiver:" + action);
            // A home-key press arrives as ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey"; it is
            // only recorded and nothing is posted. Other reasons fall through and post a message
            // whose what stays 0, which matches no handler case.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (reason.equals(homeKeyValue)) {
                        isDownHome = true;
                        return;
                    }
                }
            }
            // Any action not matched below leaves what at 0, so the handler switch ignores the
            // message.
            Message message = new Message();
            int state = 0;
            // The close state travels in arg1 so that handleClose can check and map it.
            if (UIDfineAction.ACTION_CALL_CLOSED.equals(action)) {
                state = intent.getIntExtra("state", 0);
                message.what = VIDEO_CONVERSE_CLOSE;
                message.arg1 = state;
            } else if (UIDfineAction.ACTION_ANSWER.equals(intent.getAction())) {
                message.what = VIDEO_CONVERSE_ANSWER;
            } else if (UIDfineAction.ACTION_NETWORK_STATE.equals(intent.getAction())) {
                int videoState = intent.getIntExtra("state", 0);
                String videoMessage = intent.getStringExtra("videomsg");
                message.what = VIDEO_NETWORK_STATE;
                message.arg1 = videoState;
                message.obj = videoMessage;
            } else if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                state = intent.getIntExtra("state", 0);
                message.what = HEADSET_PLUG_STATE;
                message.arg1 = state;
            } else if (intent.getAction().equals(UIDfineAction.ACTION_NET_ERROR_KICKED)) {
                message.what = NET_ERROR_KICK;
            }
            // Queuing the message defers the work until after the current receiver callback
            // returns.
            mInnerHandler.sendMessage(message);
        }
    };
    /**
     * Created during field initialisation, so it binds to the looper of the thread that builds the
     * activity. Returning false lets Handler's own handleMessage run afterwards.
     */
    private Handler mInnerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_CONVERSE_CLOSE: // 已关闭（结束）
                    if (handleClose(msg)) {
                        return false;
                    }
                    break;
                case VIDEO_CONVERSE_ANSWER: // 本地接听
                    handleAnswer();
                    break;
                case VIDEO_NETWORK_STATE: // 网络状态
                    LogUtils.verbose(TAG, "网络状态：" + msg.arg1);
                    callNetworkState(msg.arg1);
                    break;
                case HEADSET_PLUG_STATE: // 耳机插入状态
                    LogUtils.verbose(TAG, "耳机插入状态：" + msg.arg1);
                    // Read before the branch, so after the headset is unplugged the speaker is
                    // switched back on only if it was already reported as on.
                    boolean isSpeakerOn = UCSCall.isSpeakerphoneOn(mBaseConverseActivity);
                    // Headset changes affect the speaker only after the call was dialled or
                    // answered locally.
                    if (inCallAnswer) {
                        if (msg.arg1 == 1) {
                            // 插入耳机
                            YefiotPhone.openSpeaker(false);
                        } else if (msg.arg1 == 0 && isSpeakerOn) {
                            // 扬声器打开了，且拔出了耳机
                            YefiotPhone.openSpeaker(true);
                        }
                    }
                    break;
                case REFRESH_CALL_TIME: // 刷新通话时长
                    LogUtils.verbose(TAG, "刷新通话时长：" + msg.obj);
                    refreshCallTime((String) msg.obj);
                    break;
                case NET_ERROR_KICK: // 踢线
                    LogUtils.verbose(TAG, "踢线");
                    // Only records the kick; onPause reads the flag.
                    isErrorKic = true;
                    break;
                case CLOSE_CAMERA: // 关闭相机
                    LogUtils.verbose(TAG, "Video status close ....");
                    // Checked when the message is handled, not when it is posted, so a finish()
                    // that happens in between still stops the close.
                    if (!bConverseClose) {
                        UCSCall.closeCamera(UCSCameraType.BACKGROUNDCAMERA); // 后台相机
                    }
                    break;
                case REFRESH_CAMERA: // 刷新视频
                    LogUtils.verbose(TAG, "刷新视频");
                    // Refreshes only for a model that reports in-call or after a local answer; a
                    // null model skips it.
                    if (mCallModel != null && (mCallModel.isInCall() || inCallAnswer)) {
                        UCSCall.refreshCamera(UCSCameraType.ALL, UCSFrameType.FULLSCREEN); // 刷新所有的相机, 绘制视频帧的默认渲染器
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 初始化相机配置
     */
    public void initVideoConfig(LinearLayout ll_remote, LinearLayout ll_local) {
        // 初始化相机配置
        UCSCall.initCameraConfig(mBaseConverseActivity, ll_remote, ll_local);
        // 设置分辨率
        VideoEncParam param = new VideoEncParam();
        // Fixed 288x360 resolution, bitrate kept between 200 and 800 and starting at 250, at most
        // 15 frames per second.
        param.usStartBitrate = 250;
        param.usMinBitrate = 200;
        param.usMaxBitrate = 800;
        param.ucmaxFramerate = 15;
        param.usWidth = 288;
        param.usHeight = 360;
        param.ucFixedResolution = true;
        UCSCall.setVideoAttr(null, param);
        // 设置摄像头方向
        setCameraDegree();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate");
        // 解锁、点亮屏幕、锁屏时显示、保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Assigned before any call below that passes the activity to UCSCall or the receiver.
        mBaseConverseActivity = this;
        isShowActivity = true;
        // Reset because the static value can survive from an earlier call screen.
        inCallAnswer = false;

        setVolumeControlStream(AudioManager.STREAM_RING); // 使用 STREAM_RING 音频流（音量）
        addTelPhoneManagerListener(); // 添加 电话管理 监听器，电话接入监听处理
        initPowerManager(); // 初始化 电源管理器
        // Needs initPowerManager to have created mWakeLock and mKeyguardManager first.
        acquireWakeLock(); // 保持屏幕高亮，解锁
        YefiotPhone.setHangUpNotify(this); // 挂断电话监听

        // 广播接收过滤
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        localIntentFilter.addAction(UIDfineAction.ACTION_CALL_CLOSED); // 视频已关闭（结束）的广播
        localIntentFilter.addAction(UIDfineAction.ACTION_ANSWER); // 手动接听的广播
        localIntentFilter.addAction(UIDfineAction.ACTION_NETWORK_STATE); // 网络状态改变
        localIntentFilter.addAction(UIDfineAction.ACTION_NET_ERROR_KICKED); // 网络出错时踢线
        localIntentFilter.addAction("android.intent.action.HEADSET_PLUG"); // 耳机插入状态
        // Registered here and unregistered in onDestroy. It is registered before initData, so the
        // unregister still matches when initData finishes the screen at once.
        registerReceiver(innerReceiver, localIntentFilter);

        // 初始化 音视频通话model、定时器
        initData();
        // 拨号超时
        dialOverTime();
        // 启动铃声
        UCSCall.startRinging(mBaseConverseActivity, true);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.verbose(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.verbose(TAG, "onResume");
        // The first resume after onCreate only clears bOnCreate; later resumes, such as returning
        // from the background, post REFRESH_CAMERA. The obj string is not read by the handler.
        if (!bOnCreate) {
            Message localMessage = new Message();
            localMessage.what = REFRESH_CAMERA;
            localMessage.obj = "onResume";
            mInnerHandler.sendMessage(localMessage);
        } else {
            bOnCreate = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.verbose(TAG, "onPause");
        // After a kick the camera is not closed on pause.
        if (!isErrorKic) {
            Message msg = new Message();
            msg.what = CLOSE_CAMERA;
            mInnerHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
        isShowActivity = false;
        cancelTelPhoneManagerListener(); // 取消电话接入监听处理
        releaseWakeLock(); // 取消亮屏
        unregisterReceiver(innerReceiver);
        UCSCall.stopRinging(mBaseConverseActivity); // 停止铃声
        UCSCall.stopCallRinging(mBaseConverseActivity); // 停止回拨铃声
        // Runs when the activity is destroyed without passing through finish(): an answered call
        // is rejected and reported as "7", otherwise "2002" is reported.
        if (!bConverseClose) {
            String state;
            if (inCallAnswer) {
                YefiotPhone.rejectCall("");
                state = "7";
            } else {
                state = "2002";
            }
            sendCallState(state);
        }
        // Both futures are cancelled with interruption and the executor is stopped, so neither the
        // timeout nor the timer fires on a destroyed screen.
        if (mCallScheduledFuture != null) {
            mCallScheduledFuture.cancel(true);
        }
        if (mOverTimeScheduledFuture != null) {
            mOverTimeScheduledFuture.cancel(true);
        }
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
        // Cleared so that isCallAnswer reads false once the screen is gone.
        inCallAnswer = false;
    }

    /**
     * 初始化所有参数
     */
    private void initData() {
        // The call model comes from the intent extra "CallModel". Without it the screen finishes,
        // but the executor is still created below, so dialOverTime can schedule on it.
        mCallModel = (CallModel) getIntent().getSerializableExtra("CallModel");
        if (mCallModel == null) {
            finish();
        }
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread t = new Thread(r);
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        };
        // Two core threads at minimum priority, enough for the dial timeout and the call timer to
        // run side by side.
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(2, factory);
    }

    private void dialOverTime() {
        // After 45 seconds the screen finishes from the scheduler thread; startCallTime or
        // onDestroy cancels this first when the call is answered or the screen closes.
        mOverTimeScheduledFuture = mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                mBaseConverseActivity.finish();
            }
        }, 45, TimeUnit.SECONDS);
    }

    /**
     * 启动通话计时
     */
    private void startCallTime() {
        // Cancelling the timeout stops an answered call from being closed at 45 seconds, and
        // cancelling an earlier timer stops repeated answer events from running two timers.
        if (mOverTimeScheduledFuture != null) {
            mOverTimeScheduledFuture.cancel(true);
        }
        if (mCallScheduledFuture != null) {
            mCallScheduledFuture.cancel(true);
        }
        secondDuration = 0;
        minuteDuration = 0;
        hourDuration = 0;
        // Zero initial delay, so the first tick shows "00:01". After 65 ticks the text is "01:05".
        // After 3725 ticks it is 1 h 2 min 5 s, which reads "01:02:05", since the hour part
        // appears only once it is non-zero.
        mCallScheduledFuture = mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();

                secondDuration++;
                // Both carries are checked on the same tick, so tick 3600 rolls seconds and then
                // minutes to 0 and shows "01:00:00".
                if (secondDuration >= 60) {
                    minuteDuration++;
                    secondDuration = 0;
                }
                if (minuteDuration >= 60) {
                    hourDuration++;
                    minuteDuration = 0;
                }
                if (hourDuration != 0) {
                    if (hourDuration < 10) {
                        stringBuilder.append(0);
                    }
                    stringBuilder.append(hourDuration);
                    stringBuilder.append(":");
                }
                if (minuteDuration < 10) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(minuteDuration);
                stringBuilder.append(":");
                if (secondDuration < 10) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(secondDuration);

                Message message = new Message();
                message.what = REFRESH_CALL_TIME;
                message.obj = stringBuilder.toString();
                // The string is built on the scheduler thread and handed over, so refreshCallTime
                // runs on the main thread.
                mInnerHandler.sendMessage(message);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 重设摄像头的位置
     */
    private void setCameraDegree() {
        // Any failure in the camera lookup or switch is printed, leaving the camera orientation
        // unchanged.
        try {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            // With more than one camera, index 1 is used (front, per the comments below);
            // otherwise index 0.
            if (UCSCall.getCameraNum() > 1) {
                Camera.getCameraInfo(1, camInfo);
            } else {
                Camera.getCameraInfo(0, camInfo);
            }
            RotateType degree = RotateType.DEFAULT;
            // An orientation other than 0, 90, 180 or 270 keeps RotateType.DEFAULT.
            switch (camInfo.orientation) {
                case 0:
                    degree = RotateType.RETATE_0;
                    break;
                case 90:
                    degree = RotateType.RETATE_90;
                    break;
                case 180:
                    degree = RotateType.RETATE_180;
                    break;
                case 270:
                    degree = RotateType.RETATE_270;
                    break;
            }
            LogUtils.info(TAG, "orientation : " + String.valueOf(camInfo.orientation));
            if (UCSCall.getCameraNum() > 1) {
                UCSCall.switchCameraDevice(1, degree); // 前置相机
            } else {
                UCSCall.switchCameraDevice(0, degree); // 后置相机
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话
     */
    public void dial() {
        // Set before the checks, so even an early return makes a later hang-up report "7".
        inCallAnswer = true;
        if (mCallModel == null || TextUtils.isEmpty(mCallModel.getCallerNumber())) {
            return;
        }
        // State "6" is reported for callback models or models not marked as in-call.
        if (mCallModel.isCallBack() || !mCallModel.isInCall()) {
            sendCallState("6");
        }
        int callType = mCallModel.getCallType();
        String callNumber = mCallModel.getCallerNumber();
        // Types 0, 1 and 3 dial one number as voice, video or direct. Types 4 and 5 split the
        // number on commas for a group voice or video dial, so "x,y" gives two callees. Any other
        // type dials nothing.
        switch (callType) {
            case 0:
                UCSCall.dial(CallType.VOIP, callNumber, "");
                break;
            case 1:
                UCSCall.dial(CallType.VIDEO, callNumber, "");
                break;
            case 4:
                UCSCall.groupDial(CallType.VOIP, callNumber.split(","));
                break;
            case 5:
                UCSCall.groupDial(CallType.VIDEO, callNumber.split(","));
                break;
            case 3:
                UCSCall.dial(CallType.DIRECT, callNumber, "");
                break;
            default:
                break;
        }
    }

    /**
     * 接通电话
     */
    public void answer(final String callId) {
        inCallAnswer = true;
        sendCallState("6");
        // A pool thread polls YzxTransfer.isConnected every 500 ms with no limit, then answers on
        // the UI thread. An interrupt ends the wait without answering.
        ThreadManagerUtils.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!YzxTransfer.isConnected()) {
                        Thread.sleep(500);
                    }
                    mBaseConverseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.verbose(TAG, "接通电话");
                            UCSCall.stopRinging(mBaseConverseActivity);
                            YefiotPhone.openSpeaker(false);
                            YefiotPhone.answerCall(callId);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 挂断电话
     */
    public void hangUp(String callId) {
        // Ringing stops and the call is rejected before the state is reported. Only an unanswered
        // call finishes the screen here; otherwise this method leaves it open.
        LogUtils.verbose(TAG, "挂断电话");
        UCSCall.stopRinging(mBaseConverseActivity);
        YefiotPhone.rejectCall(callId);
        String darkValue;
        if (inCallAnswer) {
            darkValue = "7";
        } else {
            darkValue = "2002";
        }
        sendCallState(darkValue);
        if (!inCallAnswer) {
            finish();
        }
    }

    /**
     * 视频拍照
     */
    public void videoCapture(String callId) {
        YefiotPhone.photograph(callId);
    }


    /**
     * 开锁
     */
    public void openLock(String callId, YefiotPhone.OpenLockListener openLockListener) {
        // 开锁监听
        YefiotPhone.setOpenLockCallback(openLockListener);
        // 开锁通知
        CallbackListener.notifyCallCommand(callId);
    }

    /**
     * 重新刷新视频
     */
    public void refreshVideo() {
        // The background camera is closed first, then all cameras are redrawn full-screen, as in
        // the CLOSE_CAMERA and REFRESH_CAMERA handler cases.
        UCSCall.closeCamera(UCSCameraType.BACKGROUNDCAMERA); // 后台相机
        UCSCall.refreshCamera(UCSCameraType.ALL, UCSFrameType.FULLSCREEN); // 刷新所有的相机, 绘制视频帧的默认渲染器
    }

    /**
     * 静音
     */
    public boolean getMuteState() {
        return UCSCall.isMicMute();
    }

    /**
     * 喇叭
     */
    public boolean getSpeakerState() {
        return UCSCall.isSpeakerphoneOn(mBaseConverseActivity);
    }

    /**
     * 通知通话状态
     */
    private void sendCallState(String state) {
        // Receives whatever mCallModel holds, which can be null when the intent carried no model.
        CallbackListener.notifyCallState(mCallModel, state);
    }

    /**
     * 处理 接听事件
     */
    private void handleAnswer() {
        LogUtils.verbose(TAG, "接听");
        // Starts the timer, which also cancels the dial timeout, then sets the speaker from the
        // static call value and stops both ringtones.
        inCallAnswer = true;
        startCallTime();
        YefiotPhone.openSpeaker(call != 1);
        UCSCall.stopCallRinging(mBaseConverseActivity); // 回拨铃声
        UCSCall.stopRinging(mBaseConverseActivity); // 铃声
        // Video mode is switched only for a model not already marked in-call.
        if (mCallModel != null && !mCallModel.isInCall()) {
            UCSCall.switchVideoMode(UCSCameraType.ALL); // 切换视频模式
        }
        Message msg = new Message();
        msg.what = REFRESH_CAMERA;
        // The camera refresh waits 1500 ms after answering instead of running at once.
        mInnerHandler.sendMessageDelayed(msg, 1500);
    }

    /**
     * 处理 挂断事件
     */
    private boolean handleClose(Message msg) {
        int releaseVal = msg.arg1; // 释放状态
        LogUtils.verbose(TAG, "释放原因：" + releaseVal);
        // Close codes 300247 and 300318 are ignored: the screen stays open and callRelease is not
        // called.
        if (releaseVal == 300247 || releaseVal == 300318) {
            return true;
        }
        // The code is looked up in RELEASE_REASONS; if the lookup yields null, the concatenation
        // passes the text "null".
        callRelease(UIDfineAction.RELEASE_REASONS.get(releaseVal) + ""); // 回调通话释放原因
        LogUtils.verbose(TAG, "关闭界面");
        // Finishes only once, since finish() sets bConverseClose.
        if (!bConverseClose) {
            mBaseConverseActivity.finish();
        }
        return false;
    }

    /**
     * 是否接听状态
     */
    public static boolean isCallAnswer() {
        return inCallAnswer;
    }

    /**
     * 是否显示 activity
     */
    public static boolean isIsShowActivity() {
        return isShowActivity;
    }

    public abstract void refreshCallTime(String text);

    public abstract void callRelease(String releaseStatus);

    public abstract void callNetworkState(int networkState);

    @Override
    public void finish() {
        // bConverseClose is set after super.finish, so every close through finish, including the
        // timeout and hangUp, marks the call as closed.
        super.finish();
        LogUtils.info(TAG, "finish");
        bConverseClose = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is never passed to the superclass, and onKeyUp returns false without calling
            // super, so the default back handling in these key callbacks does not run.
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    // ================================= 锁屏状态 begin ===================================
    // 取消亮屏
    private void releaseWakeLock() {
        // Any exception here, including a null mWakeLock when no PowerManager was found, is logged
        // rather than thrown out of onDestroy.
        try {
            // The keyguard is re-enabled whether or not the wake lock is still held.
            if (mKeyguardLock != null) {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            }
            if (this.mWakeLock.isHeld()) {
                this.mWakeLock.release();
            }
        } catch (Exception localException) {
            LogUtils.error(TAG, localException.toString());
        }
    }

    // 电源管理器初始化
    private void initPowerManager() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; the tag carries
            // the concrete class name.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "CALL_ACTIVITY#" + getClass().getName());
        }
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    // 保持屏幕高亮，点亮
    private void acquireWakeLock() {
        if (!this.mWakeLock.isHeld()) {
            // The 10-minute timeout lets the lock expire on its own even if releaseWakeLock never
            // runs.
            this.mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }
        // The keyguard is disabled here and re-enabled in releaseWakeLock.
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        mKeyguardLock.disableKeyguard();
    }
    // ================================= 锁屏状态 end ===================================

    // ================================= 监听 begin ===================================

    /**
     * 添加 电话管理 监听器
     */
    private void addTelPhoneManagerListener() {
        // The null check keeps the listener from being registered twice on one instance.
        if (telMgr == null) {
            telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mIncomingCallMonitor = new MonitoringSystemCallListener();
            telMgr.listen(mIncomingCallMonitor, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 取消电话管理监听
     */
    private void cancelTelPhoneManagerListener() {
        if (telMgr != null && mIncomingCallMonitor != null) {
            // LISTEN_NONE removes every event this listener was registered for.
            telMgr.listen(mIncomingCallMonitor, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 电话管理器监听，电话接入监听处理
     */
    class MonitoringSystemCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Idle and off-hook states are ignored. Ringing looks up getITelephony on the
            // telephony manager's runtime class by reflection and makes it accessible; any lookup
            // failure is printed.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    TelephonyManager localTelephonyManager = (TelephonyManager) BaseConverseActivity.this.getSystemService(BaseConverseActivity.TELEPHONY_SERVICE);
                    Method method = null;
                    // 来电时通过反射取得 getITelephony 方法
                    try {
                        Class c = null;
                        if (localTelephonyManager != null) {
                            c = Class.forName(localTelephonyManager.getClass().getName());
                        }
                        if (c != null) {
                            method = c.getDeclaredMethod("getITelephony");
                        }
                        if (method != null) {
                            method.setAccessible(true);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    // ================================= 监听 end ===================================
}
