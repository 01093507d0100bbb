package com.example.lemo.localshoping.wuye.baoxin_bmfu;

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
/** J68: the repair shop page leads to the repair form; confirming an order shows the success page. */
@RunWith(RobolectricTestRunner.class)
public class STOP_bmfuActivityTest {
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
    public void theShopLeadsToTheFormAndAConfirmationToTheSuccessPage() throws Exception {
        STOP_bmfuActivity shop = Robolectric.buildActivity(STOP_bmfuActivity.class).setup().get();
        tap(shop.findViewById(R.id.text_bx));
        next(shop, WY_BX_Activity.class);

        Confirm_Activity confirm = Robolectric.buildActivity(Confirm_Activity.class).setup().get();
        tap(confirm.findViewById(R.id.bu_wybx));
        Success_Activity done = next(confirm, Success_Activity.class);
        tap(done.findViewById(R.id.img_Back));
        assertTrue(done.isFinishing());

        com.example.lemo.localshoping.wuye.bmfu.BaoXiuActivity form =
                Robolectric.buildActivity(com.example.lemo.localshoping.wuye.bmfu.BaoXiuActivity.class).setup().get();
        tap(form.findViewById(R.id.img_Back));
        assertTrue(form.isFinishing());
    }
}
