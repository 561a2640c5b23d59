package app.vision;

import org.opencv.core.Size;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import com.pelnotro.jyandroid.Extensions.pubg.PubgSettings;

public class GripMatcher extends TemplateMatcher{

    public int NO_MATCH = -1;
    public int empty = 0;
    public int vertical = 1;
    public int horizontal = 2;
    public int half = 3;
    public int light = 4;
    public int thumb = 5;
    public int laser = 6;

    public final int templateCount = 7;
    public Mat[] templates = new Mat[templateCount];

    public GripMatcher(String folderPath, int targetWidth) {
        PubgSettings settings = new PubgSettings();
        threshold = settings.getMatchThreshold() / 100f;

        templates[0] = ImageLoader.load(folderPath, "/empty.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[1] = ImageLoader.load(folderPath, "/grip-vertical.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[2] = ImageLoader.load(folderPath, "/grip-horizontal.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[3] = ImageLoader.load(folderPath, "/grip-half.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[4] = ImageLoader.load(folderPath, "/grip-light.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[5] = ImageLoader.load(folderPath, "/grip-thumb.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[6] = ImageLoader.load(folderPath, "/grip-laser.JPG", Imgcodecs.IMREAD_GRAYSCALE);

        for(int i = 0; i < templateCount;i++){
            Mat template = templates[i];
            float scale = folderPath.contains("中文国服") ? targetWidth / 86f : targetWidth / 75f;
            if(Math.abs(scale - 1.0f) < 0.1) return;
            int interpolation = scale > 1.0f ? Imgproc.INTER_CUBIC : Imgproc.INTER_AREA;
            Size newSize = new Size(template.cols() * scale, template.rows() * scale);
            Mat resized = new Mat();
            try{
                Imgproc.resize(template, resized, newSize, 0, 0, interpolation);
            } catch (Exception e){
            }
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

    public final double matchScore(int index, Mat grayInput) {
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

    public final MatchResult bestMatch(Bitmap bitmap) {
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
        if(m.score < threshold || m.index == -1) return NO_MATCH;
        return m.index;
    }
}
