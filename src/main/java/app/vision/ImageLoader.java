package app.vision;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public final class ImageLoader {

    /**
     * Loads an image from the path formed by appending fileName to folderPath.
     * @param folderPath Folder path
     * @param fileName File name, appended as is (e.g., "/empty.JPG")
     * @param flags OpenCV imread flags
     * @return Loaded Mat image
     */
    public static Mat load(String folderPath, String fileName, int flags) {
        return Imgcodecs.imread(folderPath + fileName, flags);
    }
}
