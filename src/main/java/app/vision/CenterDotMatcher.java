package app.vision;

public class CenterDotMatcher extends ImageMatcher
{
    public static final int FAIL_RESULT = 0;
    public static final int MATCH_RESULT = 1;

    final public int minCount;

    public CenterDotMatcher(int minCount)
    {
        super();
        this.minCount = minCount;
    }

    public CenterDotMatcher()
    {
        super();
        this.minCount = 5;
    }

    @Override
    public int classify(Object param)
    {
        if (bitmap == null)
            return FAIL_RESULT;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        int scanSize = 5;  // scan up to an 11x11 pixel box around the center
        int left = Math.max(0, centerX - scanSize);
        int right = Math.min(width - 1, centerX + scanSize);
        int top = Math.max(0, centerY - scanSize);
        int bottom = Math.min(height - 1, centerY + scanSize);

        int yellowPixelCount = 0;

        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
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
