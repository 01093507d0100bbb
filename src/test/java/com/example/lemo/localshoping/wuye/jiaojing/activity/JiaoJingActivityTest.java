/*
 * Covers the traffic section, with a fresh file provider and a resident login before each test.
 * One test grants the call permission after it is asked for, then finds the call among the started
 * screens. Another picks the user's car, orders a selected violation and sends it to Alipay, then
 * adds a car twice, once leaving the page before the answer arrives. The last test shows that an
 * on-site ticket needs a photo before it becomes an order. fillInACar fills the add page, and type
 * sets one EditText.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The traffic page, the cars with their violations paid through an order (Alipay answers unpaid), adding a car, an on-site ticket. */
@RunWith(RobolectricTestRunner.class)
public class JiaoJingActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshFileProvider();
        StandIn.logInResident();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the add page of the cars screen and fills in a car: its plate, and the number its frame and engine end in. */
    static void fillInACar(WeiActivity cars, String plate, String number) {
        ((ViewPager) cars.findViewById(R.id.vp)).setCurrentItem(2);
        // Switching the pager only queues the change; idling the main looper runs it, so the add
        // page's fields can be found by id.
        shadowOf(Looper.getMainLooper()).idle();
        type(cars, R.id.ed_clha, plate);
        type(cars, R.id.ed_lx, "小型汽车");
        type(cars, R.id.ed_clssd, "青岛");
        // Frame and engine numbers share the suffix with different letters, so two cars differ
        // just by the number passed.
        type(cars, R.id.ed_cjh, "F" + number);
        type(cars, R.id.ed_fdjh, "E" + number);
        type(cars, R.id.ed_phon, "13800000001");
        type(cars, R.id.ed_name, "张三");
    }

    @Test
    public void theCallGoesOutOnceTheUserGrantsThePermission() throws Exception {
        JiaoJingActivity home = Robolectric.buildActivity(JiaoJingActivity.class).setup().get();
        ListView articles = home.findViewById(R.id.listview);
        StandIn.await(() -> articles.getAdapter().getCount() == 1);
        home.findViewById(R.id.jj_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the permission result itself, so the test grants it and
        // calls the callback directly with request code 123.
        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        // Started intents come out in order. Entries that are not ACTION_CALL are skipped, and the
        // loop ends at null if no call was started.
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(home).getNextStartedActivity(); // the permission request's own screen comes first
        }
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void aCarsViolationsBecomeAnOrderAndAnAddedCarIsListed() throws Exception {
        JiaoJingActivity home = Robolectric.buildActivity(JiaoJingActivity.class).setup().get();
        ListView articles = home.findViewById(R.id.listview);
        StandIn.await(() -> articles.getAdapter().getCount() == 1);
        StandIn.tap(home.findViewById(R.id.wei));
        WeiActivity cars = StandIn.next(home, WeiActivity.class);
        ListView mine = cars.findViewById(R.id.che_lv);
        StandIn.await(() -> mine.getAdapter().getCount() == 1);
        // Item 0 is the only car; the positive button of the dialog that follows leads to the
        // records page once the answer comes back.
        mine.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued, so StandIn.next can still take it.
        StandIn.await(() -> shadowOf(cars).peekNextStartedActivity() != null);
        ChaActivity records = StandIn.next(cars, ChaActivity.class);
        ListView list = records.findViewById(R.id.cha_lv_ac);
        assertEquals(2, list.getAdapter().getCount());
        // Checking the first violation's box sets the fine total to 210.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_child).performClick();
        assertEquals("罚款合集：210元", ((TextView) records.findViewById(R.id.tv_chab)).getText().toString());
        records.findViewById(R.id.btn_Submit).performClick();
        StandIn.await(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent pay = shadowOf(records).getNextStartedActivity();
        assertEquals(PagamentoActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("order_code").startsWith("JT"));
        PagamentoActivity paying = Robolectric.buildActivity(PagamentoActivity.class, pay).setup().get();
        // The answer count for the pay path is read before the tap, so the wait below is for
        // exactly one more answer.
        long asked = StandIn.answered("/pay/order/pay.html");
        StandIn.tap(paying.findViewById(R.id.zfb_pay));
        StandIn.awaitAnswered("/pay/order/pay.html", asked + 1);
        // The log records what was paid, so the test can match the order code, the amount with two
        // decimals and the channel.
        String log = new String(Files.readAllBytes(Paths.get("target/standin.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("pay " + pay.getStringExtra("order_code") + " 210.00 by Alipay"));
        // The pause gives the answer time to reach the main thread before idling, so any finish
        // would already have happened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paying.isFinishing()); // Alipay's stand-in answers unpaid

        // The cars page is still alive behind the pay page, so its add tab is reused.
        fillInACar(cars, "鲁B54321", "999");
        StandIn.tap(cars.findViewById(R.id.bu_add));
        StandIn.await(() -> shadowOf(cars).peekNextStartedActivity() != null);
        AddTJ_Activity added = StandIn.next(cars, AddTJ_Activity.class);
        added.findViewById(R.id.bu_addfrag).performClick();
        // The added page's button starts a new cars page, which must now list both cars.
        WeiActivity again = StandIn.next(added, WeiActivity.class);
        ListView both = again.findViewById(R.id.che_lv);
        StandIn.await(() -> both.getAdapter().getCount() == 2);

        // a car added by a user who leaves the page before the answer: the answer still opens the next page
        ActivityController<WeiActivity> leaving = Robolectric.buildActivity(WeiActivity.class).setup();
        // The controller is kept so the page can be destroyed at a chosen moment after the request
        // is answered.
        WeiActivity left = leaving.get();
        fillInACar(left, "鲁B54322", "998");
        long adds = StandIn.answered("/property/traffic/addCart.html");
        StandIn.tap(left.findViewById(R.id.bu_add));
        StandIn.awaitAnswered("/property/traffic/addCart.html", adds + 1);
        Thread.sleep(300); // the answer is read and handed to the main thread, which runs it after the page is gone
        // The page is destroyed while the answer still waits in the main looper's queue.
        leaving.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The queued answer still starts AddTJ_Activity, and Robolectric records it on the
        // destroyed page.
        assertEquals(AddTJ_Activity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOnSiteTicketWithItsPhotoBecomesAnOrder() throws Exception {
        XCFD_Activity ticket = Robolectric.buildActivity(XCFD_Activity.class).setup().get();
        type(ticket, R.id.ed_bh, "370100001");
        type(ticket, R.id.phoh_ed, "13800000001");
        type(ticket, R.id.riqi_ed, "2024-05-01");
        type(ticket, R.id.cfr_ed, "张三");
        type(ticket, R.id.money_ed, "50");
        type(ticket, R.id.clh_ed, "鲁A12345");
        StandIn.tap(ticket.findViewById(R.id.xcfd_bu));
        assertEquals(null, shadowOf(ticket).peekNextStartedActivity()); // no photo yet: nothing is sent

        // Storage and camera permissions are granted first, so the photo choice is not held up by
        // a permission request.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StandIn.tap(ticket.findViewById(R.id.id_img1));
        // Photo is the popup entry that opens the gallery picker, as the ACTION_PICK check below
        // shows.
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // A real temporary file gives the result a file URI that can be read.
        File picture = File.createTempFile("ticket", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker was started for a result, so it is in both queues; each is emptied so later
        // peeks see only the pay screen.
        Intent pick = shadowOf(ticket).getNextStartedActivityForResult().intent;
        shadowOf(ticket).getNextStartedActivity(); // the picker itself
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the file URI back to the ticket page as the picker's result, after
        // which the submit can send the ticket.
        shadowOf(ticket).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        StandIn.tap(ticket.findViewById(R.id.xcfd_bu));
        StandIn.await(() -> shadowOf(ticket).peekNextStartedActivity() != null);
        Intent pay = shadowOf(ticket).getNextStartedActivity();
        assertEquals(PagamentoActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("order_code").startsWith("JT"));
    }
}
