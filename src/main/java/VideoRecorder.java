/*
 * Turns a data source into a QuickTime file and blocks the caller until it is finished or has
 * failed. write() steps the processor through configure and realize, waiting for each state in
 * waitFor(), then connects a file sink and starts both. The two listener callbacks run on JMF
 * threads and share the failed and sinkEnded flags with the waiting thread under this object's
 * monitor, each ending with notifyAll so waitFor() and write() recheck their loop conditions. A
 * failure at any stage makes the waiting call throw.
 */
import java.io.File;

import javax.media.Controller;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataSink;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.datasink.DataSinkErrorEvent;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.media.datasink.EndOfStreamEvent;
import javax.media.protocol.DataSource;
import javax.media.protocol.FileTypeDescriptor;

/**
 * Writes the video of a data source into a QuickTime movie file through a JMF processor and a
 * file data sink. record() returns once the movie is complete, that is when the source has ended.
 */
public class VideoRecorder implements ControllerListener, DataSinkListener
{
    /**
     * Assigned before the listener is added, since controllerUpdate stops and closes it on end of
     * media.
     */
    Processor processor;
    /**
     * Set by either listener on an error event and never cleared; both wait loops stop on it.
     */
    boolean failed = false;
    boolean sinkEnded = false;

    public static void record(DataSource source, File file) throws Exception
    {
        // A new recorder per recording, so both flags start false.
        new VideoRecorder().write(source, file);
    }

    void write(DataSource source, File file) throws Exception
    {
        processor = Manager.createProcessor(source);
        // Added before configure(), so the transition events can wake waitFor.
        processor.addControllerListener(this);
        processor.configure();
        // configure() returns at once; the wait holds here until the processor has reached
        // Configured or reported an error.
        waitFor(Processor.Configured);
        // The output file type is chosen while Configured, before realize(), so realizing builds a
        // QuickTime multiplexer.
        processor.setContentDescriptor(new FileTypeDescriptor(FileTypeDescriptor.QUICKTIME));
        processor.realize();
        waitFor(Controller.Realized);
        // The sink reads the realized processor's output and writes to a file locator made from
        // the absolute path.
        DataSink sink = Manager.createDataSink(processor.getDataOutput(), new MediaLocator("file:" + file.getAbsolutePath()));
        sink.addDataSinkListener(this);
        sink.open();
        sink.start();
        // Order is sink open, sink start, then processor start.
        processor.start();
        synchronized(this)
        {
            // A loop, because notifyAll also arrives for events that finish nothing, such as
            // processor state changes.
            while(sinkEnded == false && failed == false)
            {
                wait();
            }
        }
        // Closed whether the recording ended or failed, before any exception is thrown.
        sink.close();
        if(failed == true)
        {
            throw new Exception("The movie could not be written to " + file);
        }
    }

    synchronized void waitFor(int state) throws Exception
    {
        // Processor states are increasing ints, so less-than means not yet reached; waiting for
        // Realized also passes once the processor is past it.
        while(processor.getState() < state && failed == false)
        {
            wait();
        }
        if(failed == true)
        {
            throw new Exception("The video processor could not be set up");
        }
    }

    public synchronized void controllerUpdate(ControllerEvent event)
    {
        // No return here, so notifyAll below still wakes the waiting thread to see the flag.
        if(event instanceof ControllerErrorEvent)
        {
            failed = true;
        }
        // The sink finishes the file only after the processor is stopped and closed.
        if(event instanceof EndOfMediaEvent)
        {
            processor.stop();
            processor.close();
        }
        // Every event wakes waiters, since any of them may be the state change waitFor needs.
        notifyAll();
    }

    public synchronized void dataSinkUpdate(DataSinkEvent event)
    {
        if(event instanceof EndOfStreamEvent)
        {
            // The normal finish: write() leaves its loop and closes the sink.
            sinkEnded = true;
        }
        if(event instanceof DataSinkErrorEvent)
        {
            failed = true;
        }
        notifyAll();
    }
}
