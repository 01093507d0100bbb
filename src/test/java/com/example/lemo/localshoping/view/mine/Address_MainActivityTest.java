/*
 * Adds a delivery address for a newly created user and checks that it is listed. The form's region
 * field starts ChengShiActivity for a result. The picker is tapped through province, city and
 * district by their text, and its result intent is handed back to the form with receiveResult.
 * Submitting must finish the form with a success toast. DiListActivity must then show one row
 * whose texts give the name, phone, region, street and the row's labels.
 */
package com.example.lemo.localshoping.view.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.Bing_Info_ActivityTest;
import com.example.lemo.localshoping.ui.activity.ChengShiActivity;
import com.example.lemo.localshoping.ui.activity.DiListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new delivery address, with its region from the picker, is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class Address_MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any user or screen setup.
        StandIn.start();
    }

    @Test
    public void aNewAddressIsSavedAndShowsInTheList() throws Exception {
        // The address is saved for a new user, and the list is then expected to hold only the
        // address saved here.
        Bing_Info_ActivityTest.newUser();
        Address_MainActivity form = Robolectric.buildActivity(Address_MainActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.my_name)).setText("王五");
        ((EditText) form.findViewById(R.id.my_mob)).setText("13500000000");
        ((EditText) form.findViewById(R.id.my_address_info)).setText("江南大道8号");
        form.findViewById(R.id.my_addre).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ChengShiActivity picker = Robolectric.buildActivity(ChengShiActivity.class, pick).setup().get();
        for (String step : new String[]{"浙江省", "杭州市", "滨江区"}) {
            Bing_Info_ActivityTest.tap(picker.findViewById(R.id.lv), step);
        }
        // The picker's own result intent is delivered, so the form gets exactly the region the
        // three taps chose.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        form.findViewById(R.id.btn_sub).performClick();
        StandIn.await(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ListView list = Robolectric.buildActivity(DiListActivity.class).setup().get().findViewById(R.id.address_list);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        // The expected string is the row's texts one after another, ending with the default and
        // delete labels.
        assertEquals("王五13500000000浙江省杭州市滨江区江南大道8号默认删除",
                Bing_Info_ActivityTest.texts(list.getAdapter().getView(0, null, list)));
    }
}
