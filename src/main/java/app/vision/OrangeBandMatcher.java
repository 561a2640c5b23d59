package app.vision;

public class OrangeBandMatcher extends ImageMatcher
{
    public static final int FAIL_RESULT = 0;
    public static final int MATCH_RESULT = 1;

    public static int minCount = 5;

    static public int scanWidth = 50;
    static public int scanHeight = 50;

    public OrangeBandMatcher()
    {
        super();
    }

    @Override
    public int classify(Object param)
    {
        int r, g, b;
        int pixel;

        if (bitmap == null)
            return FAIL_RESULT;

        int bandPixelCount = 0;

        for (int x = 0; x < scanWidth; x++) {
            for (int y = 0; y < scanHeight; y++) {
                pixel = bitmap.getPixel(x, y);

                r = (pixel & 0x00FF0000) >> 16;
                g = (pixel & 0x0000FF00) >> 8;
                b = (pixel & 0x000000FF);

                if (r > 240 && g > 210 && g < 230 && b < 85)
                    bandPixelCount++;

                if(bandPixelCount >= minCount)
                    break;
            }
        }
        return bandPixelCount >= minCount ? MATCH_RESULT : FAIL_RESULT;
    }

    // The argument is not used.
    public OrangeBandMatcher(int i)
    {
        super();
    }
}
