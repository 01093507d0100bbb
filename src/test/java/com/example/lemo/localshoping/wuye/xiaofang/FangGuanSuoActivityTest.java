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

/** J63: the housing office page, its strategy and property articles open as web pages. */
@RunWith(RobolectricTestRunner.class)
public class FangGuanSuoActivityTest {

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
    public void bothListsShowAndOpenTheirArticles() throws Exception {
        FangGuanSuoActivity office = Robolectric.buildActivity(FangGuanSuoActivity.class).setup().get();
        ListView strategy = office.findViewById(R.id.listview);
        ListView property = office.findViewById(R.id.list);
        StandIn.await(() -> strategy.getAdapter().getCount() == 1 && property.getAdapter().getCount() == 1);
        assertEquals("二手房过户攻略", text(strategy.getAdapter().getView(0, null, strategy), R.id.item_title));
        assertEquals("不动产证办理", text(property.getAdapter().getView(0, null, property), R.id.wz_title));
        strategy.performItemClick(null, 0, 0);
        assertEquals("601", next(office, H_web_Activity.class).getIntent().getStringExtra("article_id"));
        property.performItemClick(null, 0, 0);
        H_web_Activity page = next(office, H_web_Activity.class);
        assertEquals("602", page.getIntent().getStringExtra("article_id"));
    }
}
