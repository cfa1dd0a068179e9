/*
 * GUI tests that drive the recorder through its record button, fields and dialogs, then check the
 * saved .mov file with probe. recordAndName carries out one start, stop and save cycle, which the
 * tests call after setting the frame rate or quality.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class RecordingTest extends GuiTestSupport
{
    /**
     * Toggles recording on, lets it run about three seconds, toggles it off, then answers the save
     * dialog and dismisses the success dialog; returns the expected path with .mov added.
     */
    File recordAndName(String name) throws Exception
    {
        click(app.record);
        Thread.sleep(3000);
        click(app.record);
        answer("Save as...", name, "OK");
        answer("Screen Recorded Successfully!", null, "Cancel");
        return new File(folder, name + ".mov");
    }

    @Test
    public void recordingSavesTheNamedClipAtTheChosenFrameRate() throws Exception
    {
        app.fps.setText("12");
        File clip = recordAndName("clip one");
        String info = probe(clip, "-count_frames", "-show_entries", "stream=codec_name,r_frame_rate,nb_read_frames:format=format_name");
        assertTrue(info, info.contains("format_name=mov"));
        assertTrue(info, info.contains("r_frame_rate=12/1"));
        // The (?s) flag lets the pattern span lines, so the whole output is replaced by the
        // captured count; "...nb_read_frames=36..." yields 36.
        int frames = Integer.parseInt(info.replaceAll("(?s).*nb_read_frames=(\\d+).*", "$1"));
        assertTrue(info, frames > 1);
        assertEquals(0, folder.listFiles((dir, n) -> n.startsWith("Ensnare#")).length);
    }

    @Test
    public void anInvalidFrameRateIsReportedAndSixIsUsed() throws Exception
    {
        app.fps.setText("abc");
        click(app.record);
        answer("ERROR :  Invalid FPS value!", null, "OK");
        // Waits until the field has been reset after the error is acknowledged.
        waitFor(() -> "6".equals(app.fps.getText()));
        Thread.sleep(2000);
        click(app.record);
        answer("Save as...", "six", "OK");
        answer("Screen Recorded Successfully!", null, "Cancel");
        String info = probe(new File(folder, "six.mov"), "-show_entries", "stream=r_frame_rate");
        assertTrue(info, info.contains("r_frame_rate=6/1"));
    }

    @Test
    public void theQualitySliderScalesTheFrames() throws Exception
    {
        hotkeyWord("quality");
        answer("Video Quality", null, "Yes");
        app.quality.setValue(40);
        File clip = recordAndName("small");
        String info = probe(clip, "-show_entries", "stream=width,height:frame=width,height", "-read_intervals", "%+#1");
        // Expected size is the screen size times 0.4, truncated; a 1920 width gives 768.
        assertTrue(info, info.contains("width=" + (int)(screen.width * 0.4f)));
        assertTrue(info, info.contains("height=" + (int)(screen.height * 0.4f)));
    }
}
