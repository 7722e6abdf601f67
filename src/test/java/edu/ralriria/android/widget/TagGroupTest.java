/*
 * Exercises TagGroup's tag list, click reporting and check states under Robolectric. Each test
 * starts from a fresh group whose listener records every click as "position:text", so the list
 * shows both the order of taps and which child was hit. One test covers plain tags, one covers
 * single-choice tags, and one covers tags added one at a time that toggle independently.
 */
package edu.ralriria.android.widget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TagGroupTest {
    private TagGroup group;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        group = new TagGroup(RuntimeEnvironment.getApplication());
        group.setOnTagClickListener((position, text) -> clicks.add(position + ":" + text));
    }

    @Test
    public void plainTagsReportClicksWithoutChecking() {
        // Before any setTags call, getTags gives null rather than an empty array.
        assertNull(group.getTags());
        group.setTags(new String[]{"北京", "上海"});
        group.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1:上海"), clicks);
        // Plain tags report the click but never become checked.
        assertEquals(Arrays.asList(false, false), group.getCheckStates());
        assertArrayEquals(new String[]{"北京", "上海"}, group.getTags());
    }

    @Test
    public void checkableTagsKeepOneChecked() {
        group.setTags(Arrays.asList("全部", "好评", "差评"));
        // setCheckable comes after setTags, and setChecked after both. Tapping the checked tag 2 a
        // second time keeps it checked, and both taps are still reported.
        group.setCheckable();
        group.setChecked(0);
        group.getChildAt(2).performClick();
        group.getChildAt(2).performClick();
        assertEquals(Arrays.asList(false, false, true), group.getCheckStates());
        assertEquals(Arrays.asList("2:差评", "2:差评"), clicks);
    }

    @Test
    public void addedTagsToggleOneByOne() {
        group.addTag("艺考", true);
        group.addTag("文化课", false);
        group.addTag("留学", false);
        // Each added tag toggles on its own. The states go from [true,false,false] to
        // [true,true,false] after tapping 1, then to [false,true,false] after tapping 0.
        group.getChildAt(1).performClick();
        group.getChildAt(0).performClick();
        assertEquals(Arrays.asList(false, true, false), group.getCheckStates());
        // resetCheckState clears every tag, including those checked by addTag.
        group.resetCheckState();
        assertEquals(Arrays.asList(false, false, false), group.getCheckStates());
    }
}
