/*
 * Android service that starts the UCS call SDK and bridges its callbacks to the app. onCreate
 * registers this object as connection and call-state listener, initialises the SDK, registers the
 * dial receiver and installs the pass-through message listener; onStartCommand then keeps the
 * service in the foreground. SDK events become either broadcasts on UIDfineAction actions (dial
 * state, answer, network state, connection failure) or CallbackListener notifications, and an
 * incoming call is sent on as a CallModel. The external audio callbacks replay an asset PCM clip
 * as recording input and write playout audio to a file. onDestroy undoes the setup and ends the
 * process.
 */
package com.calberia.rtc.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.calberia.YefiotPhone;
import com.calberia.rtc.callback.CallbackListener;
import com.calberia.rtc.constant.CallConstant;
import com.calberia.rtc.model.CallModel;
import com.calberia.rtc.model.ThroughMessageBean;
import com.calberia.rtc.tools.UIDfineAction;
import com.calberia.utils.DateUtils;
import com.calberia.utils.LogUtils;
import com.yzx.api.CallType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConnectionService extends Service implements CallStateListener,
        ConnectionListener, ILoginListener {

    /**
     * Recording state: initRecording loads the clip and zeroes the offset, and readRecordingData
     * advances the offset by each chunk it hands out.
     */
    private byte[] recordingData;
    /**
     * Open only between initPlayout and closePlayoutStream; writePlayoutData reports -1 while it
     * is null.
     */
    private FileOutputStream playoutStream = null;
    private int recordingLength = 0;
    private int recordingOffset = 0;

    /**
     * 通话界面以 ACTION_DIAL 发出 CallModel，这里按其类型拨打其号码
     */
    private final BroadcastReceiver dialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The key matches CallConstant.INTENT_CALL_MODEL_NAME; a missing model or an empty
            // caller number ends the handling with no dial.
            CallModel model = (CallModel) intent.getSerializableExtra("CallModel");
            if (model == null || TextUtils.isEmpty(model.getCallerNumber())) {
                return;
            }
            String callNumber = model.getCallerNumber();
            // Worked case: callType 4 with "1001,1002" calls groupDial(VOIP, ["1001", "1002"]);
            // type 2 or any unlisted value falls to default and dials nothing.
            switch (model.getCallType()) {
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
    };

    /**
     * Broadcasts the call state for the given reason code.
     * @param reason call failure or hang-up reason
     */
    private void dispatchCallReason(UcsReason reason) {
        // A reason code in the explicit case list, or in 300233 to 300243, is broadcast as
        // ACTION_DIAL_STATE with the code under VOIP_STATE. A code in 10000 to 20000 is broadcast
        // as ACTION_KC_REASON without the code attached, and any other code is only logged. For
        // example, 300240 is broadcast as dial state, while 300230 is only logged.
        LogUtils.info("voipSwitch:" + reason.getReason());
        Intent intent;
        switch (reason.getReason()) {
            case 300006:
            case 300267:
            case 300318:
            case 300210:
            case 300211:
            case 300212:
            case 300213:
            case 300214:
            case 300215:
            case 300216:
            case 300217:
            case 300218:
            case 300219:
            case 300220:
            case 300221:
            case 300222:
            case 300223:
            case 300224:
            case 300225:
            case 300226:
            case 300227:
            case 300228:
            case 300244:
            case 300245:
            case 300248:
            case 300249:
            case 300250:
            case 300251:
            case 300252:
            case 300253:
            case 300254:
            case 300255:
            case 300256:
            case 300257:
            case 300258:
            case 300259:
            case 300260:
            case 300261:
                intent = new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra(CallConstant.VOIP_STATE, reason.getReason());
                sendBroadcast(intent);
                break;
            default:
                // Both bounds are inclusive, so 10000 and 20000 match; neither range overlaps the
                // case labels, so the order of these checks does not change the outcome.
                if (reason.getReason() >= 10000 && reason.getReason() <= 20000) {
                    LogUtils.info("KC_REASON:" + reason.getReason());
                    intent = new Intent(UIDfineAction.ACTION_KC_REASON);
                    sendBroadcast(intent);
                } else if (reason.getReason() >= 300233 && reason.getReason() <= 300243) {
                    intent = new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra(CallConstant.VOIP_STATE, reason.getReason());
                    sendBroadcast(intent);
                }
        }
    }

    /**
     * The buffer size comes from available() and one read() fills it; each IOException is printed
     * and not rethrown, and the stream is closed in the finally block.
     */
    private byte[] readAssetBytes(String path) {

        InputStream is = null;
        try {
            is = getResources().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int len = 0;
        try {
            len = is.available();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] buffer = new byte[len];
        try {
            is.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        LogUtils.info("buffer.length = " + buffer.length);
        return buffer;
    }

    @Override
    public void initPlayout(int sample_rate, int bytes_per_sample,
                            int num_of_channels) {
        LogUtils.info("initPlayout sample_rate = " + sample_rate + " bytes_per_sample = " + bytes_per_sample +
                " num_of_channels = " + num_of_channels);

        // Closing first means a repeated initPlayout releases the previous file handle before
        // opening a new one.
        closePlayoutStream();
        try {
            // Every call opens the file afresh, truncating it. If opening fails, the field stays
            // null.
            playoutStream = new FileOutputStream("/sdcard/playout_t.pcm");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Nulling the field after close makes later writes return -1 and turns a second close into a
     * no-op.
     */
    private void closePlayoutStream() {
        if (playoutStream != null) {
            try {
                playoutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            playoutStream = null;
        }
    }

    @Override
    public void initRecording(int sample_rate, int bytes_per_sample,
                              int num_of_channels) {
        LogUtils.info("initRecording sample_rate = " + sample_rate + " bytes_per_sample = " + bytes_per_sample +
                " num_of_channels = " + num_of_channels);

        // The whole clip is loaded into memory and the offset reset, so each recording session
        // starts again from the beginning of the clip.
        recordingData = readAssetBytes("cuiniao.pcm");
        recordingLength = recordingData.length;
        LogUtils.info("testData len = " + recordingLength);
        recordingOffset = 0;
    }


    @Override
    public int readRecordingData(byte[] data, int inSize) {

        LogUtils.info("readRecordingData inSize = " + inSize);

        // The clip must be strictly longer than inSize; at equal or shorter length the method
        // returns -1 and copies nothing, while 0 means a chunk was supplied.
        if (recordingLength > inSize) {

            // Wrap-around example: with a 1000-byte clip and 320-byte reads the offsets run 0,
            // 320, 640, then 960 + 320 exceeds 1000, so the read restarts at 0 and the last 40
            // bytes are skipped.
            if (recordingOffset + inSize > recordingLength) {
                recordingOffset = 0;
            }

            System.arraycopy(recordingData, recordingOffset, data, 0, inSize);
            recordingOffset += inSize;
            return 0;
        }

        return -1;
    }


    @Override
    public int writePlayoutData(byte[] data, int outSize) {
        LogUtils.info("writePlayoutData outSize = " + outSize);
        // A failed write is printed and still reported as 0; -1 comes only from having no open
        // stream.
        if (playoutStream != null) {
            try {
                playoutStream.write(data, 0, outSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * 单通回调
     */
    @Override
    public void singlePass(int statu) {
        LogUtils.info("单通发生时回调---" + statu);
    }

    /**
     * Alerting shares the ACTION_DIAL_STATE action with dispatchCallReason, so receivers tell the
     * events apart only by the code under VOIP_STATE.
     */
    @Override
    public void onAlerting(String arg0) {
        // 300247: alerting state code
        sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra(CallConstant.VOIP_STATE, 300247));
    }

    @Override
    public void onAnswer(String callId) {
        LogUtils.error("通回调" + "callId" + callId);
        // The answered call's id travels under the extra key "callId".
        sendBroadcast(new Intent(UIDfineAction.ACTION_ANSWER).putExtra("callId", callId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only as a started service.
        return null;
    }

    @Override
    public void onCameraCapture(String filePaht) {
        LogUtils.info("filePaht" + filePaht);
    }

    @Override
    public void onConnecting(String arg0) {
    }

    @Override
    public void onConnectionFailed(UcsReason reason) {
        // The listener is notified before logging, and only reason 300207 additionally sends
        // ACTION_CONNECTION_FAILED.
        CallbackListener.notifyConnectionFailed(reason);
        LogUtils.info("CONNECTION_FAILED:" + reason.getReason());
        if (reason.getMsg().length() > 0) {
            LogUtils.info("CONNECTION_FAILED:" + reason.getMsg());
        }
        if (reason.getReason() == 300207) {
            sendBroadcast(new Intent(UIDfineAction.ACTION_CONNECTION_FAILED));
        }
    }

    @Override
    public void onConnectionSuccessful() {
        LogUtils.debug("connetion successful .... ");
        CallbackListener.notifyConnectionSuccessful();
        // 576p video is enabled again on every successful connection, including reconnects.
        UCSCall.set576pEnable(true);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info("ConnectionService:onCreate " + "time" + DateUtils.formatTime(DateUtils.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // The listeners are added before UCSService.init, and UIDfineAction.init runs before
        // ACTION_DIAL is read to build the receiver's filter.
        UCSService.addConnectionListener(this);
        UCSCall.addCallStateListener(this);

        UCSCall.setCameraPreViewStatu(this, false); //添加预览 开启或关闭视频
        // 外部采集，针对视频通话/外部采集
        UCSCall.setExtAudioTransEnable(this, false);

        UCSService.init(this, LogUtils.enabled);

        UIDfineAction.init(getPackageName());
        // From API 33 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the
        // dial receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dialReceiver, new IntentFilter(UIDfineAction.ACTION_DIAL), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dialReceiver, new IntentFilter(UIDfineAction.ACTION_DIAL));
        }
        // Each received pass-through message becomes a ThroughMessageBean; it is lost if no
        // call-state listener is registered with CallbackListener.
        UCSManager.setOnRecvTransUCSListener(new OnRecvTransUCSListener() {
            @Override
            public void onRecvTranslate(String fromUserId, String data, String callId, String previewImgUrl) {
                LogUtils.info("收到透传数据：fromUserId = " + fromUserId + ", data = " + data + ", callId = " + callId +
                        ", previewImgUrl = " + previewImgUrl);
                ThroughMessageBean bean = new ThroughMessageBean();
                bean.setCallId(callId);
                bean.setData(data);
                bean.setFromUserId(fromUserId);
                bean.setPreviewImgUrl(previewImgUrl);

                //通知
                CallbackListener.notifyThroughMessage(bean);
            }
        });

        UCSManager.setTransAckData("0");
    }

    @Override
    public void onDTMF(int arg0) {
        LogUtils.info("dtmfCode" + arg0);
    }

    @Override
    public void onDecryptStream(byte[] arg0, byte[] arg1, int arg2, int[] arg3) {
    }

    @Override
    public void onDestroy() {
        // After the receiver, playout file and SDK are released, killProcess ends this process, so
        // it must stay the last step: nothing after it runs.
        super.onDestroy();
        unregisterReceiver(dialReceiver);
        closePlayoutStream();
        UCSService.uninit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDialFailed(String CURRENT_ID, UcsReason reason) {
        LogUtils.info("onDialFailed" + " " + "CURRENT_ID:" + CURRENT_ID + "          " + "SERVICE:" + reason.getReason() + "   MSG:" + reason.getMsg());
        // A dial failure goes through the same reason dispatch as a hang-up.
        dispatchCallReason(reason);
    }

    @Override
    public void onEncryptStream(byte[] arg0, byte[] arg1, int arg2, int[] arg3) {
    }

    @Override
    public void onHangUp(String CURRENT_ID, UcsReason reason) {
        LogUtils.info("onHangUp" + " " + "CURRENT_ID:" + CURRENT_ID + "SERVICE:" + reason.getReason());
        // Ringing is stopped before the reason is dispatched.
        UCSCall.stopCallRinging(this);
        dispatchCallReason(reason);
    }

    @Override
    public void onIncomingCall(String CURRENT_ID, String callType, String phone,
                               String figureUrl, String mediaCusmData) {
        LogUtils.debug("收到新的来电 callType=" + callType + "phone :" + phone);
        // Integer.valueOf throws NumberFormatException if callType is not numeric, and then no
        // model is sent.
        int type = Integer.valueOf(callType);
        CallModel model = new CallModel();
        model.setCallType(type);
        model.setCallerNumber(phone);
        model.setInCall(true);
        // figureUrl is stored as the nick name; callNo, doorId and doorPhoneMac stay unset on this
        // path.
        model.setNickName(figureUrl);
        model.setCallId(CURRENT_ID);
        model.setAnswerAutomatically(true);
        model.setCallBack(false);
        LogUtils.error("传输对象====" + model.toString());
        YefiotPhone.sendCallNotify(model);
    }

    @Override
    public void onLogin(UcsReason reason) {
    }

    @Override
    public void onNetWorkState(int state, String videoMsg) {
        // The network state goes under VOIP_STATE and the accompanying text under VIDEO_MSG.
        sendBroadcast(new Intent(UIDfineAction.ACTION_NETWORK_STATE).putExtra(CallConstant.VOIP_STATE, state).putExtra(CallConstant.VIDEO_MSG, videoMsg));
    }

    @Override
    public void onRemoteCameraMode(UCSCameraType type) {
        //通话中，主叫临时打开视频时的回调
        if (type == UCSCameraType.REMOTECAMERA) {
            // Reuses the network-state action with the fixed state value 10 and no VIDEO_MSG
            // extra; other camera types send nothing.
            sendBroadcast(new Intent(UIDfineAction.ACTION_NETWORK_STATE).putExtra(CallConstant.VOIP_STATE, 10));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification;
        // Both branches build the same empty Notification (from API 26 on, of a channel). From API 18
        // on, GrayInnerService is also started before going foreground.
        if (Build.VERSION.SDK_INT < 18) {
            notification = new Notification();
        } else {
            startService(new Intent(this, GrayInnerService.class));
            notification = foregroundNotification(this);
        }
        // The same id 1001 is used on every start command, so repeated starts replace one
        // notification rather than adding more.
        startForeground(1001, notification);
        return super.onStartCommand(intent, flags, startId);
    }


    /** An empty notification; from API 26 on, a foreground notification must name a channel, made here. */
    public static Notification foregroundNotification(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same id does not make a second channel,
        // so repeated calls are harmless; IMPORTANCE_MIN keeps it low in the shade.
        manager.createNotificationChannel(new NotificationChannel("connection", "门禁通话", NotificationManager.IMPORTANCE_MIN));
        return new Notification.Builder(context, "connection").build();
    }

    @Override
    public void onTransPreviewImg(String s, byte[] bytes, int i) {
        // Only logs; the image bytes and the other two arguments are discarded.
        LogUtils.debug("onTransPreviewImg ...");
    }
}
