/*
 * A static entry point for an intercom and door-access SDK. init must run first: it stores the
 * Application, picks the API base URL, starts a keep-alive service, sets up requests and starts
 * the audio/video connection service. initAudioVideo then saves the user, refreshes the token and
 * binds two MQTT services, whose binders stay in static fields until sign_out unbinds them. Most
 * other public methods forward to AppRequestInterfaceManager with a Volley callback, or to UCSCall
 * for call control. Opening a door joins a server request, an in-call pass-through message and a
 * five-second timeout, and sendOpenLockCallback uses a file cache keyed by id so the listener
 * hears about an id only once while its record stays cached.
 */
package com.calberia;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calberia.keepalive.DaemonEnv;
import com.calberia.keepalive.service.Service1;
import com.calberia.keepalive.service.TraceServiceImpl;
import com.calberia.model.RemoteOpenLockRecordCacheBean;
import com.calberia.model.ResultBean;
import com.calberia.request.AppRequestInterfaceManager;
import com.calberia.request.AppUrlInterfaceManager;
import com.calberia.request.GETRepuestInfo;
import com.calberia.rtc.YzxTransfer;
import com.calberia.rtc.activity.BaseConverseActivity;
import com.calberia.rtc.activity.VideoConverseActivity;
import com.calberia.rtc.callback.SendThroughMessageListener;
import com.calberia.rtc.model.CallModel;
import com.calberia.rtc.model.ImMessageModel;
import com.calberia.service.MQTTService;
import com.calberia.service.MyBinderInterface;
import com.calberia.service.SmartBinderInterface;
import com.calberia.service.SmartMQTTService;
import com.calberia.utils.ACache;
import com.calberia.utils.FileUtils;
import com.calberia.utils.GetInfoUtils;
import com.calberia.utils.LogUtils;
import com.calberia.utils.PreferenceImpl;
import com.calberia.utils.ScheduledExecutorUtils;
import com.calberia.utils.ToastUtils;
import com.calberia.utils.volleyUtil.RequestConst;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class YefiotPhone
{

    /**
     * Log tag used by both service connections' onServiceConnected logging.
     */
    private static final String TAG = "////" + YefiotPhone.class.getSimpleName();
    /**
     * Set only by init and null until then; several methods check it and return silently, so calls
     * made before init do nothing and report no error.
     */
    public static Application sApplication;

    /**
     * Each listener is a single slot, and its setter replaces any earlier one. While this one is
     * null, incoming calls open VideoConverseActivity directly.
     */
    private static CallNotifyListener sCallNotifyListener;
    private static HangUpNotifyListener sHangUpNotifyListener;
    private static OpenLockListener sOpenLockListener;
    /**
     * Set in connection.onServiceConnected and cleared in onServiceDisconnected; sign_out only
     * tears down the MQTT binding while this is non-null.
     */
    private static MyBinderInterface myBinderInterface;  // MQTT服务binder
    /**
     * Binder of SmartMQTTService, set by smartConnection; senMqtt drops messages while it is null.
     */
    private static SmartBinderInterface sSmartBinderInterface;
    /**
     * Result of bindService in initAudioVideo; it guards unbindService in sign_out, because
     * unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private static boolean sSmartBound;
    /**
     * Pending open-lock timeout. Each openLock replaces it, and it is cancelled when an open
     * result reaches the listener.
     */
    private static ScheduledFuture sScheduledFuture;
    /**
     * Single executor, created when the class loads, that runs the open-lock timeout tasks.
     */
    private static ScheduledExecutorService sScheduledExecutorService = ScheduledExecutorUtils.createScheduledExecutor();

    /**
     * Picks the host used in init. FORMAL_SERVER has no case of its own and reaches the default
     * branch.
     */
    public enum ServiceInterfaceType
    {
        /**
         * 测试服务器
         */
        TEST_SERVICE,
        /**
         * 正式服务器
         */
        FORMAL_SERVER,
        /**
         * 内网服务器
         */
        INTRANET_SERVER;
    }

    // 服务连接对象
    private static ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public final void onServiceConnected(final ComponentName cn, final IBinder service)
        {
            LogUtils.info(TAG, "onServiceConnected");
            // The binder returned by MQTTService is cast to MyBinderInterface, so any other binder
            // type would throw ClassCastException here.
            myBinderInterface = (MyBinderInterface) service;

            if (myBinderInterface != null)
            {
                // connect runs only once binding completes, so the MQTT connection starts
                // asynchronously after initAudioVideo has returned.
                myBinderInterface.connect();  // 连接mqtt
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName cn)
        {
            // Android calls this when the service's process is lost, not on unbindService; after
            // it, sign_out skips the MQTT teardown block.
            myBinderInterface = null;
        }
    };

    /**
     * Order matters: logging is enabled first, then the base URL is set, then the keep-alive
     * daemon, the request constants and the RTC connection service start, all using the stored
     * Application. A null serviceInterfaceType throws NullPointerException at the switch.
     */
    public static void init(Application application, ServiceInterfaceType serviceInterfaceType, boolean debug)
    {
        sApplication = application;
        // The debug flag turns LogUtils output on or off for the whole process.
        LogUtils.enabled = debug;
        LogUtils.initLogDir(FileUtils.LOG_DIR);

        String baseUrl = "";
        switch (serviceInterfaceType)
        {
            case TEST_SERVICE:
                baseUrl = "test-api.example";
                break;
            case INTRANET_SERVER:
                baseUrl = "192.168.3.16:8080";
                break;
            default:
                baseUrl = "api.example:8080";
                break;
        }

        AppUrlInterfaceManager.baseUrl = "https://" + baseUrl + "/iot-apps/api/";

        // Registers TraceServiceImpl as the keep-alive service with the given interval value, then
        // starts it at once.
        DaemonEnv.initialize(sApplication, TraceServiceImpl.class, 360000);
        DaemonEnv.startService(TraceServiceImpl.class);

        //vollery请求时一些参数初始化等
        RequestConst.init(sApplication);

        //初始化音视频通讯
        YzxTransfer.startConnectionService(sApplication);
    }

    /**
     * 音视频初始化，必须要等待的初始化
     */
    public static void initAudioVideo(String userId)
    {
        if (null == sApplication)
        {
            // Returns without binding anything when init has not been called.
            return;
        }

        // The user id is saved before the token refresh, which receives the same id.
        GETRepuestInfo.saveUserId(sApplication, userId);

        GETRepuestInfo.refreshToken(userId);
        //启动mqtt服务的长连接
        Intent mqttService = new Intent(sApplication, MQTTService.class);
        // Binding is asynchronous: myBinderInterface stays null until onServiceConnected runs, so
        // the MQTT connect happens later.
        sApplication.bindService(mqttService, connection, Context.BIND_AUTO_CREATE);

        // These flags are read by the keep-alive service classes. sign_out sets them back only on
        // its path where the MQTT binder is present.
        TraceServiceImpl.stopped = false;
        Service1.mqttEnabled = true;
        // The return value records whether binding started, so sign_out unbinds only a connection
        // that was actually bound.
        sSmartBound = sApplication.bindService(new Intent(sApplication, SmartMQTTService.class), smartConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void initSmartService()
    {
    }

    /**
     * Unbinds the smart service first. Then, only if the MQTT binder is currently connected, it
     * disconnects, unbinds, clears preferences through clear2 and resets the keep-alive flags. If
     * called before onServiceConnected has run, that second block is skipped.
     */
    public static void sign_out()
    {
        if (null == sApplication)
        {
            return;
        }
        if (sSmartBound)
        {
            sApplication.unbindService(smartConnection);
            sSmartBound = false;
            sSmartBinderInterface = null;
        }
        if (null != myBinderInterface)
        {
            myBinderInterface.disconnect();

            //注销MQTT服务连接
            sApplication.unbindService(connection);

            PreferenceImpl.getInstance(sApplication).clear2();

            TraceServiceImpl.stopped = true;
            Service1.mqttEnabled = false;
        }
    }

    @RequiresApi(api = 21)
    public static boolean getOnlineState()
    {
        boolean isOnline = false;
        // Since && binds tighter than ||, this reads as (ali client connected) or (self client
        // connected). For example, a null aliClient with a connected selfClient, plus a connected
        // YzxTransfer, gives true.
        if (null != MQTTService.aliClient && MQTTService.aliClient.isConnected() || MQTTService.selfClient != null && MQTTService.selfClient.isConnected())
        {
            if (YzxTransfer.isConnected())
            {
                isOnline = true;
            }
        }
        return isOnline;
    }

    /*
    * 服务接口调用*/

    /**
     * 用户注册
     */
    public static void register(String phoneNumber, String vkey, String validateCode, String userName, String password, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.userRegister(phoneNumber, vkey, validateCode, userName, password, responses);
    }

    /**
     * 获取用户验证码
     */
    public static void getVerificationCode(String phoneNumber, int role, VolleyManager.Responses responses)
    {
        // The role argument moves to the first position in the forwarded call.
        AppRequestInterfaceManager.sendSmsCode(role, phoneNumber, responses);
    }

    /**
     * 获取用户验证码
     */
    public static void getVerificationCodeWithAgentId(String phoneNumber, int role, String agentId, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.sendSmsCodeWithAgent(role, phoneNumber, agentId, responses);
    }

    /**
     * 找回密码
     */
    public static void modifyPwd(String phoneNumber, String newUserPwd, String vkey, String validateCode, String existUserPwd, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.retrievePassword(phoneNumber, newUserPwd, vkey, validateCode, existUserPwd, responses);
    }

    public static void doLogin(String phoneNumber, String userPassword, String token, VolleyManager.Responses responses)
    {
        // Device info comes from GetInfoUtils using the stored Application, so login expects init
        // to have run.
        AppRequestInterfaceManager.doLogin(phoneNumber, userPassword, GetInfoUtils.getDeviceInfo(sApplication), token, responses);
    }

    public static Context getContext()
    {
        return sApplication;
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(String bindDeviceToken, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getUserInfo(bindDeviceToken, responses);
    }

    /**
     * 获取小区列表
     */
    public static void getCommunityList(String bindDeviceToken, VolleyManager.Responses responses)
    {
        // Passes "0" for both page and rows, the same defaults used by the other single-callback
        // overloads.
        getCommunityList(bindDeviceToken, "0", "0", responses);
    }

    /**
     * 获取小区列表
     */
    public static void getCommunityList(String bindDeviceToken, String page, String rows, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getCommunityList(bindDeviceToken, page, rows, responses);
    }

    /**
     * 获取用户关联所有的设备
     */
    public static void getBinDingDoorList(String bindDeviceToken, VolleyManager.Responses responses)
    {
        // Both getBinDingDoorList and getDoorList end in AppRequestInterfaceManager.getDoorList,
        // so the two pairs send the same request.
        getBinDingDoorList(bindDeviceToken, "0", "0", responses);
    }

    /**
     * 获取用户关联所有设备
     */
    public static void getBinDingDoorList(String bindDeviceToken, String page, String rows, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getDoorList(bindDeviceToken, page, rows, responses);
    }

    /**
     * 查询用户的呼叫记录
     */
    public static void getCallRecord(String bindDeviceToken, VolleyManager.Responses responses)
    {
        getCallRecord(bindDeviceToken, "0", "0", responses);
    }

    /**
     * 查询用户的呼叫记录
     */
    public static void getCallRecord(String bindDeviceToken, String page, String rows, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getCallLogList(bindDeviceToken, page, rows, responses);
    }

    /**
     * 给家庭成员授权
     */
    public static void familyAuthorization(String bindDeviceToken, String userName, String nickName, String familySort, VolleyManager.Responses responses)
    {
        // nickName is placed before userName in the forwarded call.
        AppRequestInterfaceManager.addFamilyMember(bindDeviceToken, nickName, userName, familySort, responses);
    }

    /**
     * 获取用户下的门禁列表
     */
    public static void getDoorList(String bindDeviceToken, VolleyManager.Responses responses)
    {
        getDoorList(bindDeviceToken, "0", "0", responses);
    }

    /**
     * 获取用户下的门禁列表
     */
    public static void getDoorList(String bindDeviceToken, String page, String rows, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getDoorList(bindDeviceToken, page, rows, responses);
    }

    /**
     * 获取访客密码
     */
    public static void putTemporaryPwd(String bindDeviceToken, String vName, String vPhone, String vIdCard, String vPassword, VolleyManager.Responses responses)
    {
        // Arguments are reordered for the forwarded call: name, token, ID card, password, phone.
        AppRequestInterfaceManager.inviteAppUserVisitor(vName, bindDeviceToken, vIdCard, vPassword, vPhone, responses);
    }

    public static void getTemporaryPwd(VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getVisitorPassword(responses);
    }

    public static void senSmallProgram(String bindDeviceToken, String vName, String vPhone, String vIdCard, String vPassword, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.inviteVisitorSmallProgram(bindDeviceToken, vName, vPhone, vIdCard, vPassword, responses);
    }

    public static void callProperty(String loginPhone, String bindDeviceToken, VolleyManager.Responses responses)
    {
        AppRequestInterfaceManager.getUserProperty(loginPhone, bindDeviceToken, responses);
    }

    /**
     * 来电通知
     */
    public static void sendCallNotify(final CallModel model)
    {
        // A registered listener takes precedence. Only without one does the SDK open
        // VideoConverseActivity itself, with the model under the "CallModel" extra.
        if (null != sCallNotifyListener)
        {
            sCallNotifyListener.callNotify(model);
        }
        else
        {
            // With neither a listener nor init, the incoming call notification is dropped.
            if (null != sApplication)
            {
                Intent intent = new Intent();
                intent.setClass(sApplication, VideoConverseActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // Application context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CallModel", model);
                sApplication.startActivity(intent);
            }
        }
    }

    public static void sendHangUpNotify(String callId)
    {
        // There is no fallback here; without a listener, hang-up events are ignored.
        if (null != sHangUpNotifyListener)
        {
            sHangUpNotifyListener.hangUpNotify(callId);
        }
    }

    /**
     * 来电通知监听
     */
    public interface CallNotifyListener
    {
        void callNotify(CallModel model);
    }

    public static void setCallNotifyListener(CallNotifyListener callNotifyListener)
    {
        sCallNotifyListener = callNotifyListener;
    }

    /**
     * 对讲摄像接听电话
     */
    public static void answerCall(String callId)
    {
        UCSCall.answer(callId);
    }

    /**
     * 对讲挂断电话
     */
    public static void rejectCall(String callId)
    {
        LogUtils.info("挂断电话：" + callId);
        UCSCall.hangUp(callId);
    }

    /**
     * 对讲打开扬声器
     */
    public static void openSpeaker(boolean isOpenSpeaker)
    {
        UCSCall.setSpeakerphone(sApplication, isOpenSpeaker);
    }

    /**
     * 对讲是否静音
     */
    public static void mute(boolean isOpen)
    {
        // The flag is passed straight to setMicMute, so true mutes the microphone.
        UCSCall.setMicMute(isOpen);
    }

    /**
     * 对讲打开门
     */
    public static void openLock(String callId, String doorId, VolleyManager.Responses responses)
    {
        // A fresh 32-character hex id (a 36-character UUID minus its four dashes) links the server
        // request, the pass-through message, the timeout and the cache entry for this attempt.
        String token = UUID.randomUUID().toString().replace("-", "");

        /**
         * 云端打开锁，并上传记录
         */
        AppRequestInterfaceManager.openDoorPhoneCall(token, callId, doorId, responses);

        /**
         * 云视讯发送透传透传 音视频通道开门消息发送
         */
        final ImMessageModel imMessageModel = new ImMessageModel("2", token, "");
        final String imMessage = JSON.toJSONString(imMessageModel);
        YzxTransfer.sendTransMessage(callId, imMessage, new SendThroughMessageListener()
        {
            @Override
            public void onSendResult(boolean isSuccess, String message)
            {
                // The send result is only logged; a failed send stops neither the server request
                // nor the timeout.
                LogUtils.info("音视频渠道发送消息：isSuccess = " + isSuccess + ",message = " + message);
            }
        });

        // 开门超时设置
        openLockTimeOut(token);
    }

    /**
     * Safe to call when no timeout was ever scheduled; cancel(true) interrupts the task if it is
     * already running.
     */
    private static void cancelScheduledFuture()
    {
        if (null != sScheduledFuture)
        {
            sScheduledFuture.cancel(true);
        }
    }

    /**
     * Receives openLock's token despite the parameter name. Scheduling first cancels any pending
     * task, so only the latest attempt can time out. Example: openLock at 0 s with no successful
     * report leads at 5 s to an OVERTIME record with success false. That is still reported even if
     * an unsuccessful MQTT report arrived at 2 s, because that report did not mark the id as
     * shown.
     */
    private static void openLockTimeOut(final String callId)
    {
        cancelScheduledFuture();
        sScheduledFuture = sScheduledExecutorService.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                if (!TextUtils.isEmpty(callId))
                {
                    sendOpenLockCallback(new RemoteOpenLockRecordCacheBean(callId, false, false, RemoteOpenLockRecordCacheBean.NotifyChannel.OVERTIME));
                }
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * 对讲拍照
     */
    public static void photograph(String filePath)
    {
        // Splits the path into a directory and a file name. For example, "/sdcard/pic/a.jpg" gives
        // ["", "sdcard", "pic", "a.jpg"], so the directory becomes "/sdcard/pic/" and the file
        // name becomes "a.jpg".
        if (TextUtils.isEmpty(filePath))
        {
            return;
        }
        String[] pathArr = filePath.split(File.separator);

        String filename = "";
        StringBuilder sb = new StringBuilder();
        int length = pathArr.length;
        // A path with no separator, such as "a.jpg", yields one element and is ignored.
        if (length < 2)
        {
            return;
        }
        for (int i = 0; i < length; i++)
        {
            if (i == length - 1)
            {
                //记录文件名
                filename = pathArr[i];
            }
            else
            {
                sb.append(pathArr[i]);
                sb.append(File.separator);
            }
        }
        // The target directory is created only when it does not exist yet, before the remote
        // camera frame is captured into it.
        if (!FileUtils.fileExists(sb.toString()))
        {
            FileUtils.recreateDir(sb.toString());
        }
        //摄像头拍摄 然后保存
        UCSCall.videoCapture(UCSCameraType.REMOTECAMERA, filename, sb.toString());
    }

    public interface OpenLockListener
    {
        /**
         * The listener receives only success or failure, not the id or the channel.
         */
        void openLockCallback(boolean isOpen);
    }

    public static void setHangUpNotify(HangUpNotifyListener hangUpNotifyListener)
    {
        sHangUpNotifyListener = hangUpNotifyListener;
    }

    public interface HangUpNotifyListener
    {
        void hangUpNotify(String callId);
    }


    /**
     * 开锁监听
     */
    public static void setOpenLockCallback(OpenLockListener openLockListener)
    {
        sOpenLockListener = openLockListener;
    }

    /**
     * Handles open results from the IM, MQTT and timeout paths. The first result that reaches the
     * listener marks its id as shown, and later reports for that id return at the top. IM and MQTT
     * results notify only on success, and a successful IM result also uploads the open record with
     * the saved user id; OVERTIME results always notify. In every case the record is then written
     * to the cache under its id, replacing the earlier entry.
     */
    public static void sendOpenLockCallback(RemoteOpenLockRecordCacheBean remoteOpenLockRecordCacheBean)
    {
        RemoteOpenLockRecordCacheBean oldRemoteOpenLockRecordCacheBean = getRemoteOpenLockRecordCacheBean(remoteOpenLockRecordCacheBean.getCallId());

        if (null != oldRemoteOpenLockRecordCacheBean && oldRemoteOpenLockRecordCacheBean.isShowDialog())
        {
            // 如果此回调，已通知过
            return;
        }

        // After the early return above, the old record is either null or not yet shown, so this
        // starts out true; the channel cases can only narrow it.
        boolean isNotifyClients = null == oldRemoteOpenLockRecordCacheBean || !oldRemoteOpenLockRecordCacheBean.isShowDialog();
        switch (remoteOpenLockRecordCacheBean.getNotifyChannel())
        {
            case IM:
                // im开门成功才通知
                isNotifyClients = isNotifyClients && remoteOpenLockRecordCacheBean.isSuccessOpen();
                if (isNotifyClients)
                {
                    // 如果IM开门成功，就上传记录，否则不上传
                    AppRequestInterfaceManager.updateOpenDoorLogById(remoteOpenLockRecordCacheBean.getCallId(), GETRepuestInfo.getUserId(sApplication), remoteOpenLockRecordCacheBean.getDoorId(), new VolleyManager.Responses()
                    {
                        @Override
                        public void onResponse(String responseContent, int serviceId)
                        {
                            LogUtils.info("im开门成功上传记录返回：" + responseContent);
                        }

                        @Override
                        public void onErrorResponse(RequestError e)
                        {
                            LogUtils.info("im开门成功上传记录异常：" + e);
                        }
                    });
                }
                break;
            case MQTT:
                // mqtt开门成功才通知
                isNotifyClients = isNotifyClients && remoteOpenLockRecordCacheBean.isSuccessOpen();
                break;
            case OVERTIME:
                break;
            default:
                break;
        }
        // Notification needs a listener. Without one, the record is cached with showDialog false,
        // so a later report for the same id can still notify.
        if (null != sOpenLockListener && isNotifyClients)
        {
            // 需要通知到客户端
            LogUtils.info("开门通知id：" + remoteOpenLockRecordCacheBean.getCallId());
            // The flag is set before caching, so the JSON written below marks this id as already
            // notified.
            remoteOpenLockRecordCacheBean.setShowDialog(true);
            // 取消超时任务
            cancelScheduledFuture();
            sOpenLockListener.openLockCallback(remoteOpenLockRecordCacheBean.isSuccessOpen());
        }

        // 以JSON字符串形式缓存开门记录
        ACache cache = ACache.get(sApplication);
        String callId = remoteOpenLockRecordCacheBean.getCallId();
        // The JSON is passed through ACache.Utils.formatValue and written into a file created by
        // the cache manager for this id.
        String value = ACache.Utils.formatValue(JSON.toJSONString(remoteOpenLockRecordCacheBean));
        File file = ACache.ACacheManager.newFile(cache.cacheManager, callId);
        BufferedWriter writer = null;
        try
        {
            // Buffered writer with a 1024-character buffer; flush and close run in finally.
            writer = new BufferedWriter(new FileWriter(file), 1024);
            writer.write(value);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.flush();
                    writer.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is registered with the cache manager whether or not the
            // write succeeded.
            ACache.ACacheManager.put(cache.cacheManager, file);
        }
    }

    /**
     * Returns null for an empty id, before init, or when nothing is cached; otherwise parses the
     * JSON that sendOpenLockCallback wrote for that id.
     */
    public static RemoteOpenLockRecordCacheBean getRemoteOpenLockRecordCacheBean(String callId)
    {
        RemoteOpenLockRecordCacheBean remoteOpenLockRecordCacheBean = null;
        if (!TextUtils.isEmpty(callId) && null != sApplication)
        {
            String data = ACache.get(sApplication).getAsString(callId);
            if (!TextUtils.isEmpty(data))
            {
                remoteOpenLockRecordCacheBean = JSON.parseObject(data, RemoteOpenLockRecordCacheBean.class);
            }
        }
        return remoteOpenLockRecordCacheBean;
    }

    /**
     * 摄像头监视
     *
     * @param callerId sip用户名所存放的id
     */
    public static void seeMonitor(String callId, String callerId, String nickName, VolleyManager.Responses responses)
    {
        // Passes a null activity class, so VideoConverseActivity is used.
        seeMonitor(callId, callerId, nickName, null, responses);
    }

    /**
     * 摄像头监视
     *
     * @param callerId sip用户名所存放的id
     */

    public static void seeMonitor(String callId, String callerId, String nickName, Class<? extends BaseConverseActivity> className, VolleyManager.Responses responses)
    {
        // These failure values are reported when init has not been called.
        String msg = "呼叫失败，请初始化";
        String code = "4001";
        if (null != sApplication)
        {
            Intent callIntent = new Intent();
            if (null != className)
            {
                callIntent.setClass(sApplication, className);
            }
            else
            {
                callIntent.setClass(sApplication, VideoConverseActivity.class);
            }
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallModel model = new CallModel();
            // Marks the call as outgoing, not auto-answered, with call type 1 and the given caller
            // number and nickname.
            model.setInCall(false);
            model.setAnswerAutomatically(false);
            model.setNickName(nickName);
            model.setCallerNumber(callerId);
            model.setCallType(1);

            callIntent.putExtra("CallModel", model);
            sApplication.startActivity(callIntent);
            // Code "0" only means the activity start was requested, not that the call has
            // connected.
            msg = "呼叫成功";
            code = "0";
        }
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(code);
        resultBean.setMsg(msg);
        // The result is delivered synchronously on the calling thread with serviceId 0, so
        // responses must not be null.
        responses.onResponse(JSON.toJSONString(resultBean), 0);
    }

    /**
     * 发送MQTT消息
     */
    public static void senMqtt(String msg)
    {
        // An empty message shows a toast and is not sent.
        if (TextUtils.isEmpty(msg))
        {
            ToastUtils.show(getContext(), "发送消息不能为空！");
            return;
        }
        if (null == sSmartBinderInterface)
        {
            // Messages are dropped silently while the smart service is not yet bound, or after
            // sign_out.
            return;
        }
        sSmartBinderInterface.sendMessage(msg);
    }

    /**
     * Connection used by initAudioVideo and sign_out; its binder is cast to SmartBinderInterface
     * and cleared when the service's process is lost.
     */
    private static ServiceConnection smartConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            LogUtils.info(TAG, "onServiceConnected");
            sSmartBinderInterface = (SmartBinderInterface) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            sSmartBinderInterface = null;
        }
    };
}
