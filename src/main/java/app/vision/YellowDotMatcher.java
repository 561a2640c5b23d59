package app.vision;

public class YellowDotMatcher extends ImageMatcher
{

    public static final int FAIL_RESULT = 0;
    public static final int MATCH_RESULT = 1;
    final public int minCount;

    public YellowDotMatcher(int minCount)
    {
        super();
        this.minCount = minCount;
    }

    public YellowDotMatcher()
    {
        super();
        this.minCount = 8;
    }

    @Override
    public int classify(Object param)
    {
        if (bitmap == null)
            return FAIL_RESULT;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int yellowPixelCount = 0;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                int color = bitmap.getPixel(x, y);
                int r = (color & 0x00FF0000) >> 16;
                int g = (color & 0x0000FF00) >> 8;
                int b = (color & 0x000000FF);

                // Yellow check: red and green are high, blue is well below them
                if (r > 225 && g > 225) {
                    int avg = (r + g) / 2;
                    if (avg - b >= 40) {
                        yellowPixelCount++;
                    }
                }
                if (yellowPixelCount >= minCount)
                    break;
            }
        }

        return yellowPixelCount >= minCount ? MATCH_RESULT : FAIL_RESULT;
    }
}
