package app.vision;

import android.graphics.Bitmap;

public class RedPixelMatcher extends ImageMatcher
{

    public static final int FAIL_RESULT = 0;
    public static final int MATCH_RESULT = 1;

    static public int minCount = 5;
    public int regionWidth = 13;
    public int regionHeight = 13;
    public int regionX = 0;
    public int regionY = 0;

    @Override
    public int classify(Object param)
    {
        int r, g, b;
        int pixel;

        if (bitmap == null)
            return MATCH_RESULT;

        int redCount = 0;

        for( int x = regionX; x < regionX + regionWidth; x++)
        {
            for( int y = regionY; y < regionY + regionHeight; y++)
            {
                pixel = bitmap.getPixel(x, y);

                r = ( pixel & 0x00FF0000 ) >> 16;
                g = ( pixel & 0x0000FF00 ) >> 8;
                b = ( pixel & 0x000000FF );

                if(r > 210 && g < 90 && b < 50 )
                    redCount++;

                if(redCount >= minCount)
                    break;
            }
        }
        return redCount >= minCount ? FAIL_RESULT : MATCH_RESULT;
    }
    @Override
    public void setBitmap( Bitmap b )
    {
        super.setBitmap(b);
        this.regionX        = (int)(b.getWidth() * 0.31);
        this.regionY        = (int)(b.getHeight() * 0.25);
        this.regionWidth    = (int)(b.getWidth() * 0.3);
        this.regionHeight   = (int)(b.getHeight() * 0.375);
    }

}
