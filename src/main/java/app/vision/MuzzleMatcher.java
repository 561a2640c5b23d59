package app.vision;

import org.opencv.core.Size;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import com.pelnotro.jyandroid.Extensions.pubg.PubgSettings;

public class MuzzleMatcher extends TemplateMatcher{

    public int NO_MATCH = -1;
    public int empty = 0;
    public int compensator = 1;
    public int flashHider = 2;
    public int suppressor = 3;

    public final int templateCount = 10;
    public Mat[] templates = new Mat[templateCount];

    public MuzzleMatcher(String folderPath, int targetWidth) {

        PubgSettings settings = new PubgSettings();
        threshold = settings.getMatchThreshold() / 100f;

        templates[0] = ImageLoader.load(folderPath, "/empty.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[1] = ImageLoader.load(folderPath, "/muzzle-compensator-cfq.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[2] = ImageLoader.load(folderPath, "/muzzle-compensator-bq.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[3] = ImageLoader.load(folderPath, "/muzzle-compensator-ju.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[4] = ImageLoader.load(folderPath, "/muzzle-flashhider-cfq.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[5] = ImageLoader.load(folderPath, "/muzzle-flashhider-bq.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[6] = ImageLoader.load(folderPath, "/muzzle-flashhider-ju.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[7] = ImageLoader.load(folderPath, "/muzzle-suppressor-cfq.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[8] = ImageLoader.load(folderPath, "/muzzle-suppressor-bq.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[9] = ImageLoader.load(folderPath, "/muzzle-suppressor-ju.JPG", Imgcodecs.IMREAD_GRAYSCALE);

        for(int i = 0; i < templateCount;i++){
            Mat template = templates[i];
            float scale = folderPath.contains("中文国服") ? targetWidth / 86f : targetWidth / 75f;
            if(Math.abs(scale - 1.0f) < 0.1) return;
            int interpolation = scale > 1.0f ? Imgproc.INTER_CUBIC : Imgproc.INTER_AREA;
            Size newSize = new Size(template.cols() * scale, template.rows() * scale);
            Mat resized = new Mat();
            Imgproc.resize(template, resized, newSize, 0, 0, interpolation);
            template.release();
            templates[i] = resized;
        }

    }

    @Override
    public void release() {
        for (int i = 0; i < templateCount; i++) {
            if (templates[i] != null) {
                templates[i].release();
            }
            templates[i] = null;
        }
    }

    public static Mat toGrayMat(Bitmap bitmap) {
        Mat colorMat = new Mat();
        Utils.bitmapToMat(bitmap, colorMat, false);
        Imgproc.cvtColor(colorMat, colorMat, Imgproc.COLOR_RGB2GRAY); // grayscale
        return colorMat;
    }

    private double matchScore(int index, Mat grayInput) {
        if (index < 0 || index >= templateCount || templates[index] == null || templates[index].rows() == 0)
            return -1;

        Mat template = templates[index];
        int resultCols = grayInput.cols() - template.cols() + 1;
        int resultRows = grayInput.rows() - template.rows() + 1;

        if (resultCols <= 0 || resultRows <= 0) return -1;

        Mat result = new Mat(resultRows, resultCols, org.opencv.core.CvType.CV_32FC1);
        Imgproc.matchTemplate(grayInput, template, result, Imgproc.TM_CCOEFF_NORMED);
        Core.MinMaxLocResult mm = Core.minMaxLoc(result);
        result.release();

        return mm.maxVal;
    }

    private MatchResult bestMatch(Bitmap bitmap) {
        Mat grayInput = toGrayMat(bitmap);
        int bestIndex = -1;
        double bestScore = -1.0f;

        for (int i = 0; i < templateCount; i++) {
            double score = matchScore(i, grayInput);
            if (score != -1 && score > bestScore) {
                bestScore = score;
                bestIndex = i;
            }
        }

        grayInput.release();
        return new MatchResult(bestIndex, bestScore);
    }

    @Override
    public int classify(Object param) {
        if (bitmap == null)
            return NO_MATCH;
        MatchResult m = bestMatch(bitmap);
        if(m.score < threshold || m.index == -1)
            return NO_MATCH;
        if(m.index == 0)
            return empty;
        if(m.index <= 3)
            return compensator;
        if(m.index <= 6)
            return flashHider;
        return suppressor;
    }
}
