/*
 * Checks the settings the program offers: the save folder chooser, the capture hotkey, the active
 * notice, the video quality slider, the options window, the hover help windows, and flee mode.
 * Several options are reached by typing a word into the hotkey dialog, which then asks a Yes/No
 * question. Results are read from the program's fields and windows, and from files in the
 * temporary home folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.Test;

public class OptionsTest extends GuiTestSupport
{
    void chooseFolder(String path) throws Exception
    {
        click(app.setDirectory);
        // The path is typed into the chooser's text field before Open is pressed.
        answer("Choose a folder to save in...", path, "Open");
    }

    boolean windowShows(JWindow window, String text)
    {
        // A help window's first content component holds its labels; the cast to JLabel assumes
        // every child there is one.
        Container labels = (Container)window.getContentPane().getComponent(0);
        return window.isShowing() == true && Arrays.stream(labels.getComponents()).anyMatch(c -> ((JLabel)c).getText().contains(text));
    }

    @Test
    public void setDirectoryPathChangesTheFolderAndCancelKeepsIt() throws Exception
    {
        File sub = new File(folder, "sub");
        sub.mkdir();
        chooseFolder(sub.getPath());
        // Stored with a trailing separator, so file names can be appended directly.
        assertEquals(sub.getPath() + File.separator, app.pathName);
        // Entering the button shows the folder help window, with the path in single quotes.
        mouse(app.setDirectory, MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0);
        assertTrue(windowShows(app.currentDirectory, "'" + sub.getPath() + File.separator + "'"));
        click(app.setDirectory);
        answer("Choose a folder to save in...", null, "Cancel");
        // Cancel leaves the chosen folder in place.
        assertEquals(sub.getPath() + File.separator, app.pathName);
    }

    @Test
    public void aFolderThatCannotBeUsedIsRefusedAndAMissingOneReported() throws Exception
    {
        String home = app.pathName;
        // A folder that does not exist gives an error and reopens the chooser; cancelling keeps
        // the home folder.
        chooseFolder(new File(folder, "missing").getPath());
        answer("ERROR!", null, "OK");
        answer("Choose a folder to save in...", null, "Cancel");
        assertEquals(home, app.pathName);
        File sub = new File(folder, "gone");
        sub.mkdir();
        chooseFolder(sub.getPath());
        // Deleted after being chosen, so the capture finds it missing.
        sub.delete();
        click(app.captureScreen);
        answer("ERROR!", null, "OK");
        answer("Choose a folder to save in...", null, "Cancel");
        assertEquals(Arrays.asList(), saved());
        // The capture did not re-create the folder.
        assertFalse(sub.exists());
    }

    @Test
    public void aHotkeyOfOneCharacterStartsACapture() throws Exception
    {
        hotkeyWord("q");
        mouse(app.setToggleKey, MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0);
        // Hovering shows the key in the hotkey help window.
        assertTrue(windowShows(app.currentToggleKey, "the current Hotkey is 'q'"));
        // The one-character word became the hotkey, so a press of q starts a capture.
        press(KeyEvent.VK_Q, 'q');
        answer("Save as...", "by key", "OK");
        answer("Screen Captured Successfully!", null, "Cancel");
        assertTrue(new File(folder, "by key.jpg").exists());
    }

    @Test
    public void aLongerHotkeyIsAskedAgainAndAnEmptyOneKeepsTheOld() throws Exception
    {
        hotkeyWord("ab");
        // Two characters are refused and the dialog asked again; the empty answer that follows
        // leaves Z in place.
        answer("ERROR!", null, "OK");
        answer("Enter hotkey...", "", "OK");
        assertEquals('Z', app.toggleKey);
        click(app.setToggleKey);
        // Cancel also keeps Z.
        answer("Enter hotkey...", null, "Cancel");
        assertEquals('Z', app.toggleKey);
    }

    @Test
    public void activeNotificationMovesTheNoticeOffScreenAndBack() throws Exception
    {
        hotkeyWord("active");
        answer("Active Notification", null, "Yes");
        assertFalse(app.activeNotification.isVisible());
        // Hidden and moved 1000 pixels past both screen edges.
        assertEquals(new Point(screen.width + 1000, screen.height + 1000), app.activeNotification.getLocation());
        click(app.launchSettings);
        Window settings = waitWindow("Configure Options");
        click(find(settings, JButton.class, "Toggle Active Notification"));
        answer("Active Notification", null, "Yes");
        assertTrue(app.activeNotification.isVisible());
        // Toggling again shows it at its start place, 150 from the right and 35 from the bottom.
        assertEquals(new Point(screen.width - 150, screen.height - 35), app.activeNotification.getLocation());
    }

    @Test
    public void videoQualityEnablesTheSliderAndOffResetsIt() throws Exception
    {
        hotkeyWord("quality");
        answer("Video Quality", null, "Yes");
        assertTrue(app.quality.isEnabled());
        // Set away from 100, so the reset to 100 below can be seen.
        app.quality.setValue(60);
        click(app.launchSettings);
        Window settings = waitWindow("Configure Options");
        JButton upgrade = find(settings, JButton.class, "  Upgrade Video Quality  ");
        click(upgrade);
        answer("Video Quality", null, "Yes");
        assertFalse(app.quality.isEnabled());
        assertEquals(100, app.quality.getValue());
        // The label switch is waited for rather than checked at once.
        waitFor(() -> upgrade.getText().equals("  Degrade Video Quality  "));
    }

    @Test
    public void optionsOpensOneWindowWithTheFourButtons() throws Exception
    {
        click(app.launchSettings);
        waitWindow("Configure Options");
        click(app.launchSettings);
        // Half a second for a second window to appear if the second click opened one.
        Thread.sleep(500);
        long open = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && "Configure Options".equals(f.getTitle())).count();
        assertEquals(1, open);
        Window settings = waitWindow("Configure Options");
        // The spaces are part of each label, since find compares button text with equals.
        for(String text : new String[] {"Toggle Autonaming  ", "Toggle Active Notification", "  Degrade Video Quality  ", "Select Custom Color"})
        {
            assertNotNull(text, find(settings, JButton.class, text));
        }
    }

    @Test
    public void hoveringShowsEachHelpWindowAndLeavingHidesIt() throws Exception
    {
        // Paired by index with the helps array; the index is each assertion's message.
        Component[] sources = {app.fpsLabel, app.qualityLabel, app.record, app.hide, app.setToggleKey, app.setDirectory, app.captureScreen, app.annotate};
        JWindow[] helps = {app.fpsHelp, app.qualityHelp, app.recordHelp, app.hideTip, app.currentToggleKey, app.currentDirectory, app.about, app.drawHelp};
        for(int i = 0; i < sources.length; i++)
        {
            mouse(sources[i], MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0);
            assertTrue(String.valueOf(i), helps[i].isShowing());
            mouse(sources[i], MouseEvent.MOUSE_EXITED, 5, 5, 0, 0);
            assertFalse(String.valueOf(i), helps[i].isShowing());
        }
    }

    /**
     * Without a window manager the X server reports the frame's many moves and sizes late, and
     * those reports move and size the frame again, so its place and size are not checked here.
     * The frame starts partly off screen on the left. Flee runs on a thread of its own, so a
     * slide that never ends fails this test instead of holding the event thread.
     */
    @Test
    public void fleeShowsOnlyCaptureAndRecordAndF4RestoresTheFullWindow() throws Exception
    {
        Thread flee = new Thread(() ->
        {
            // Placed partly off the left edge before flee starts.
            app.setLocation(-40, 100);
            app.hide.doClick();
        });
        flee.setDaemon(true);
        flee.start();
        // Thirty seconds at most; a thread still alive after that means the slide never ended.
        flee.join(30000);
        assertFalse(flee.isAlive());
        assertTrue(app.miniPanel.getParent() == app.mainPanel);
        // The mini panel holds exactly capture then record, in that order.
        assertEquals(Arrays.asList(app.captureScreen, app.record), Arrays.asList(app.miniPanel.getComponents()));
        // F4 goes through the main window's key listeners, like a key press in the focused window.
        press(KeyEvent.VK_F4, KeyEvent.CHAR_UNDEFINED);
        // The three buttons and panels are back in their full-window parents.
        waitFor(() -> app.captureScreen.getParent() == app.panel && app.panel.getParent() == app.mainPanel && app.record.getParent() == app.panel2);
        // Restoring also clears the flee toggle.
        assertFalse(app.hide.isSelected());
    }
}
