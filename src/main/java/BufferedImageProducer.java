import java.awt.image.BufferedImage;

/**
 * The frames of a recording, one at a time. getNextImage() returns null once the recording
 * stops, and that ends the movie.
 */
public interface BufferedImageProducer
{
    BufferedImage getNextImage();
}
