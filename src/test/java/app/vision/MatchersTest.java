package app.vision;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Matchers on template images that the test draws, and colour detectors on drawn bitmaps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchersTest {

    static final String[] PARTS = {"empty", "grip-vertical", "grip-horizontal", "grip-half",
            "grip-light", "grip-thumb", "grip-laser", "muzzle-compensator-cfq",
            "muzzle-compensator-bq", "muzzle-compensator-ju", "muzzle-flashhider-cfq",
            "muzzle-flashhider-bq", "muzzle-flashhider-ju", "muzzle-suppressor-cfq",
            "muzzle-suppressor-bq", "muzzle-suppressor-ju", "stock-bump-fire", "stock-justock-ju",
            "stock-m4stock-general", "stock-uzistock-cfq",
            "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8"};

    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();
    static String folder;

    @BeforeClass
    public static void folder() {
        folder = temp.getRoot().getAbsolutePath();
    }

    /** A 75×75 JPG of random 5-px blocks, gray for the parts, black and white for the scopes. */
    static void writeTemplates() throws Exception {
        Paint paint = new Paint();
        for (int i = 0; i < PARTS.length; i++) {
            File file = new File(folder, PARTS[i] + ".JPG");
            if (file.exists()) continue;
            boolean scope = PARTS[i].startsWith("s") && PARTS[i].length() == 2;
            Random random = new Random(i);
            Bitmap template = Bitmap.createBitmap(75, 75, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(template);
            for (int x = 0; x < 75; x += 5) {
                for (int y = 0; y < 75; y += 5) {
                    int level = scope ? (random.nextBoolean() ? 255 : 0) : random.nextInt(256);
                    paint.setColor(Color.rgb(level, level, level));
                    canvas.drawRect(x, y, x + 5, y + 5, paint);
                }
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                template.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
    }

    /** A 95×95 black crop with the named template drawn at (10, 10); null name: all black. */
    static Bitmap crop(String name) throws Exception {
        writeTemplates();
        Bitmap crop = Bitmap.createBitmap(95, 95, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.BLACK);
        if (name != null)
            new Canvas(crop).drawBitmap(BitmapFactory.decodeFile(folder + "/" + name + ".JPG"), 10, 10, null);
        return crop;
    }

    static int classify(TemplateMatcher matcher, String name) throws Exception {
        matcher.setBitmap(crop(name));
        int result = matcher.classify(null);
        matcher.release();
        return result;
    }

    @Test
    public void gripMatcherFindsTheGripAndNoneInABlankCrop() throws Exception {
        writeTemplates();
        assertEquals(2, classify(new GripMatcher(folder, 75), "grip-horizontal"));
        assertEquals(-1, classify(new GripMatcher(folder, 75), null));
    }

    @Test
    public void muzzleMatcherFindsTheMuzzleKindAndNoneInABlankCrop() throws Exception {
        writeTemplates();
        assertEquals(2, classify(new MuzzleMatcher(folder, 75), "muzzle-flashhider-bq"));
        assertEquals(3, classify(new MuzzleMatcher(folder, 75), "muzzle-suppressor-ju"));
        assertEquals(-1, classify(new MuzzleMatcher(folder, 75), null));
    }

    @Test
    public void stockMatcherTellsStockFromEmptyAndNoneInABlankCrop() throws Exception {
        writeTemplates();
        assertEquals(1, classify(new StockMatcher(folder, 75), "stock-m4stock-general"));
        assertEquals(0, classify(new StockMatcher(folder, 75), "empty"));
        assertEquals(-1, classify(new StockMatcher(folder, 75), null));
    }

    @Test
    public void stockMatcherScalesTemplatesToTheSlotSize() throws Exception {
        writeTemplates();
        Bitmap big = Bitmap.createScaledBitmap(crop("stock-justock-ju"), 190, 190, true);
        StockMatcher matcher = new StockMatcher(folder, 150);
        matcher.setBitmap(big);
        assertEquals(1, matcher.classify(null));
        matcher.release();
    }

    @Test
    public void scopeMatcherFindsTheScopeLevel() throws Exception {
        writeTemplates();
        // m sets the scale from s3.JPG's width (75 → 1).
        assertEquals(ScopeMatcher.LEVEL_4, classify(new ScopeMatcher(folder, 75), "s5"));
        assertEquals(ScopeMatcher.LEVEL_7, classify(new ScopeMatcher(folder, -1), "s8"));
        // Nothing like a scope: the code's answer for "no magnifying scope" is level 1.
        assertEquals(ScopeMatcher.LEVEL_1, classify(new ScopeMatcher(folder, -1), null));
        // A folder without the reference image s3.JPG: no templates, no scope.
        assertEquals(ScopeMatcher.LEVEL_0, classify(new ScopeMatcher(temp.newFolder().getAbsolutePath(), 75), "s5"));
    }

    static Bitmap blackWith(int size, int color, int left, int top, int side) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int x = left; x < left + side; x++)
            for (int y = top; y < top + side; y++)
                bitmap.setPixel(x, y, color);
        return bitmap;
    }

    static int detect(ImageMatcher matcher, Bitmap bitmap) {
        matcher.setBitmap(bitmap);
        return matcher.classify(null);
    }

    @Test
    public void colourDetectorsTellTheirState() {
        int yellow = Color.rgb(255, 255, 0);
        Bitmap centreDot = blackWith(40, yellow, 19, 19, 3);
        Bitmap black = blackWith(40, Color.BLACK, 0, 0, 0);
        assertEquals(1, detect(new CenterDotMatcher(), centreDot));
        assertEquals(0, detect(new CenterDotMatcher(), black));
        assertEquals(0, detect(new CenterDotMatcher(), blackWith(40, yellow, 0, 0, 3)));
        assertEquals(1, detect(new YellowDotMatcher(), blackWith(40, yellow, 0, 0, 3)));
        assertEquals(0, detect(new YellowDotMatcher(), blackWith(40, yellow, 0, 0, 2)));
        assertEquals(1, detect(new OrangeBandMatcher(), blackWith(60, Color.rgb(250, 220, 40), 5, 5, 3)));
        assertEquals(0, detect(new OrangeBandMatcher(), blackWith(60, Color.rgb(250, 240, 40), 5, 5, 3)));
        // Red in the region (31 %, 25 %) × (30 %, 37.5 %) is FAIL_RESULT, none is MATCH_RESULT.
        assertEquals(0, detect(new RedPixelMatcher(), blackWith(100, Color.rgb(230, 40, 20), 40, 40, 3)));
        assertEquals(1, detect(new RedPixelMatcher(), blackWith(100, Color.rgb(230, 40, 20), 5, 5, 3)));
    }
}
