/*
 * Binds a bank card across three screens and checks that the card list grows by one. next() waits
 * for the next started activity and pops it from the application shadow, so each screen is built
 * from the intent the previous one started. cards() opens the card list and returns once its
 * adapter is set. The first step takes the holder name and card number. The second shows the
 * detected card type, takes the phone and ID number, then returns to the list with a toast.
 */
package com.example.lemo.localshoping.view.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bank-card list and binding a card in two steps. */
@RunWith(RobolectricTestRunner.class)
public class LeiActivityTest {

    private static Intent next() throws Exception {
        // Peeking first lets the wait leave the intent in place; getNextStartedActivity then
        // removes it, so the following call sees the next one.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static LeiActivity cards() throws Exception {
        LeiActivity lei = Robolectric.buildActivity(LeiActivity.class).setup().get();
        ListView list = lei.findViewById(R.id.lv);
        StandIn.await(() -> list.getAdapter() != null);
        return lei;
    }

    @Test
    public void aCardBoundInTwoStepsJoinsTheList() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        // Drops intents left by earlier starts, so next() returns only those this test causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LeiActivity lei = cards();
        // The starting count is read rather than assumed, and the new card is expected at exactly
        // that index.
        int count = ((ListView) lei.findViewById(R.id.lv)).getAdapter().getCount();
        lei.findViewById(R.id.add).performClick();

        Mine_yinhang_Main2Activity one = Robolectric.buildActivity(Mine_yinhang_Main2Activity.class, next()).setup().get();
        ((EditText) one.findViewById(R.id.mine_chika)).setText("张三");
        ((EditText) one.findViewById(R.id.mine_kahao)).setText("6222021111222233334");
        one.findViewById(R.id.mine_btn1).performClick();

        Intent step2 = next();
        // The name extra carries the card number and ka carries the holder name; the test pins
        // this mapping between the two steps.
        assertEquals("6222021111222233334", step2.getStringExtra("name"));
        assertEquals("张三", step2.getStringExtra("ka"));
        Mine_yinhang_Activity two = Robolectric.buildActivity(Mine_yinhang_Activity.class, step2).setup().get();
        TextView type = two.findViewById(R.id.mine_leixing);
        // The card type appears only after the screen has looked it up, so it is awaited before
        // the rest of the form is filled.
        StandIn.await(() -> "中国工商银行 储蓄卡".equals(type.getText().toString()));
        ((EditText) two.findViewById(R.id.mine_phone)).setText("13800000001");
        ((EditText) two.findViewById(R.id.mine_shengfenzheng)).setText("330106199001011234");
        two.findViewById(R.id.mine_btn).performClick();
        assertEquals(LeiActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        ListView after = cards().findViewById(R.id.lv);
        assertEquals(count + 1, after.getAdapter().getCount());
        // The new card sits at index count and shows only its last four digits, 3334, behind three
        // masked groups.
        assertEquals("**** **** **** 3334", ((TextView) after.getAdapter().getView(count, null, after)
                .findViewById(R.id.bank_code)).getText().toString());
    }
}
