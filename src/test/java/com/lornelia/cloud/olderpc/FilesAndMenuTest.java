/*
 * Drives the older app's main menu and cloud-PC file screens under Robolectric against the shared
 * CloudPcApi server `pc`. Each test adds users and files on `pc`, signs in with `loggedIn`, opens
 * a screen with `open`, and follows each screen it starts with `next`, so every step begins from
 * the intent the previous screen recorded. A file row is found by laying the ListView out at phone
 * size and matching the text in R.id.item_file_name. `hasRow` turns a missing row into false so
 * that `await` can poll while a screen's worker thread loads its listing. Downloads go into the
 * process-wide DownloadList singleton, which outlives a single test, so some tests clear it when
 * they finish.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.BindPhoneActivity;
import com.lornelia.cloud.DownloadListActivity;
import com.lornelia.cloud.FileListActivity;
import com.lornelia.cloud.FileListMainActivity;
import com.lornelia.cloud.MainMenuActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.cloud.VideoViewPlayingActivity;
import com.lornelia.entities.DownloadItem;
import com.lornelia.entities.DownloadList;
import com.lornelia.entities.DownloadService;
import com.lornelia.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The main menu (activation, the phone prompt, skins) and a cloud PC's files with a download. */
public class FilesAndMenuTest extends CloudPcScreens {

