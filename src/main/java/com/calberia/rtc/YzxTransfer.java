/*
 * Wraps the UCSManager and UCSService calls: starting the ConnectionService, logging in with a
 * token, sending pass-through data to an account, checking the long connection and disconnecting.
 * connect is synchronized and shares the volatile lastConnectTime with its pool task and login
 * callback. That timestamp throttles logins: a new attempt starts only when not connected and at
 * least 10 s after the last attempt began, and any login result resets it so the next call can
 * retry at once. Results leave through CallbackListener's static notify methods or the per-call
 * SendThroughMessageListener.
 */
package com.calberia.rtc;

import android.content.Context;
import android.content.Intent;

import com.calberia.rtc.callback.CallbackListener;
import com.calberia.rtc.callback.SendThroughMessageListener;
import com.calberia.rtc.service.ConnectionService;
import com.calberia.utils.AppUtils;
import com.calberia.utils.LogUtils;
import com.calberia.utils.ThreadManagerUtils;
import com.yzx.api.UCSService;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

public class YzxTransfer {
    /**
     * Written by connect, by the pool task and by the login callback on other threads, hence
     * volatile; 0 means no attempt is pending.
     */
    private static volatile long lastConnectTime = 0;

    //启动服务
    public static void startConnectionService(Context context) {
        if (!AppUtils.isServiceRunning(context, ConnectionService.class)) {
            LogUtils.error("ConnectionService开启服务");
            Intent intent = new Intent(context, ConnectionService.class);
            context.startService(intent);
        } else {
            LogUtils.error("ConnectionService服务已启动");
        }
    }


    /**
     * 连接到云之讯
     */
    public static synchronized void connect(final String token) {
        // Example: an attempt stamped at T and a call at T+4000 gives 4000 < 10000, so loginNow is
        // true and the call is skipped; at T+10000 it is false. A value of 0 always gives false.
        boolean loginNow = (System.currentTimeMillis() - lastConnectTime) < 10*1000;
        //只有没有登录，并且离上次登录时间超过10秒的情况下才能继续
        if (!UCSService.isConnected() && !loginNow) {
            LogUtils.debug("云之讯登录token："+token);
            // Stamped before the task is queued, so a second call made before the pool thread runs
            // is already inside the window and is rejected.
            lastConnectTime = System.currentTimeMillis();
            ThreadManagerUtils.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The 10 s window starts when connect() passes the check and restarts
                    // when the pool thread runs this task.
                    lastConnectTime = System.currentTimeMillis();
                    UCSManager.connect(token, new ILoginListener() {
                        @Override
                        public void onLogin(final UcsReason reason) {
                            // Clearing the stamp on any login result lets the next connect pass
                            // the 10 s check immediately.
                            lastConnectTime = 0;
                            LogUtils.error("登录返回Code:"+reason.getReason() + " 登录返回消息:"+reason.getMsg());
                            // Reason 300107 is only logged; every other reason is forwarded as a
                            // connection failure.
                            if(reason.getReason()!=300107){
                                CallbackListener.notifyConnectionFailed(reason);
                            }
                        }
                    });
                }
            });
        } else {
            LogUtils.debug("取消登录");
        }
    }



    /**
     * 发送穿透消息
     */
    public static void sendTransMessage(final String accountId, final String content, final SendThroughMessageListener resultListener) {
        // The content string is handed to the SDK unchanged through onTranslate, and the listener
        // receives one result per outcome.
        UCSManager.sendTransData(accountId, new UCSTransStock() {
            public String onTranslate() {
                return content;
            }
        }, new OnSendTransRequestListener() {
            public void onError(int errorCode, String msgId) {
            	LogUtils.info("发送IM穿透消息错误："+"errorCode = " + errorCode + " msgId = " + msgId);
            	String msg;
        	    // Codes 3 and 4 share the timeout text and any unlisted code gets the generic
        	    // failure text; every path here reports false.
        	    switch (errorCode) {
        	        case 0:
        	        	msg = "发送成功";
        	            break;
        	        case 1:
        	        	msg = "对方不在线";
        	            break;
        	        case 2:
        	        	msg = "消息不可达";
        	            break;
        	        case 3:
        	        case 4:
        	        	msg = "发送超时";
        	            break;
        	        case 5:
        	        	msg = "上一条数据超时";
        	            break;
        	        case 6:
        	        	msg = "TCP已断开";
        	            break;
        	        case 7:
        	        	msg = "发送数据为空";
        	            break;
        	        case 8:
        	        	msg = "加密内容失败";
        	            break;
        	        default:
        	        	msg = "发送失败";
        	            break;
        	    }
                // A null listener is allowed; the result is then only logged.
                if (resultListener != null) {
                    resultListener.onSendResult(false,msg);
                }
            }

            public void onSuccess(String msgId, String ackData) {
                LogUtils.info("发送消息成功返回："+"msgId = " + msgId + ",ackData = " + ackData);
                if (resultListener != null) {
                    // On success the SDK's ackData, not a status text, is passed as the message.
                    resultListener.onSendResult(true,ackData);
                }
            }

        });
    }


    /**
     * 是否是连接状态(长连接状态)
     */
    public static boolean isConnected(){
        return UCSService.isConnected();
    }


    /**
     * 与云之讯服务器断开连接
     */
    public static void disconnect() {
        UCSManager.disconnect();
        // Listeners are told of the disconnect right after the request is issued, without waiting
        // for any SDK callback.
        CallbackListener.notifyDisconnected();
    }

}
