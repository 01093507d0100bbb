/*
 * Logs in, reads the coin and balance strings that login stored in the "lemao" preferences, then
 * opens MaoActivity and YuActivity and waits until each shows its own value in the view with id
 * mao.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet, cat coins and balance as the server keeps them for the user. */
@RunWith(RobolectricTestRunner.class)
public class MaoActivityTest {

    @Test
    public void theWalletShowsTheUsersCatCoinsAndHisBalance() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        String coins = prefs.getString("user_money", null);
        String balance = prefs.getString("user_balance", null);
        // The two values must differ, or a screen showing the other field would still pass the
        // checks below.
        assertNotEquals(coins, balance);

        TextView mao = Robolectric.buildActivity(MaoActivity.class).setup().get().findViewById(R.id.mao);
        // The text is filled after a server reply, so the match is waited for through
        // StandIn.await rather than asserted once.
        StandIn.await(() -> coins.equals(mao.getText().toString()));
        // YuActivity uses the same id mao for its balance text, so one lookup serves both screens.
        TextView yu = Robolectric.buildActivity(YuActivity.class).setup().get().findViewById(R.id.mao);
        StandIn.await(() -> balance.equals(yu.getText().toString()));
    }
}
