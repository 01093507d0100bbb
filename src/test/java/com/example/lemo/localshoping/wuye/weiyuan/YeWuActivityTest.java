package com.example.lemo.localshoping.wuye.weiyuan;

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

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.example.lemo.localshoping.wuye.zhengfu.YWJJ_Activity;

/** J64: the committee page, its articles, the member on duty and the floor leaders by building and unit. */
@RunWith(RobolectricTestRunner.class)
public class YeWuActivityTest {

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
    public void theCommitteeShowsItsArticlesTheMemberOnDutyAndAFloorLeaderOfTheChosenUnit() throws Exception {
        YeWuActivity home = Robolectric.buildActivity(YeWuActivity.class).setup().get();
        ListView articles = home.findViewById(R.id.listview_name);
        StandIn.await(() -> articles.getAdapter().getCount() == 1);

        tap(home.findViewById(R.id.weiyuanhui));
        WeiyuanhuiActivity notices = next(home, WeiyuanhuiActivity.class);
        ListView list = findList(notices.getWindow().getDecorView());
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        tap(home.findViewById(R.id.weiyuanzhiban));
        WeiyuanzhibanActivity duty = next(home, WeiyuanzhibanActivity.class);
        GridView members = duty.findViewById(R.id.wyzb_gv);
        StandIn.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        members.performItemClick(null, 0, 0);
        YWJJ_Activity member = next(duty, YWJJ_Activity.class);
        StandIn.await(() -> "钱主任".equals(text(member.getWindow().getDecorView(), R.id.yw_tv)));

        tap(home.findViewById(R.id.loudaozhang));
        LouDaozghangActivity floors = next(home, LouDaozghangActivity.class);
        View screen = floors.getWindow().getDecorView();
        StandIn.await(() -> "吴楼长".equals(text(screen, R.id.yw_name)));
        RecyclerView units = floors.findViewById(R.id.unit_list);
        StandIn.await(() -> units.getAdapter().getItemCount() == 2);
        ((ListView) floors.findViewById(R.id.floor_list)).performItemClick(null, 1, 1);
        com.example.lemo.localshoping.wuye.gongan.activity.GongAnActivityTest.row(units, 1).performClick();
        StandIn.await(() -> "郑楼长".equals(text(screen, R.id.yw_name)));
    }

    public static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