    /** The row of the list whose name reads name, laid out as on a phone. */
    private static View rowNamed(ListView list, String name) {
        // Measuring and laying out at 1080 by 1920 makes the ListView bind rows from its adapter
        // into child views. Before this, the list has no children to search. Only rows that fit in
        // the 1920 height become children, so a row further down a long list would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child must contain R.id.item_file_name. A row without it makes `text` null, and
            // the NullPointerException that follows is not an AssertionError, so `hasRow` would
            // not catch it.
            TextView text = list.getChildAt(i).findViewById(R.id.item_file_name);
            if (name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Throwing instead of returning null means a direct caller fails with the missing name in
        // the message. `hasRow` catches this error to get its false.
        throw new AssertionError("no row " + name);
    }

    /**
     * This is the polling form of `rowNamed`. It returns false while the adapter is still unset or
     * no row matches, and true once the row appears. The `!= null` test holds whenever `rowNamed`
     * returns at all.
     */
    private static boolean hasRow(ListView list, String name) {
        try {
            return list.getAdapter() != null && rowNamed(list, name) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void theMainMenuActivatesTheCloudPcAndAsksForAPhone() throws Exception {
        // The third and fourth arguments are empty here, while the other users get a phone number
        // in the third. This lets the bind-phone prompt appear when the menu opens.
        pc.addUser("menuuser", "pw1", "", "");
        loggedIn("menuuser", "pw1");
        MainMenuActivity menu = open(MainMenuActivity.class, new Intent());
        // no phone bound yet: the prompt leads to binding one
        awaitDialog(R.id.textViewDialogContent, string(R.string.bind_phone_prompt)).findViewById(R.id.btnDialogTowOK).performClick();
        // The click on the dialog's OK button must start BindPhoneActivity from the menu itself;
        // `next` fails if another screen comes first.
        next(menu, BindPhoneActivity.class);

        ((GridView) menu.findViewById(R.id.grid_view)).performItemClick(null, 0, 0); // the cloud PC, not activated
        // Both the server's record for the user and the app's stored "intivating_state" must read
        // "1". The wait therefore covers the activation request and the result saved on the phone,
        // polling up to 200 times 50 ms.
        await(() -> "1".equals(pc.user("menuuser").state())
                && "1".equals(AppPreferences.getPref("intivating_state", RuntimeEnvironment.getApplication())));

        // The click must make the skin panel `view_clothes` visible before an avatar in it can be
        // picked.
        menu.findViewById(R.id.img_clothes).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.view_clothes).getVisibility());
        ((GridView) menu.findViewById(R.id.grdv_default_avatar)).performItemClick(null, 2, 2);
        // The pick is stored as the drawable's resource id in string form under "clouthes_path".
        // Grid position 2 is the one expected to map to R.drawable.maincolo3.
        assertEquals(String.valueOf(R.drawable.maincolo3), AppPreferences.getPref("clouthes_path", RuntimeEnvironment.getApplication()));
        // The main background's drawable must come from that same resource id, which is read back
        // through its shadow.
        assertEquals(R.drawable.maincolo3, shadowOf(((ImageView) menu.findViewById(R.id.main_bg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theMainMenuShowsAStoredMessageWhenRefreshed() throws Exception {
        pc.addUser("msguser", "pw3", "13500000053", "");
        loggedIn("msguser", "pw3");
        MainMenuActivity menu = open(MainMenuActivity.class, new Intent());
        ListView msgs = menu.findViewById(R.id.list_view);
        // This is the row count before the new message is added, so the check can be made whatever
        // the store already held.
        int shown = msgs.getAdapter().getCount();
        int stored = PushMessageStore.loadMsgCount(RuntimeEnvironment.getApplication());
        // The store's current count is the index of the next free slot. The message is saved at
        // index `stored`, and the count is raised to stored + 1 so that loading sees it; with an
        // empty store that is slot 0 and count 1.
        PushMessageStore.savePushMessage(new PushMessage("新活动", "2026-12-01", "", "", "no", "签到送积分", "", "0"), stored, RuntimeEnvironment.getApplication());
        PushMessageStore.saveMsgCount(stored + 1, RuntimeEnvironment.getApplication());
        // This click is what refreshes the list from the store. The adapter must then hold exactly
        // one row more than before.
        menu.findViewById(R.id.btnLoginYunPC).performClick();
        assertEquals(shown + 1, msgs.getAdapter().getCount());
    }

    @Test
    public void aFileOfTheCloudPcIsDownloaded() throws Exception {
        pc.addUser("fileuser", "pw2", "13500000051", "");
        pc.activate("fileuser");
        // The C drive file is checked only at the end, through the documents folder. The D drive
        // file is reached by walking the drives and folders.
        pc.addFile("fileuser", "C/Users/fileuser/Documents/readme.txt", "hello cloud");
        pc.addFile("fileuser", "D/games/save.dat", "level 7");
        loggedIn("fileuser", "pw2");
        File external = Environment.getExternalStorageDirectory();
        // Registers block counts for the external storage path so that StatFs queries on it return
        // nonzero sizes instead of the shadow's defaults.
        ShadowStatFs.registerStats(external, 1000, 1000, 1000);
        MainMenuActivity menu = open(MainMenuActivity.class, new Intent());
        ((GridView) menu.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // Robolectric only records the started intent. The next screen is built from that intent
        // by hand, and the same holds for each step below.
        FileListMainActivity top = open(FileListMainActivity.class, next(menu, FileListMainActivity.class));
        ListView topList = top.findViewById(R.id.cloud_computer_screen_listview);
        // A drive row's name is file_list_screen_drive formatted with the drive letter, so "D"
        // matches the D/ prefix of the added path.
        await(() -> hasRow(topList, string(R.string.file_list_screen_drive, "D")));

        rowNamed(topList, string(R.string.file_list_screen_drive, "D")).performClick();
        FileListActivity drive = open(FileListActivity.class, next(top, FileListActivity.class));
        ListView driveList = drive.findViewById(R.id.cloud_computer_screen_listview);
        await(() -> hasRow(driveList, "games"));
        rowNamed(driveList, "games").performClick();
        FileListActivity games = open(FileListActivity.class, next(drive, FileListActivity.class));
        ListView gamesList = games.findViewById(R.id.cloud_computer_screen_listview);
        await(() -> hasRow(gamesList, "save.dat"));

        // The download is started by the row's item_file_open view, not by a click on the row. On
        // the WiFi network set in `onWifi` no mobile-data question appears first.
        rowNamed(gamesList, "save.dat").findViewById(R.id.item_file_open).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The recorded service intent is run by hand: the service is created, then given a start
        // command with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // This reads the first item of the shared DownloadList, so the list must hold no earlier
        // item when this test runs. The saved file is read only after that item's state reads 2.
        await(() -> DownloadList.getInstance().getListDownloadItems().get(0).getnState() == 2);
        // The saved path is download/VMDIR, then the user name, then the cloud path. For fileuser
        // and D/games/save.dat that gives download/VMDIR/fileuser/D/games/save.dat under external
        // storage.
        File saved = new File(external, "download/VMDIR/fileuser/D/games/save.dat");
        assertEquals("level 7", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        games.findViewById(R.id.filelist_screen_id_download_record).performClick();
        DownloadListActivity downloads = open(DownloadListActivity.class, next(games, DownloadListActivity.class));
        ListView done = downloads.findViewById(R.id.download_list_screen_listview);
        // The one download above must be the only row, and the view shown for an empty list must
        // be gone.
        assertEquals(1, done.getAdapter().getCount());
        assertEquals(View.GONE, downloads.findViewById(R.id.download_list_screen_null).getVisibility());
        // The top screen is still usable after the screens opened above. It is now used to check
        // the C drive document.
        assertTrue(hasDocument(top));
    }

    @Test
    public void anOrderedDownloadSaysItIsOrdered() throws Exception {
        pc.addUser("orderuser", "pw3", "13500000053", "");
        pc.activate("orderuser");
        pc.addFile("orderuser", "D/games/a.dat", "first");
        pc.addFile("orderuser", "D/games/b.dat", "second");
        loggedIn("orderuser", "pw3");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        MainMenuActivity menu = open(MainMenuActivity.class, new Intent());
        ((GridView) menu.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        FileListMainActivity top = open(FileListMainActivity.class, next(menu, FileListMainActivity.class));
        ListView topList = top.findViewById(R.id.cloud_computer_screen_listview);
        await(() -> hasRow(topList, string(R.string.file_list_screen_drive, "D")));
        rowNamed(topList, string(R.string.file_list_screen_drive, "D")).performClick();
        FileListActivity drive = open(FileListActivity.class, next(top, FileListActivity.class));
        ListView driveList = drive.findViewById(R.id.cloud_computer_screen_listview);
        await(() -> hasRow(driveList, "games"));
        rowNamed(driveList, "games").performClick();
        FileListActivity games = open(FileListActivity.class, next(drive, FileListActivity.class));
        ListView gamesList = games.findViewById(R.id.cloud_computer_screen_listview);
        // Both files are added together, so once b.dat is listed, a.dat is expected to be listed
        // as well.
        await(() -> hasRow(gamesList, "b.dat"));

        rowNamed(gamesList, "a.dat").findViewById(R.id.item_file_open).performClick(); // on WiFi: downloaded
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Only the active network changes, and only between the two clicks. The first download
        // therefore ran on WiFi, while the second sees mobile data and is offered as an order.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, true));
        rowNamed(gamesList, "b.dat").findViewById(R.id.item_file_open).performClick(); // on mobile data: ordered
        awaitDialog(R.id.dlg_message, string(R.string.dlg_order_message)).findViewById(R.id.dlg_button_order).performClick();
        // The confirmation is a toast with a custom view. Its text is read from the dlg_message
        // view inside it rather than through getTextOfLatestToast.
        TextView shown = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.dlg_message);
        assertEquals(string(R.string.file_list_screen_download_order_ok), shown.getText().toString());
        // Clears the singleton so the a.dat and b.dat items do not reach later tests.
        DownloadList.getInstance().getListDownloadItems().clear();
    }

    @Test
    public void aDownloadedVideoPlaysFromItsFolder() throws Exception {
        // The folder follows the same download/VMDIR/user/drive layout the file screen saves into.
        File folder = new File(Environment.getExternalStorageDirectory(), "download/VMDIR/videouser/D");
        // The item is built directly, with no server download: name, URL, size text and local
        // folder.
        DownloadItem video = new DownloadItem("trip.mp4", "http://www.cloudpc.example/trip.mp4", "7", folder.getPath());
        // State 2 is set by hand, the same value the download test waits for before reading its
        // saved file.
        video.setnState(2);
        DownloadList.getInstance().getListDownloadItems().clear();
        DownloadList.getInstance().getListDownloadItems().add(video);
        // createNewFile leaves an empty file. If the file already exists it returns false without
        // throwing, so a second run is not a problem.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "libcyberplayer.so").createNewFile(); // the player is installed
        DownloadListActivity downloads = open(DownloadListActivity.class, new Intent());
        ListView list = downloads.findViewById(R.id.download_list_screen_listview);
        // The adapter builds a fresh row for position 0, and a click on it must start the player.
        list.getAdapter().getView(0, null, list).performClick();
        // The player's data is the item's folder joined with its name, which here gives
        // download/VMDIR/videouser/D/trip.mp4 under external storage.
        assertEquals(new File(folder, "trip.mp4").getPath(),
                next(downloads, VideoViewPlayingActivity.class).getData().toString());
        DownloadList.getInstance().getListDownloadItems().clear();
    }

    /** The user's documents folder lists the documents anywhere on the machine. */
    private static boolean hasDocument(FileListMainActivity top) throws Exception {
        ListView topList = top.findViewById(R.id.cloud_computer_screen_listview);
        // The C drive file sits under C/Users/fileuser/Documents, and it is expected under the top
        // screen's my-docs row.
        rowNamed(topList, string(R.string.file_list_screen_my_docs)).performClick();
        FileListActivity docs = open(FileListActivity.class, next(top, FileListActivity.class));
        ListView docList = docs.findViewById(R.id.cloud_computer_screen_listview);
        await(() -> hasRow(docList, "readme.txt"));
        // This is reached only after `await` sees readme.txt. A missing row fails the `assertTrue`
        // in `await` rather than returning false.
        return true;
    }
}
