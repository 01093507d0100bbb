/*
 * Covers the police section with a resident login. The first test goes from the home page to the
 * officer's page and submits the census form through its two list dialogs and date picker. It then
 * follows a video, and rebuilds the video page to show that the follow state comes back from the
 * server. The second test opens a law article, a lawyer whose call raises the hits count on a
 * rebuilt page, and a notice. row, pick and text are shared helpers, and BaoAnActivityTest also
 * uses row.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The police page, its officer, the census form, the videos with follow, the law pages and the notices. */
@RunWith(RobolectricTestRunner.class)
public class GongAnActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    /**
     * getAdapter returns a raw Adapter, so assigning it to a parameterized type is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created for the position's view type and bound, so the row exists even
        // if the list never laid it out; it is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Picks a row of the latest list dialog (a support AlertDialog). */
    static void pick(int position) {
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes a row view built by the adapter rather than null, so listeners that look at the
        // clicked view get one.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeLeadsToTheOfficerTheCensusAndTheVideosWhoseFollowTheServerKeeps() throws Exception {
        GongAnActivity home = Robolectric.buildActivity(GongAnActivity.class).setup().get();
        ListView articles = home.findViewById(R.id.lv_bafl);
        StandIn.await(() -> articles.getAdapter().getCount() == 2);

        StandIn.tap(home.findViewById(R.id.tv_minjing));
        MinJingActivity officer = StandIn.next(home, MinJingActivity.class);
        // The officer's data arrives after the page opens, so the name is awaited and the phone is
        // then read directly.
        StandIn.await(() -> "李警官".equals(text(officer, R.id.ba_tv)));
        assertEquals("110110", text(officer, R.id.phone_ba));

        StandIn.tap(home.findViewById(R.id.tv_pucha));
        PuCha_Activity census = StandIn.next(home, PuCha_Activity.class);
        int[] fields = {R.id.ed_xing, R.id.ed_ming, R.id.ed_hao, R.id.ed_phone, R.id.ed_ji, R.id.ed_zhi};
        String[] values = {"张", "三", "370101199001020011", "13800000001", "山东济南", "教师"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) census.findViewById(fields[i])).setText(values[i]);
        }
        StandIn.tap(census.findViewById(R.id.ed_zheng));
        // Each tap opens a list dialog; pick(0) and pick(1) choose its first and second entries.
        pick(0);
        StandIn.tap(census.findViewById(R.id.ed_bie));
        pick(1);
        StandIn.tap(census.findViewById(R.id.ed_ri));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in updateDate start at 0, so 0 is January and the field shows month 1.
        birthday.updateDate(1990, 0, 2);
        // onClick with BUTTON_POSITIVE acts as pressing OK and passes the chosen date to the
        // page's listener.
        birthday.onClick(birthday, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1990年1月2日", text(census, R.id.ed_ri));
        StandIn.tap(census.findViewById(R.id.bu_tjan));
        // The form finishes only after the submission is answered, so the toast is checked after
        // the wait.
        StandIn.await(census::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        StandIn.tap(home.findViewById(R.id.gengd));
        ZhishipujiActivity videos = StandIn.next(home, ZhishipujiActivity.class);
        ListView list = videos.findViewById(R.id.video_list);
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        // Each getView call inflates a new row, so after the click the row is read again rather
        // than from this detached view.
        TextView follow = list.getAdapter().getView(0, null, list).findViewById(R.id.video_zan);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        StandIn.await(() -> "已关注".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.video_zan)).getText().toString()));
        // A new page with the same intent loads the list again, so the follow state must come from
        // the server, not from the old page.
        ZhishipujiActivity again = Robolectric.buildActivity(ZhishipujiActivity.class, videos.getIntent()).setup().get();
        ListView list2 = again.findViewById(R.id.video_list);
        StandIn.await(() -> list2.getAdapter().getCount() == 2);
        assertEquals("已关注", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.video_zan)).getText().toString());
    }

    @Test
    public void theLawPagesShowAnArticleAndALawyerWhoseCallsCountAndTheNoticesOpen() throws Exception {
        GongAnActivity home = Robolectric.buildActivity(GongAnActivity.class).setup().get();
        StandIn.tap(home.findViewById(R.id.fa_tv));
        FaLv_Activity law = StandIn.next(home, FaLv_Activity.class);
        RecyclerView list = law.findViewById(R.id.falv_recycler);
        // The same RecyclerView shows one article on the first tab and one lawyer on the second.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        ArticleActivity article = StandIn.next(law, ArticleActivity.class);
        StandIn.await(() -> "租房合同要点".equals(text(article, R.id.info_wenzhang_title)));
        assertEquals("签约前核对房东身份。", text(article, R.id.info_wenzhang_content));

        android.support.design.widget.TabLayout tabs = law.findViewById(R.id.law_tab);
        tabs.getTabAt(1).select();
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        LvShi_info_Activity lawyer = StandIn.next(law, LvShi_info_Activity.class);
        StandIn.await(() -> "热度指数：5".equals(text(lawyer, R.id.lvshi_hits)));
        // Granted before the tap, so the call is not held up by a permission request.
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        StandIn.tap(lawyer.findViewById(R.id.lvshi_up_call));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("tel:13900002002", shadowOf(lawyer).getNextStartedActivity().getData().toString());
        LvShi_info_Activity seen = Robolectric.buildActivity(LvShi_info_Activity.class, lawyer.getIntent()).setup().get();
        // Rebuilding the page reloads the hits from the server, which counted the call: 5 becomes
        // 6.
        StandIn.await(() -> "热度指数：6".equals(text(seen, R.id.lvshi_hits)));

        // Built without an intent, unlike the pages above, which are reached by taps.
        GongAnSubActivity notices = Robolectric.buildActivity(GongAnSubActivity.class).setup().get();
        RecyclerView rows = notices.findViewById(R.id.GongGao_list);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        ParticularsActivity notice = StandIn.next(notices, ParticularsActivity.class);
        StandIn.await(() -> "小区安防升级公告".equals(text(notice, R.id.content_title)));
        assertTrue(text(notice, R.id.content_info).contains("监控"));
    }
}
