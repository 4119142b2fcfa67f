/*
 * Three side-by-side wheels for province, city and district, loaded from assets/city.json.
 * Choosing a province refills the city wheel and selects its first city, which in turn refills the
 * district wheel and selects its first district. A district choice only updates mDistrict. The
 * three selections together form getCity_string.
 */
package com.dorvozo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级选择，数据来自 assets/city.json：{省: {市: [区, ...]}}
 */
public class CityPicker extends LinearLayout {
    /**
     * LinkedHashMap keeps the JSON's order, so the first province and city in the file become the
     * defaults.
     */
    private Map<String, LinkedHashMap<String, List<String>>> mData;
    private PickerView mProvincePv, mCityPv, mDistrictPv;
    private String mProvince, mCity, mDistrict;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A missing or unreadable asset makes construction fail with a RuntimeException. An empty
        // map would make provinces.get(0) throw.
        try {
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("city.json"), "UTF-8");
            mData = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                    }.getType());
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mProvincePv = addPicker(context);
        mCityPv = addPicker(context);
        mDistrictPv = addPicker(context);
        mProvincePv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                setProvince(text);
            }
        });
        mCityPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                setCity(text);
            }
        });
        mDistrictPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mDistrict = text;
            }
        });
        List<String> provinces = new ArrayList<String>(mData.keySet());
        mProvincePv.setData(provinces);
        setProvince(provinces.get(0));
    }

    private PickerView addPicker(Context context) {
        PickerView pv = new PickerView(context, null);
        // Width 0 with weight 1 splits the row evenly among the three wheels.
        addView(pv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return pv;
    }

    private void setProvince(String province) {
        mProvince = province;
        // The name must be a key in the data. setData resets the wheel to index 0, which matches
        // the city picked here.
        List<String> cities = new ArrayList<String>(mData.get(province).keySet());
        mCityPv.setData(cities);
        setCity(cities.get(0));
    }

    private void setCity(String city) {
        mCity = city;
        // Looks up through mProvince, so setProvince must run before any setCity. A city with an
        // empty district list makes districts.get(0) throw.
        List<String> districts = mData.get(mProvince).get(city);
        mDistrictPv.setData(districts);
        mDistrict = districts.get(0);
    }

    /**
     * 选中的地区，如 "广东省-深圳市-南山区"
     */
    public String getCity_string() {
        return mProvince + "-" + mCity + "-" + mDistrict;
    }
}
