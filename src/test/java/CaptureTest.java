/*
 * Checks the main window's start-up state and the capture-and-save flow. Each capture goes through
 * the Save as dialog, or through auto naming once that is on, and the resulting file is read back
 * with an ImageIO reader to confirm its format and that it covers the whole screen. Empty and
 * already-taken names must bring an error and a second prompt without touching existing files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

public class CaptureTest extends GuiTestSupport
{
    /** Checks that the file is an image of the screen's size in that format. */
    void assertScreenImage(File file, String format) throws Exception
    {
        try(ImageInputStream in = ImageIO.createImageInputStream(file))
        {
            // The first reader ImageIO finds for the stream's content; the name is lower-cased so
            // "JPEG" matches "jpeg".
            ImageReader reader = ImageIO.getImageReaders(in).next();
            assertEquals(format, reader.getFormatName().toLowerCase());
            reader.setInput(in);
            // Width and height come from the reader's first image, compared with the screen size.
            assertEquals(screen.width, reader.getWidth(0));
            assertEquals(screen.height, reader.getHeight(0));
        }
    }

    @Test
    public void startShowsTheMainWindowAndTheNotice() throws Exception
    {
        assertTrue(app.isShowing());
        // containsAll checks membership only, not order or position in the panels.
        assertTrue(Arrays.asList(app.panel.getComponents()).containsAll(Arrays.asList(app.captureScreen, app.imageTypeJpg, app.imageTypeGif, app.imageTypeBmp, app.setDirectory, app.setToggleKey, app.annotate, app.hide)));
        assertTrue(Arrays.asList(app.panel2.getComponents()).containsAll(Arrays.asList(app.record, app.fps, app.quality, app.launchSettings)));
        assertTrue(app.activeNotification.isShowing());
        // Either ACTIVE or INACTIVE, with two spaces each side.
        assertTrue(app.activeLabel.getText().matches("  Ensnare : (IN)?ACTIVE  "));
        // The notice sits 150 pixels from the right edge and 35 from the bottom; on 1920×1080 it
        // is at (1770, 1045).
        assertEquals(screen.width - 150, app.activeNotification.getX());
        assertEquals(screen.height - 35, app.activeNotification.getY());
    }

    @Test
    public void captureSavesTheScreenUnderTheTypedNameAndRefusesAnEmptyOne() throws Exception
    {
        click(app.captureScreen);
        // An empty name is refused with an error, and the name is asked for again.
        answer("Save as...", "", "OK");
        answer("ERROR!", null, "OK");
        answer("Save as...", "shot", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        // A .jpg file whose reader reports jpeg.
        assertScreenImage(new File(folder, "shot.jpg"), "jpeg");
        assertEquals(Arrays.asList("shot.jpg"), saved());
    }

    @Test
    public void theFormatButtonsChooseExtensionAndFormat() throws Exception
    {
        // The format button changes both the extension and the encoding that is written.
        click(app.imageTypeGif);
        click(app.captureScreen);
        answer("Save as...", "moving", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        click(app.imageTypeBmp);
        click(app.captureScreen);
        answer("Save as...", "plain", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        assertScreenImage(new File(folder, "moving.gif"), "gif");
        assertScreenImage(new File(folder, "plain.bmp"), "bmp");
    }

    @Test
    public void anExistingNameIsRefusedAndAskedAgain() throws Exception
    {
        File old = new File(folder, "shot.jpg");
        // A 4×4 placeholder, so any overwrite would change its width.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", old);
        click(app.captureScreen);
        answer("Save as...", "shot", "OK");
        answer("ERROR!", null, "OK");
        answer("Save as...", "other", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        // Still 4 wide: the taken name left the old file alone.
        assertEquals(4, ImageIO.read(old).getWidth());
        assertScreenImage(new File(folder, "other.jpg"), "jpeg");
    }

    @Test
    public void autoNamingNumbersCapturesAndSkipsTakenNames() throws Exception
    {
        // 1.jpg is taken, so numbering skips to 2; two captures give 2.jpg and 3.jpg and nothing
        // more.
        new File(folder, "1.jpg").createNewFile();
        hotkeyWord("auto");
        answer("Auto-Naming", null, "Yes");
        click(app.captureScreen);
        answer("Screen Captured Successfully!", null, "Cancel");
        click(app.captureScreen);
        answer("Screen Captured Successfully!", null, "Cancel");
        assertScreenImage(new File(folder, "2.jpg"), "jpeg");
        assertScreenImage(new File(folder, "3.jpg"), "jpeg");
        assertFalse(new File(folder, "4.jpg").exists());
    }
}
