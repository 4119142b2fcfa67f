/*
 * Logs in against the test ApiServer and gives the shadow LocationManager a fixed GPS fix, then
 * checks two services in turn. LocationService must hold a location update listener from create
 * until destroy. SendDataService is created with an order id saved in user preferences, and must
 * post a JSON body to the server carrying that order, the driver id and the fix's coordinates. The
 * latitude and longitude set in setUp are the values the test expects to see unchanged in the
 * posted data.
 */
package com.dorvozo.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dorvozo.TestApp;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.stub.ApiServer;
import com.dorvozo.ui.map.RouteActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: LocationService keeps updates coming while it lives; SendDataService posts the current order's position. */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {
    private ApiServer server;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.4612);
        // The fix is stored as the GPS provider's last known location, so a service that asks for
        // that position gets it without any update being fired.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void updatesWhileAliveAndPositionPostedForCurrentOrder() throws Exception {
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class).create();
        // Creating the service must leave at least one update listener with the shadow manager,
        // and destroying it must remove every one of them.
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        location.destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // The order id is saved before SendDataService is created, so the service can find it in
        // preferences when it starts.
        UserSPManager.saveVlaueByKey(RouteActivity.ORDER_ID, "201");
        ServiceController<SendDataService> send = Robolectric.buildService(SendDataService.class).create();
        // The post does not finish on the test thread, so the test polls the server until a body
        // arrives and destroys the service only after that.
        TestApp.waitFor(() -> server.lastLocation() != null);
        send.destroy();
        JSONObject data = new JSONObject(server.lastLocation());   // the params' text, not an object id
        assertEquals("201", data.getString("orderId"));
        // The driver id "1" comes from the session that TestApp.login() sets up.
        assertEquals("1", data.getString("driverId"));
        // The 1e-9 tolerance allows only floating-point noise, so the coordinates must come back
        // as the exact values set in setUp.
        assertEquals(39.9087, data.getDouble("duseLocationLatitude"), 1e-9);
        assertEquals(116.4612, data.getDouble("duseLocationLongitude"), 1e-9);
    }
}
