/*
 * Drives the binding-list screen end to end against the server that StandIn.start() brings up
 * before each test, and supplies static helpers that other tests in this package reuse. newUser
 * registers a random phone number over HTTP, logs it in through StandIn and reads the token from
 * the "lemao" preferences. bindRoom posts a multipart owner binding with that token and returns
 * the id from the reply's data object. texts flattens a view tree into one string, and tap polls
 * an adapter until a row with the wanted text appears, then clicks it. The single test lists one
 * binding, deletes it through the confirm dialog, then logs out.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bound properties, deleting one, and the logout offered when the hub opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class Bing_Info_ActivityTest {
    /**
     * One client is shared by every call to post, because an OkHttp client holds its own
     * connection pool and threads.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        // Runs before each test method, so the helpers below, which all reach the server over
        // HTTP, have it running.
        StandIn.start();
    }

    /** Posts to the stand-in as another party would (the server side, not the app under test). */
    public static JsonObject post(String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url("http://api.shop.example/" + path).post(body).build();
        // Every reply is expected to be a JSON object. A body that is not an object makes
        // getAsJsonObject throw, which fails the test.
        return JsonParser.parseString(HTTP.newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Registers a new unbound user, logs him in through the login screen and returns his token. */
    public static String newUser() throws Exception {
        // 10000000 plus nextInt(90000000) lies in 10000000..99999999, so it always has eight
        // digits. With the prefix, 135 followed by 12345678 gives the eleven digits 13512345678. A
        // random number keeps repeated runs from reusing one phone.
        String phone = "135" + (10000000 + new Random().nextInt(90000000));
        // A code must be requested before registering. StandIn.smsCode then reads the code issued
        // for this phone.
        post("market/account/sendCode", new FormBody.Builder().add("mobile", phone).build());
        // Later tests log this user in again with the same password, for example the review test's
        // StandIn.logIn call.
        post("market/account/register", new FormBody.Builder().add("phone", phone).add("psd", "pw1234")
                .add("sms_code", StandIn.smsCode(phone)).add("tt", "android").build());
        // Logging in writes the session fields, the token among them, into the "lemao" preferences
        // that the next line reads.
        StandIn.logIn(phone, "pw1234");
        return MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("token", null);
    }

    /** Submits a binding of 阳光花园 1号楼 1单元 101室 as the owner; returns its id. */
    public static String bindRoom(String token) throws IOException {
        // The review test expects the community id "11" to be stored once this binding is
        // approved.
        return bindRoom(token, "11", "201", "301", "401", "501");
    }

    /** Submits a binding of this community, property, building, unit and room as the owner; returns its id. */
    public static String bindRoom(String token, String comid, String proid, String storded, String unit, String roomid) throws IOException {
        // Every field is sent as a form part, and roleid is fixed at "1". The listing test later
        // expects the owner label for that role.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("comid", comid).addFormDataPart("proid", proid)
                .addFormDataPart("storded", storded).addFormDataPart("unit", unit).addFormDataPart("roomid", roomid)
                .addFormDataPart("roleid", "1").addFormDataPart("realname", "李四")
                .addFormDataPart("cardid", "330106199001011234").addFormDataPart("telnum", "13500000000");
        for (int i = 0; i < 2; i++) {
            form.addFormDataPart("file", "id" + i + ".jpg", RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2}));
        }
        // The reply must hold data.id. Without it this line throws, so the test errors out instead
        // of carrying on with an empty id.
        return post("market/property/addUcpMapping", form.build()).getAsJsonObject("data").get("id").getAsString();
    }

    /** All the texts of a view and its children. */
    public static String texts(View v) {
        // Starts with the view's own text if it is a TextView, which includes a Button since
        // Button extends TextView. Any other view starts empty.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        // Walks depth-first in child order and joins with no separator. A row whose children show
        // "A" and "B" yields "AB", which is why tap compares against the whole row's text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Waits until a row showing this text is in the list, then taps it. */
    public static void tap(AbsListView list, String text) throws InterruptedException {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // record the matching position.
        int[] at = {-1};
        // Each pass rebuilds the row views through getView with no recycled view, so it sees
        // adapter data that arrived since the previous pass.
        StandIn.await(() -> {
            // The null check covers a screen that sets its adapter only after its first load.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // The flattened row text must equal the wanted text exactly, so a row showing
                // anything more does not match.
                if (texts(list.getAdapter().getView(i, null, list)).equals(text)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Clicks by position and passes the same position as the row id. The view argument is
        // null, so the click listener must not rely on the clicked view.
        list.performItemClick(null, at[0], at[0]);
    }

    @Test
    public void theBindingIsListedThenDeletedAndTheUserLogsOut() throws Exception {
        // A fresh user means the list can hold only the binding made here.
        bindRoom(newUser());
        // setup() runs create, start and resume, so the screen has already sent its list request
        // when this returns.
        Bing_Info_Activity screen = Robolectric.buildActivity(Bing_Info_Activity.class,
                new Intent().putExtra("type", "0")).setup().get();
        ListView list = screen.findViewById(R.id.bind_list);
        // Rows load asynchronously, so the test waits for the count instead of reading the adapter
        // at once.
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("业主", StandIn.text(row, R.id.bind_title));
        assertEquals("阳光花园1号楼1单元101室", StandIn.text(row, R.id.bind_sub_title));
        // A newly submitted binding is still under review.
        assertEquals("正在审核中", StandIn.text(row, R.id.isCheck));

        // Deleting asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        row.findViewById(R.id.sq_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count reaching zero shows the list was reloaded after the server dropped the
        // binding.
        StandIn.await(() -> list.getAdapter().getCount() == 0);

        // The logout control opens a custom dialog, and its tv_y view confirms.
        screen.findViewById(R.id.up_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_y).performClick();
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // Logout clears every entry in "lemao", not just the token, and the login screen is
        // started next.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(Deng_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
