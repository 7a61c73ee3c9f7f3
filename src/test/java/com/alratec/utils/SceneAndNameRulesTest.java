package com.alratec.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the shared helpers that the scene editor and the name dialogs rest on: how a scene's
 * week days read, and how long a room, home or scene name may be.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAndNameRulesTest {

    @Test
    public void sceneEffectivePeriod_setWeekStrNamesWholeWeeksAndSingleDays() {
        assertEquals("每天", UIUtility.setWeekStr(new int[]{1, 2, 3, 4, 5, 6, 7}));
        assertEquals("工作日", UIUtility.setWeekStr(new int[]{1, 2, 3, 4, 5}));
        assertEquals("周末", UIUtility.setWeekStr(new int[]{6, 7}));
        assertEquals("周一 周三 周日", UIUtility.setWeekStr(new int[]{1, 3, 7}));
    }

    @Test
    public void roomNameField_NameLengthFiltersCountsChineseAsTwo() {
        NameLengthFilters filter = new NameLengthFilters(6);
        SpannableStringBuilder empty = new SpannableStringBuilder("");
        // 4 Chinese characters are 8 units: only the first 3 (6 units) fit.
        assertEquals("客厅卧", filter.filter("客厅卧室", 0, 4, empty, 0, 0).toString());
        // 6 Latin letters fit exactly, so nothing is cut.
        assertEquals(null, filter.filter("abcdef", 0, 6, empty, 0, 0));
        SpannableStringBuilder full = new SpannableStringBuilder("客厅卧");
        assertEquals("", filter.filter("a", 0, 1, full, 3, 3).toString());
    }

    @Test
    public void nameInput_stringFilterDropsSymbolsAndEmoji() {
        assertEquals("客厅 1", UIUtility.stringFilter("客厅!@ 1\uD83D\uDE00"));
        assertEquals(null, UIUtility.isStringFilter("客厅#"));
        assertEquals("主卧", UIUtility.isStringFilter("主卧"));
    }
}
