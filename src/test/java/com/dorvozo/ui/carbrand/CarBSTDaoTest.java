/*
 * Opens CarBrandActivity once so the car table is filled from assets and the "car_bst_filled"
 * preference is set. It then reads the table through CarBSTDao at three levels, each by parent id:
 * brands under "0", series under brand id "2" and types under series id "102". Last it updates one
 * type's AStore column and deletes that type, checking each change in the stored rows.
 */
package com.dorvozo.ui.carbrand;

import android.app.Application;
import android.database.Cursor;

import com.dorvozo.model.CarBrand;
import com.dorvozo.model.CarSeries;
import com.dorvozo.model.CarType;
import com.dorvozo.ui.main.CarBrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarBSTDaoTest {

    @Test
    public void filledOnceFromAssetsThenBrandsSeriesAndTypesByParent() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(CarBrandActivity.class).setup();
        // The preference flag records that the fill from assets has run, and the activity's setup
        // alone is enough to set it.
        assertTrue(PrefUtil.getBoolean("car_bst_filled", false, app));

        CarBSTDao dao = CarBSTDao.getInstance(app);
        // The brand names come back in this exact order, so the test depends on the row order the
        // query returns.
        assertEquals(Arrays.asList("大众", "丰田", "本田", "别克", "奥迪"),
                dao.findAll("0").stream().map(CarBrand::getName).collect(toList()));
        assertEquals(Arrays.asList("凯美瑞", "卡罗拉"),
                dao.findAllSeries("2").stream().map(CarSeries::getName).collect(toList()));
        assertEquals(Arrays.asList("10201", "10202"),
                dao.findAllCarType("102").stream().map(CarType::getId).collect(toList()));
        // A type id used as a parent finds nothing, because types are the lowest level.
        assertEquals(0, dao.findAllCarType("10201").size());

        dao.update("10201", 1);   // by Id, in the table that holds the rows
        // The column is read through a new CarBSTOpenHelper instead of the dao, so the update is
        // checked in the stored row. The value comes back as the text "1".
        try (Cursor row = new CarBSTOpenHelper(app).getReadableDatabase()
                .rawQuery("select AStore from car_bst where Id = ?", new String[]{"10201"})) {
            assertTrue(row.moveToFirst());
            assertEquals("1", row.getString(0));
        }
        dao.delete("10201");
        // After the delete only 10202 is left under series 102.
        assertEquals(Arrays.asList("10202"),
                dao.findAllCarType("102").stream().map(CarType::getId).collect(toList()));
    }
}
