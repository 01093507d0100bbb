/*
 * Fills the property binding form in SheQuActivity, walks Select_Provincias_Activity down eight
 * levels to a room, passes to Add_Preson_Info_Activity for a role and two ID photos, submits, and
 * reads the single row that Bing_Info_Activity then lists. bindRoom runs this whole path for a new
 * user and returns the row's text, so each test only compares that text. choosePhoto answers one
 * photo slot's gallery request with a small registered stream.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.ui.activity.Add_Preson_Info_Activity;
import com.example.lemo.localshoping.ui.activity.Bing_Info_ActivityTest;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;
import com.example.lemo.localshoping.ui.activity.Select_Provincias_Activity;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Binding a property, from the form through the picker and the role and ID photos to the list. */
@RunWith(RobolectricTestRunner.class)
public class SheQuActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs for every test before StandIn starts, so each test begins with a new file provider.
        StandIn.freshFileProvider();
        StandIn.start();
    }

    /** Picks a photo from the gallery for an ID slot, as the popup offers. */
    private static void choosePhoto(Activity screen, int slot, int n) {
        screen.findViewById(slot).performClick();
        // The slot's click opens a popup; its Photo item starts the gallery request that is
        // answered below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // A different media Uri for each slot, numbered by n, keeps the two ID photos apart.
        Uri photo = Uri.parse("content://media/external/images/media/" + n);
        // Registering bytes for the Uri lets the content resolver open it and return these three
        // bytes instead of failing.
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 1}));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void aRoomIsPickedAndBoundWithARoleAndIdPhotosThenListedAsPending() throws Exception {
        // The row text starts with the tapped role, followed by the chosen address and the pending
        // status.
        assertEquals("家属阳光花园1号楼1单元102室正在审核中删除", bindRoom("家属"));
    }

    @Test
    public void theFirstRoleShownAsSelectedIsBoundWhenNoneIsTapped() throws Exception {
        // With no tap, the role the page shows as selected is bound, and it differs from the role
        // tapped in the other test.
        assertEquals("业主阳光花园1号楼1单元102室正在审核中删除", bindRoom(null));
    }

    /** Binds 102室 of 阳光花园 for a new user with the role tapped (none: the one shown as selected); the bound list's row. */
    private static String bindRoom(String role) throws Exception {
        // A new user has no community yet, so the bound list read at the end should hold only this
        // binding.
        Bing_Info_ActivityTest.newUser();
        SheQuActivity form = Robolectric.buildActivity(SheQuActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.my_name)).setText("李四");
        ((EditText) form.findViewById(R.id.my_id)).setText("33010619900101123X");
        form.findViewById(R.id.my_bd_address).performClick();

        // The address field starts the picker for a result; the same intent builds the picker and
        // later routes its result back to the form.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Select_Provincias_Activity picker = Robolectric.buildActivity(Select_Provincias_Activity.class, pick).setup().get();
        // Each tap picks one level, from province to room, so eight taps reach the room.
        for (String step : new String[]{"浙江省", "杭州市", "西湖区", "阳光花园", "阳光物业", "1号楼", "1单元", "102室"}) {
            Bing_Info_ActivityTest.tap(picker.findViewById(R.id.select_list), step);
        }
        // Tapping the room ends the picker, and its result intent carries the chosen path back to
        // the form.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The form shows the eight picked names joined by hyphens.
        assertEquals("浙江省-杭州市-西湖区-阳光花园-阳光物业-1号楼-1单元-102室", Bing_Info_ActivityTest.texts(form.findViewById(R.id.my_bd_address)));
        form.findViewById(R.id.btn_passo).performClick();

        // The ID page is built from the intent the form started when its next button was clicked.
        Add_Preson_Info_Activity idPage = Robolectric.buildActivity(Add_Preson_Info_Activity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // A null role skips the tap, so the page's default selection is what gets bound.
        if (role != null) {
            Bing_Info_ActivityTest.tap(idPage.findViewById(R.id.id_list), role);
        }
        // Storage read and write are granted before the two photo slots are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choosePhoto(idPage, R.id.id_img1, 1);
        choosePhoto(idPage, R.id.id_img2, 2);
        idPage.findViewById(R.id.btn_submit_img).performClick();
        // The submission goes through the server, so its success toast is waited for before going
        // on.
        StandIn.await(() -> "信息提交成功，正在等待物业审核请稍等".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper by two seconds lets the delayed move to TagCloudActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TagCloudActivity.class.getName(), shadowOf(idPage).getNextStartedActivity().getComponent().getClassName());

        // type 1 opens the bound list for this user.
        Bing_Info_Activity bound = Robolectric.buildActivity(Bing_Info_Activity.class,
                new Intent().putExtra("type", "1")).setup().get();
        AbsListView list = bound.findViewById(R.id.bind_list);
        // The list fills after a server reply, so a count of exactly 1 is waited for before
        // reading row 0.
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        return Bing_Info_ActivityTest.texts(list.getAdapter().getView(0, null, list));
    }
}
