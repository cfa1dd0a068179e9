import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class ScreenCaptureUtility extends JFrame  implements ActionListener,ItemListener,KeyListener,MouseListener,FocusListener,MouseMotionListener,Runnable
{
    /**
     * Listener that replaces the frame's own motion listener on mainPanel while the compact layout
     * is shown; setPosition installs it and returnToPosition removes it.
     */
    MouseMotionListener mml = null;
    JLabel space = null;
    /**
     * Packed size of the compact layout, measured in setPosition and reapplied by mml on every
     * mouse move over mainPanel, which undoes the 0x0 size left by the hide animation.
     */
    Dimension miniInterface = null;
    JPanel miniPanel = null;
    JPanel mainPanel = null;
    JPanel panel = null;
    JPanel panel2 = null;
    /**
     * Whether ScreenGrabber scales each frame by theQuality; only toggleQualityAdjustment changes
     * it, together with the slider's enabled state.
     */
    boolean enableQuality = false;
    JButton launchSettings = null;
    Settings settings = null;
    /**
     * Text-label windows made before the current one in write; elements are cast back to JWindow
     * and disposed when a zoom starts, then the list is emptied.
     */
    Vector writeVecList = new Vector();


    /**
     * Directory chooser for the save folder; the constructor starts it in pathName when that
     * folder exists and is writable.
     */
    EnsnareFileChooser folderSelector = null;

    /**
     * Pencil colour from setPallette. While null, mouseDragged leaves g2D's colour alone and the
     * annotate checkbox asks about a white pencil instead.
     */
    Color colorRequested = null;

    /**
     * Tracks whether the bottom-right status window is switched on; toggleActiveNotification reads
     * it to word its question and to choose where the window goes.
     */
    boolean activeNotificationOn  = true;

    /**
     * Login name from the user.name property, used only to build the desktop path in the
     * constructor.
     */
    String username = "";
    boolean autoNaming = false;
    /**
     * Last number used for an auto-named file. It is incremented before use, so the first auto
     * name is "1" plus the extension, and it keeps counting for the rest of the session.
     */
    int autoName = 0;
    /**
     * Set on any annotate-mode move without Shift and cleared after one zoom, so holding Shift
     * zooms once rather than on every move.
     */
    boolean once = false;
    /**
     * Screenshot saved just before a zoom so that a Ctrl move can draw the unzoomed picture back;
     * it is set to null again after that redraw.
     */
    BufferedImage escImage = null;

    JFrame zoomFrame = null;
    JWindow zoomWindow = null;
    JLabel zoomLabel = null;
    /**
     * Zoom growth counter. Each zoom step adds 10 to the width and then 10 more to the height, so
     * step k enlarges the image by 20k-10 by 20k pixels, ending 170 by 180 larger after nine
     * steps.
     */
    int count = 0;

    JSlider ovalSlider;
    boolean allSet = false;

    /**
     * Screen coordinates of the clip rectangle's corners: begin is fixed by the first Alt move and
     * end follows the pointer while Alt is held.
     */
    Point begin = null;
    Point end = null;
    /**
     * True while Alt is held during a clip; it keeps begin from moving and is cleared when Alt is
     * released or the screen is wiped.
     */
    boolean clippedArea = false;
    /**
     * Set while one clip's dialogs are open so that moves during those dialogs do not start a
     * second save of the same rectangle.
     */
    boolean inClippedState = false;
    boolean done = false;
    /**
     * Quality slider value as a fraction, set at recording start; for example a slider at 50 gives
     * 0.5.
     */
    float theQuality;

    /**
     * Most recent text-label window; an earlier one is moved into writeVecList when a new label is
     * made.
     */
    JWindow write;

    /**
     * Mirrors the Annotate checkbox and decides whether a capture saves at once or opens the
     * drawing overlay.
     */
    boolean setToAnnotateMode = false;
    /**
     * True while the full-screen overlay from startAnnotate is shown; every drawing, zoom and clip
     * branch in the mouse handlers tests it.
     */
    boolean isAnnotateMode = false;
    /**
     * Gates the capturing left click in annotate mode. The hotkey clears it, and a click made
     * while it is set only clears it, so after the Capture button the first left click is used up
     * and the second one captures.
     */
    boolean captureButtonClicked = true;
    /**
     * When set, the capturing left click just closes the overlay and brings the frame back without
     * saving anything.
     */
    boolean markOnly = false;
    /**
     * Chosen through the annotate dialog or cleared by setPallette; startAnnotate sets g2D to
     * white when it is set, and text labels switch to dark text on a light background.
     */
    boolean pencilColorWhite = false;

    /**
     * Packed size of the full layout. The show animation grows back to it, and mouseMoved restores
     * it outside annotate mode.
     */
    int originalHeight;
    int originalWidth;


    /*****Annotation Variable Set*****/
    JWindow mainWindow;
    /**
     * Screenshot behind the annotation overlay. A zoom or a mouse release replaces it with a fresh
     * screen grab.
     */
    BufferedImage theScreen;
    JLabel picLabel;
    ImageIcon imageIcon;
    /**
     * Graphics of mainWindow itself, so strokes go straight to the screen and not into theScreen;
     * a repaint of the window wipes them.
     */
    Graphics2D g2D;
    /**
     * Start point of the next pencil segment. A right press moves it to the pointer and each drag
     * moves it to the drag point.
     */
    int prevX = 20;
    int prevY = 20;



    /***** Window components set****/
    JWindow activeNotification;
    JLabel activeLabel;
    Panel acPanel;

    /**
     * Holds null, because panel is still null when this initializer runs and later assignments to
     * panel do not change it.
     */
    JPanel thisPanel = this.panel;


    /**
     * Shows the captured image in a borderless always-on-top window that covers the screen, so the
     * user draws over a still picture. The window and its label both carry this frame's key and
     * mouse listeners, so events reach the handlers whichever one gets them. g2D is taken only
     * after setVisible because getGraphics returns null for a component that is not yet
     * displayable.
     */
    public void startAnnotate(BufferedImage theScreen)
    {
        this.theScreen = theScreen;

        mainWindow = new JWindow();
        mainWindow.setBounds(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        mainWindow.addMouseListener(this);
        mainWindow.addMouseMotionListener(this);
        mainWindow.addKeyListener(this);
        mainWindow.setAlwaysOnTop(true);

        imageIcon = new ImageIcon(theScreen);
        picLabel = new JLabel(imageIcon);
        picLabel.addMouseMotionListener(this);
        picLabel.addMouseListener(this);
        picLabel.addKeyListener(this);
        picLabel.setFocusable(true);
        mainWindow.add(picLabel);
        mainWindow.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        mainWindow.setVisible(true);
        g2D = (Graphics2D)mainWindow.getGraphics();

        // Only the white choice is applied here. Otherwise the graphics keep their default colour
        // until mouseDragged applies colorRequested.
        if(pencilColorWhite == true)
        {
            g2D.setColor(Color.WHITE);
        }

    }


    /****Component declarations********/
    String pathName = "C:/Users/jdoe/Desktop/";
    /**
     * Includes the dot. substring(1) gives the ImageIO format name, for example ".bmp" gives
     * "bmp". The selected radio button's text is copied here.
     */
    String extension = ".jpg";
    /**
     * Compared with getKeyChar in keyPressed, so the match is case-sensitive: the default 'Z'
     * needs Shift or Caps Lock.
     */
    char toggleKey = 'Z';
    /**
     * Hover tip windows, each shown by mouseEntered next to the pointer and hidden by mouseExited.
     */
    JWindow hideTip;
    JWindow currentToggleKey;
    JLabel toggleKeyLabel;
    JWindow currentDirectory;
    JLabel currentDirectoryLabel;
    JWindow about;
    JWindow drawHelp;
    JLabel drawLabel;
    /**
     * main menu buttons
     */
    JButton captureScreen;
    JButton setDirectory;
    JButton setToggleKey;
    /**
     * radiobuttons
     */
    JRadioButton imageTypeJpg;
    JRadioButton imageTypeGif;
    JRadioButton imageTypeBmp;
    /**
     * other components
     */
    JCheckBox hide;
    JCheckBox annotate;
    /**
     * Frame location saved by setPosition before the slide to the corner; returnToPosition slides
     * back to it.
     */
    Point previousLocation;
    /**
     * menu
     */
    JMenuBar menuBar;
    JPopupMenu menu;
    JMenuItem exit;
    /**
     * Shared window-focus listener that switches the status label between ACTIVE and INACTIVE.
     */
    WindowFocus wf;


    /****Video recorder Required *******/
    Thread recordingThread;
    int numberOfImages = 0;

    /**
     * Written on the event thread by the record toggle and read by the recording thread in run's
     * wait loop and in ScreenGrabber, hence volatile. True means not recording.
     */
    volatile boolean stop = true;

    /**
     * video section
     */
    JLabel fpsLabel;
    /**
     * video image quality
     */
    JLabel qualityLabel;
    JWindow recordHelp;
    JWindow fpsHelp;
    JWindow qualityHelp;
    /**
     * button to record on/off
     */
    JToggleButton record;
    /**
     * Frames per second as text, starting at 6; run checks that it is an integer from 1 to 30.
     */
    JTextField fps;
    /**
     * Quality percentage from 40 to 100. It stays disabled and at 100 unless quality adjustment is
     * switched on.
     */
    JSlider quality;

    /**
     * setting up Robot
     */
    Robot robot2;
    BufferedImage image2;


    /**
     * Focus gain sets the status window's text and shows it. Focus loss only changes the text, so
     * the window stays visible and reads INACTIVE.
     */
    public class WindowFocus implements WindowFocusListener
    {


        public void windowGainedFocus(WindowEvent e)
        {
            activeLabel.setText("  Ensnare : ACTIVE  ");
            activeNotification.setVisible(true);
            activeNotification.repaint();
        }

        public void windowLostFocus(WindowEvent e)
        {
            // active labeling starts here

            activeLabel.setText("  Ensnare : INACTIVE  ");
            activeNotification.repaint();

        }
    }

    /**
     * Order matters here. The start animation runs over a screen copy first, then the save path
     * and chooser are set, the tip windows and controls are built, constructPanels lays the
     * controls out, the look and feel is applied, and pack fixes the size recorded for the hide
     * animation. Robot, ImageIO and resource failures propagate out as exceptions.
     */
    public ScreenCaptureUtility() throws Exception//Constructor
    {
        // call constructor of superclass
        super("☀☀ Ensnare™  v4.4 build 1 ☀☀");

        // The logo starts 40 pixels up and left of the pointer, so it grows out from around where
        // the user is pointing.
        final Point location = MouseInfo.getPointerInfo().getLocation();
        final int startX = location.x-40;
        final int startY = location.y-40;

        /*********
         Animated Logoo Here
         *************/
        Robot robot = new Robot();

        // A still copy of the screen fills the temporary window, so the animation appears to play
        // on the desktop itself.
        theScreen = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));

        mainWindow = new JWindow();
        mainWindow.setBounds(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        picLabel = new JLabel(new ImageIcon(theScreen));
        mainWindow.add(picLabel);
        mainWindow.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        mainWindow.setAlwaysOnTop(true);
        mainWindow.setVisible(true);
        // Drawing goes straight onto the window's graphics. Nothing repaints it during the loop,
        // so each frame stays on top of the last.
        g2D = (Graphics2D)mainWindow.getGraphics();
        Image anim = ImageIO.read(ScreenCaptureUtility.class.getResource("cam.png"));
        int imgX = anim.getWidth(null);
        int imgY = anim.getHeight(null);
        Image temp = anim.getScaledInstance(imgX,imgY,Image.SCALE_SMOOTH);
        // Twelve passes with durationCounter from 0 to 220. Each pass draws at the current size
        // and then enlarges by durationCounter, so the last draw is 1100 pixels larger in each
        // direction (0+20+...+200). The first four resizes use smooth scaling and the rest use
        // default scaling.
        for(int durationCounter = 0; durationCounter < 240; durationCounter += 20)
        {
            g2D.drawImage(temp,startX,startY,temp.getWidth(null),temp.getHeight(null),null);
            if(durationCounter<80)
            {
                temp = temp.getScaledInstance(temp.getWidth(null)+durationCounter,temp.getHeight(null)+durationCounter,Image.SCALE_SMOOTH);
            }
            else
            {
                temp = temp.getScaledInstance(temp.getWidth(null)+durationCounter,temp.getHeight(null)+durationCounter,Image.SCALE_DEFAULT);
            }
        }
        // Disposing the window removes the animation and the frozen screen copy before the real
        // frame appears.
        mainWindow.dispose();


        setFocusable(true);
        addKeyListener(this);
        setIconImage(new ImageIcon(ScreenCaptureUtility.class.getResource("cam.png")).getImage());

        /******************************
         Finds user name anets and desktop directory
         **********************************/
        String OS = System.getProperty("os.name");
        username = System.getProperty("user.name");
        // Only these two exact OS names get a Desktop path. Any other system saves to the home
        // directory plus a separator.
        if(OS.equalsIgnoreCase("Windows Vista"))
        {
            pathName = "C:/Users/"+username+"/Desktop/";
        }

        else if(OS.equalsIgnoreCase("Windows XP"))
        {
            pathName = "C:/Documents and Settings/"+username+"/Desktop/";
        }
        else
        {
            pathName = System.getProperty("user.home") + File.separator;
        }

        /**
         * create file chooser
         */
        if(new File(pathName).exists() == true && new File(pathName).canWrite() == true )
        {
            folderSelector = new EnsnareFileChooser(new File(pathName));
        }
        else
        {
            folderSelector = new EnsnareFileChooser(new File("."));
        }
        // Files cannot be picked and there is no all-files filter, so only a folder can be
        // returned.
        folderSelector.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        folderSelector.setDialogTitle("Choose a folder to save in...");
        folderSelector.setAcceptAllFileFilterUsed(false);
        // create main panel
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.addKeyListener(this);
        mainPanel.addMouseListener(this);
        mainPanel.addMouseMotionListener(this);
        javax.swing.border.BevelBorder bb = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
        mainPanel.setBorder(bb);
        // The same listener instance is registered on the frame here and again later; it only
        // writes label text.
        wf = new WindowFocus();
        addWindowFocusListener(wf);

        /****Content for components here*****/

        /* Window: active notification
         */

        activeNotification = new JWindow();
        activeNotification.setAlwaysOnTop(true);

        acPanel = new Panel();
        acPanel.setBackground(Color.BLACK);
        activeLabel = new JLabel("  Ensnare : INACTIVE  ");
        activeLabel.setForeground(Color.LIGHT_GRAY);
        acPanel.add(activeLabel);
        activeNotification.add(acPanel);
        activeNotification.setVisible(false);
        activeNotification.pack();

        Rectangle r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        activeNotification.setLocation(((int)r.getWidth()-150),((int)r.getHeight()-35));
        activeNotification.setVisible(true);



        /* Window: Hide tip
         */
        hideTip = new JWindow();
        hideTip.setAlwaysOnTop(true);
        Panel hideTipPanel = new Panel();
        hideTipPanel.setBackground(Color.BLACK);
        JLabel hideTipLabel = new JLabel("  press  \"F4\"  to return  ");
        hideTipLabel.setForeground(Color.LIGHT_GRAY);
        hideTipPanel.add(hideTipLabel);
        hideTip.add(hideTipPanel);
        hideTip.pack();
        hideTip.setVisible(false);

        /* Window: CurrentToggleKeyIs
         */

        currentToggleKey = new JWindow();
        currentToggleKey.setAlwaysOnTop(true);
        Panel tkPanel = new Panel();
        tkPanel.setLayout(new BoxLayout(tkPanel,BoxLayout.Y_AXIS));
        toggleKeyLabel = new JLabel("    ",SwingConstants.LEFT);
        toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
        tkPanel.add(toggleKeyLabel);

        tkPanel.setBackground(Color.BLACK);
        toggleKeyLabel = new JLabel("    the current Hotkey is '"+toggleKey+"'    ",SwingConstants.LEFT);
        toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
        tkPanel.add(toggleKeyLabel);

        toggleKeyLabel = new JLabel("    ",SwingConstants.LEFT);
        toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
        tkPanel.add(toggleKeyLabel);

        toggleKeyLabel = new JLabel("    Keywords : <auto> <active> <color> <quality>   ",SwingConstants.LEFT);
        toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
        tkPanel.add(toggleKeyLabel);

        toggleKeyLabel = new JLabel("    ",SwingConstants.LEFT);
        toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
        tkPanel.add(toggleKeyLabel);


        currentToggleKey.add(tkPanel);
        currentToggleKey.pack();
        currentToggleKey.setVisible(false);




        /* Window: CurrentDirctory
         */
        currentDirectory = new JWindow();
        currentDirectory.setAlwaysOnTop(true);
        Panel cdPanel = new Panel();
        cdPanel.setBackground(Color.BLACK);
        currentDirectoryLabel = new JLabel("  the current directory is '"+pathName+"'  ");
        currentDirectoryLabel.setForeground(Color.LIGHT_GRAY);
        cdPanel.add(currentDirectoryLabel);
        currentDirectory.add(cdPanel);
        currentDirectory.pack();
        currentDirectory.setVisible(false);

        /* Draw Window : Draw Help Content */
        drawHelp = new JWindow();
        drawHelp.addFocusListener(this);
        drawHelp.setAlwaysOnTop(true);
        JPanel drawPanel = new JPanel();
        drawPanel.setBackground(Color.BLACK);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);

        drawLabel = new JLabel("    Annotate (How-To)    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    Pencil Tool (free hand) : ↓ ⇜ hold down right mouse button and draw    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    Line Connector : ↓ ⇒ drag right mouse very slightly (or end point of a freehand shape)    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("                                    ↬ move mouse pointer to next location    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("                                    ↓ ⇒ press left mouse button and drag ever so slightly    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    To add labels : ⇅ click right mouse button    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("                                 ↬ Enter your text and ⇅ click OK    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    To clear screen of any markings : ⇅ click middle mouse button    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    To capture the annotations : ⇅ left click    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);

        drawLabel = new JLabel("    For futher info. on zooming and area capturing - refer the readme document    ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);
        drawLabel = new JLabel("        ",SwingConstants.LEFT);
        drawLabel.setForeground(Color.LIGHT_GRAY);
        drawPanel.add(drawLabel);

        drawPanel.setLayout(new BoxLayout(drawPanel,BoxLayout.Y_AXIS));

        drawHelp.add(drawPanel);
        drawHelp.pack();
        r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        drawHelp.setLocation(8,(int)r.getHeight()-296);
        drawHelp.setVisible(false);

        /* Window: about
         */
        about = new JWindow();
        about.setAlwaysOnTop(false);
        JPanel aboutPanel = new JPanel();
        aboutPanel.setBackground(Color.BLACK);

        JLabel aboutLabel = new JLabel("          ",SwingConstants.LEFT);

        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     Author: Jordan Smith  (ABC/00/X0/0000)      ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     Version: v4.4  -  25/07/2009    ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("         ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     Description: \"Ensnare\" is a swing based application which automates print screens     ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     and makes them available in three image formats, namely 'jpg', 'gif' and 'bmp'.      ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("         ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     The annotation feature allows you to draw on the screen before capturing it    ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     along with your annotations.     ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("         ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     In addition it allows you to record the screen into a QuickTime video.     ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("         ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     Contact: send in your comments to 'contact@mail.example'      ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutLabel = new JLabel("     ",SwingConstants.LEFT);
        aboutLabel.setForeground(Color.LIGHT_GRAY);
        aboutPanel.add(aboutLabel);
        aboutPanel.setLayout(new BoxLayout(aboutPanel,BoxLayout.Y_AXIS));
        about.add(aboutPanel);
        about.pack();
        about.setVisible(false);

        /**
         * some buttons
         */
        captureScreen = new JButton("Capture Screenshot",new ImageIcon(ScreenCaptureUtility.class.getResource("camIcon.png")));
        captureScreen.setRolloverEnabled(true);
        captureScreen.setRolloverIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("camIcon2.png")));
        captureScreen.addActionListener(this);
        captureScreen.addKeyListener(this);
        captureScreen.addMouseListener(this);

        setToggleKey = new JButton("Set Capture Hotkey");
        setToggleKey.addActionListener(this);
        setToggleKey.addKeyListener(this);
        setToggleKey.addMouseListener(this);

        // The three buttons share a ButtonGroup so only one is selected. itemStateChanged copies
        // the text of whichever button fires without checking the state; the newly selected
        // button's event follows the old button's deselect, so its text is the one that stays.
        imageTypeJpg = new JRadioButton(".jpg",true);
        imageTypeJpg.addKeyListener(this);
        imageTypeGif = new JRadioButton(".gif");
        imageTypeGif.addKeyListener(this);
        imageTypeBmp = new JRadioButton(".bmp");
        imageTypeBmp.addKeyListener(this);
        imageTypeJpg.addItemListener(this);
        imageTypeGif.addItemListener(this);
        imageTypeBmp.addItemListener(this);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(imageTypeJpg);
        buttonGroup.add(imageTypeGif);
        buttonGroup.add(imageTypeBmp);
        setDirectory = new JButton("Set Directory Path");
        setDirectory.addActionListener(this);
        setDirectory.addKeyListener(this);
        setDirectory.addMouseListener(this);
        // Clicking the checkbox does not take focus, so key events keep going to the component
        // that already has it and the hotkey keeps working.
        annotate = new JCheckBox("Annotate");
        annotate.setSelected(false);
        annotate.setRequestFocusEnabled(false);
        annotate.addKeyListener(this);
        annotate.addItemListener(this);
        annotate.addMouseListener(this);
        // Checking it runs the shrink animation and the slide to the corner. Unchecking it, or
        // pressing F4, reverses both.
        hide = new JCheckBox("Flee");
        hide.setSelected(false);
        hide.addKeyListener(this);
        hide.addItemListener(this);
        hide.addMouseListener(this);
        space = new JLabel("");
        space.addKeyListener(this);
        space.addMouseListener(this);
        JLabel space2 = new JLabel("    ");
        space2.addKeyListener(this);
        space2.addMouseListener(this);
        /**
         * design video section
         */
        fpsLabel = new JLabel("    FPS (Frames Per Second) :");
        fpsLabel.addKeyListener(this);
        fpsLabel.addMouseListener(this);
        // Two columns wide; the value is read as text when recording starts.
        fps = new JTextField("6",2);
        fps.addKeyListener(this);
        fps.addMouseListener(this);

        // If creating the toggle or its icons fails, the empty catch leaves record as it is, and
        // the listener calls below depend on it having been created.
        try
        {
            record = new JToggleButton("Start Recording",new ImageIcon(ScreenCaptureUtility.class.getResource("recordIcon.png")));
            record.setRolloverEnabled(true);
            record.setRolloverIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recordIcon2.png")));
            record.setRolloverSelectedIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recPress2.png")));
        }
        catch(Exception e)
        {

        }
        record.addKeyListener(this);
        record.addMouseListener(this);
        record.addItemListener(this);
        /**
         * quality section
         */
        qualityLabel = new JLabel("   Video Qualtiy : ");
        qualityLabel.addKeyListener(this);
        qualityLabel.addMouseListener(this);
        // Horizontal slider from 40 to 100 with ticks every 10 and 1. It starts disabled at 100
        // and is enabled only by toggleQualityAdjustment.
        quality = new JSlider(JSlider.HORIZONTAL,40,100,100);
        quality.addKeyListener(this);
        quality.addMouseListener(this);
        quality.setMajorTickSpacing(10);
        quality.setMinorTickSpacing(1);
        quality.setPaintTicks(true);
        quality.setPaintLabels(true);
        quality.setEnabled(false);


        /*****
         * launch extended settings
         ******/

        launchSettings = new JButton("Options");
        launchSettings.addActionListener(this);
        launchSettings.addFocusListener(this);
        launchSettings.addKeyListener(this);
        launchSettings.addMouseMotionListener(this);
        launchSettings.addMouseListener(this);

        /**
         * help windows
         */

        /* Window: fpsHelp
         */
        fpsHelp = new JWindow();
        fpsHelp.setAlwaysOnTop(true);
        Panel fPanel = new Panel();
        fPanel.setBackground(Color.BLACK);
        JLabel fLabel = new JLabel("  Change FPS to adjust the video speed  ");
        fLabel.setForeground(Color.LIGHT_GRAY);
        fPanel.add(fLabel);
        fpsHelp.add(fPanel);
        fpsHelp.pack();
        fpsHelp.setVisible(false);

        /* Window: qualityHelp
         */
        qualityHelp = new JWindow();
        qualityHelp.setAlwaysOnTop(true);
        Panel qPanel = new Panel();
        qPanel.setBackground(Color.BLACK);
        JLabel qLabel = new JLabel("  Sets the frame quality as a percentage.  (minimum 40% and maximum 100%)  ");
        qLabel.setForeground(Color.LIGHT_GRAY);
        qPanel.add(qLabel);
        qualityHelp.add(qPanel);
        qualityHelp.pack();
        qualityHelp.setVisible(false);

        /* Window: recordHelp
         */
        recordHelp = new JWindow();
        recordHelp.setAlwaysOnTop(true);
        Panel recPanel = new Panel();
        recPanel.setBackground(Color.BLACK);
        JLabel recLabel = new JLabel("  Record the activities on the screen into a QuickTime video");
        recLabel.setForeground(Color.LIGHT_GRAY);
        recPanel.add(recLabel);
        recordHelp.add(recPanel);
        recordHelp.pack();
        recordHelp.setVisible(false);

        // Must come after every control is built, because it adds them to the two rows of
        // mainPanel.
        constructPanels();
        // add main panel to frame
        add(mainPanel);
        setAlwaysOnTop(true);
        addWindowFocusListener(wf);
        // set up k to close window on click
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);


        // The look and feel is installed after the components already exist, so
        // updateComponentTreeUI is needed to restyle the frame's tree. The separate tip windows
        // are not part of that tree.
        try
        {
            UIManager.setLookAndFeel(new javax.swing.plaf.nimbus.NimbusLookAndFeel());
            SwingUtilities.updateComponentTreeUI(ScreenCaptureUtility.this);
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null,"Cannot set the Nimbus look and feel! - please install the latest JRE","Error!",JOptionPane.ERROR_MESSAGE);
        }


        // The size recorded right after pack is the full-layout size that the hide animation and
        // mouseMoved restore.
        pack();
        originalHeight = getSize().height;
        originalWidth = getSize().width;
        r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // Places the frame at one ninth of the screen width and one third of its height, for
        // example (142, 341) on a 1280x1024 screen.
        setLocation(((int)r.getWidth()/9),((int)r.getHeight()/3));
        requestFocus();
        setVisible(true);
    }

    /**
     * Slides the frame to the top-left corner and then swaps the two full rows for a compact row
     * holding only the Capture and Record buttons. It saves the starting location for
     * returnToPosition and records the compact size in miniInterface.
     */
    public void setPosition()
    {
        final Point location = getLocation();
        previousLocation = getLocation();
        // The window slides one pixel at a time, first diagonally until one coordinate reaches 0,
        // then along the other axis. From (142, 341) that is 142 diagonal steps to (0, 199), then
        // 199 steps up. Each coordinate steps toward 0, so a start left of or above (0,0) also
        // ends there.
        while(location.x != 0 && location.y != 0)
        {
            if(location.x != 0)
                location.x = location.x - Integer.signum(location.x);
            if(location.y != 0)
                location.y = location.y - Integer.signum(location.y);
            setLocation(location);
        }

        while(location.x != 0)
        {
            location.x = location.x - Integer.signum(location.x);
            setLocation(location);
        }
        while(location.y != 0)
        {
            location.y = location.y - Integer.signum(location.y);
            setLocation(location);
        }

        // Adding captureScreen and record to miniPanel takes them out of panel and panel2, since a
        // Swing component has one parent; the emptied rows are removed next.
        miniPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        miniPanel.addKeyListener(this);
        captureScreen.addKeyListener(this);
        record.addKeyListener(this);
        addKeyListener(this);

        miniPanel.addFocusListener(this);
        miniPanel.add(captureScreen);
        miniPanel.add(record);
        mainPanel.remove(panel);
        mainPanel.remove(panel2);
        // The frame's own mouseMoved would resize to the full layout, so it is swapped for mml,
        // which keeps the compact size.
        mainPanel.removeMouseMotionListener(this);
        mainPanel.add(miniPanel);
        pack();
        miniInterface = getSize();

        mml = new MouseMotionListener()
        {

            public void mouseDragged(MouseEvent e) {

            }

            public void mouseMoved(MouseEvent e) {
                ScreenCaptureUtility.this.setSize(miniInterface);
            }
        };
        mainPanel.addMouseMotionListener(mml);
        addWindowFocusListener(wf);
        requestFocus();
        repaint();
    }

    /**
     * Reverse of setPosition: the frame slides one pixel per step back to previousLocation, so
     * setPosition must have run first. The diagonal loop stops as soon as one coordinate matches.
     * From (0, 0) back to (142, 341) that is 142 diagonal steps to (142, 142), then 199 steps
     * down. The full rows are then rebuilt.
     */
    public void returnToPosition()
    {
        final Point location = getLocation();
        while(location.x != previousLocation.x && location.y != previousLocation.y)
        {
            if(location.x != previousLocation.x)
            {
                if(location.x < previousLocation.x)
                    location.x = location.x + 1;
            }
            if(location.x != previousLocation.x)
            {
                if(location.x > previousLocation.x)
                    location.x = location.x - 1;
            }
            if(location.y != previousLocation.y)
            {
                if(location.y < previousLocation.y)
                    location.y = location.y + 1;
           }
            if(location.y != previousLocation.y)
            {
                if(location.y > previousLocation.y)
                    location.y = location.y - 1;
            }

            setLocation(location);
        }

        while(location.x != previousLocation.x)
        {
            if(location.x < previousLocation.x)
                location.x = location.x + 1;
            if(location.x > previousLocation.x)
                location.x = location.x - 1;
            setLocation(location);
        }
        while(location.y != previousLocation.y)
        {
            if(location.y < previousLocation.y)
                location.y = location.y + 1;
            if(location.y > previousLocation.y)
                location.y = location.y - 1;
            setLocation(location);
        }

        // constructPanels makes new rows and takes captureScreen and record back out of miniPanel,
        // so the emptied miniPanel is removed first.
        mainPanel.remove(miniPanel);
        constructPanels();
        mainPanel.removeMouseMotionListener(mml);
        mainPanel.addMouseMotionListener(this);
        pack();
        repaint();
    }

    /**
     * Handles the four buttons by comparing the event source. Each branch shows dialogs with the
     * frame's always-on-top cleared so the dialogs are not hidden behind it.
     */
    public void actionPerformed(ActionEvent ame) {

        if(ame.getSource() == launchSettings)
        {
            // Always-on-top is cleared so the new options window can appear above the frame; this
            // branch does not set it back.
            setAlwaysOnTop(false);
            if(settings == null)
            {

                // Opens one options window per click; an open one is disposed and replaced.
                settings = new Settings();


            }
            else if(settings != null)
            {
                settings.dispose();
                settings = new Settings();

            }
        }
        if(ame.getSource() == setToggleKey) {
            try {
                /**
                 * Hides the On hover tooltip if the Setting buttons is clicked on
                 */
                currentToggleKey.setVisible(false);
                setAlwaysOnTop(false);
                // Cancel returns null. msg.equals then throws and the catch below ends the
                // handler, so the hotkey stays as it was. An empty entry passes the length loop
                // and fails at charAt(0) in the same way.
                String msg = JOptionPane.showInputDialog(this,"Enter a hotkey : ","Enter hotkey...",JOptionPane.INFORMATION_MESSAGE);
                // These four words open settings instead of becoming a hotkey; each one returns
                // before the hotkey changes.
                if(msg.equals("auto"))
                {
                    toggleAutoNaming();
                    return;
                }
                if(msg.equals("active"))
                {
                    toggleActiveNotification();
                    return;
                }
                if(msg.equals("color"))
                {
                    setPallette();
                    return;
                }
                if(msg.equals("quality"))
                {
                    toggleQualityAdjustment();
                    return;
                }
                // Asks again for anything longer than one character; the keyword checks are
                // repeated so a keyword typed at this point still works.
                while(msg.length() > 1) {
                    JOptionPane.showMessageDialog(this,"The hotkey should be a single character...","ERROR!",JOptionPane.WARNING_MESSAGE,null);
                    msg = JOptionPane.showInputDialog(this,"Enter a hotkey : ","Enter hotkey...",JOptionPane.INFORMATION_MESSAGE);
                    if(msg.equals("auto"))
                    {
                        toggleAutoNaming();
                        return;
                    }
                    if(msg.equals("active"))
                    {
                        toggleActiveNotification();
                        return;
                    }

                    if(msg.equals("color"))
                    {
                        setPallette();
                        return;
                    }
                    if(msg.equals("quality"))
                    {
                        toggleQualityAdjustment();
                        return;
                    }
                }
                setAlwaysOnTop(true);
                // Only the first character is kept, and keyPressed compares it with the typed key
                // character case-sensitively.
                toggleKey = msg.charAt(0);
                /**
                 *
                 * Sets the data in currentToggleKey
                 */
                currentToggleKey.dispose();
                currentToggleKey = new JWindow();
                currentToggleKey.setAlwaysOnTop(true);
                Panel tkPanel = new Panel();
                tkPanel.setLayout(new BoxLayout(tkPanel,BoxLayout.Y_AXIS));
                toggleKeyLabel = new JLabel("    ",SwingConstants.LEFT);
                toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
                tkPanel.add(toggleKeyLabel);

                tkPanel.setBackground(Color.BLACK);
                toggleKeyLabel = new JLabel("    the current Hotkey is '"+toggleKey+"'    ",SwingConstants.LEFT);
                toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
                tkPanel.add(toggleKeyLabel);

                toggleKeyLabel = new JLabel("    ",SwingConstants.LEFT);
                toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
                tkPanel.add(toggleKeyLabel);


                toggleKeyLabel = new JLabel("    Keywords : <auto> <active> <color> <quality>   ",SwingConstants.LEFT);
                toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
                tkPanel.add(toggleKeyLabel);

                toggleKeyLabel = new JLabel("    ",SwingConstants.LEFT);
                toggleKeyLabel.setForeground(Color.LIGHT_GRAY);
                tkPanel.add(toggleKeyLabel);

                currentToggleKey.add(tkPanel);
                currentToggleKey.pack();
                currentToggleKey.setVisible(false);
                currentToggleKey.pack();




            }
            catch(Exception e) {

            }
        }
        if(ame.getSource() == setDirectory) {
            try {
                // hide tooltip window
                currentDirectory.setVisible(false);
                // set default folder to current folder
                folderSelector.setCurrentDirectory(new File(pathName));
                setAlwaysOnTop(false);
                // select folder and store to file object
                int returnInt = folderSelector.showOpenDialog(this);
                // Cancelling leaves pathName unchanged.
                if(returnInt == JFileChooser.CANCEL_OPTION)
                    return;
                File selectedFile = folderSelector.getSelectedFile();
                // Keeps asking until the chosen folder exists, is writable and is readable;
                // cancelling at any point returns.
                while(!(selectedFile.canWrite() && selectedFile.exists() && selectedFile.canRead())) {
                    JOptionPane.showMessageDialog(this,"You donot have the permission to create files in this directory...","ERROR!",JOptionPane.WARNING_MESSAGE,null);
                    returnInt = folderSelector.showOpenDialog(this);
                    if(returnInt == JFileChooser.CANCEL_OPTION)
                        return;
                    selectedFile = folderSelector.getSelectedFile();
                }
                setAlwaysOnTop(true);
                // Stores the absolute path with a trailing separator so later code can append file
                // names directly.
                pathName = selectedFile.getAbsolutePath() + File.separator;
                /*
                 * set the data to be visible on tooltip hover
                 */
                currentDirectoryLabel.setText("  the current directory is '"+pathName+"'  ");
                currentDirectory.pack();

            }
            catch(Exception e) {

            }
        }
        // Full-screen capture, started by the button or by the hotkey through doClick.
        if(ame.getSource() == captureScreen)
        {


            about.setVisible(false);
            try {
                File destination = new File(pathName);
                // if destination is not directory or cannot be accessed
                if(destination.isDirectory() == false || destination.canWrite() == false) {
                    setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(null,"The destination directory (\"" + pathName + "\") is either invalid or cannot be written into!\nPlease set it using the 'Set Directory Path' option.","ERROR!",JOptionPane.ERROR_MESSAGE,null);
                    setAlwaysOnTop(true);
                    setDirectory.doClick();
                    return;
                }
                // instantiate Robot class
                Robot robot = new Robot();
                // The frame and the about tip are hidden and the thread sleeps 220 ms so the frame
                // is gone from the screen before it is grabbed.
                setVisible(false);
                about.setVisible(false);
                Thread.sleep(220);
                /**
                 * hides the activeNotification tag when it's capturing
                 */
                activeNotification.setVisible(false);
                // take screen capture
                BufferedImage image = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));

                /**
                 * Reappears the window notification when the screen is captured
                 */
                activeNotification.setVisible(true);
                /**
                 * if the setToAnnotateMode is set to false then it saves as a normal image
                 */
                if(setToAnnotateMode == false)
                {
                        // No annotation follows, so the flag that the hotkey cleared is set again.
                        captureButtonClicked = true;
                        setVisible(true);
                        String fileName = "";
                        // Without auto-naming, the user is asked for a name. The extension is
                        // appended, and an empty name or one that already exists in pathName
                        // blanks the name and asks again; for example "shot" with .jpg is saved as
                        // shot.jpg only if that file is absent. A cancelled dialog returns null
                        // and ends in the catch below with nothing saved.
                        if(autoNaming == false) {
                            setAlwaysOnTop(false);
                            fileName = JOptionPane.showInputDialog(null,"Enter file name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);
                            setAlwaysOnTop(true);
                        }
                        if(!fileName.equalsIgnoreCase("") && autoNaming == false) {
                            fileName = fileName + extension;
                            if(new File(pathName + fileName).exists()) {
                                fileName = "";
                            }
                        }
                        // take a name for the file
                        while(fileName.equalsIgnoreCase("") && autoNaming == false) {
                            setAlwaysOnTop(false);
                            JOptionPane.showMessageDialog(null,"Your 'must' enter a 'unique' file name...","ERROR!",JOptionPane.ERROR_MESSAGE);
                            fileName = JOptionPane.showInputDialog(null,"Enter file name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);
                            if(!fileName.equalsIgnoreCase("")) {
                                fileName = fileName + extension;
                                if(new File(pathName + fileName).exists()) {
                                    fileName = "";
                                }
                            }
                            setAlwaysOnTop(true);
                        }

                        // Starts one past the last auto number and skips names already on disk.
                        // With 1.jpg and 2.jpg present and autoName at 0, the file is 3.jpg and
                        // autoName is left at 3.
                        if(autoNaming == true)
                        {
                            fileName = String.valueOf(++ autoName) + extension;
                            File autoNamedFile = new File(pathName + fileName);
                            while(autoNamedFile.exists())
                            {
                                fileName = String.valueOf(++ autoName) + extension;
                                autoNamedFile = new File(pathName + fileName);
                            }
                            ImageIO.write(image,extension.substring(1),new File(pathName + fileName));
                        }
                        else
                        {
                            ImageIO.write(image,extension.substring(1),new File(pathName + fileName));
                        }


                        // Preview at one fifth size, for example 256x204 for a 1280x1024 capture,
                        // shown in the confirmation dialog.
                        ImageIcon fileIcon = new ImageIcon(image.getScaledInstance(image.getWidth()/5,image.getHeight()/5,BufferedImage.SCALE_SMOOTH));
                        setAlwaysOnTop(false);
                        int optionSelected = JOptionPane.showConfirmDialog(null, "Open \"" + fileName + "\" ?" , "Screen Captured Successfully!" , JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,fileIcon);
                        if(optionSelected == JOptionPane.OK_OPTION )
                        {
                            // Opens the file through cmd.exe's start command, which needs Windows;
                            // the quotes wrap the file name so spaces in it survive.
                            String cmd = "cmd.exe /c start ";
                            String clip = pathName + "\"" + fileName + "\"";
                            Runtime.getRuntime().exec(cmd + clip);
                        }
                       setAlwaysOnTop(true);
                       return;
                }

                /**
                 * this returns the app to an annotate mode if the setToAnnotateMode is set to true
                 * AND
                 * sets isAnnotate mode to true and passes the BufferedImage object to startAnnotate method
                 *
                 */
                isAnnotateMode = true;
                begin = null;
                end = null;
                startAnnotate(image);
                return;
            }
            catch(Exception e) {
            }
        }

    }

    /**
     * Reacts to the record toggle, the Annotate and Flee checkboxes, and the format radio buttons.
     */
    public void itemStateChanged(ItemEvent ie) {
        if(ie.getSource() == record && record.isSelected() == true) {
            recordHelp.setVisible(false);
            try {
                // stop is cleared before the thread starts so that run's wait loop and
                // ScreenGrabber see recording as on from their first check.
                stop = false;
                record.setText("Stop Recording");
                recordScreen();
            }
            catch(Exception e) {
            }
        }
        if(ie.getSource() == record && record.isSelected() == false) {
            recordHelp.setVisible(false);
            // Setting stop ends run's wait loop and makes ScreenGrabber return null, which
            // finishes the recording.
            stop = true;
            record.setText("Start Recording");
        }
        if(ie.getSource() == annotate)
        {
            drawHelp.setVisible(false);
            if(annotate.isSelected() == true)
            {
                setToAnnotateMode = true;
                setAlwaysOnTop(false);
                // Yes makes the capturing left click discard the drawing; No makes it save the
                // screen with the drawing.
                int selQuest = JOptionPane.showConfirmDialog(this,"Set to mark-only?","Annotate Mode",JOptionPane.YES_NO_OPTION);
                if(selQuest == JOptionPane.YES_OPTION)
                {
                    markOnly = true;
                }
                else
                {
                    markOnly = false;
                }
                // A colour already chosen through setPallette skips the white-pencil question.
                if(colorRequested == null)
                {
                    int selQuestB = JOptionPane.showConfirmDialog(this,"Set pencil color to white?","Annotate Mode",JOptionPane.YES_NO_OPTION);
                    if(selQuestB == JOptionPane.YES_OPTION)
                    {
                        pencilColorWhite = true;
                    }
                    else
                    {
                        pencilColorWhite = false;
                    }
                }
                setAlwaysOnTop(true);
            }
            if(annotate.isSelected() == false)
            {
                setToAnnotateMode = false;
            }
        }
        if(ie.getSource() == imageTypeJpg)
            extension = imageTypeJpg.getText();
        if(ie.getSource() == imageTypeGif)
            extension = imageTypeGif.getText();
        if(ie.getSource() == imageTypeBmp)
            extension = imageTypeBmp.getText();
        // Hiding shrinks both dimensions by one pixel every 5 ms until one reaches zero, then
        // shrinks the other with no delay. A 700x90 frame takes 90 timed steps to 610x0, then 610
        // quick ones. setPosition then moves the frame to the corner.
        if(ie.getSource() == hide)
        {
            hideTip.setVisible(false);
            if(hide.isSelected() == true) {
                try
                {
                    Dimension d = getSize();
                    int heightCount = d.height;
                    int widthCount = d.width;
                    while(heightCount != 0 && widthCount != 0)
                    {
                        if(heightCount != 0)
                            heightCount --;
                        if(widthCount != 0)
                            widthCount --;
                        setSize(widthCount,heightCount);
                        Thread.sleep(5);
                    }
                    while(widthCount != 0)
                    {
                        widthCount--;
                        setSize(widthCount,0);
                    }
                    while(heightCount != 0)
                    {
                        heightCount--;
                        setSize(0,heightCount);
                    }
                    setSize(0,0);
                    setPosition();
                }
                catch(Exception e)
                {
                    setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(null,"Unsuccessfull...","ERROR!",JOptionPane.WARNING_MESSAGE,null);
                    setAlwaysOnTop(true);
                }
            }
            // Showing again first shrinks to 0x0 if needed, because the growth loops test with !=
            // and count up from 0. Growth is diagonal at 5 ms per step until one side reaches its
            // original size; for a 700x90 frame that is 90 steps to 90x90, then the width grows to
            // 700. returnToPosition runs at the end.
            if(hide.isSelected() == false) {
                try
                {
                    Dimension d = getSize();
                    int heightCount = d.height;
                    int widthCount = d.width;
                    if(heightCount > 0 ||  widthCount > 0)
                    {
                        while(heightCount != 0 && widthCount != 0)
                        {
                            if(heightCount != 0)
                                heightCount --;
                            if(widthCount != 0)
                                widthCount --;
                            setSize(widthCount,heightCount);
                            Thread.sleep(5);
                        }
                        while(widthCount != 0)
                        {
                            widthCount--;
                            setSize(widthCount,0);
                        }
                        while(heightCount != 0)
                        {
                            heightCount--;
                            setSize(0,heightCount);
                        }
                        setSize(0,0);
                    }
                    int heightCounter = 0;
                    int widthCounter = 0;
                    while(heightCounter != originalHeight && widthCounter != originalWidth)
                    {
                        widthCounter ++;
                        heightCounter ++;
                        setSize(widthCounter,heightCounter);
                        Thread.sleep(5);
                    }
                    while(widthCounter != originalWidth)
                    {
                        widthCounter ++;
                        setSize(widthCounter,originalHeight);
                    }
                    while(heightCounter != originalHeight)
                    {
                        heightCounter ++;
                        setSize(originalWidth,heightCounter);
                    }
                    hide.setSelected(false);
                    setSize(originalWidth,originalHeight);
                    returnToPosition();
                }
                catch(Exception e)
                {
                    setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(null,"Unsuccessfull...","ERROR!",JOptionPane.WARNING_MESSAGE,null);
                    setAlwaysOnTop(true);
                }
            }
        }
    }

    public void keyTyped(KeyEvent ke) {
    }

    /**
     * The hotkey clears captureButtonClicked before clicking Capture, so in annotate mode the
     * first left click already captures. F4 unchecks Flee, whose item event runs the show-again
     * branch.
     */
    public void keyPressed(KeyEvent ke) {
        if(ke.getKeyChar() == toggleKey) {
            captureButtonClicked = false;
            captureScreen.doClick();
        }
        if(ke.getKeyCode() == KeyEvent.VK_F4)
        {
            if(hide.isSelected() == true)
                hide.setSelected(false);
        }
    }

    public void keyReleased(KeyEvent ke) {
    }

    /**
     * In annotate mode, a right click adds a text label, a middle click wipes the drawing, and a
     * left click ends the overlay, either discarding it or saving it depending on markOnly. Clicks
     * outside annotate mode fall through every branch.
     */
    public void mouseClicked(MouseEvent me) {

        /****
         * Add text labels
         **********/
        if(me.getButton() == MouseEvent.BUTTON3 && isAnnotateMode == true)
        {
            // The overlay drops out of always-on-top so the input dialog can be seen above it.
            mainWindow.setAlwaysOnTop(false);
            String text = JOptionPane.showInputDialog(null, "Enter your text: " , "Text Annotations" , JOptionPane.INFORMATION_MESSAGE);

            /***********
             * Following will display the new extra text on screen
             * (pasting the ner window over the previous one)
             *****************/

            if(write != null)
            {
                // The previous label is kept in the list so a later zoom can dispose all of them.
                writeVecList.addElement(write);
            }
            // The overlay covers the screen from (0, 0), so the click's window coordinates are
            // also screen coordinates for placing the label. The label window is owned by
            // mainWindow.
            write = new JWindow(mainWindow);
            write.setLocation(me.getX(),me.getY());
            JPanel forTxt = new JPanel();
            JLabel txt = new JLabel(text);

            // Label colours are the reverse of the pencil, giving dark text on a light background
            // when the pencil is white.
            if(pencilColorWhite == true)
            {
                forTxt.setBackground(Color.LIGHT_GRAY);
                txt.setForeground(Color.BLACK);
            }
            else
            {
                forTxt.setBackground(Color.BLACK);
                txt.setForeground(Color.LIGHT_GRAY);
            }
            forTxt.add(txt);
            write.add(forTxt);
            write.setAlwaysOnTop(true);
            write.pack();
            write.setVisible(true);
        }
        /*****
         * Clean the screen on the middle mouse button
         **************/
        if(me.getButton() == MouseEvent.BUTTON2 && isAnnotateMode == true)
        {
            // Repainting mainWindow redraws the label that startAnnotate added, which removes the
            // strokes drawn straight onto its graphics. Text-label windows are separate and
            // remain.
            begin = null;
            end = null;
            clippedArea = false;
            mainWindow.repaint();
        }
        // Mark-only: the overlay closes and the frame returns without anything being saved.
        if(me.getButton() == MouseEvent.BUTTON1 && isAnnotateMode == true && captureButtonClicked == false && markOnly == true)
        {
            captureButtonClicked = true;
            mainWindow.dispose();
            isAnnotateMode = false;
            setVisible(true);
        }

        // The screen is grabbed while the overlay is still showing, so the saved image includes
        // the strokes and text labels. Naming and saving then follow the same rules as the
        // full-screen capture in actionPerformed.
        if(me.getButton() == MouseEvent.BUTTON1 && isAnnotateMode == true && captureButtonClicked == false && markOnly == false)
        {
            try
            {
                Robot robot = new Robot();

                activeNotification.setVisible(false);

                BufferedImage image = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));

                activeNotification.setVisible(true);

                captureButtonClicked = true;
                mainWindow.dispose();
                isAnnotateMode = false;
                setVisible(true);
                String fileName = "";
                if(autoNaming == false) {
                    setAlwaysOnTop(false);
                    fileName = JOptionPane.showInputDialog(null,"Enter file name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);
                    setAlwaysOnTop(true);
                }
                if(!fileName.equalsIgnoreCase("") && autoNaming == false) {
                    fileName = fileName + extension;
                    if(new File(pathName + fileName).exists()) {
                        fileName = "";
                    }
                }
                // take a name for the file
                while(fileName.equalsIgnoreCase("") && autoNaming == false) {
                    setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(null,"Your 'must' enter a 'unique' file name...","ERROR!",JOptionPane.ERROR_MESSAGE);
                    fileName = JOptionPane.showInputDialog(null,"Enter file name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);
                    if(!fileName.equalsIgnoreCase("")) {
                        fileName = fileName + extension;
                        if(new File(pathName + fileName).exists()) {
                            fileName = "";
                        }
                    }
                    setAlwaysOnTop(true);
                }

                if(autoNaming == true)
                {
                    fileName = String.valueOf(++ autoName) + extension;
                    File autoNamedFile = new File(pathName + fileName);
                    while(autoNamedFile.exists())
                    {
                        fileName = String.valueOf(++ autoName) + extension;
                        autoNamedFile = new File(pathName + fileName);
                    }
                    ImageIO.write(image,extension.substring(1),new File(pathName + fileName));
                }
                else
                {
                    ImageIO.write(image,extension.substring(1),new File(pathName + fileName));
                }

                ImageIcon fileIcon = new ImageIcon(image.getScaledInstance(image.getWidth()/5,image.getHeight()/5,BufferedImage.SCALE_SMOOTH));
                setAlwaysOnTop(false);
                int optionSelected = JOptionPane.showConfirmDialog(null, "Open \"" + fileName + "\" ?" , "Screen Captured Successfully!" , JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,fileIcon);
                if(optionSelected == JOptionPane.OK_OPTION )
                {
                    String cmd = "cmd.exe /c start ";
                    String clip = pathName + "\"" + fileName + "\"";
                    Runtime.getRuntime().exec(cmd + clip);
                }
                setAlwaysOnTop(true);

            }
            catch(Exception e)
            {

            }
        }
        /*********
             * when "ANNOTATE MODE" and not clicked on the capture button
             ********************/
         if(captureButtonClicked == true && isAnnotateMode == true)
            {

                captureButtonClicked = false;
            }

    }

    /**
     * Each drag draws the segment from the last point plus four copies shifted by one pixel up,
     * left, down and right, giving a stroke about three pixels wide. A left drag does not reset
     * prevX and prevY, so it starts with a straight line from the last stroke's end, which is how
     * the line connector in the help text works.
     */
    public void mouseDragged(MouseEvent me) {
        /********
         * When in anotate mode
         **************/
        if(isAnnotateMode == true)
        {

            /*****
             * Set color and match with BufferedImage on click
             ******************/
            if(colorRequested != null)
                g2D.setColor(colorRequested);
            g2D.drawLine(prevX,prevY,me.getX(),me.getY());
            g2D.drawLine(prevX,prevY-1,me.getX(),me.getY()-1);
            g2D.drawLine(prevX-1,prevY,me.getX()-1,me.getY());
            g2D.drawLine(prevX,prevY+1,me.getX(),me.getY()+1);
            g2D.drawLine(prevX+1,prevY,me.getX()+1,me.getY());
            prevX = me.getX();
            prevY = me.getY();

        }


    }

    /**
     * In annotate mode, a Ctrl move undoes a zoom, a Shift move zooms in once toward the pointer,
     * and Alt marks a clip rectangle that is saved when Alt is released. Outside annotate mode it
     * only restores or collapses the frame's size.
     */
    public void mouseMoved(MouseEvent me)
    {
        if(isAnnotateMode == true)
        {
            if(me.isControlDown())
            {
                // escImage was stored just before the zoom, so drawing it puts the unzoomed
                // picture back. It is then cleared so the next zoom stores a fresh copy.
                theScreen = escImage;
                g2D.drawImage(theScreen,0,0,null);
                escImage = null;
            }
        }
        /*****
         * When in Anotate Mode and Zoomed on to screen
         ******/
        if(isAnnotateMode == true)
        {
            if(me.isShiftDown() == false)
            {
                once = true;
            }
        }
        if(isAnnotateMode == true)
        {
            if(me.isShiftDown() == true)
            {

                // escImage is stored only if it is empty, so repeated zooms still return to the
                // picture from before the first one.
                if(once == true && escImage == null)
                {
                    escImage = theScreen;
                }

                // The status window is hidden so the fresh grab used for zooming does not contain
                // it.
                activeNotification.setVisible(false);
                Image buff = null;
                if(once == true)
                {
                    final Point location = MouseInfo.getPointerInfo().getLocation();
                    Robot robot = null;
                    try{robot = new Robot();}catch(Exception e){};
                    theScreen = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize().width,Toolkit.getDefaultToolkit().getScreenSize().height));

                    mainWindow.setAlwaysOnTop(true);
                    count = 0;
                    // Nine steps. Step k draws the enlarged grab shifted left by (x/38)*k and up
                    // by (y/38)*k with integer division. With the pointer at (760, 380) each step
                    // moves 20 left and 10 up, ending at (-180, -90).
                    for(int durationCounter = 20; durationCounter < 200; durationCounter += 20)
                    {
                        buff = theScreen.getScaledInstance(theScreen.getWidth()+(count+=10),theScreen.getHeight()+(count+=10),Image.SCALE_SMOOTH);
                        g2D.drawImage(buff,-(location.x/38)*(durationCounter/20),-(location.y/38)*(durationCounter/20),null);
                        // On the first step the text-label windows are disposed, since they would
                        // no longer line up with the zoomed picture.
                        if(durationCounter == 20)
                        {
                            if(writeVecList.size() != 0)
                            {
                                for(int w = 0; w < writeVecList.size(); w++)
                                {
                                    ((JWindow)writeVecList.elementAt(w)).dispose();
                                }
                                writeVecList.setSize(0);
                            }
                            if(write != null)
                            {
                                write.dispose();
                            }
                        }
                    }
                }
                once = false;
            }
        }

        /*****
         * When not in Anotate Mode and Zoomed off of screen
         ******/

        if(isAnnotateMode == false && this.getSize().height > 0 && this.getSize().width > 0)
        {
            // Any move over a component that still has this listener restores the full size, and
            // the next block shrinks the frame straight back to 0x0 while Flee is checked.
            setSize(originalWidth,originalHeight);
        }
        if(isAnnotateMode == false && this.getSize().height > 0 && this.getSize().width > 0 && hide.isSelected())
        {
            // performed to reduce the number of processes
            setSize(0,0);
        }
        if(isAnnotateMode == true && me.isAltDown() == true)
        {

            mainWindow.setCursor(new Cursor(Cursor.HAND_CURSOR));

            // begin is taken once at the start of an Alt hold, while end follows the pointer on
            // every move, so the rectangle spans from the first Alt move to the latest one.
            if(begin == null || clippedArea == false)
                begin = MouseInfo.getPointerInfo().getLocation();
            if(clippedArea == false)
                clippedArea = true;
            end = MouseInfo.getPointerInfo().getLocation();
            if(clippedArea == true)
            {
            }
        }


        // Releasing Alt with both corners set grabs the rectangle between them, shows it at half
        // size, and offers to save it; the corners are cleared afterwards in every path.
        if(isAnnotateMode == true && me.isAltDown() == false)
        {
            clippedArea = false;
            mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if(begin!= null && end != null && inClippedState == false)
            {
                inClippedState = true;

                Robot robot = null;
                try
                {
                    robot = new Robot();
                }
                catch(Exception e)
                {

                }
                BufferedImage croppedOne = null;
                try             // the capture rectangle depends on the drag direction
                {
                    // A rectangle with zero width or height is refused here because
                    // Robot.createScreenCapture rejects such a size.
                    if(end.x == begin.x || end.y == begin.y)
                    {
                        mainWindow.setAlwaysOnTop(false);
                        JOptionPane.showMessageDialog(null,"Please choose a 'rectangular' area!","ERROR!",JOptionPane.ERROR_MESSAGE,null);
                        mainWindow.setAlwaysOnTop(true);
                        begin = null;
                        end = null;
                        clippedArea = false;
                        inClippedState = false;
                        return;
                    }
                    // Each branch puts the upper-left corner first whatever the drag direction.
                    // Both begin (300, 200) with end (100, 50) and begin (100, 200) with end (300,
                    // 50) capture Rectangle(100, 50, 200, 150).
                    if(end.x < begin.x && end.y < begin.y)
                    {
                        croppedOne = robot.createScreenCapture(new Rectangle(end.x,end.y,(begin.x - end.x),(begin.y - end.y)));
                    }
                    else if(begin.x > end.x && begin.y < end.y)
                    {
                        croppedOne = robot.createScreenCapture(new Rectangle(end.x,begin.y,(begin.x - end.x),(end.y-begin.y)));
                    }
                    else if(begin.x < end.x && begin.y > end.y)
                    {
                        croppedOne = robot.createScreenCapture(new Rectangle(begin.x,end.y,(end.x - begin.x),(begin.y-end.y)));
                    }
                    else
                    {
                         croppedOne = robot.createScreenCapture(new Rectangle(begin.x,begin.y,(end.x - begin.x),(end.y-begin.y)));
                    }

                }
                catch(Exception e)
                {
                    mainWindow.setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(null,"Please choose a 'rectangular' area!","ERROR!",JOptionPane.ERROR_MESSAGE,null);
                    mainWindow.setAlwaysOnTop(true);
                    begin = null;
                    end = null;
                    clippedArea = false;
                    inClippedState = false;
                    return;
                }
                // Half-size preview, for example 100x75 for a 200x150 clip.
                ImageIcon fileIcon = new ImageIcon(croppedOne.getScaledInstance(croppedOne.getWidth()/2,croppedOne.getHeight()/2,BufferedImage.SCALE_SMOOTH));
                mainWindow.setAlwaysOnTop(false);
                int optionSelected = JOptionPane.showConfirmDialog(mainWindow, "Save the clipped area?" , "Selected Area Capture" , JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,fileIcon);
                mainWindow.setAlwaysOnTop(true);
                // YES_OPTION and OK_OPTION have the same value, so this test accepts the Yes
                // button of the YES_NO dialog.
                if(optionSelected == JOptionPane.OK_OPTION )
                {

                    mainWindow.setAlwaysOnTop(false);
                    String croppedName = JOptionPane.showInputDialog(null,"Enter file name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);
                    mainWindow.setAlwaysOnTop(true);
                    // Only an empty name is asked again. Unlike the full-screen saves, a name that
                    // already exists is written over. A cancelled dialog saves nothing.
                    while(croppedName != null && croppedName.equalsIgnoreCase(""))
                    {
                        mainWindow.setAlwaysOnTop(false);
                        JOptionPane.showMessageDialog(null,"Your must enter a file name");
                        croppedName = JOptionPane.showInputDialog(null,"Enter file name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);
                        mainWindow.setAlwaysOnTop(true);
                    }
                    if(croppedName == null)
                    {
                        inClippedState = false;
                        begin = null;
                        end = null;
                        return;
                    }
                    String fileName = croppedName + extension;
                    try
                    {
                        ImageIO.write(croppedOne,extension.substring(1),new File(pathName + fileName));
                    }
                    catch(IOException ioe)
                    {
                        // Nothing was written, so the error is shown instead of the success message.
                        mainWindow.setAlwaysOnTop(false);
                        JOptionPane.showMessageDialog(null,"The clipped area could not be saved!\n\nDetails :-\n\n" + ioe.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
                        mainWindow.setAlwaysOnTop(true);
                        inClippedState = false;
                        begin = null;
                        end = null;
                        return;
                    }
                    mainWindow.setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(null,fileName,"Area Captured Successfully!",JOptionPane.INFORMATION_MESSAGE,fileIcon);
                    mainWindow.setAlwaysOnTop(true);

                }
                inClippedState = false;
                begin = null;
                end = null;
            }
        }
    }

    /**
     * A right press moves the stroke start to the pointer so a free-hand stroke begins where it
     * was pressed; a left press leaves it at the last point.
     */
    public void mousePressed(MouseEvent me) {

        if(me.getButton() == MouseEvent.BUTTON3 && isAnnotateMode == true)
        {
            prevX = me.getX();
            prevY = me.getY();
        }

    }

    /**
     * After every release in annotate mode the screen, including the drawing, is grabbed again
     * into theScreen, so a later zoom starts from the current picture. The new label is only
     * stored in picLabel and is not added to mainWindow, which keeps showing the image from
     * startAnnotate.
     */
    public void mouseReleased(MouseEvent me) {
        if(isAnnotateMode == true)
        {
            try
                {
                    Robot r = new Robot();
                    theScreen = r.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
                    imageIcon = new ImageIcon(theScreen);
                    picLabel = new JLabel(imageIcon);
                    mainWindow.setAlwaysOnTop(true);
                }
            catch(AWTException ae){}
        }
    }

    /**
     * Most tips appear 10 pixels below and right of the pointer. The about window goes to (8, 8),
     * and drawHelp keeps the place set in the constructor.
     */
    public void mouseEntered(MouseEvent mee)
    {
        if(mee.getSource() == fpsLabel)
        {
            Point location = MouseInfo.getPointerInfo().getLocation();
            fpsHelp.setLocation(location.x+10,location.y+10);
            fpsHelp.setVisible(true);
        }
        if(mee.getSource() == qualityLabel)
        {
            Point location = MouseInfo.getPointerInfo().getLocation();
            qualityHelp.setLocation(location.x+10,location.y+10);
            qualityHelp.setVisible(true);
        }
        if(mee.getSource() == record)
        {
            Point location = MouseInfo.getPointerInfo().getLocation();
            recordHelp.setLocation(location.x+10,location.y+10);
            recordHelp.setVisible(true);
        }
        if(mee.getSource() == hide)
        {
            Point location = MouseInfo.getPointerInfo().getLocation();
            hideTip.setLocation(location.x+10,location.y+10);
            hideTip.setVisible(true);
        }
        if(mee.getSource() == setToggleKey)
        {
            Point location = MouseInfo.getPointerInfo().getLocation();
            currentToggleKey.setLocation(location.x+10,location.y+10);
            currentToggleKey.setVisible(true);
        }
        if(mee.getSource() == setDirectory)
        {
            Point location = MouseInfo.getPointerInfo().getLocation();
            currentDirectory.setLocation(location.x+10,location.y+10);
            currentDirectory.setVisible(true);
        }
        if(mee.getSource() == captureScreen)
        {
            about.setLocation(8,8);
            about.setVisible(true);
        }
        if(mee.getSource() == annotate)
        {
            drawHelp.setVisible(true);
        }

    }

    public void mouseExited(MouseEvent mee)
    {
        if(mee.getSource() == fpsLabel)
            fpsHelp.setVisible(false);
        if(mee.getSource() == qualityLabel)
            qualityHelp.setVisible(false);
        if(mee.getSource() == record)
            recordHelp.setVisible(false);
        if(mee.getSource() == hide)
            hideTip.setVisible(false);
        if(mee.getSource() == setToggleKey)
            currentToggleKey.setVisible(false);
        if(mee.getSource() == setDirectory)
            currentDirectory.setVisible(false);
        if(mee.getSource() == captureScreen)
        {
           about.setVisible(false);
        }
        if(mee.getSource() == annotate)
        {
            drawHelp.setVisible(false);
        }
    }

    /**
     * Same effect as WindowFocus, for components that report focus to this frame.
     */
    public void focusGained(FocusEvent fe)
    {
        activeLabel.setText("  Ensnare : ACTIVE  ");
        activeNotification.setVisible(true);
        activeNotification.repaint();
    }

    public void focusLost(FocusEvent fe)
    {
        // active labeling starts here

            activeLabel.setText("  Ensnare : INACTIVE  ");
            activeNotification.repaint();

    }

    /**
     * Recording thread body, started by recordScreen. In order, it checks for JMF, checks the FPS,
     * checks the folder, grabs one frame for the size and the preview, starts VideoRecorder with a
     * ScreenGrabber, waits until stop becomes true, and then names the clip and offers to play it.
     * Each early exit re-enables the toggle and unselects it.
     */
    public void run() {
        record.setIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recPress.png")));
        try
        {
            // Looks up a JMF class by name; a ClassNotFoundException here means the media classes
            // are absent.
            Class.forName("javax.media.protocol.PullBufferDataSource");
        }
        catch(Exception e)
        {
            record.setEnabled(false);
            setAlwaysOnTop(false);
            int installChoice = JOptionPane.showConfirmDialog(null,"This feature requires JMF 2.0 or highier - Install JMF? (no download required)\n\nNOTE: a restart after installation may \"NOT\" be required!","ERROR: JMF libraries not found!",JOptionPane.YES_NO_OPTION);
            try
            {
                if(installChoice == JOptionPane.OK_OPTION )
                {

                    // Runs an installer bundled as a resource next to this class through cmd.exe
                    // start, then resets the toggle and stops.
                    String cmd = "cmd.exe /c start ";
                    String setup = ScreenCaptureUtility.class.getResource("jmf-2_1_1e-windows-i586.exe").toString();
                    Runtime.getRuntime().exec(cmd + setup);
                }
            }
            catch(Exception exception)
            {
                JOptionPane.showMessageDialog(null,"JMF 2.1.1e setup failed to launch - please use the following link to download manualy...\nhttp://java.sun.com/javase/technologies/desktop/media/jmf/","ERROR!",JOptionPane.ERROR_MESSAGE,null);
            }
            setAlwaysOnTop(true);
            record.setEnabled(true);
            record.setSelected(false);
            record.setIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recordIcon.png")));
            return;
        }

        try {

             // An entry such as "45" or "six" triggers the warning and puts back 6, and recording
             // continues with that value.
             int framesPerSecond = Integer.parseInt(fps.getText());
             if(framesPerSecond < 1 || framesPerSecond > 30)
                 throw new Exception();

        }
        catch(Exception e)
        {
            setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null,"The FPS should be a \"numeric\" integer between 1 and 30...\nThe default value of 6 will be set!","ERROR :  Invalid FPS value!",JOptionPane.ERROR_MESSAGE,null);
            fps.setText("6");
            setAlwaysOnTop(true);
        }

        try
        {
            File destination = new File(pathName);
                // if destination is not directory or cannot be accessed
                if(destination.isDirectory() == false || destination.canWrite() == false || destination.exists() == false) {
                    record.setEnabled(false);
                    setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(this,"The destination directory (\"" + pathName + "\") is either invalid or cannot be written into!\nPlease set it using the 'Set Directory Path' option.","ERROR!",JOptionPane.ERROR_MESSAGE,null);
                    setAlwaysOnTop(true);
                    record.setEnabled(true);
                    record.setSelected(false);
                    record.setIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recordIcon.png")));
                    // The tagged message lets the outer catch recognise this case, skip a second
                    // dialog, and open the folder chooser instead.
                    throw new Exception("@error#directory");
                }
            Robot robot = new Robot();
            BufferedImage image = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            // With the slider at 50 and a 1280x1024 screen, the recording size passed below is
            // 640x512. When quality adjustment is off, the slider is at 100 and the factor is 1.
            theQuality = (quality.getValue())/100f;

            // Timestamp used in the clip's temporary name, for example "Ensnare#" followed by the
            // timestamp and ".mov".
            String vidName = getDateAndTime();

            try
            {
                 /*Call to VideoRecorder
                 -------------------------*/
                ScreenGrabber sGrab = new ScreenGrabber();
                // the recording runs at the frame rate checked above, and its size is that of
                // the frames, which the grabber scales by theQuality
                VideoRecorder.record(new ImagesDataSource(sGrab , new Dimension((int)(image.getWidth() * theQuality),(int)(image.getHeight() * theQuality)),Integer.parseInt(fps.getText())),new File(pathName + File.separator + "Ensnare#" + vidName + ".mov"));
            }
            catch(Exception e)
            {
                setAlwaysOnTop(false);
                JOptionPane.showMessageDialog(null,"Critical Error :  Recording was not successful!\n\nDetails :-\n\n" + e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE);
                setAlwaysOnTop(true);
                record.setEnabled(true);
                record.setSelected(false);
                record.setIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recordIcon.png")));
                return;
            }


                // wait until the recording is stopped
                while(stop == false) {

                }

                record.setIcon(new ImageIcon(ScreenCaptureUtility.class.getResource("recordIcon.png")));

                record.setEnabled(false);
                setAlwaysOnTop(false);
                File clipName = null;

             String fileName = "Ensnare#" + vidName;
             int autoNo = 0;
             // Without auto-naming the user names the clip. For a name already used, Yes deletes
             // the old file and keeps the name, while No asks for another name.
             if(autoNaming == false) {

                fileName = JOptionPane.showInputDialog(null,"Enter clip name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);

                 clipName = new File(pathName+fileName+".mov");
                 while(clipName.exists())
                {
                    int clipQuest = JOptionPane.showConfirmDialog(null,"ERROR :  Clip Already Exists! Overwrite existing clip?","Cannot Save Media Clip!",JOptionPane.YES_NO_OPTION);
                    if(clipQuest == JOptionPane.OK_OPTION)
                    {
                        clipName.delete();
                        break;
                    }
                    fileName = JOptionPane.showInputDialog(null,"Enter another clip name : ","Save as...",JOptionPane.INFORMATION_MESSAGE);

                    clipName = new File(pathName+fileName+".mov");
                }
             }


             // The recording is written under its timestamp name. A chosen name is applied by
             // renaming, and with auto-naming the timestamp name stays.
             File f = new File(pathName+"Ensnare#"+vidName+".mov");
             if(autoNaming == false)
             {
                f.renameTo(clipName);
             }

                // The preview shows the frame grabbed when recording started, scaled to one fifth.
                ImageIcon fileIcon = new ImageIcon(image.getScaledInstance(image.getWidth()/5,image.getHeight()/5,BufferedImage.SCALE_SMOOTH));
                setAlwaysOnTop(false);
                record.setEnabled(true);
                int optionSelected = JOptionPane.showConfirmDialog(null, "Play \"" + fileName + ".mov\" ?" , "Screen Recorded Successfully!" , JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,fileIcon);
                if(optionSelected == JOptionPane.OK_OPTION )
                {
                    String cmd = "cmd.exe /c start ";
                    String clip = pathName + "\"" + fileName + ".mov\"";
                    Runtime.getRuntime().exec(cmd + clip);

                }
               setAlwaysOnTop(true);
        }
        catch(Exception e) {
            setAlwaysOnTop(false);
            // Any other error is shown with its message; the directory error only opens the folder
            // chooser.
            if(!(e.getMessage().equalsIgnoreCase("@error#directory")))
            JOptionPane.showMessageDialog(null,e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
            setAlwaysOnTop(true);
            if(e.getMessage().equalsIgnoreCase("@error#directory")) {
                setDirectory.doClick();
            }
        }
    }

    /**
     * Runs run() on a new maximum-priority thread, so the wait for the stop flag does not block
     * the event thread.
     */
    public void recordScreen() throws AWTException, IOException {
        recordingThread = new Thread(this);
        recordingThread.setPriority(Thread.MAX_PRIORITY);
        recordingThread.start();
    }

    /**
     * Asks whether to turn quality adjustment on or off, depending on enableQuality. Only Yes
     * changes it: turning it on enables the slider, turning it off resets the slider to 100 and
     * disables it, and No keeps the current state.
     */
    public void toggleQualityAdjustment() {

        String enableType = "";
        String enableType2 = "";
        String defaultMsg = "";
        if(enableQuality ==  false) {
            enableType = "on";
            enableType2 = "\n\nWARNING: This may reduce the number of frames captured per second and make the video jerky!";
            defaultMsg = "Video Quality is currently at maximum... ";
        }
        else {
            enableType = "off";
            enableType2 = "\n\nVideo Quality will be set to a maximum.";
            defaultMsg = "";
        }

        setAlwaysOnTop(false);
        int optionSelected = JOptionPane.showConfirmDialog(null, defaultMsg + "Turn quality adustment " + enableType + " ?" + enableType2 , "Video Quality" , JOptionPane.YES_NO_OPTION);
        setAlwaysOnTop(true);

        boolean isOK = false;
        if(optionSelected == JOptionPane.OK_OPTION && enableQuality ==  true) {
            isOK = false;
            quality.setValue(100);
            quality.setEnabled(false);
        }
        else if(optionSelected == JOptionPane.OK_OPTION && enableQuality == false) {
            isOK = true;
            quality.setEnabled(true);
        }
        else if(optionSelected != JOptionPane.OK_OPTION && enableQuality ==  true) {
            isOK = true;
        }
        else if(optionSelected != JOptionPane.OK_OPTION && enableQuality ==  false) {
            isOK = false;
        }
        enableQuality =  isOK;
    }

    /**
     * Asks whether to switch auto-naming on or off, wording the question from the current value.
     */
    public void toggleAutoNaming() {

         String enableQuestion = "";
        if(autoNaming ==  false) {
            enableQuestion = "on";
        }
        else {
            enableQuestion = "off";
        }

        setAlwaysOnTop(false);
        int optionSelected = JOptionPane.showConfirmDialog(null, "Turn auto-naming " + enableQuestion + " ?" , "Auto-Naming" , JOptionPane.YES_NO_OPTION);
        setAlwaysOnTop(true);

        boolean isOK = false;
        // Same rule as toggleQualityAdjustment: only Yes flips auto-naming, and No keeps it.
        if(optionSelected == JOptionPane.OK_OPTION && autoNaming ==  true) {
            isOK = false;
        }
        else if(optionSelected == JOptionPane.OK_OPTION && autoNaming == false) {
            isOK = true;
        }
        else if(optionSelected != JOptionPane.OK_OPTION && autoNaming ==  true) {
            isOK = true;
        }
        else if(optionSelected != JOptionPane.OK_OPTION && autoNaming ==  false) {
            isOK = false;
        }
        autoNaming =  isOK;

    }

    /**
     * Only Yes changes the notification. The question offers the opposite of activeNotificationOn.
     */
    public void toggleActiveNotification()
    {
        String enableType = "";

        if(activeNotificationOn == true) {
            enableType = "off";

        }
        else {
            enableType = "on";

        }

        setAlwaysOnTop(false);
        int optionSelected = JOptionPane.showConfirmDialog(null, "Switch " + enableType + " the Active Notification?" , "Active Notification" , JOptionPane.YES_NO_OPTION);
        setAlwaysOnTop(true);
        Rectangle r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        if(optionSelected == JOptionPane.OK_OPTION && activeNotificationOn ==  true) {
            // Hiding alone is not enough. The focus handlers and every capture call
            // activeNotification.setVisible(true) whatever this flag says, so the window is also moved past
            // the screen edge. On a 1280x1024 screen it goes to (2280, 2024), and the "on" branch
            // brings it back to (1130, 989).
            activeNotification.setLocation(((int)r.getWidth()+1000),((int)r.getHeight()+1000));
            activeNotification.setVisible(false);
            activeNotificationOn = false;
        }
        else if(optionSelected == JOptionPane.OK_OPTION && activeNotificationOn ==  false) {
            activeNotification.setLocation(((int)r.getWidth()-150),((int)r.getHeight()-35));
            activeNotification.setVisible(true);
            activeNotificationOn = true;
        }

    }

    /**
     * Sets pencilColorWhite to the argument.
     */
    public void setPencilColorWhite(boolean yes)
    {
        if(yes == true)
        {
            pencilColorWhite = true;
        }
        else
            pencilColorWhite = false;
    }

    /**
     * Sets colorRequested either from the screen pixel under the pointer or from a colour chooser,
     * then turns the white pencil off. Errors are reported in a dialog instead of being thrown.
     */
    public void setPallette() throws Exception
    {
        try
        {
            Robot robot = new Robot();
            final Point location = MouseInfo.getPointerInfo().getLocation();


            setAlwaysOnTop(false);

            int choice2 = JOptionPane.showConfirmDialog(this,"Choose any on-screen color? (press no to use the pallette)" , "Choose pencil color!" , JOptionPane.YES_NO_OPTION);
            int choice = 0;

            // Any answer other than Yes, including closing the dialog, leads to the colour
            // chooser.
            if(choice2 == JOptionPane.OK_OPTION)
                choice = JOptionPane.YES_OPTION;
            else
                choice = JOptionPane.NO_OPTION;
            switch(choice)
            {
                case JOptionPane.YES_OPTION:
                        // The pixel is read after the user dismisses the message, so it is the
                        // colour under the pointer at the moment Enter is pressed.
                        JOptionPane.showMessageDialog(this,"Hover the mouse pointer over any desired color on the screen and press <enter> ...","On-Screen Color Request",JOptionPane.INFORMATION_MESSAGE);
                        final Point location2 = MouseInfo.getPointerInfo().getLocation();
                        colorRequested = robot.getPixelColor(location2.x,location2.y);
                        JOptionPane.showMessageDialog(this,"Success! Pencil color was changed!","Color Request",JOptionPane.INFORMATION_MESSAGE);
                break;
                case JOptionPane.NO_OPTION:
                    // The chooser starts from the current colour, or from black if none is set.
                    // Cancelling the chooser returns null, which clears colorRequested.
                    if(colorRequested == null)
                    {
                        colorRequested = new Color(0,0,0);
                    }
                    colorRequested = JColorChooser.showDialog(this, "Color Pallette", colorRequested);
                break;
            }

            setAlwaysOnTop(true);
            setPencilColorWhite(false);
        }
        catch(Exception e)
        {
            setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null,e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
            setAlwaysOnTop(true);
        }
    }


    /**
     * Frame source handed to ImagesDataSource. Each getNextImage grabs the screen and paints a
     * pointer onto it while stop is false, and returns null once stop is true.
     */
    class ScreenGrabber implements BufferedImageProducer
    {
        BufferedImage image = null;
        private Robot robot = null;

        ScreenGrabber() throws AWTException
        {
            robot = new Robot();
        }

        /**
         * default retrieval (taking a screen capture)
         */
        public BufferedImage getNextImage()
        {
            if(stop != true)
            return captureDesktopFrame();
            return null;
        }
        /**
         * taking a screen capture
         */
        private BufferedImage captureDesktopFrame()
        {
            // Robot screen captures do not include the mouse cursor, so the pointer position is
            // read first and an arrow is painted there.
            Point location = MouseInfo.getPointerInfo().getLocation();
            image = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));

            Graphics2D g = image.createGraphics();
            Polygon xCursor = new Polygon();
            xCursor.addPoint(0,0);
            xCursor.addPoint(16,8);
            xCursor.addPoint(10,10);
            xCursor.addPoint(8,16);
            Polygon shadow = new Polygon();
            shadow.addPoint(6,1);
            shadow.addPoint(21,9);
            shadow.addPoint(16,11);
            shadow.addPoint(14,17);
            // Moving the origin to the pointer places the arrow's tip (0, 0) on it. The black
            // shadow, offset down and right, is filled first, then the white arrow, then its black
            // outline.
            g.translate(location.x, location.y);
            g.setColor(Color.BLACK);
            g.fillPolygon(shadow);
            g.setColor(Color.WHITE);
            g.fillPolygon(xCursor);
            g.setColor(Color.BLACK);
            g.drawPolygon(xCursor);
            if(enableQuality == true)
            {
                // Scales each frame by theQuality. getScaledInstance returns a plain Image, so it
                // is converted back to a BufferedImage.
                image = toBufferedImage(image.getScaledInstance((int)(image.getWidth() * theQuality),(int)(image.getHeight() * theQuality),BufferedImage.SCALE_SMOOTH));
            }
            return image;
        }


        /* BufferedImage converter */
        public BufferedImage toBufferedImage(Image pImage)
        {
            if (pImage instanceof BufferedImage)
                return (BufferedImage) pImage;
            Image image = new ImageIcon(pImage).getImage();
            BufferedImage bufferedImage = null;
            try
            {
                GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
                GraphicsDevice d = e.getDefaultScreenDevice();
                GraphicsConfiguration c = d.getDefaultConfiguration();
                bufferedImage = c.createCompatibleImage(image.getWidth(null), image.getHeight(null), Transparency.OPAQUE);
            }
            catch (HeadlessException e)
            {
            }
            if (bufferedImage == null)
            {
                bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            }
            Graphics g = bufferedImage.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            return bufferedImage;
        }
    }
    /**
     * obtains the date and time
     *
     */
    private String getDateAndTime()
    {
        SimpleDateFormat text = null;
        Calendar date = null;
        try
        {
            date = Calendar.getInstance();
            text = new SimpleDateFormat("yyyy-MM-dd#HH-mm-ss");
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());
        }
        return text.format(date.getTime());
    }



