/*
 * Tests the image library's selector and preview screens against an in-memory MediaStore provider.
 * Before each test, three 1x1 PNGs are written into the public Pictures folder and one row per
 * file is inserted. Selector tests launch the screen with the exact intent that
 * LibImageUtile.selectImage starts, wait for the grid to load, tap cells, then commit and read the
 * "select_result" path list. The last test adds two large images and checks that each is returned
 * as its own half-size copy.
 */
package com.welridex.imageselector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.syvinor.util.image.LibImageUtile;

import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static com.telvilio.youke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibImageSelectorActivityTest {

    /** The device's image store (MediaStore): the rows inserted into it. */
    public static class Media extends ContentProvider {
        /**
         * Rows are kept in insertion order, and query lists them in that same order.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned id is the 1-based row count, so the third insert answers with the
            // content URI plus "/3".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection, arguments and sort order are ignored, so every query gets every row. A
            // projected column that a row lacks comes back as null from ContentValues.get.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 1x1 PNG image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Paths of the three setup photos, in insertion order. The preview test uses them as its list
     * and as its expected result.
     */
    private final List<String> images = new ArrayList<>();

    @Before
    public void putImagesOnTheDevice() throws Exception {
        // "media" is MediaStore's authority, so resolver calls on MediaStore.Images URIs reach
        // this provider instead of the platform's.
        Robolectric.buildContentProvider(Media.class).create("media");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet in the test storage, and Files.write would fail
        // without it.
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File file = new File(dir, "photo" + i + ".png");
            Files.write(file.toPath(), PNG);
            images.add(onTheDevice(file));
        }
    }

    private static String onTheDevice(File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The only columns stored are path, MIME type and date, so any other column the selector
        // projects reads as null.
        row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /** Opens the selector as the app does for up to two images and taps the image at that path. */
    private static Activity pick(String path, int images) {
        // Robolectric does not start the launched activity, so the intent selectImage recorded is
        // taken and the selector is built from it directly.
        Activity caller = Robolectric.setupActivity(Activity.class);
        LibImageUtile.selectImage(caller, false, 2, false, false, 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        final Activity activity = Robolectric.buildActivity(LibImageSelectorActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.lib_image_grid);
        // Images load asynchronously. The grid holds one cell more than there are images because
        // position 0 is not an image, so images sit at positions 1 through the image count.
        waitUntil(() -> grid.getAdapter().getCount() == images + 1);
        for (int position = 1; position <= images; position++) {
            // Only the cell whose item equals the path is tapped. If no cell matches, nothing is
            // selected.
            if (path.equals(grid.getAdapter().getItem(position))) {
                grid.performItemClick(null, position, position);
            }
        }
        return activity;
    }

    private static List<String> commit(Activity activity) {
        activity.findViewById(R.id.commit).performClick();
        waitUntil(activity::isFinishing);
        // Returns the selected paths the selector put into its result intent.
        return shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result");
    }

    private static String size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without loading pixels. This gives,
        // for example, "1200x900".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "x" + options.outHeight;
    }

    @Test
    public void picksUpToTheGivenCountAndReturnsTheirPaths() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        LibImageUtile.selectImage(caller, false, 2, false, false, 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        final Activity activity = Robolectric.buildActivity(LibImageSelectorActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.lib_image_grid);
        // Four cells means the three setup photos plus the non-image cell at position 0.
        waitUntil(() -> grid.getAdapter().getCount() == 4);

        for (int position = 1; position <= 3; position++) {
            grid.performItemClick(null, position, position);
        }
        // The third tap goes over the limit of two passed to selectImage. It shows the limit toast
        // and adds nothing, so the button still counts 2/2.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        Button commit = activity.findViewById(R.id.commit);
        assertEquals("完成(2/2)", commit.getText().toString());

        commit.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result keeps tap order: the items at positions 1 and 2.
        assertEquals(Arrays.asList(grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void previewShowsTheImagesAndDeletesTheShownOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibImagePreviewActivity.class);
        intent.putStringArrayListExtra(LibImagePreviewActivity.EXTRA_IMAGE_URI_LIST, new ArrayList<>(images));
        intent.putExtra(LibImagePreviewActivity.EXTRA_SHOW_SELECT, 1);
        intent.putExtra(LibImagePreviewActivity.EXTRA_SHOW_DELETE_BUTTON, true);
        Activity activity = Robolectric.buildActivity(LibImagePreviewActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.lib_image_btn_title);
        ViewPager pager = activity.findViewById(R.id.paintings_view_pager);
        // EXTRA_SHOW_SELECT 1 opens the pager on index 1, and the title counts from 1: "2/3".
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.delete).performClick();
        // Delete removes the shown image, leaving two pages. Only the total is checked because the
        // current page after removal is not pinned.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(title.getText().toString().endsWith("/2"));
        activity.findViewById(R.id.btn_back).performClick();
        // Going back returns the remaining list: the first and third photos.
        assertEquals(Arrays.asList(images.get(0), images.get(2)),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void aLargeImageIsHalvedInItsOwnOrientationAndEachKeepsItsOwnCompressedCopy() throws Exception {
        File wide = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "big.png");
        // Both files share the name big.png in different folders, so the copies must be kept per
        // source file rather than per name.
        File tall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "big.png");
        wide.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB), "png", wide);
        ImageIO.write(new BufferedImage(1800, 2400, BufferedImage.TYPE_INT_RGB), "png", tall);
        // Added after the three setup photos, so the grid holds five images, hence the count of 5
        // passed to pick.
        onTheDevice(wide);
        onTheDevice(tall);

        String wideCopy = commit(pick(wide.getPath(), 5)).get(0);
        // 2400x1800 halved gives 1200x900, and the tall 1800x2400 gives 900x1200, so each image
        // keeps its orientation.
        assertEquals("1200x900", size(wideCopy));
        Activity selector = pick(tall.getPath(), 5);
        String tallCopy = commit(selector).get(0);
        assertEquals("900x1200", size(tallCopy));
        // A relaunch with the returned path finds the image it was made from.
        assertEquals(tall.getPath(), ((LibImageSelectorActivity) selector).formatComproessFile(tallCopy));
    }
}
