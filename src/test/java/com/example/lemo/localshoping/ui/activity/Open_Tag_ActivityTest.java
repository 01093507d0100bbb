/*
 * Checks the door-open log. The test first writes one log entry the way the door tab does, through
 * SuperMarket_Model.getMassage with a listener, and waits for the reply. It then opens the log
 * screen and checks that the first row shows that door with the success status. It also checks
 * that the empty-log text is hidden.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.framemanager.BaseModel;
import com.example.lemo.localshoping.view.supermarket_model.SuperMarket_Model;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The door-open log lists the user's openings, newest first. */
@RunWith(RobolectricTestRunner.class)
public class Open_Tag_ActivityTest {

    @Test
    public void theLogShowsTheDoorThatTheDoorTabLoggedLast() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        // the door tab's log call (OpenFragment through the presenter), for a door opened just now
        Map<String, String> log = new HashMap<>();
        // The token of the logged-in user, stored by the StandIn.logIn call above.
        log.put("token", TokenUtils.getToken());
        log.put("com_id", "11");
        log.put("door_id", "mac-2");
        log.put("door_name", "2号楼1单元门");
        log.put("door_desc", "");
        // Status "1" is what the list shows as the success text.
        log.put("status", "1");
        // An array so that the anonymous listener can set the flag.
        boolean[] logged = {false};
        new SuperMarket_Model().getMassage("api/door/addLog.html", log, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // Any successful reply sets the flag, and its body is not checked.
                logged[0] = true;
            }

            @Override
            public void onGetError(String msg) {
            }
        });
        StandIn.await(() -> logged[0]);

        Open_Tag_Activity screen = Robolectric.buildActivity(Open_Tag_Activity.class).setup().get();
        ListView list = screen.findViewById(R.id.open_list);
        // The adapter is set only once the log has loaded.
        StandIn.await(() -> list.getAdapter() != null);
        // The view shown for an empty log is hidden once entries exist.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_onoe).getVisibility());
        // Row 0 is expected to be the newest entry, the one just logged.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2号楼1单元门", ((TextView) row.findViewById(R.id.tag_name)).getText().toString());
        assertEquals("开门成功", ((TextView) row.findViewById(R.id.tag_status)).getText().toString());
    }
}
