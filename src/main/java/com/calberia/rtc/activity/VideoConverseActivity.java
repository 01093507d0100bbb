/*
 * Runs the video-call screen: it binds the views, hands the remote and local containers to the
 * base class, and then either answers, dials or waits for the user. Missing permissions on Android
 * M and later are requested first, and a granted result restarts the activity with its own intent
 * so that setup runs again. The base class drives the screen through refreshCallTime,
 * callNetworkState, hangUpNotify and callRelease. The inherited call counter links the key-260
 * handlers to the unlock button, so that a key release after an unlock does not end the call.
 */
package com.calberia.rtc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calberia.R;
import com.calberia.YefiotPhone;
import com.calberia.rtc.YzxTransfer;
import com.calberia.utils.FileUtils;
import com.calberia.utils.LogUtils;
import com.calberia.utils.PermissionUtils;
import com.calberia.utils.SimpleTimerTask;
import com.calberia.utils.SimpleTimerTaskHandler;
import com.calberia.utils.ToastUtils;
import com.calberia.utils.volleyUtil.VolleyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class VideoConverseActivity extends BaseConverseActivity implements View.OnClickListener {

    /**
     * Every view below is bound by id in onCreate, and none is null after setContentView succeeds.
     */
    LinearLayout remoteLayout;
    TextView communityNameText;
    ImageView networkSignalImage;
    TextView timeText;
    LinearLayout networkTimeLayout;
    RelativeLayout videoInfoLayout;
    ImageButton answerButton;
    ImageButton hangUpButton;
    LinearLayout callLayout;
    TextView informationText;
    ImageButton muteButton;
    LinearLayout muteLayout;
    ImageButton screenshotButton;
    LinearLayout screenshotLayout;
    ImageButton openLockButton;
    LinearLayout openLockLayout;
    ImageButton speakerButton;
    LinearLayout speakerLayout;
    LinearLayout functionLayout;
    RelativeLayout functionContainer;
    LinearLayout localLayout;
    ImageView pictureImage;
    AppCompatImageView refreshVideoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the key-260 counter: 0 means no key press has started a call yet, 1 means a press
        // has answered or dialed, and 2 means an unlock happened while the key was held.
        call = 0;
        setContentView(R.layout.activity_video_converse_new);
        remoteLayout = (LinearLayout) findViewById(R.id.linear_video_remote_layout);
        communityNameText = (TextView) findViewById(R.id.text_video_community_name);
        networkSignalImage = (ImageView) findViewById(R.id.image_video_network);
        timeText = (TextView) findViewById(R.id.text_video_time);
        networkTimeLayout = (LinearLayout) findViewById(R.id.linear_video_network_time);
        videoInfoLayout = (RelativeLayout) findViewById(R.id.relative_video_info);
        answerButton = (ImageButton) findViewById(R.id.image_video_call_answer);
        hangUpButton = (ImageButton) findViewById(R.id.image_video_call_hangup);
        callLayout = (LinearLayout) findViewById(R.id.linear_video_call);
        informationText = (TextView) findViewById(R.id.text_video_information);
        muteButton = (ImageButton) findViewById(R.id.image_video_mute);
        muteLayout = (LinearLayout) findViewById(R.id.linear_call_mute);
        screenshotButton = (ImageButton) findViewById(R.id.image_video_screenshot);
        screenshotLayout = (LinearLayout) findViewById(R.id.linear_video_screenshot);
        openLockButton = (ImageButton) findViewById(R.id.image_video_open_lock);
        openLockLayout = (LinearLayout) findViewById(R.id.linear_video_open_lock);
        speakerButton = (ImageButton) findViewById(R.id.image_video_speaker);
        speakerLayout = (LinearLayout) findViewById(R.id.linear_video_speaker);
        functionLayout = (LinearLayout) findViewById(R.id.linear_video_function);
        functionContainer = (RelativeLayout) findViewById(R.id.relative_video_function);
        localLayout = (LinearLayout) findViewById(R.id.linear_video_local);
        pictureImage = (ImageView) findViewById(R.id.image_video_show_picture);
        refreshVideoButton = (AppCompatImageView) findViewById(R.id.image_video_converse_refresh_video);

        // 设置点击事件
        refreshVideoButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        openLockButton.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);

        // The video containers are handed over before initData2, so they are already set up when
        // it answers or dials.
        initVideoConfig(remoteLayout, localLayout);

        initData2();
    }

    /**
     * On M and later with any permission missing, it requests all three under code 1001 and
     * returns before touching the call model. doSomething or doFailSomething then carries on from
     * there.
     */
    private void initData2() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermissions(permissions, this)) {
                PermissionGen.needPermission(this, 1001, permissions);
                return;
            }
        }
        LogUtils.info(TAG, "初始化数据：" + mCallModel + " 在线状态：" + YzxTransfer.isConnected());
        // A null call model only shows a toast; the screen stays open with nothing started.
        if (mCallModel == null) {
            ToastUtils.showToast(mBaseConverseActivity, "出错了！");
            return;
        }
        String picturePath = mCallModel.getPicturePath();
        if (!TextUtils.isEmpty(picturePath)) {
            pictureImage.setVisibility(View.VISIBLE);
            // The size is read from the view as it stands during onCreate, before layout has run.
            VolleyManager.loadImage(pictureImage, picturePath, pictureImage.getWidth(), pictureImage.getHeight(),
                    R.mipmap.ic_unknown_character, R.mipmap.ic_unknown_character);
        }

        communityNameText.setText(mCallModel.getNickName());

        // Auto-answer needs an incoming call that is not a callback. An outgoing call dials at
        // once. Any other case, such as an incoming call without auto-answer or an in-call
        // callback, leaves the answer button visible for answerOrDial.
        if (mCallModel.isAnswerAutomatically() && mCallModel.isInCall() && !mCallModel.isCallBack()) {
            // 自动应答
            answer("");
            answerButton.setVisibility(View.GONE);
        } else if (!mCallModel.isInCall()) {
            // 主动呼叫
            dial();
            answerButton.setVisibility(View.GONE);
        }
    }

    /**
     * 接听或回拨
     */
    private void answerOrDial() {
        // A callback places a new outgoing call instead of accepting the current one; in both
        // cases the answer button is hidden afterwards.
        if (mCallModel.isCallBack()) {
            dial();
        } else {
            answer("");
        }
        answerButton.setVisibility(View.GONE);
    }

    /**
     * 开关扬声器
     */
    private void toggleSpeaker() {
        // The icon follows the old state: if the speaker was on, it is switched off and the
        // volume-off icon is shown.
        boolean speakerState = getSpeakerState();
        YefiotPhone.openSpeaker(!speakerState);
        speakerButton.setBackgroundResource(speakerState ? R.mipmap.ic_volume_off_white_36dp
                : R.mipmap.ic_volume_up_white_36dp);
    }

    @Override
    public void refreshCallTime(String time) {
        LogUtils.e(TAG, "通话时长：" + time);
        timeText.setText(time);

        // The controls are made visible on every tick, so they appear with the first timer update.
        functionLayout.setVisibility(View.VISIBLE);
        muteLayout.setVisibility(View.VISIBLE);
        screenshotLayout.setVisibility(View.VISIBLE);
        speakerLayout.setVisibility(View.VISIBLE);
        networkTimeLayout.setVisibility(View.VISIBLE);

        // Only a tick whose text is exactly "00:03" hides the caller picture, about three seconds
        // into the call.
        if (time.equals("00:03")) {
            pictureImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void callNetworkState(int quality) {
        // Quality 0, 1 and 10 show the signal3 image, and 2, 3 and 4 step down to signal2, signal1
        // and signal0. Any other value keeps the current image.
        switch (quality) {
            case 0:
            case 1:
            case 10:
                networkSignalImage.setBackgroundResource(R.mipmap.video_signal3);
                break;
            case 2:
                networkSignalImage.setBackgroundResource(R.mipmap.video_signal2);
                break;
            case 3:
                networkSignalImage.setBackgroundResource(R.mipmap.video_signal1);
                break;
            case 4:
                networkSignalImage.setBackgroundResource(R.mipmap.video_signal0);
                break;
            default:
                break;
        }
    }

    @Override
    public void hangUpNotify(String reason) {
        ToastUtils.showToast(mBaseConverseActivity, reason);
        // Unlike callRelease, this also ends the call after showing the reason.
        hangUp("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press while call is 0 answers or dials, so repeats or held-key events
        // while call is 1 or 2 do nothing.
        if (keyCode == 260) {
            if (call == 0) {
                call++;
                answerOrDial();
                speakerButton.setBackgroundResource(R.mipmap.ic_volume_off_white_36dp);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps Activity's own back handling from
            // starting, so the back key does not leave the call.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 260) {
            // Trace: key down sets call to 1, an unlock sets it to 2, the first release sets it
            // back to 1 and keeps the call, and the next release hangs up and sets it to 0.
            if (call == 2) {
                call = 1;
                return false;
            }
            hangUp("");
            call = 0;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_video_call_answer) {
            answerOrDial();

        } else if (id == R.id.image_video_call_hangup) {
            hangUp("");

        } else if (id == R.id.image_video_mute) {
            // The state is read before the toggle, so the icon shows the new state: unmuting shows
            // the mic icon.
            boolean muteState = getMuteState();
            YefiotPhone.mute(!muteState);
            muteButton.setBackgroundResource(muteState ? R.mipmap.ic_mic_white_36dp
                    : R.mipmap.ic_mic_off_white_36dp);

            // The state is read again after muting. If mute and speaker now match, for example
            // both on, the speaker is toggled.
            if (getMuteState() == getSpeakerState())
                toggleSpeaker();

        } else if (id == R.id.image_video_screenshot) {
            // 截屏
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The name has second resolution, so two captures within the same second share one
            // path.
            String fileName = "remote_" + simpleDateFormat.format(new Date()) + ".jpg";
            String path = FileUtils.TEMP_IMAGE_DIR + fileName;
            videoCapture(path);
            ToastUtils.showToast(mBaseConverseActivity, "图片保存路径：" + path);

        } else if (id == R.id.image_video_open_lock) {
            // 开锁
            if (call == 1)
                call = 2;
            final ProgressDialog progressDialog = new ProgressDialog(mBaseConverseActivity);
            progressDialog.setMessage("开锁中");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            // The button only exists after show(), so it can be hidden only then. The dialog can
            // still be closed by back or an outside touch.
            progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
            openLock(mCallModel.getCallerNumber(), new YefiotPhone.OpenLockListener() {
                @Override
                public void openLockCallback(final boolean isSuccess) {
                    // The callback may arrive off the main thread, so the dialogs are handled on
                    // the UI thread.
                    mBaseConverseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            String message = isSuccess ? "开锁成功" : "开锁失败";
                            AlertDialog.Builder builder = new AlertDialog.Builder(mBaseConverseActivity);
                            builder.setTitle("消息提示").setMessage(message)
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            final AlertDialog messageDialog = builder.create();
                            messageDialog.show();
                            // The result dialog closes itself after 3000 ms. The isShowing check
                            // skips it if the user has already closed it.
                            SimpleTimerTaskHandler.getInstance().postDelayed(0, new SimpleTimerTask() {
                                @Override
                                public final void run() {
                                    if (messageDialog.isShowing())
                                        messageDialog.dismiss();
                                }
                            }, 3000L);
                        }
                    });
                }
            });

        } else if (id == R.id.image_video_speaker) {
            toggleSpeaker();

        } else if (id == R.id.image_video_converse_refresh_video) {
            // 刷新视频
            refreshVideo();
        }
    }

    @Override
    public void callRelease(String reason) {
        // Only reports the reason and does not call hangUp, unlike hangUpNotify.
        ToastUtils.showToast(mBaseConverseActivity, reason);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Sends the result to PermissionGen, which calls doSomething or doFailSomething for
        // request code 1001.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @PermissionSuccess(requestCode = 1001)
    public void doSomething() {
        Intent intent = getIntent();
        // Finishing and restarting with the same intent runs onCreate again, so initData2 runs
        // with the permissions granted.
        finish();
        startActivity(intent);
    }

    @PermissionFail(requestCode = 1001)
    public void doFailSomething() {
        // 用户点击拒绝授权回调
        LogUtils.info(TAG, "获取权限失败回调");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.string_access_request_dialog);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming runs the permission check again, so refusing repeatedly brings the
                // request back each time.
                initData2();
            }
        });
        builder.show();
    }
}
