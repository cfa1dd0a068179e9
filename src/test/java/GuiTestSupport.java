import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as main does, with its home folder in a new temporary folder, and answers
 * its dialogs as a person would: typing into their text field and pressing their buttons.
 */
public abstract class GuiTestSupport
{
    ScreenCaptureUtility app;
    File folder;
    Robot robot;
    Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

    @Before
    public void startProgram() throws Exception
    {
        folder = Files.createTempDirectory("ensnare").toFile();
        System.setProperty("user.home", folder.getPath());
        robot = new Robot();
        robot.mouseMove(900, 900);
        ScreenCaptureUtility.main(new String[0]);
        for(Frame frame : Frame.getFrames())
        {
            if(frame instanceof ScreenCaptureUtility && frame.isDisplayable() == true)
            {
                app = (ScreenCaptureUtility)frame;
            }
        }
        waitFor(() -> app.isShowing());
        robot.waitForIdle();
    }

    @After
    public void closeProgram() throws Exception
    {
        app.stop = true;
        onEdt(() ->
        {
            for(Window window : Window.getWindows())
            {
                window.dispose();
            }
            return null;
        });
    }

    static <T> T onEdt(Callable<T> call) throws Exception
    {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                result.set(call.call());
            }
            catch(Exception e)
            {
                failure.set(e);
            }
        });
        if(failure.get() != null)
        {
            throw failure.get();
        }
        return result.get();
    }

    /** Runs on the event thread without waiting, for actions that open a modal dialog. */
    static void later(Runnable action)
    {
        SwingUtilities.invokeLater(action);
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        while(condition.getAsBoolean() == false)
        {
            if(System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    static Window waitWindow(String title) throws Exception
    {
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() ->
        {
            for(Window window : Window.getWindows())
            {
                String name = window instanceof Dialog ? ((Dialog)window).getTitle() : window instanceof Frame ? ((Frame)window).getTitle() : null;
                if(window.isShowing() == true && title.equals(name))
                {
                    found.set(window);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        for(Component child : container.getComponents())
        {
            if(type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))))
            {
                return type.cast(child);
            }
            if(child instanceof Container)
            {
                T inner = find((Container)child, type, text);
                if(inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Waits for the dialog with that title, types text into its field if text is given, and presses the button. */
    static void answer(String title, String text, String button) throws Exception
    {
        Window dialog = waitWindow(title);
        onEdt(() ->
        {
            if(text != null)
            {
                find(dialog, JTextField.class, null).setText(text);
            }
            find(dialog, AbstractButton.class, button).doClick();
            return null;
        });
        waitFor(() -> dialog.isShowing() == false);
        onEdt(() -> null);
    }

    void click(AbstractButton button)
    {
        later(() -> button.doClick());
    }

    /** Sends a key press to the main window's key listeners, as the focused window gets it. */
    void press(int keyCode, char keyChar)
    {
        KeyEvent event = new KeyEvent(app, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, keyChar);
        later(() ->
        {
            for(KeyListener listener : app.getKeyListeners())
            {
                listener.keyPressed(event);
            }
        });
    }

    /** Sends the mouse event to the component on the event thread. */
    void mouse(Component target, int id, int x, int y, int modifiers, int button)
    {
        later(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), modifiers, x, y, 1, false, button)));
        robot.waitForIdle();
    }

    /** Types the hotkey dialog's answer after Set Capture Hotkey. */
    void hotkeyWord(String word) throws Exception
    {
        click(app.setToggleKey);
        answer("Enter hotkey...", word, "OK");
    }

    /** A red square on screen, for captures that need something to see. */
    JWindow redSquare(int x, int y) throws Exception
    {
        return onEdt(() ->
        {
            JWindow window = new JWindow();
            JPanel red = new JPanel();
            red.setBackground(Color.RED);
            window.add(red);
            window.setBounds(x, y, 200, 200);
            window.setVisible(true);
            return window;
        });
    }

    /** The files saved in the folder; the dot folders that Java writes in a home are left out. */
    List<String> saved()
    {
        return Arrays.asList(folder.list((dir, name) -> name.startsWith(".") == false));
    }

    BufferedImage grab()
    {
        robot.waitForIdle();
        robot.delay(500);
        return robot.createScreenCapture(screen);
    }

    static boolean isRed(int rgb)
    {
        Color c = new Color(rgb);
        return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;
    }

    /** What ffprobe reads of the clip's video stream, as key=value lines. */
    static String probe(File clip, String... options) throws Exception
    {
        List<String> command = new ArrayList<>(List.of("ffprobe", "-v", "error", "-select_streams", "v:0", "-of", "default=nw=1"));
        command.addAll(List.of(options));
        command.add(clip.getPath());
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }
}
