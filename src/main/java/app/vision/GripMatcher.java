package app.vision;

import Ud.B_2;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import com.pelnotro.jyandroid.Extensions.pubg.FeatureFlags;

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

    public GripMatcher(String folderPath, int m) {
        FeatureFlags f = new FeatureFlags();
        threshold = f.getMatchThreshold() / 100f;

        templates[0] = ImageLoader.load(folderPath, "/empty.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[1] = ImageLoader.load(folderPath, "/grip-vertical.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[2] = ImageLoader.load(folderPath, "/grip-horizontal.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[3] = ImageLoader.load(folderPath, "/grip-half.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[4] = ImageLoader.load(folderPath, "/grip-light.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[5] = ImageLoader.load(folderPath, "/grip-thumb.JPG", Imgcodecs.IMREAD_GRAYSCALE);
        templates[6] = ImageLoader.load(folderPath, "/grip-laser.JPG", Imgcodecs.IMREAD_GRAYSCALE);

        for(int i = 0; i < templateCount;i++){
            Mat template = templates[i];
            float scale = folderPath.contains("中文国服") ? m / 86f : m / 75f;
            if(Math.abs(scale - 1.0f) < 0.1) return;
            int interpolation = scale > 1.0f ? Imgproc.INTER_CUBIC : Imgproc.INTER_AREA;
            B_2 newSize = new B_2(template.l() * scale, template.B0() * scale);
            Mat resized = new Mat();
            try{
                Imgproc.u4(template, resized, newSize, 0, 0, interpolation);
            } catch (Exception e){
            }
            template.u0();
            templates[i] = resized;
        }

    }

    @Override
    public void release() {
        for (int i = 0; i < templateCount; i++) {
            if (templates[i] != null) {
                templates[i].u0();
            }
            templates[i] = null;
        }
    }

    public static Mat toGrayMat(Bitmap bitmap) {
        Mat colorMat = new Mat();
        Utils.b(bitmap, colorMat, false);
        Imgproc.n1(colorMat, colorMat, Imgproc.COLOR_RGB2GRAY); // grayscale
        return colorMat;
    }

    public final double matchScore(int index, Mat grayInput) {
        if (index < 0 || index >= templateCount || templates[index] == null || templates[index].B0() == 0)
            return -1;

        Mat template = templates[index];
        int resultCols = grayInput.l() - template.l() + 1;
        int resultRows = grayInput.B0() - template.B0() + 1;

        if (resultCols <= 0 || resultRows <= 0) return -1;

        Mat result = new Mat(resultRows, resultCols, Ud.b_2.C);
        Imgproc.A3(grayInput, template, result, Imgproc.TM_CCOEFF_NORMED);
        Core.a_2 mm = Core.D1(result);
        result.u0();

        return mm.b;
    }

    public final MatchResult bestMatch(Bitmap bitmap) {
        Mat grayInput = toGrayMat(bitmap);
        int maxTemplate = templateCount;

        int bestIndex = -1;
        double bestScore = -1.0f;

        for (int i = 0; i < maxTemplate; i++) {
            double score = matchScore(i, grayInput);
            if (score != -1 && score > bestScore) {
                bestScore = score;
                bestIndex = i;
            }
        }

        grayInput.u0();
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
