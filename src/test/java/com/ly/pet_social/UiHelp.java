/*
 * Static helpers without state of their own. seedUser builds a complete account through SERVER's
 * API, and placeDevice configures Robolectric's location manager. The remaining methods find and
 * read views: recycler rows, adapter rows, fragment views, a text to click and the latest toast.
 * Everything they touch is passed in or held by Robolectric's shared shadows.
 */
package com.ly.pet_social;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What GroupTest and LocationTest share: seeding users, the device's place, reading lists and toasts. */
final class UiHelp {

    /**
     * Registers a user with one pet; with a lat/lon the server learns where they stand from their
     * own nearby query. Returns the user (appUserId, accid, ...) with its "key".
     */
    static JsonObject seedUser(String phone, String name, String sex, String varietyId, String petSex, String sterilised,
                               Double lat, Double lon) {
        // fastLogin needs a type-2 code, so one is requested first and then read back as the last
        // SMS code sent to the phone. The userKey returned is used for every later call.
        AppTestBase.call(null, "api/sms/sendVerificationCode", "phonenumber", phone, "type", "2");
        String key = AppTestBase.call(null, "api/appuser/fastLogin", "deviceId", "test", "loginType", "1", "phonenumber", phone,
                "registrationId", "", "type", "2", "verifyCode", AppTestBase.SERVER.lastSmsCode(phone)).get("userKey").getAsString();
        AppTestBase.call(key, "api/appuser/setUserInfo", "birthday", "2000-01-01", "nickname", name, "sex", sex);
        AppTestBase.call(key, "api/petInfo/addPetInfo", "avatar", "", "birthday", "2020-01-01", "id", "0", "isSterilization", sterilised,
                "name", "宠" + name, "varietyId", varietyId, "sex", petSex);
        if (lat != null) {
            AppTestBase.call(key, "api/appuser/filterNearbyUsers?lat=" + lat + "&lon=" + lon + "&pageNum=1&pageSize=10");
        }
        // The profile is read back after all edits, and the key is added to it so that callers
        // hold the user data and the key in one object.
        JsonObject user = AppTestBase.call(key, "api/appuser/getUserInfo").getAsJsonObject("body").getAsJsonObject("user");
        user.addProperty("key", key);
        return user;
    }

    static void placeDevice(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, location and the GPS provider are switched on even when no position is
        // given. A NaN latitude leaves the device enabled but with no fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (Double.isNaN(lat)) {
            return;
        }
        // The GPS fix is stamped with the current wall-clock time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    static List<String> texts(RecyclerView rv, int id) {
        // RecyclerView only creates child views for rows that fit, so it is first measured and
        // laid out at 480x4000 px. Only rows that get a view within that area are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped, so an index in the result need not match
            // the adapter position.
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    /** The view of the first fragment of that type in the activity, searched through child managers. */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        // Breadth-first: top-level fragments are checked first, then each fragment's child
        // manager. Throws AssertionError when nothing matches.
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return f.getView();
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void clickText(View root, String text) {
        List<View> todo = new ArrayList<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            // Breadth-first search from root for the first TextView whose text equals text
            // exactly; a Button matches as well, since it extends TextView. The view is clicked,
            // then the main looper is idled so posted work runs.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no view with text " + text);
    }

    /** Each row's text in that view (null for a row without it), by adapter position. */
    static List<String> listTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter with no convertView. Rows off screen are
            // read too, but the views are not the ones on screen.
            TextView tv = list.getAdapter().getView(i, null, list).findViewById(id);
            out.add(tv == null ? null : tv.getText().toString());
        }
        return out;
    }

    /** The text of the latest toast, plain or with the custom view blankj's ToastUtils gives it. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            // A custom-view toast is read from its android.R.id.message TextView, so that view
            // must exist in the custom layout.
            return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows a BRVAH list holds (its empty view counts as none). */
    static int rows(RecyclerView rv) {
        // getData().size() leaves out the header, footer or empty-view items that getItemCount may
        // add. Throws ClassCastException if the adapter is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }
}
