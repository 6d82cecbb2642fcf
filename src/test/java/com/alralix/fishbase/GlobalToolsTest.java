/*
 * Checks, under Robolectric, the GlobalTools calls that the Unity scripts make: copying an image
 * to the album, decoding a bitmap, launching another app, the clipboard, the web view and the
 * browser. It also checks the app's file provider and QWLog's log levels. Before each test the
 * launcher activity is started and GlobalTools is initialised with it, as the scripts do. Results
 * are read back through Robolectric shadows: broadcasts, started intents, the package manager and
 * the log.
 */
package com.alralix.fishbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qw.fishbase.WebActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class GlobalToolsTest {

    /**
     * Init runs again before every test, because one test passes it null.
     */
    private final GlobalTools tools = GlobalTools.GetInstance();
    private GameActivity activity;

    @Before
    public void initAsTheUnityScriptsDo() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        tools.Init(activity);
    }

    /**
     * Writes the bytes into the activity's private files directory and returns that file.
     */
    private File file(String name, byte[] content) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void copyImgToAlbumCopiesIntoDcimCameraAndScansTheCopy() throws Exception {
        // The array holds 1500 bytes of one value; the copy is compared byte for byte, so the
        // content need not be a real image.
        byte[] image = new byte[1500];
        Arrays.fill(image, (byte) 7);
        File source = file("shot.jpg", image);
        // The test creates DCIM itself, and the copy is expected in DCIM/Camera under it.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();

        assertTrue(tools.CopyImgToAlbum(source.getPath()));
        // The first broadcast must be the media-scanner request, and its data URI gives the path
        // of the copy.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File copy = new File(scan.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), copy.getParentFile());
        assertArrayEquals(image, Files.readAllBytes(copy.toPath()));

        // A source path that does not exist gives false.
        assertFalse(tools.CopyImgToAlbum(source.getPath() + ".gone"));
    }

    @Test
    public void getBitmapFromFileReadsTheImageOrGivesNull() throws Exception {
        File png = new File(activity.getFilesDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = tools.GetBitmapFromFile(png.getPath());
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // A missing file gives null rather than an exception.
        assertNull(tools.GetBitmapFromFile(png.getPath() + ".gone"));
    }

    @Test
    public void openOtherAppOpensFailsOrFindsItMissing() {
        // Sets up three packages for OpenOtherApp's three answers: one with a launcher activity
        // (1, opened), one installed with no activity (0), and one not installed at all (-1).
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        packageManager.installPackage(service);

        assertEquals(1, tools.OpenOtherApp("com.example.game"));
        // The launch must target the activity that carries the launcher filter.
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(0, tools.OpenOtherApp("com.example.service"));
        assertEquals(-1, tools.OpenOtherApp("com.example.missing"));
    }

    @Test
    public void clipboardGivesTheCopiedTextBackAndAFailedCopyReachesTheGame() {
        // An empty clipboard reads as "", not null.
        assertEquals("", tools.GetClipboardContent());
        tools.CopyTextToClipboard("fish 42");
        assertEquals("fish 42", tools.GetClipboardContent());

        // With no activity the copy cannot be made, and the failure reaches the game through
        // UnityPlayer as a GameManager.payDebug message.
        tools.Init(null);
        tools.CopyTextToClipboard("lost");
        assertTrue(ShadowLog.getLogsForTag(UnityPlayer.TAG).get(0).msg.startsWith("GameManager.payDebug "));
    }

    @Test
    public void openWebViewShowsTheUrlInWebActivity() {
        tools.OpenWebView("https://example.com/news", "Board");
        // Replays the intent that OpenWebView started to build WebActivity, whose content view's
        // only child is the bare WebView. The title argument is not checked.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/news", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void openBrowserViewsTheUrl() {
        tools.OpenBrowser("https://example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/"), intent.getData());
    }

    @Test
    public void fileProviderServesTheAppsFiles() throws Exception {
        File note = file("note.txt", "hello".getBytes());
        // The authority must match the provider declared for the app, and the content URI must
        // resolve back to the file's bytes.
        Uri uri = FileProvider.getUriForFile(activity, "com.alralix.fishbase.fileprovider", note);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
    }

    @Test
    public void qwLogLogsFiveLevelsUntilSwitchedOff() {
        // v takes a message and extra parts, joined with tabs; here both null and "" come out as
        // null.
        QWLog.v("a", null, "");
        QWLog.d("b");
        QWLog.i("c");
        QWLog.e("d");
        QWLog.w("e");
        // showLog is a static switch, so it is set back to true at once to keep later tests
        // logging.
        QWLog.showLog = false;
        QWLog.e("silenced");
        QWLog.showLog = true;
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag(QWLog.TAG);
        // Five entries, not six, because the e call made while switched off writes nothing.
        assertEquals(5, logged.size());
        assertEquals("a\tnull\tnull", logged.get(0).msg);
        // The levels are expected in call order: v, d, i, e, w.
        int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.ERROR, Log.WARN};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], logged.get(i).type);
        }
    }
}
