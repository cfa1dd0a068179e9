/*
 * Checks annotate mode end to end by driving the running program as a user would. annotate() turns
 * the mode on, answers its questions and captures with the hotkey, leaving the frozen-screen label
 * in screenLabel; later mouse events are sent to that label. Right-button strokes draw, a right
 * click adds text, a middle click clears marks, a left click ends the session, Shift and Ctrl
 * moves zoom and restore, and Alt selects an area. Results are read back from saved files or from
 * robot screenshots, whose pixels are tested with isRed or by colour thresholds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AnnotateTest extends GuiTestSupport
{
    /**
     * Set by annotate(); stroke() and clickScreen() send their events here.
     */
    JLabel screenLabel;

    /** Ticks Annotate, answers its two questions (the second only when asked), and captures with the hotkey. */
    void annotate(String markOnly, String whitePencil) throws Exception
    {
        click(app.annotate);
        // "Yes" to the first question means marking only, with nothing saved at the end, as
        // middleClick... shows.
        answer("Annotate Mode", null, markOnly);
        if(whitePencil != null)
        {
            // The colour test passes null because it gets no second question after a colour has
            // been picked.
            answer("Annotate Mode", null, whitePencil);
        }
        // Z is the default hotkey, as OptionsTest checks against toggleKey.
        press(KeyEvent.VK_Z, 'Z');
        waitFor(() -> app.isAnnotateMode == true && app.mainWindow.isShowing());
        // grab() waits for the event queue and half a second, so the frozen screen is painted
        // before any mouse event arrives.
        grab();
        screenLabel = app.picLabel;
    }

    @Test
    public void aMouseCaptureAfterAHotkeyCaptureStillAnnotates() throws Exception
    {
        press(KeyEvent.VK_Z, 'Z');
        answer("Save as...", "by key", "OK");
        // The hotkey capture is saved as "by key.jpg" before annotation is turned on.
        answer("Screen Captured Successfully!", null, "Cancel");
        click(app.annotate);
        answer("Annotate Mode", null, "Yes");
        answer("Annotate Mode", null, "No");
        click(app.captureScreen);
        waitFor(() -> app.isAnnotateMode == true);
        // A click event sent straight to the capture button must leave the annotation window open,
        // and the saved files stay just the one from the hotkey.
        mouse(app.captureScreen, MouseEvent.MOUSE_CLICKED, 5, 5, 0, MouseEvent.BUTTON1);
        assertTrue(app.mainWindow.isShowing());
        assertEquals(Arrays.asList("by key.jpg"), saved());
    }

    @Test
    public void aRealMouseClickOnAnnotateKeepsItOnAndCaptureFreezesTheScreen() throws Exception
    {
        waitFor(() -> app.isFocused() == true);
        // Where the program places the frame: X may report its place to Java late without a window manager.
        Point at = onEdt(() -> SwingUtilities.convertPoint(app.annotate, 8, 8, app));
        // A real pointer click at the frame's placed origin plus the button's offset; on a
        // 1920×1080 screen the frame sits at (213, 360).
        robot.mouseMove(screen.width / 9 + at.x, screen.height / 3 + at.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        answer("Annotate Mode", null, "No");
        answer("Annotate Mode", null, "No");
        // The real click left the box ticked even though both questions were answered No.
        assertTrue(app.annotate.isSelected());
        click(app.captureScreen);
        waitFor(() -> app.isAnnotateMode == true && app.mainWindow.isShowing());
    }

    /** A right-button stroke along y from x1 to x2. */
    void stroke(int x1, int x2, int y)
    {
        mouse(screenLabel, MouseEvent.MOUSE_PRESSED, x1, y, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
        // Steps of 20; a span that is a multiple of 20, such as 300 to 500, gives eleven drags
        // with the last at x2. Other spans end the drag short of x2, but the release is still at
        // x2.
        for(int x = x1; x <= x2; x += 20)
        {
            mouse(screenLabel, MouseEvent.MOUSE_DRAGGED, x, y, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.NOBUTTON);
        }
        mouse(screenLabel, MouseEvent.MOUSE_RELEASED, x2, y, 0, MouseEvent.BUTTON3);
    }

    void clickScreen(int button, int x, int y)
    {
        mouse(screenLabel, MouseEvent.MOUSE_CLICKED, x, y, 0, button);
    }

    @Test
    public void annotationDrawsWritesAndSavesTheMarkedScreen() throws Exception
    {
        // Not marking only, with a white pencil.
        annotate("No", "Yes");
        stroke(300, 500, 100);
        // A right click, not a drag, opens the text prompt; the typed note shows in the write
        // window.
        clickScreen(MouseEvent.BUTTON3, 700, 150);
        answer("Text Annotations", "note", "OK");
        waitFor(() -> app.write != null && app.write.isShowing());
        assertEquals("note", find(app.write, JLabel.class, null).getText());
        // A left click ends the session and asks for the file name.
        clickScreen(MouseEvent.BUTTON1, 10, 10);
        answer("Save as...", "marked", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        BufferedImage saved = ImageIO.read(new File(folder, "marked.jpg"));
        // On the stroke line the saved pixel is bright in green; 40 pixels below it is not, so the
        // mark stays near its line.
        assertTrue(new Color(saved.getRGB(400, 100)).getGreen() > 200);
        assertTrue(new Color(saved.getRGB(400, 140)).getGreen() < 60);
        // Once saved, the annotation window is hidden.
        assertFalse(app.mainWindow.isShowing());
    }

    @Test
    public void middleClickClearsTheMarksAndMarkOnlyLeavesWithoutSaving() throws Exception
    {
        // The square covers 600 to 800 on both axes, so (700, 700) is inside it.
        redSquare(600, 600);
        annotate("Yes", "No");
        stroke(620, 780, 700);
        // The stroke along y 700 covers that red pixel with the pencil colour.
        assertFalse(isRed(grab().getRGB(700, 700)));
        clickScreen(MouseEvent.BUTTON2, 700, 700);
        // A middle click wipes the marks, so the red shows again.
        assertTrue(isRed(grab().getRGB(700, 700)));
        clickScreen(MouseEvent.BUTTON1, 10, 10);
        waitFor(() -> app.isAnnotateMode == false && app.isShowing());
        // Marking only disposes the window rather than hiding it, and saves no file.
        assertFalse(app.mainWindow.isDisplayable());
        assertEquals(Arrays.asList(), saved());
    }

    @Test
    public void aPickedOnScreenColourIsThePencilColour() throws Exception
    {
        // Covers 1000 to 1200 across and 100 to 300 down; the pointer at (1100, 200) is inside it,
        // so the picked colour is red.
        redSquare(1000, 100);
        hotkeyWord("color");
        answer("Choose pencil color!", null, "Yes");
        robot.mouseMove(1100, 200);
        answer("On-Screen Color Request", null, "OK");
        answer("Color Request", null, "OK");
        annotate("No", null);
        stroke(300, 500, 100);
        clickScreen(MouseEvent.BUTTON1, 10, 10);
        answer("Save as...", "red", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        // The stroke through (400, 100) was saved in the picked red.
        assertTrue(isRed(ImageIO.read(new File(folder, "red.jpg")).getRGB(400, 100)));
    }

    @Test
    public void shiftZoomsTowardThePointerAndCtrlPutsTheScreenBack() throws Exception
    {
        redSquare(600, 600);
        annotate("Yes", "No");
        robot.mouseMove(1200, 1000);
        grab();
        // Shift zooms about the pointer at (1200, 1000), pushing other points away from it, so the
        // square's image moves up and left.
        mouse(screenLabel, MouseEvent.MOUSE_MOVED, 1200, 1000, InputEvent.SHIFT_DOWN_MASK, MouseEvent.NOBUTTON);
        BufferedImage zoomed = grab();
        // (700, 750), inside the original square, is no longer red, while (450, 500), outside it,
        // now is.
        assertFalse(isRed(zoomed.getRGB(700, 750)));
        assertTrue(isRed(zoomed.getRGB(450, 500)));
        // Ctrl puts back the unzoomed screen, so both points return to what they were before.
        mouse(screenLabel, MouseEvent.MOUSE_MOVED, 1200, 1000, InputEvent.CTRL_DOWN_MASK, MouseEvent.NOBUTTON);
        BufferedImage back = grab();
        assertTrue(isRed(back.getRGB(700, 750)));
        assertFalse(isRed(back.getRGB(450, 500)));
    }

    /** Holds Alt while the pointer moves from one corner to the other, then lets go of Alt. */
    void selectArea(int x1, int y1, int x2, int y2)
    {
        robot.keyPress(KeyEvent.VK_ALT);
        robot.mouseMove(x1, y1);
        // Each move is processed while Alt is still down, before the next step.
        robot.waitForIdle();
        robot.mouseMove(x2, y2);
        robot.waitForIdle();
        robot.keyRelease(KeyEvent.VK_ALT);
        // A further move after Alt is up, one pixel past the second corner.
        robot.mouseMove(x2 + 1, y2 + 1);
    }

    @Test
    public void altSelectsAnAreaThatIsSavedUnderATypedName() throws Exception
    {
        redSquare(600, 600);
        annotate("Yes", "No");
        // A 100 by 100 area wholly inside the red square.
        selectArea(650, 650, 750, 750);
        answer("Selected Area Capture", null, "Yes");
        answer("Save as...", null, "Cancel");
        // Cancelling the name dialog saves nothing.
        assertEquals(Arrays.asList(), saved());
        selectArea(650, 650, 750, 750);
        answer("Selected Area Capture", null, "Yes");
        // An empty name brings up a "Message" dialog and then the name dialog again.
        answer("Save as...", "", "OK");
        answer("Message", null, "OK");
        answer("Save as...", "area", "OK");
        answer("Area Captured Successfully!", null, "OK");
        BufferedImage area = ImageIO.read(new File(folder, "area.jpg"));
        // The saved size is the corner difference: 750 - 650 = 100 on each axis.
        assertEquals(100, area.getWidth());
        assertEquals(100, area.getHeight());
        assertTrue(isRed(area.getRGB(50, 50)));
    }

    @Test
    public void aFlatAreaIsRefusedAndABackwardOneSavesTheSameRectangle() throws Exception
    {
        redSquare(600, 600);
        annotate("Yes", "No");
        // Same x at both corners gives zero width, which is refused with an error and no file.
        selectArea(650, 650, 650, 750);
        answer("ERROR!", null, "OK");
        assertEquals(Arrays.asList(), saved());
        // Corners given backward: x spans 550 to 750 (200) and y spans 650 to 750 (100).
        selectArea(750, 750, 550, 650);
        answer("Selected Area Capture", null, "Yes");
        answer("Save as...", "back", "OK");
        answer("Area Captured Successfully!", null, "OK");
        BufferedImage area = ImageIO.read(new File(folder, "back.jpg"));
        assertEquals(200, area.getWidth());
        assertEquals(100, area.getHeight());
        // Area x 20 is screen x 570, left of the square's 600 edge; area x 80 is screen x 630,
        // inside it.
        assertFalse(isRed(area.getRGB(20, 50)));
        assertTrue(isRed(area.getRGB(80, 50)));
    }
}
