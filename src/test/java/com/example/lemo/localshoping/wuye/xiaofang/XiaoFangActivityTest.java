package com.example.lemo.localshoping.wuye.xiaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import com.example.lemo.localshoping.wuye.gongan.activity.ZhishipujiActivity;

/** J66: the fire page, its help numbers open the dialer and its videos are the fire videos. */
@RunWith(RobolectricTestRunner.class)
public class XiaoFangActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        MyApplication.getInstance().getSharedPreferences("lemao", 0).edit().putString("com_id", "11").commit();
        while (shadowOf(MyApplication.getInstance()).getNextStartedActivity() != null) {
            // the screens the login opened
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try { // NoDoubleClickListener's last tap may come from an earlier test, whose clock ran further
            java.lang.reflect.Field last = com.example.lemo.localshoping.widget.NoDoubleClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -10000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHelpNumbersDialAndTheVideosAreTheFireOnes() throws Exception {
        XiaoFangActivity fire = Robolectric.buildActivity(XiaoFangActivity.class).setup().get();
        ListView numbers = fire.findViewById(R.id.xf_list);
        StandIn.await(() -> numbers.getAdapter().getCount() == 2);
        numbers.performItemClick(null, 0, 0);
        Intent dial = shadowOf(fire).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:119", dial.getData().toString());

        tap(fire.findViewById(R.id.xf_video));
        ZhishipujiActivity videos = next(fire, ZhishipujiActivity.class);
        ListView list = videos.findViewById(R.id.video_list);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("火场逃生", text(list.getAdapter().getView(0, null, list), R.id.video_title));
    }
}
