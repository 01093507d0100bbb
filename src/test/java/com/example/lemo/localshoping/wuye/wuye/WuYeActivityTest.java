/*
 * Walks the property home screen with a resident logged in: its article list, the manager card,
 * the duty list, the fee screen with its water and heating sub-screens, and finally a repair
 * request. The repair step fills the three text fields, answers the image picker by hand with one
 * file, then submits. It checks both the screen that opens next and a line in target/standin.log
 * that records what was sent. Lists and texts that load after setup are awaited, while the fee
 * titles are read at once.
 */
package com.example.lemo.localshoping.wuye.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The property page, its manager, the staff on duty, the fee page and a repair request with a photo. */
@RunWith(RobolectricTestRunner.class)
public class WuYeActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    @Test
    public void theManagerDutyAndFeesShowAndARepairWithAPhotoReachesTheProperty() throws Exception {
        WuYeActivity home = Robolectric.buildActivity(WuYeActivity.class).setup().get();
        ListView articles = home.findViewById(R.id.lv_listview);
        StandIn.await(() -> articles.getAdapter().getCount() == 1);

        StandIn.tap(home.findViewById(R.id.jin));
        JInLiActivity manager = StandIn.next(home, JInLiActivity.class);
        View card = manager.getWindow().getDecorView();
        StandIn.await(() -> "周经理".equals(StandIn.text(card, R.id.jl_tv)));

        StandIn.tap(home.findViewById(R.id.zhiban));
        ZHiBanActivity duty = StandIn.next(home, ZHiBanActivity.class);
        ListView days = duty.findViewById(R.id.listview);
        StandIn.await(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
        // getView with a null convert view builds a fresh row, so the title can be read without
        // the list being laid out.
        assertEquals("今日值班", StandIn.text(days.getAdapter().getView(0, null, days), R.id.zb_title));

        StandIn.tap(home.findViewById(R.id.jiaofei));
        JiaoFeiActivity fees = StandIn.next(home, JiaoFeiActivity.class);
        assertEquals("缴费", StandIn.text(fees.getWindow().getDecorView(), R.id.name));
        // Both the water and the heating taps start from the fee screen, so next is asked of fees
        // each time, not of the water screen.
        StandIn.tap(fees.findViewById(R.id.shui));
        ShuiFeiActivity water = StandIn.next(fees, ShuiFeiActivity.class);
        assertEquals("水费", StandIn.text(water.getWindow().getDecorView(), R.id.name));
        StandIn.tap(fees.findViewById(R.id.nuanyong));
        NuanQiActivity heating = StandIn.next(fees, NuanQiActivity.class);
        assertEquals("暖气费", StandIn.text(heating.getWindow().getDecorView(), R.id.name));

        StandIn.tap(home.findViewById(R.id.baoxiu));
        BaoXiuActivity repair = StandIn.next(home, BaoXiuActivity.class);
        ((EditText) repair.findViewById(R.id.fosterapply_jieshao)).setText("厨房水管漏水");
        ((EditText) repair.findViewById(R.id.esit_name)).setText("13800000001");
        ((EditText) repair.findViewById(R.id.esit_men)).setText("1-1-101");
        // Tapping the image button starts the picker for a result; the photo file is made
        // afterwards and handed back as if it had been chosen.
        StandIn.tap(repair.findViewById(R.id.get_img));
        File photo = File.createTempFile("leak", ".png");
        // Only the file's path goes into the result below; its contents are just the four-byte PNG
        // signature start.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker was started for a result; its intent is kept so receiveResult can route the
        // answer back to the repair screen's request.
        Intent pick = shadowOf(repair).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue; taking it off here means
        // the later peek sees only what the submit starts.
        shadowOf(repair).getNextStartedActivity(); // the picker itself
        // The chosen paths travel under the select_result key, one path here.
        shadowOf(repair).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // One picked photo against a limit shown as 4 makes the counter read 1/4.
        assertEquals("1/4", StandIn.text(repair.getWindow().getDecorView(), R.id.ing_count));
        StandIn.tap(repair.findViewById(R.id.bx_bu));
        // The next screen may start only after the submission completes, so the test waits for any
        // started activity before checking its class.
        StandIn.await(() -> shadowOf(repair).peekNextStartedActivity() != null);
        assertEquals(WY_hc_Activity.class.getName(), shadowOf(repair).getNextStartedActivity().getComponent().getClassName());
        String log = new String(Files.readAllBytes(Paths.get("target/standin.log")), StandardCharsets.UTF_8);
        // The expected line holds the description typed above and a count of one photo; its other
        // values are matched exactly as logged.
        assertTrue(log.contains("suggestion 8 4 厨房水管漏水 1 photos"));
    }
}
