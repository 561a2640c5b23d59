package location;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playservices.GoogleLocationManagerService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {
    private Application app;
    private LocationManager locationManager;
    private GoogleApiClient client;

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        locationManager = app.getSystemService(LocationManager.class);
        GoogleLocationManagerService service = new GoogleLocationManagerService(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GoogleLocationManagerService.START_ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "GoogleLocationManagerService"), service.broker);
        client = new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
        client.connect();
        await(client::isConnected);
    }

    @After
    public void disconnect() {
        // The library keeps its bindings process-wide and drops them only after idle delays: pass
        // those, so that the next test binds its own stand-in.
        client.disconnect();
        for (int i = 0; i < 5; i++) {
            idle(Duration.ofMinutes(6));
        }
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(Duration.ZERO);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <R extends Result> R result(PendingResult<R> pending) {
        AtomicReference<R> result = new AtomicReference<>();
        pending.setResultCallback(result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    private static Location location(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(2);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void listenerGetsThePlatformsFixesUntilItIsRemoved() {
        List<Location> received = new ArrayList<>();
        LocationListener listener = received::add;
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        assertTrue(result(LocationServices.FUSED_LOCATION_API.requestLocationUpdates(client, request, listener)).isSuccess());
        shadowOf(locationManager).simulateLocation(location(LocationManager.GPS_PROVIDER, 48.5));
        await(() -> !received.isEmpty());
        assertEquals(48.5, received.get(0).getLatitude(), 0);

        assertTrue(result(LocationServices.FUSED_LOCATION_API.removeLocationUpdates(client, listener)).isSuccess());
        shadowOf(locationManager).simulateLocation(location(LocationManager.GPS_PROVIDER, 49));
        idle(Duration.ofSeconds(1));
        assertEquals(1, received.size());
        // a removal of what the service no longer holds is not reported as done
        assertFalse(result(LocationServices.FUSED_LOCATION_API.removeLocationUpdates(client, listener)).isSuccess());
    }

    @Test
    public void flushIsAnswered() {
        assertTrue(result(LocationServices.FUSED_LOCATION_API.flushLocations(client)).isSuccess());
    }

    @Test
    public void mockLocationBecomesTheLastLocation() {
        assertTrue(result(LocationServices.FUSED_LOCATION_API.setMockMode(client, true)).isSuccess());
        assertTrue(result(LocationServices.FUSED_LOCATION_API.setMockLocation(client, location("mock", 12.25))).isSuccess());
        assertEquals(12.25, LocationServices.FUSED_LOCATION_API.getLastLocation(client).getLatitude(), 0);
    }

    @Test
    public void geofencesAreRemovedByIdAndByPendingIntent() {
        PendingIntent intent = PendingIntent.getBroadcast(app, 0, new Intent("fence"), PendingIntent.FLAG_IMMUTABLE);
        GeofencingRequest.Builder request = new GeofencingRequest.Builder();
        for (String id : Arrays.asList("home", "work")) {
            request.addGeofence(new Geofence.Builder().setRequestId(id).setCircularRegion(48, 2, 100)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build());
        }
        assertTrue(result(LocationServices.GEOFENCING_API.addGeofences(client, request.build(), intent)).isSuccess());
        assertTrue(result(LocationServices.GEOFENCING_API.removeGeofences(client, Arrays.asList("home"))).isSuccess());
        assertTrue(result(LocationServices.GEOFENCING_API.removeGeofences(client, intent)).isSuccess());
        assertEquals(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE,
                result(LocationServices.GEOFENCING_API.removeGeofences(client, Arrays.asList("work"))).getStatusCode());
    }

    @Test
    public void settingsCheckFollowsTheProviders() {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).build();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationSettingsResult enabled = result(LocationServices.SETTINGS_API.checkLocationSettings(client, request));
        assertTrue(enabled.getStatus().isSuccess());
        assertTrue(enabled.getLocationSettingsStates().isGpsUsable());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationSettingsResult disabled = result(LocationServices.SETTINGS_API.checkLocationSettings(client, request));
        assertEquals(CommonStatusCodes.RESOLUTION_REQUIRED, disabled.getStatus().getStatusCode());
        assertNotNull(disabled.getStatus().getResolution());
        assertFalse(disabled.getLocationSettingsStates().isGpsUsable());
    }

    @Test
    public void settingsClientTaskCarriesTheStates() {
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(app)
                .checkLocationSettings(new LocationSettingsRequest.Builder().build());
        await(task::isComplete);
        assertTrue(task.getResult().getLocationSettingsStates().isNetworkLocationPresent());
    }
}
