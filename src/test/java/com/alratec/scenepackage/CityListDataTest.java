package com.alratec.scenepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.alratec.bean.CityBean;
import com.alratec.bean.ProvinceBean;
import com.alratec.utils.DBManager;
import com.alratec.views.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The data the scene city picker (CityListActivity) rests on: the shipped cities in pinyin order,
 * the municipalities' districts, and the index bar's tags and jumps.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListDataTest {

    @Test
    public void cityList_citiesInPinyinOrderAndMunicipalitiesWithDistricts() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        List<ProvinceBean> provinces = db.copyDBFile();
        List<CityBean> cities = db.getAllCities();

        List<String> names = new ArrayList<>();
        for (CityBean city : cities) {
            names.add(city.getCityName());
        }
        // 长沙 (changsha) before 成都 (chengdu) before 重庆 (chongqing): by pinyin, not by character.
        assertTrue(names.indexOf("长沙市") < names.indexOf("成都市"));
        assertTrue(names.indexOf("成都市") < names.indexOf("重庆市"));
        assertTrue(names.contains("北京市"));
        // A province is no city of the list.
        assertTrue(!names.contains("广东省"));
        // A second copy adds nothing.
        db.copyDBFile();
        assertEquals(cities.size(), db.getAllCities().size());

        ProvinceBean beijing = null;
        for (ProvinceBean province : provinces) {
            if ("北京市".equals(province.getName())) {
                beijing = province;
            }
        }
        assertEquals("东城区", beijing.getT().get(0).getName());
    }

    @Test
    public void cityList_indexBarTagsRowsAndJumpsToFirstOfLetter() {
        List<CityBean> cities = new ArrayList<>();
        cities.add(new CityBean("北京市", "beijing"));
        cities.add(new CityBean("长沙市", "changsha"));
        cities.add(new CityBean("成都市", "chengdu"));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        final int[] jumped = {-1};
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                jumped[0] = position;
            }
        };
        list.setLayoutManager(manager);
        IndexBar bar = new IndexBar(RuntimeEnvironment.getApplication());
        bar.setNeedRealIndex(true).setLayoutManger(manager).setHeaderViewCount(1).setSourceList(cities);
        assertEquals("C", cities.get(2).getSuspensionTag());

        // Real index: only B and C; the lower half of the bar is C, whose first row is 1 (+1 header).
        bar.layout(0, 0, 20, 200);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        assertEquals(2, jumped[0]);
    }
}
