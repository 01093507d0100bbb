/*
 * Checks storing values and reading them back by type under Robolectric, including the history
 * list that RecognitionPresenter writes.
 */
package com.android.baselibrary.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.baselibrary.base.BaseApplication;
import com.obvivia.app.bean.HistoryBean;
import com.obvivia.app.presenter.RecognitionPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Before
    public void setUp() {
        // The static BaseApplication.mContext is pointed at Robolectric's application before each
        // test.
        BaseApplication.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aStringPutIsReadBackAndAMissingKeyIsNull() {
        SpUtil.put("pid", "mm_123_456");

        assertEquals("mm_123_456", SpUtil.get("pid", String.class));
        assertNull(SpUtil.get("no_such_key", String.class));
    }

    @Test
    public void savedShotsComeBackNewestFirstWithTheirType() {
        // Built with null; saving history is expected to work without it.
        RecognitionPresenter presenter = new RecognitionPresenter(null);
        // Type 0 is expected to be stored as FACE and type 2 as SHOP.
        presenter.selectType(0);
        presenter.saveHistory("1000");
        presenter.selectType(2);
        presenter.saveHistory("2000");

        HistoryBean history = SpUtil.get("image_history_key", HistoryBean.class);

        assertEquals(2, history.getList().size());
        // The later save comes first, and each entry stores the given name with OR and PR
        // appended.
        assertEquals("2000OR", history.getList().get(0).getImageName());
        assertEquals("2000PR", history.getList().get(0).getPreImageName());
        assertEquals("SHOP", history.getList().get(0).getType());
        assertEquals("1000OR", history.getList().get(1).getImageName());
        assertEquals("FACE", history.getList().get(1).getType());
    }
}