/**
 * Inner class, so it can read the outer slider quality and call the outer toggle methods through
 * ScreenCaptureUtility.this.
 */
public class Settings extends JFrame {

    /**
     * setSize after setVisible replaces the packed size with 360x267.
     */
    public Settings() {
        super("Configure Options");
        initComponents();
        setAlwaysOnTop(false);
        setLocation(50,50);
        setIconImage((new ImageIcon(ScreenCaptureUtility.class.getResource("cam.png")).getImage()));
        setVisible(true);
        setSize(360,267);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        optionsTabs = new JTabbedPane(JTabbedPane.TOP,JTabbedPane.WRAP_TAB_LAYOUT);
        optionsPanel = new JPanel();
        customColorButton = new JButton();
        videoQualityButton = new JButton();
        autoNamingButton = new JButton();
        activeNotificationButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        videoQualityButton.setText("  Degrade Video Quality  ");
        videoQualityButton.setToolTipText("You may degrade the video quality if you need to conserve hard disk space");
        videoQualityButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                videoQualityButtonActionPerformed(evt);
            }
        });

        customColorButton.setText("Select Custom Color");
        customColorButton.setToolTipText("Change the color of the pencil used for annotating");
        customColorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customColorButtonActionPerformed(evt);
            }
        });

        autoNamingButton.setText("Toggle Autonaming  ");
        autoNamingButton.setToolTipText("Name the screenshots and videos automatically");
        autoNamingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoNamingButtonActionPerformed(evt);
            }
        });

        activeNotificationButton.setText("Toggle Active Notification");
        activeNotificationButton.setToolTipText("Remove the bottom right notification if it's annoying");
        activeNotificationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activeNotificationButtonActionPerformed(evt);
            }
        });

        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addComponent(activeNotificationButton)
                        .addGap(10, 10, 10)
                        .addComponent(autoNamingButton))
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addComponent(videoQualityButton)
                        .addGap(12, 12, 12)
                        .addComponent(customColorButton))))
        );
        // The container gap runs from its default size up to Short.MAX_VALUE, so all extra
        // height goes above the buttons and they sit at the bottom.
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, optionsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activeNotificationButton)
                    .addComponent(autoNamingButton))
                .addGap(10, 10, 10)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(videoQualityButton)
                    .addComponent(customColorButton)))
        );

        optionsTabs.addTab("Ensnare Options", new ImageIcon(ScreenCaptureUtility.class.getResource("camAnno.png")), optionsPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(optionsTabs, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(optionsTabs, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
        );

        optionsTabs.getAccessibleContext().setAccessibleName("Annotate");

        pack();
        // A disabled slider means full quality, so the button offers to degrade it; an enabled
        // slider means adjustment is on, so it offers to upgrade.
        if(quality.isEnabled() == false)
        {
            videoQualityButton.setText("  Degrade Video Quality  ");
        }
        else if(quality.isEnabled() == true)
        {
            videoQualityButton.setText("  Upgrade Video Quality  ");
        }
    }

    /**
     * Re-labels the button after the toggle, since the user may have answered No and left the
     * state unchanged.
     */
    private void videoQualityButtonActionPerformed(ActionEvent evt) {
        try
        {
            ScreenCaptureUtility.this.toggleQualityAdjustment();
            if(quality.isEnabled() == false)
            {
                videoQualityButton.setText("  Degrade Video Quality  ");
            }
            else if(quality.isEnabled() == true)
            {
                videoQualityButton.setText("  Upgrade Video Quality  ");
            }
        }
        catch(Exception e)
        {
            // Within this class setAlwaysOnTop refers to the Settings window itself, not the main
            // frame.
            setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null,e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
            setAlwaysOnTop(true);
        }
    }

    private void customColorButtonActionPerformed(ActionEvent evt) {
        try
        {
            // setPallette catches its own errors and shows them, so this catch handles only what
            // it lets through.
            ScreenCaptureUtility.this.setPallette();
        }
        catch(Exception e)
        {
            setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null,e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
            setAlwaysOnTop(true);
        }
    }

    private void activeNotificationButtonActionPerformed(ActionEvent evt) {
        try
        {
            ScreenCaptureUtility.this.toggleActiveNotification();
        }
        catch(Exception e)
        {
            setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null,e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
            setAlwaysOnTop(true);
        }
    }

    private void autoNamingButtonActionPerformed(ActionEvent evt) {
        try
        {
            ScreenCaptureUtility.this.toggleAutoNaming();
        }
        catch(Exception e)
        {
            setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null,e.getMessage(),"ERROR!",JOptionPane.ERROR_MESSAGE,null);
            setAlwaysOnTop(true);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton customColorButton;
    private javax.swing.JButton videoQualityButton;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JTabbedPane optionsTabs;
    private javax.swing.JButton autoNamingButton;
    private javax.swing.JButton activeNotificationButton;
    // End of variables declaration

}



    /**
     * Builds two new rows each time and adds them to the top and bottom of mainPanel. The shared
     * controls move out of any earlier container, since a Swing component has one parent, which is
     * how returnToPosition gets the buttons back from the compact row. Called by the constructor
     * and by returnToPosition.
     */
    void constructPanels() {
        //construct panel 1
        panel = new JPanel();
        panel.addKeyListener(this);
        panel.addFocusListener(this);
        panel.addMouseListener(this);
        panel.addMouseMotionListener(this);


        panel.add(captureScreen);
        panel.add(new JLabel("   "));
        panel.add(imageTypeJpg);
        panel.add(imageTypeGif);
        panel.add(imageTypeBmp);

        panel.add(new JLabel("   "));

        panel.add(setDirectory);
        panel.add(setToggleKey);

        panel.add(new JLabel("  "));
        panel.add(annotate);
        panel.add(new JLabel("  "));
        panel.add(hide);
        panel.add(new JLabel("  "));
        mainPanel.add(panel,BorderLayout.NORTH);

        // construct panel 2
        panel2 = new JPanel();
        panel2.addKeyListener(this);
        panel2.addMouseListener(this);
        panel2.addMouseMotionListener(this);
        panel2.addFocusListener(this);
        panel2.add(record);
        panel2.add(fpsLabel);
        panel2.add(fps);
        panel2.add(space);
        panel2.add(qualityLabel);
        panel2.add(quality);
        panel2.add(space);
        panel2.add(new JLabel("   "));
        panel2.add(launchSettings);

        mainPanel.add(panel2,BorderLayout.SOUTH);
    }

    /**
     * Builds and shows the frame; any exception from the constructor, such as a failed Robot or a
     * missing image resource, ends main.
     */
    public static void main(String[] args) throws Exception {
        new ScreenCaptureUtility();
    }

}
