/*
 * Robolectric tests of the country list screen against a local CountriesServer that is created
 * before each test and stopped after it. open points the screen's url at that server before setup,
 * and waitFor and download pump the main looper, because Ion delivers its answers there. The tests
 * cover parsing and caching, filtering by name, saving a tapped country only once, a failed
 * download, and loading an SVG flag or its error placeholder.
 */
package com.Obmetra.Clock.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Svg.SvgLoader;
import com.Obmetra.Clock.Utils.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import countries.CountriesServer;

@RunWith(RobolectricTestRunner.class)
public class TimezoneListingTest {
    private CountriesServer server;

    @Before
    public void startServer() throws Exception {
        server = new CountriesServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TimezoneListing open() {
        ActivityController<TimezoneListing> controller = Robolectric.buildActivity(TimezoneListing.class);
        // url is set on the built but not yet set-up activity, because setup creates the screen,
        // and the screen then downloads.
        controller.get().url = server.url();
        return controller.setup().get();
    }

    /** Ion answers on the main looper: run it until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After 10 seconds the assertion fails, so a response that never arrives ends the test
        // instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives Ion's background threads time to answer before the looper is run
            // again.
            Thread.sleep(20);
        }
    }

    private static ListView list(TimezoneListing screen) {
        return screen.findViewById(R.id.TimeZones_List);
    }

    private static ListView download(TimezoneListing screen) throws InterruptedException {
        // The adapter is set only after the download has been parsed; the extra idle lays out the
        // rows so that getChildAt finds them.
        waitFor(() -> list(screen).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list(screen);
    }

    private static Datalist item(ListView list, int position) {
        return (Datalist) list.getAdapter().getItem(position);
    }

    @Test
    public void downloadsParsesAndCachesThenReadsTheCache() throws Exception {
        TimezoneListing screen = open();
        ListView list = download(screen);

        // The progress dialog was created for the download and is dismissed once it ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, list.getCount());
        assertEquals("Nepal", ((TextView) list.getChildAt(0).findViewById(R.id.tz_id)).getText().toString());
        assertEquals("GMT+05:45", ((TextView) list.getChildAt(0).findViewById(R.id.tz_name)).getText().toString());
        Datalist nepal = item(list, 0);
        assertEquals("Kathmandu", nepal.getCapital());
        assertEquals("28.0", nepal.getLl());
        assertEquals("84.0", nepal.getLog());
        assertEquals("[CHN, IND]", nepal.getBorder());
        assertEquals("NPR", nepal.getCurrencycode());
        assertEquals("977", nepal.getCallingcode());
        assertTrue(nepal.getmFlagResourceId().startsWith("http://127.0.0.1:"));
        // A country with several zones keeps the last; an empty latlng leaves no coordinates.
        assertEquals("GMT+12:00", item(list, 3).getmTimeZone());
        assertEquals("[]", item(list, 4).getBorder());
        assertNull(item(list, 5).getLl());
        assertFalse(PrefManager.getdata(RuntimeEnvironment.getApplication()).isEmpty());

        // With the server stopped, the second screen can only get its six entries from the cached
        // "data" JSON; the equality below therefore compares an entry rebuilt from JSON with the
        // downloaded one.
        server.stop();
        TimezoneListing again = open();
        assertEquals(6, list(again).getCount());
        assertEquals(nepal, item(list(again), 0));
    }

    @Test
    public void typingFiltersByNameWhateverTheCase() throws Exception {
        TimezoneListing screen = open();
        ListView list = download(screen);
        TextView search = screen.findViewById(R.id.search_country);

        // "Ne" matches Nepal and the Netherlands, "jap" matches one name despite the capital
        // letter, and "ne" matches the same two as "Ne"; waitFor is used because the filter may
        // apply later.
        search.setText("Ne");
        waitFor(() -> list.getCount() == 2);
        assertEquals("Nepal", item(list, 0).getmCountryName1());
        assertEquals("Netherlands", item(list, 1).getmCountryName1());
        search.setText("jap");
        waitFor(() -> list.getCount() == 1);
        search.setText("ne");
        waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void aTapSavesTheCountryOnceAndCloses() throws Exception {
        // Preferences are kept between the two passes, so the second tap on India must not add a
        // second copy.
        for (int open = 0; open < 2; open++) {
            TimezoneListing screen = open();
            ListView list = download(screen);
            list.performItemClick(list.getChildAt(1), 1, 1);

            assertTrue(screen.isFinishing());
            // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
            // is the number of matches; a single match gives 2 pieces, so 1.
            assertEquals(1, PrefManager.getflag(screen).split("\"mCountryName1\":\"India\"", -1).length - 1);
        }
    }

    @Test
    public void aFailedDownloadShowsAToastAndCancelCloses() throws Exception {
        // The server is stopped before the screen opens, so the download fails.
        server.stop();
        TimezoneListing screen = open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The id is spelled "cancle" in the layout.
        screen.findViewById(R.id.cancle).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void flagsShowTheirSvgOrTheErrorPlaceholder() throws Exception {
        ImageView flag = new ImageView(RuntimeEnvironment.getApplication());
        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        // The flag files are served under data/, next to the rest/v2/all endpoint.
        String flags = server.url().replace("rest/v2/all", "data/");
        SvgLoader.pluck().with(flag.getContext()).setPlaceHolder(R.drawable.pc, android.R.drawable.ic_delete)
                .load(flags + "npl.svg", flag);
        SvgLoader.pluck().with(flag.getContext()).setPlaceHolder(R.drawable.pc, android.R.drawable.ic_delete)
                .load(flags + "xxx.svg", missing);
        // load sets the loading placeholder at once, before any answer, so it is already showing.
        assertEquals(R.drawable.pc, shadowOf(missing.getDrawable()).getCreatedFromResId());

        // The real flag must end as a PictureDrawable, and the missing file must end on the error
        // placeholder.
        waitFor(() -> flag.getDrawable() instanceof PictureDrawable
                && shadowOf(missing.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_delete);
    }
}
