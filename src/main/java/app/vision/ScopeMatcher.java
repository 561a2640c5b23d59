package app.vision;

import Ud.B_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import com.pelnotro.jyandroid.Extensions.pubg.FeatureFlags;

import text.StringMixer;

public class ScopeMatcher extends TemplateMatcher{
    public static final int TEMPLATE_COUNT = 9;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;

    public Mat[] templates = new Mat[TEMPLATE_COUNT];

    public ScopeMatcher(String folderPath, int m) {

        float scale;
        threshold = new FeatureFlags().getScopeThreshold() / 100f;
        FeatureFlags f = new FeatureFlags();
        if(m == -1) {
            scale = f.getScopeScale();
        } else {
            File s3File = new File(StringMixer.join(folderPath, "/s3.JPG"));

            Bitmap bmp = BitmapFactory.decodeFile(s3File.getAbsolutePath());
            bmp =  bmp.copy(Bitmap.Config.ARGB_8888, true);
            scale = (float) m / (float) bmp.getWidth();
            bmp.recycle();
        }
        for(int i =0; i < TEMPLATE_COUNT;i++) {
            String cur = folderPath + "/s" + i + ".JPG";
            templates[i] = Imgcodecs.e(cur, Imgcodecs.IMREAD_GRAYSCALE);
            if(scale != -1 && templates[i].B0() > 0){
                Mat t0 = templates[i];
                B_2 newSize = new B_2(t0.l() * scale, t0.B0() * scale);
                Mat resized = new Mat();
                Imgproc.r4(t0, resized, newSize);
                t0.u0();
                templates[i] = resized;
            }

        }



    }

    @Override
    public void release() {
        for (int i = 0; i < TEMPLATE_COUNT; i++) {
            if (templates[i] != null) {
                templates[i].u0();
            }
            templates[i] = null;
        }
    }

    public static Mat toGrayMat(Bitmap bitmap) {
        return preprocess(bitmap, 180, 255);
    }

    private double matchScore(int index, Mat grayInput) {
        if (index < 0 || index >= TEMPLATE_COUNT || templates[index] == null || templates[index].B0() == 0)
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

    private MatchResult bestMatch(Bitmap bitmap) {
        Mat grayInput = toGrayMat(bitmap);
        int bestIndex = -1;
        double bestScore = -1.0f;

        for (int i = 0; i < TEMPLATE_COUNT; i++) {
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
            return LEVEL_0;
        MatchResult m = bestMatch(bitmap);
        if(m.index < 0) return LEVEL_0;
        if(m.score < 0.3) return LEVEL_1;

        if(m.score > threshold){
            if(m.index <= 2)
                return LEVEL_1;
            if(m.index <= 3)
                return LEVEL_2;
            if(m.index == 4)
                return LEVEL_3;
            if(m.index == 5)
                return LEVEL_4;
            if(m.index == 6)
                return LEVEL_5;
            if(m.index == 7)
                return LEVEL_6;
            if(m.index == 8)
                return LEVEL_7;
        }
        return LEVEL_0;
    }
}
