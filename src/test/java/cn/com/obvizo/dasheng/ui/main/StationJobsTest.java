/*
 * Drives the app's station screens end to end under Robolectric, from the app's start, and checks
 * what each screen shows against the station data held by the local AppService server. Most tests
 * begin with mapTab, which starts the app, switches to the second tab and waits until the map
 * holds markers. Later steps click view ids, open the activity the app asked to start, and wait
 * with idleUntil wherever a server reply is pending. withoutReplyBody briefly registers a handler
 * on the mobile service path so that calls get a 200 reply with no body, and removes it
 * afterwards. stationData edits a station record in place before a screen loads it.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.view.PullRefreshListView;
import cn.com.syratia.jiahaoyou.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.AppService;
import standin.StandIn;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The station jobs from the app's start: the map tab, the station list, the search, the station
 * details, and the station picker of the order and recharge screens. The user stands at the
 * location setting's default, 29.563,106.551; s01 (531 m) is the nearest of the twelve stations.
 */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {

    /**
     * The service path that withoutReplyBody takes over; the blanked calls are those the app sends
     * to this path.
     */
    private static final String MOBILE = "/newmobilewebservice/mobile.do";

    @Before
    public void setUp() {
        // Called first so each test starts from AppDriver's reset state rather than from whatever
        // the previous test left behind.
        reset();
        // lastRequest is a static field that outlives a single test, so it is cleared here; the
        // navigation asserts then read only a request made in the same test.
        BaiduMapNavigation.lastRequest = null;
    }

    @Test
    public void mapShowsTheStationsAroundTheUserAndAMarkerOpensItsPanel() {
        NearActivity near = mapTab();
        BaiduMap map = map(near);
        // There are ten markers although the data holds twelve stations, so the map shows only
        // part of them. The first marker's icon carries the price 6.95, and the panel opens on
        // 解放碑, the nearest station.
        assertEquals(10, map.getMarkers().size());
        assertEquals("6.95", price(map.getMarkers().get(0)));
        assertTrue(screen(near).contains("解放碑加油站"));

        // Clicking the third marker switches the panel to that station (s03, as the intent below
        // shows) and recenters the map on it, so the target latitude becomes 29.572.
        Marker third = map.getMarkers().get(2);
        map.clickMarker(third);
        assertTrue(screen(near).contains("洪崖洞加油站"));
        assertEquals(29.572, map.getMapStatus().target.latitude, 1e-9);

        // Navigation starts at the user's point (latitude 29.563) and ends at the selected station
        // (longitude 106.544), not at the map's center.
        click(near, R.id.rl_navigation);
        assertEquals(29.563, BaiduMapNavigation.lastRequest.startPoint.latitude, 1e-9);
        assertEquals(106.544, BaiduMapNavigation.lastRequest.endPoint.longitude, 1e-9);
        click(near, R.id.rl_comment);
        // The comment entry only shows a tip; the test expects no screen to start from it.
        assertEquals(near.getString(R.string.nothing_general), lastTip());

        click(near, R.id.rl_station_content);
        // Tapping the panel body asks for the details screen and passes the selected station's id;
        // opening it checks that the screen accepts that intent.
        Intent details = nextStarted();
        assertEquals("s03", details.getStringExtra("station_id"));
        open(GasStationDetailsActivity.class, details);

        map.clickMap(new LatLng(29.5, 106.5));
        // A tap on an empty spot of the map hides the station panel.
        assertEquals(View.GONE, near.findViewById(R.id.ll_station_details).getVisibility());
    }

    @Test
    public void mapPansFiltersByCompanyZoomsAndComesBackToTheUser() {
        // a station the server sends without a company must not stop the filter
        stationData("s04").remove("companyId");
        NearActivity near = mapTab();
        BaiduMap map = map(near);

        // The filter shows a popup window, which the test fetches as the application's latest
        // popup from Robolectric.
        click(near, R.id.btn_filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView partners = popup.getContentView().findViewById(R.id.lv_partner);
        partners.performItemClick(null, 1, 1); // c01: s01, s07, s10 among the ten nearest
        // Only the three c01 stations remain as markers. s04, which has no companyId, is left out
        // without stopping the filter.
        assertEquals(3, map.getMarkers().size());

        // the stand-in map reports a drag as a status change; the reload keeps the company
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(29.594, 106.570)));
        // The reload after the pan runs asynchronously, so the test waits for a station near the
        // new center first. Three markers afterwards show that the c01 filter outlived the reload.
        idleUntil(() -> screen(near).contains("观音桥加油站"));
        assertEquals(3, map.getMarkers().size());

        click(near, R.id.rl_zoom_plus);
        // One plus step gives 14, and two minus steps from there give 12, so each step is one
        // level and the start zoom is 13.
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        click(near, R.id.rl_zoom_minus);
        click(near, R.id.rl_zoom_minus);
        assertEquals(12f, map.getMapStatus().zoom, 0f);

        click(near, R.id.btn_location);
        // The location button recenters on the user and reloads, so the panel comes back to the
        // nearest station, 解放碑, at latitude 29.563.
        idleUntil(() -> screen(near).contains("解放碑加油站"));
        assertEquals(29.563, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void distanceIsShownInMetresUnderAKilometreAndInKilometresFromOne() {
        NearActivity near = mapTab();
        // The lookup is scoped to the panel so that the panel's own distance text is read.
        TextView distance = near.findViewById(R.id.ll_station_details).findViewById(R.id.tv_distance);
        // s01 at 531 m is shown in whole metres with an "m" suffix. The third marker, at about 1.2
        // km, is shown in kilometres with one decimal.
        assertEquals("531m", distance.getText().toString());
        map(near).clickMarker(map(near).getMarkers().get(2));
        assertEquals("1.2km", distance.getText().toString());
    }

    @Test
    public void listShowsTheNearStationsPagesOnAndARowOpensItsDetails() {
        NearActivity near = mapTab();
        click(near, R.id.btn_map_list);
        NearStationListActivity list = open(NearStationListActivity.class, nextStarted());
        PullRefreshListView rows = list.findViewById(R.id.lv_pull_refresh);
        // One row of the adapter's count is not a station, so ten station rows came with the first
        // page.
        assertEquals(10, rows.getAdapter().getCount() - 1);
        assertEquals(list.getString(R.string.click_for_loading_more), footer(rows));

        // The footer asks for the next page, which holds the last two of the twelve stations.
        rows.getFootView().performClick();
        idleUntil(() -> rows.getAdapter().getCount() - 1 == 12);
        assertEquals("龙头寺加油站", stationAt(rows, 11));

        rows.performItemClick(null, 1, 1);
        GasStationDetailsActivity details = open(GasStationDetailsActivity.class, nextStarted());
        idleUntil(() -> screen(details).contains("朝天门加油站"));
        click(details, R.id.btn_map); // back to the map: the details close, and the list with them
        // Handing the details screen's result back to the list makes the list finish as well.
        returnResult(details, list);
        assertTrue(list.isFinishing());
    }

    @Test
    public void pagingEndsWithAllShownWhenAPageComesBackEmpty() {
        // opened without a list: the screen asks for page 1 itself
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearStationListActivity.class)
                .putExtra("user_latitude", 29.563).putExtra("user_longitude", 106.551);
        // With no list passed in the intent, the screen loads page 1 itself, so the test waits for
        // the ten rows instead of asserting at once.
        NearStationListActivity list = open(NearStationListActivity.class, intent);
        PullRefreshListView rows = list.findViewById(R.id.lv_pull_refresh);
        idleUntil(() -> rows.getAdapter().getCount() - 1 == 10);

        // a failed page offers a retry, which loads the same page
        withoutReplyBody(() -> rows.getFootView().performClick(),
                () -> list.getString(R.string.list_retry).equals(footer(rows)));
        // The retry asks for page 2 again, and this time the full reply brings the count to
        // twelve.
        rows.getFootView().performClick();
        idleUntil(() -> rows.getAdapter().getCount() - 1 == 12);
        assertEquals(list.getString(R.string.click_for_loading_more), footer(rows));
        rows.getFootView().performClick();
        // The next page comes back empty, so the footer switches to all_has_show and the count
        // stays at twelve.
        idleUntil(() -> list.getString(R.string.all_has_show).equals(footer(rows)));
        assertEquals(12, rows.getAdapter().getCount() - 1);
    }

    @Test
    public void searchReturnsTheFoundStationsToTheMapAndKeepsItsKeywords() {
        NearActivity near = mapTab();
        click(near, R.id.btn_map_search);
        SearchActivity search = open(SearchActivity.class, nextStarted());
        // The keyword 天门 matches one station. The search screen finishes itself with that result,
        // returnResult hands it to the map tab, and the map tab then shows just that marker.
        type(search, R.id.et_keyword_input, "天门");
        click(search, R.id.btn_search_keyword);
        idleUntil(search::isFinishing);
        returnResult(search, near);
        assertEquals(1, map(near).getMarkers().size());
        assertTrue(screen(near).contains("朝天门加油站"));

        click(near, R.id.btn_map_search);
        SearchActivity again = open(SearchActivity.class, nextStarted());
        ListView history = again.findViewById(R.id.lv_history_search);
        again.findViewById(R.id.et_keyword_input).requestFocus();
        // Focusing the keyword field reveals the history list, with the last keyword first. With
        // one keyword stored, position 1 is the clear row.
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("天门", history.getAdapter().getItem(0));
        history.performItemClick(null, 1, 1); // the last row clears the history
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void emptySearchAsksForANameAndNoResultOffersTheNearStations() {
        NearActivity near = mapTab();
        click(near, R.id.btn_map_search);
        SearchActivity search = open(SearchActivity.class, nextStarted());
        click(search, R.id.btn_search_keyword);
        // An empty keyword is stopped on the screen with a tip asking for a name.
        assertEquals(search.getString(R.string.near_input_name_tips), lastTip());

        // a reply without a body changes nothing
        type(search, R.id.et_keyword_input, "zzz");
        withoutReplyBody(() -> click(search, R.id.btn_search_keyword),
                () -> !ShadowDialog.getLatestDialog().isShowing());
        // The wait ends once the empty reply has been answered and the latest dialog has closed;
        // the screen must still be open.
        assertFalse(search.isFinishing());

        click(search, R.id.btn_search_keyword);
        // With a normal reply nothing matches, so the no-result tip shows and the list offers the
        // ten near stations instead.
        idleUntil(() -> search.findViewById(R.id.tv_no_result_tips).isShown());
        ListView results = search.findViewById(R.id.lv_search_result);
        assertEquals(10, results.getAdapter().getCount());
        results.performItemClick(null, 1, 1);
        // A station picked from that list goes back to the map just like a found one.
        returnResult(search, near);
        assertEquals(1, map(near).getMarkers().size());
        assertTrue(screen(near).contains("朝天门加油站"));
    }

    @Test
    public void detailsShowTheOilsAndNavigateFromTheUser() {
        NearActivity near = mapTab();
        click(near, R.id.rl_station_content);
        GasStationDetailsActivity details = open(GasStationDetailsActivity.class, nextStarted());
        // The oil prices arrive with the details reply, so the test waits for one of them (7.40)
        // before reading the fields.
        idleUntil(() -> screen(details).contains("7.40"));
        assertEquals("解放碑加油站", text(details, R.id.tv_station_name));
        assertEquals("531m", text(details, R.id.tv_distance));
        assertEquals("128", text(details, R.id.tv_comment_num));
        assertEquals("92#", text(details, R.id.tv_93));
        // The first oil row shows the grade 92# with the price 6.55.
        assertEquals("6.55", text(details, R.id.tv_money_0));

        click(details, R.id.tv_navigation);
        // From the details screen, navigation also starts at the user's point (longitude 106.551)
        // and ends at the station (latitude 29.567).
        assertEquals(106.551, BaiduMapNavigation.lastRequest.startPoint.longitude, 1e-9);
        assertEquals(29.567, BaiduMapNavigation.lastRequest.endPoint.latitude, 1e-9);
        click(details, R.id.btn_map);
        assertTrue(details.isFinishing());
    }

    @Test
    public void orderAndRechargeScreensPickTheirStationFromTheList() {
        // Logs a member in and takes tab 0, whose buttons open the order and recharge screens.
        Activity home = tab(startLoggedIn("13800000001"), 0);
        click(home, R.id.btn_gas);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, nextStarted());
        // Both screens preselect the nearest station, 解放碑, before the user picks one.
        idleUntil(() -> screen(order).contains("解放碑加油站"));
        click(order, R.id.rl_current_station);
        // pick chooses row 1 in the station list started from the order screen and hands the
        // choice back, so the order now names 朝天门.
        pick(StationListActivity.class, R.id.lv_station, 1, order);
        assertEquals("朝天门加油站", text(order, R.id.tv_station_name));

        click(home, R.id.btn_charge);
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted());
        idleUntil(() -> screen(recharge).contains("解放碑加油站"));
        click(recharge, R.id.rl_gas_choose);
        StationListActivity second = open(StationListActivity.class, nextStarted());
        click(second, R.id.txt_title_bar); // backing out keeps the station
        returnResult(second, recharge);
        // Backing out answers RESULT_CANCELED, so the recharge screen keeps its station.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        click(recharge, R.id.rl_gas_choose);
        // Row 3 of the same list gives 江北嘴加油站.
        pick(StationListActivity.class, R.id.lv_station, 3, recharge);
        assertEquals("江北嘴加油站", text(recharge, R.id.tv_gas_choose));
    }

    /** Starts the app, opens the map tab and waits for the stations around the user. */
    private static NearActivity mapTab() {
        MainActivity main = startApp();
        click(main, R.id.btn_near);
        NearActivity near = (NearActivity) tab(main, 1);
        // The wait is on the markers rather than on a fixed time, because the stations come from a
        // server call.
        idleUntil(() -> map(near).getMarkers().size() > 0);
        return near;
    }

    /** Runs an action while the server answers the app's calls with an empty reply, until done. */
    private static void withoutReplyBody(Runnable action, BooleanSupplier done) {
        // Set inside the handler, so the wait cannot end before the blanked call has really been
        // answered.
        AtomicBoolean answered = new AtomicBoolean();
        StandIn.register(MOBILE, ex -> {
            // In the JDK's HttpExchange a length of -1 means no response body, so the app gets a
            // 200 reply with nothing in it.
            ex.sendResponseHeaders(200, -1);
            ex.close();
            answered.set(true);
        });
        try {
            action.run();
            idleUntil(() -> answered.get() && done.getAsBoolean());
        } finally {
            // Removed in finally so that a failed wait does not leave this handler on the path for
            // later requests.
            StandIn.server().removeContext(MOBILE);
        }
    }

    private static BaiduMap map(NearActivity near) {
        // The map tab's MapView holds the BaiduMap that the tests read and click.
        return ((MapView) near.findViewById(R.id.mv_gas_station)).getMap();
    }

    private static String price(Marker marker) {
        // The marker's icon is built from a view, so its price text is read from that view.
        return text(marker.getIcon().getView(), R.id.tv_oil_price);
    }

    private static String footer(PullRefreshListView rows) {
        return text(rows.getFootView(), R.id.loading_textview);
    }

    private static String stationAt(ListView rows, int position) {
        // Builds a fresh row view from the adapter, so rows that are off screen can be read too.
        return text(rows.getAdapter().getView(position, null, rows), R.id.tv_station_name);
    }

    private static JsonObject stationData(String id) {
        // Returns the live record from the server's data, so changes made to it reach the app's
        // next load.
        for (JsonElement e : AppService.data().getAsJsonArray("stations")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // An id not found in the data fails the test.
        throw new AssertionError(id);
    }
}
