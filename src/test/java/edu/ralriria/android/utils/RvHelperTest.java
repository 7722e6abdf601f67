package edu.ralriria.android.utils;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import tech.ralvevan.log.android.Utils;

@RunWith(RobolectricTestRunner.class)
public class RvHelperTest {

    @Test
    public void firstPageShowsErrorOrEmptyItemWithItsOwnText() {
        Utils.init(RuntimeEnvironment.getApplication());
        CommonRecyclerView rv = new CommonRecyclerView(RuntimeEnvironment.getApplication());

        RvHelper.handleError(rv, false, "网络异常");
        ErrorItem item = (ErrorItem) rv.getAdapter().getItem(0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(item.isEmpty());
        assertEquals("网络异常", item.getTxt());

        RvHelper.handleEmpty(rv, false);
        assertSame(item, rv.getAdapter().getItem(0));
        assertTrue(item.isEmpty());
        assertEquals("暂无数据", item.getTxt());

        RvHelper.handleError(rv, false, null);
        assertFalse(item.isEmpty());
        assertEquals("加载失败，点击重试", item.getTxt());
    }

    @Test
    public void failedLoadMoreKeepsTheListAndToastsTheMessage() {
        Utils.init(RuntimeEnvironment.getApplication());
        CommonRecyclerView rv = new CommonRecyclerView(RuntimeEnvironment.getApplication());
        BaseAdapter.IItem row = new BaseItem() {
            @Override
            public int getLayout() {
                return R.layout.multitype_adapter_item_error;
            }
        };
        rv.addItems(false, Arrays.asList(row));

        RvHelper.handleError(rv, true, "超时");
        RvHelper.handleEmpty(rv, true);

        assertEquals(Collections.singletonList(row), rv.getAdapter().getItems());
        assertEquals("超时", ShadowToast.getTextOfLatestToast());
    }
}
