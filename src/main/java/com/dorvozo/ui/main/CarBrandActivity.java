/*
 * Three-level picker that goes from brand to series to model, shown in one ListView backed by an
 * ArrayAdapter of names and a parallel list of ids. On first run it fills a local database from
 * the car_bst.json asset and records that in preferences. Tapping a brand or series drills down,
 * and the back key or title-bar button steps up one level. A final pick returns the names and the
 * model id as a RESULT_OK result.
 */
package com.dorvozo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.model.CarBrand;
import com.dorvozo.model.CarBstInfo;
import com.dorvozo.model.CarSeries;
import com.dorvozo.model.CarType;
import com.dorvozo.ui.carbrand.CarBSTDao;
import com.dorvozo.ui.carbrand.CarBst;
import com.dorvozo.ui.carbrand.PrefUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌 → 车系 → 车型选择
 */
public class CarBrandActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shown as the first brand row; picking it returns only this string as carBrandName, with no
     * other extras.
     */
    private static final String NOT_CHOOSE = "没选";

    private CarBSTDao dao;
    private ArrayAdapter<String> adapter;
    //当前级别：0品牌，1车系，2车型
    private int level;
    /**
     * Parallel to the adapter: ids.get(position) is the id of the row at that position, so both
     * lists are always cleared and filled together.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Carried from earlier taps into the result Intent; brandId also lets showSeries rebuild the
     * series list when backing out of the model level.
     */
    private String brandId, carBrandName, carSeriesName;

    @Override
    protected void initData() {
        dao = CarBSTDao.getInstance(this);
        // The flag is written only after every row has been added, so an IOException leaves it
        // false and the import runs again on the next launch.
        if (!PrefUtil.getBoolean("car_bst_filled", false, this)) {
            fillFromAssets();
        }
    }

    private void fillFromAssets() {
        try {
            Reader reader = new InputStreamReader(getAssets().open("car_bst.json"), "UTF-8");
            // Gson maps the JSON onto CarBst; each entry in allList supplies the values passed to
            // dao.add.
            CarBst carBst = new Gson().fromJson(reader, CarBst.class);
            reader.close();
            for (CarBstInfo info : carBst.allList) {
                dao.add(info.Id, info.Pid, info.Name, info.A_Store, info.ImageURL);
            }
            PrefUtil.putBoolean("car_bst_filled", true, this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_brand);
        setActivityTitle(R.string.car_brand_title);
        addBackButton().setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.carBrandList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showBrands();
    }

    private void showBrands() {
        level = 0;
        adapter.clear();
        ids.clear();
        // A placeholder row at position 0 with an empty id keeps ids aligned with adapter
        // positions.
        adapter.add(NOT_CHOOSE);
        ids.add("");
        for (CarBrand brand : dao.findAll("0")) {
            adapter.add(brand.getName());
            ids.add(brand.getId());
        }
    }

    /**
     * Uses the saved brandId, so it works both when drilling down from brands and when returning
     * from models.
     */
    private void showSeries() {
        level = 1;
        adapter.clear();
        ids.clear();
        for (CarSeries series : dao.findAllSeries(brandId)) {
            adapter.add(series.getName());
            ids.add(series.getId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = adapter.getItem(position);
        if (level == 0) {
            // Only the brand level has the NOT_CHOOSE row at position 0; the series and model
            // lists have no placeholder.
            if (position == 0) {
                Intent data = new Intent();
                data.putExtra("carBrandName", NOT_CHOOSE);
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            carBrandName = name;
            brandId = ids.get(position);
            showSeries();
        } else if (level == 1) {
            carSeriesName = name;
            // Looks up the models of the tapped series by its id; a series with no models finishes
            // at once with an empty model name and id.
            List<CarType> types = dao.findAllCarType(ids.get(position));
            if (types.isEmpty()) {
                back("", "");
                return;
            }
            // Setting level 2 here makes onBackPressed rebuild the series list from brandId.
            level = 2;
            adapter.clear();
            ids.clear();
            for (CarType type : types) {
                adapter.add(type.getName());
                ids.add(type.getId());
            }
        } else {
            // At level 2 the tapped row supplies the model name and id; the brand and series names
            // come from fields set on earlier taps.
            back(name, ids.get(position));
        }
    }

    /**
     * Result extras are carBrandName, carSeriesName, carTypeName and car_type_id; the last two are
     * empty strings when the series had no models.
     */
    private void back(String carTypeName, String carTypeId) {
        Intent data = new Intent();
        data.putExtra("carBrandName", carBrandName);
        data.putExtra("carSeriesName", carSeriesName);
        data.putExtra("carTypeName", carTypeName);
        data.putExtra("car_type_id", carTypeId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_activity_left) {
            // Routes the title-bar button through onBackPressed, so it steps up one level just
            // like the back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        //返回上一级
        if (level == 2) {
            // Models go back to the series of the saved brand and series go back to brands. Only
            // at the brand level does the activity close, and then no result is set, so the caller
            // gets RESULT_CANCELED.
            showSeries();
        } else if (level == 1) {
            showBrands();
        } else {
            super.onBackPressed();
        }
    }
}
