package app.vision;

import org.opencv.core.Size;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import com.pelnotro.jyandroid.Extensions.pubg.PubgSettings;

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

    public ScopeMatcher(String folderPath, int targetWidth) {

        float scale;
        threshold = new PubgSettings().getScopeThreshold() / 100f;
        PubgSettings settings = new PubgSettings();
        if(targetWidth == -1) {
            scale = settings.getScopeScale();
        } else {
            File s3File = new File(StringMixer.join(folderPath, "/s3.JPG"));

            Bitmap bmp = BitmapFactory.decodeFile(s3File.getAbsolutePath());
            if (bmp == null) {
                // No readable reference image: the stored scale, as when no size is given.
                scale = settings.getScopeScale();
            } else {
                bmp =  bmp.copy(Bitmap.Config.ARGB_8888, true);
                scale = (float) targetWidth / bmp.getWidth();
                bmp.recycle();
            }
        }
        for(int i =0; i < TEMPLATE_COUNT;i++) {
            String cur = folderPath + "/s" + i + ".JPG";
            templates[i] = Imgcodecs.imread(cur, Imgcodecs.IMREAD_GRAYSCALE);
            if(scale != -1 && templates[i].rows() > 0){
                Mat template = templates[i];
                Size newSize = new Size(template.cols() * scale, template.rows() * scale);
                Mat resized = new Mat();
                Imgproc.resize(template, resized, newSize);
                template.release();
                templates[i] = resized;
            }

        }



    }

    @Override
    public void release() {
        for (int i = 0; i < TEMPLATE_COUNT; i++) {
            if (templates[i] != null) {
                templates[i].release();
            }
            templates[i] = null;
        }
    }

    public static Mat toGrayMat(Bitmap bitmap) {
        return preprocess(bitmap, 180, 255);
    }

    private double matchScore(int index, Mat grayInput) {
        if (index < 0 || index >= TEMPLATE_COUNT || templates[index] == null || templates[index].rows() == 0)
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

        for (int i = 0; i < TEMPLATE_COUNT; i++) {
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
