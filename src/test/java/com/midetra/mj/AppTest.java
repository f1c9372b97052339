/*
 * Robolectric tests that drive the sign-in screen, the main screen with its tabs and menu, and the
 * M3U parser. A playlist HTTP server is started once for the class before any test runs.
 * Background tasks queue on a paused executor, so run() must drain it and idle the main looper
 * before checking which activity was started next. The helpers chain: signIn stores a code, main()
 * then opens MainActivity, and tab, listed and longPress work on the pager's fragments. The test
 * class is itself the parser handler and records events into read.
 */
package com.midetra.mj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.midetra.mj.parser.*;
import java.io.ByteArrayInputStream;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;
import server.PlaylistServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest implements M3UHandler {

    PausedExecutorService bg = new PausedExecutorService();
    Activity a;
    ViewPager pager;

    @BeforeClass
    public static void server() throws Exception {
        PlaylistServer.main(null);
    }

    void start(Class<? extends Activity> c) {
        // Must come before the activity is built, so that the AsyncTasks it starts queue on bg
        // instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(bg);
        a = Robolectric.buildActivity(c).setup().get();
    }

    String run() {
        bg.runAll();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Gives the short class name of the next started activity, such as .MainActivity, or null
        // when nothing was started.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    String signIn(String code) {
        start(Authentification.class);
        ((EditText) a.findViewById(R.id.input_code)).setText(code);
        a.findViewById(R.id.btn_signup).performClick();
        return run();
    }

    String ok(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the dialog title, presses its positive button, then drains the pending work.
        assertEquals(title, ((TextView) d.findViewById(R.id.alertTitle)).getText());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return run();
    }

    @Test
    public void signInThenNextStartDownloadAndOpenMain() {
        assertEquals(".MainActivity", signIn("56 78"));
        start(Authentification.class);
        assertEquals(View.GONE, a.findViewById(R.id.input_code).getVisibility());
        assertEquals(".MainActivity", run());
    }

    @Test
    public void wrongCodeShowsErrorWhoseOkClearsLogin() {
        // A code the server does not accept starts no activity and shows an error dialog. Its OK
        // restarts Authentification and leaves the stored login empty.
        assertNull(signIn("999"));
        assertEquals(".Authentification", ok("Erreur"));
        assertEquals("", a.getSharedPreferences("", 0).getString("login", null));
    }

    @Test
    public void contact() {
        start(Authentification.class);
        a.findViewById(R.id.btn).performClick();
        assertEquals(".Authentification", ok("Contact"));
    }

    void main() {
        signIn("1234");
        start(MainActivity.class);
        pager = a.findViewById(R.id.pager);
    }

    @Test
    public void tabsAndMenu() {
        main();
        assertEquals("Partagés", ((TextView) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(2)).getText());
        ListView menu = a.findViewById(R.id.menu);
        assertEquals(4, menu.getCount());
        shadowOf(menu).performItemClick(2);
        assertEquals(2, pager.getCurrentItem());
        shadowOf(menu).performItemClick(3);
        assertEquals(".Authentification", run());
    }

    ListView tab(int position) {
        // Passing false turns off smooth scrolling, so the page switch happens at once.
        pager.setCurrentItem(position, false);
        // Each pager fragment is looked up by the tag android:switcher:<pager id>:<position>.
        String tag = "android:switcher:" + R.id.pager + ":" + position;
        return ((ListFragment) ((MainActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getListView();
    }

    String listed(int tab) {
        String titles = "";
        // Builds a string such as Info, 24h;Sport;Cinema; from each item's toString, which is its
        // title.
        for (int i = 0; i < tab(tab).getCount(); i++) titles += tab(tab).getItemAtPosition(i) + ";";
        return titles;
    }

    Intent longPress(int tab, int position, int choice) {
        // Calls the listener directly with null views, which onItemLongClick never reads, then
        // taps dialog row choice: 0 for the favourite toggle, 1 for share.
        tab(tab).getOnItemLongClickListener().onItemLongClick(null, null, position, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, 0);
        // For a share this is the chooser intent; a favourite choice starts nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    String read = "";

    public void onReadEXTM3U(M3UHead head) {
        read += "head;";
    }

    public void onReadEXTINF(M3UItem item) {
        read += item + "=" + item.url + ";";
    }

    @Test
    public void parserReadsHeaderAndEntriesAndSkipsOtherLines() throws Exception {
        // Covers a quoted comma in the attributes, a #EXTVLCOPT line and a blank line between an
        // entry and its URL, a second URL with no #EXTINF, and a CRLF ending that trim removes.
        String m3u = "#EXTM3U\n#EXTINF:-1 a=\"x, y\",A, B\n#EXTVLCOPT:x\n\nhttp://1\nhttp://2\n#EXTINF:0,C\r\nhttp://3";
        new M3UParser().parse(new ByteArrayInputStream(m3u.getBytes()), this);
        assertEquals("head;A, B=http://1;C=http://3;", read);
    }

    @Test
    public void allTabListsChannelsAndPlaysOne() {
        main();
        assertEquals("Info, 24h;Sport;Cinema;", listed(0));
        // Item 1 is Sport. With code 1234 its URL ends in /1234/2.ts, and it is opened as a video
        // VIEW intent.
        shadowOf(tab(0)).performItemClick(1);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW video/* http://sv1.iptv-host.example:9514/live/1234/2.ts",
                play.getAction() + " " + play.getType() + " " + play.getDataString());
    }

    @Test
    public void favoritesToggleAndSharingFillTheirTabs() {
        main();
        // Making Cinema a favourite lists it at pager index 2, and toggling it there empties that
        // list. Sharing Sport sends its title and URL and lists it at index 1.
        longPress(0, 2, 0);
        assertEquals("Cinema;", listed(2));
        longPress(2, 0, 0);
        assertEquals("", listed(2));
        Intent send = longPress(0, 1, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sport http://sv1.iptv-host.example:9514/live/1234/2.ts", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Sport;", listed(1));
    }
}
