/*
 * Checks the place search screen, using PoiRegistry.POIS to supply the places the search can find.
 * The list is cleared after each test so entries do not leak between tests. A typed keyword fills
 * the list with matching places; picking one starts the map screen with the name, the city plus
 * area and the source type, and keeps the pick in history. A later visit lists that history with a
 * clear row at the end. An unknown keyword switches to the empty view until the text is cleared.
 * list and row lay the ListView out and read a row's text through its adapter.
 */
package com.zenvetia.fhcloudpark.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiRegistry;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingSearchActivityTest {

    @After
    public void clear() {
        PoiRegistry.POIS.clear();
    }

    /** Opened as home opens it (from "1", the located city). */
    private static ParkingSearchActivity open() {
        Intent intent = new Intent().putExtra("from", "1").putExtra("city", "宁波市");
        return Robolectric.buildActivity(ParkingSearchActivity.class, intent).setup().get();
    }

    private static ListView list(ParkingSearchActivity search) {
        ListView list = search.findViewById(R.id.parking_seach_list);
        // measure(0, 0) passes unspecified specs; the fixed layout that follows gives the ListView
        // a size before its rows are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Builds the row view from the adapter rather than reading a laid-out child, so any position
     * works. The text is trimmed before it is compared.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.adapter_parking_search_text)).getText().toString().trim();
    }

    @Test
    public void suggestionPickedOpensTheMapAndIsRememberedThenCleared() {
        PoiInfo poi = new PoiInfo();
        poi.name = "天一广场停车场";
        poi.city = "宁波市";
        poi.area = "海曙区";
        poi.address = "中山东路188号";
        poi.location = new LatLng(29.8700, 121.5500);
        PoiRegistry.POIS.add(poi);

        ParkingSearchActivity search = open();
        ((EditText) search.findViewById(R.id.seach_edittext)).setText("天一");
        // Suggestions arrive after typing, so the test polls until there is exactly one; calling
        // list each time lays the list out again.
        ServerRule.waitFor(() -> list(search).getAdapter().getCount() == 1);
        ListView list = list(search);
        assertEquals("天一广场停车场", row(list, 0));
        // Clicking position 0 picks the suggestion, which should start the map screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent map = shadowOf(search).getNextStartedActivity();
        assertEquals(ParkingMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("天一广场停车场", map.getStringExtra("keyword"));
        // district joins the place's city and area: 宁波市 plus 海曙区 gives 宁波市海曙区.
        assertEquals("宁波市海曙区", map.getStringExtra("district"));
        // fromtype repeats the from extra that the search screen was opened with.
        assertEquals("1", map.getStringExtra("fromtype"));

        // the next visit lists the pick, then the clear-history row, which empties the history
        ListView history = list(open());
        // Two rows: the one pick and the clear row. Clicking the clear row at position 1 leaves
        // the adapter empty.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("天一广场停车场", row(history, 0));
        assertEquals("清除全部历史记录", row(history, 1));
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void unknownPlaceShowsTheEmptyViewAndSpeechRecognisesNothing() {
        ParkingSearchActivity search = open();
        EditText edit = search.findViewById(R.id.seach_edittext);
        edit.setText("无此地");
        // With no match the list hides and the empty view shows; this is polled because results
        // come back after typing.
        ServerRule.waitFor(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.parking_seach_list).getVisibility());

        edit.setText(""); // the history comes back
        assertEquals(View.VISIBLE, search.findViewById(R.id.parking_seach_list).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.emptyView).getVisibility());
        // Audio permission is granted first so the microphone tap can go ahead. After idling the
        // field is still empty, so recognition added nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        search.findViewById(R.id.iv_mirco_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", edit.getText().toString());
    }
}
