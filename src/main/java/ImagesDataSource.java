/*
 * Offers a frame producer to JMF as a pull source with one stream and no real connect, start or
 * stop work. Each read() call on the inner stream asks the producer for one frame, encodes it as a
 * standalone JPEG and hands it over flagged as a key frame. When the producer gives null, read()
 * returns an empty end-of-media buffer and sets the flag that endOfStream() reports. The only
 * state is the producer, the fixed format and that end flag.
 */
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.Format;
import javax.media.Time;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullBufferDataSource;
import javax.media.protocol.PullBufferStream;

/**
 * A JMF data source with one video stream: the producer's frames, each written as a JPEG image,
 * at the given size and frame rate. The stream ends when the producer returns null.
 */
public class ImagesDataSource extends PullBufferDataSource
{
    /**
     * Always one element, built in the constructor, because getStreams has to return an array.
     */
    ImageSourceStream[] streams;

    public ImagesDataSource(BufferedImageProducer producer, Dimension size, float frameRate)
    {
        // Size and frame rate go only into the stream's format; the source itself keeps nothing
        // else.
        streams = new ImageSourceStream[] {new ImageSourceStream(producer, size, frameRate)};
    }

    public PullBufferStream[] getStreams()
    {
        return streams;
    }

    public String getContentType()
    {
        return ContentDescriptor.RAW;
    }

    public void connect()
    {
    }

    public void disconnect()
    {
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public Time getDuration()
    {
        // Recording length is set by when the producer returns null, so no duration is known in
        // advance.
        return DURATION_UNKNOWN;
    }

    public Object[] getControls()
    {
        return new Object[0];
    }

    public Object getControl(String type)
    {
        return null;
    }

    class ImageSourceStream implements PullBufferStream
    {
        BufferedImageProducer producer;
        VideoFormat format;
        /**
         * Set on the read that sees the null frame and never cleared.
         */
        boolean ended = false;

        ImageSourceStream(BufferedImageProducer producer, Dimension size, float frameRate)
        {
            this.producer = producer;
            // JPEG encoding at the given size, with maximum data length unspecified, data carried
            // as byte arrays, and the given frame rate. Each non-empty buffer is stamped with this
            // one format.
            format = new VideoFormat(VideoFormat.JPEG, size, Format.NOT_SPECIFIED, Format.byteArray, frameRate);
        }

        public boolean willReadBlock()
        {
            return false;
        }

        public void read(Buffer buf) throws IOException
        {
            // One producer call per read, so frames reach the processor in exactly the order and
            // pace the producer yields them.
            BufferedImage image = producer.getNextImage();
            if(image == null)
            {
                ended = true;
                // An empty buffer flagged end-of-media is how the processor learns the stream is
                // over; offset and length 0 mean no bytes are consumed from it.
                buf.setEOM(true);
                buf.setOffset(0);
                buf.setLength(0);
                return;
            }
            // A fresh byte array per frame, so no buffer shares data with an earlier one.
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            buf.setData(jpeg.toByteArray());
            buf.setOffset(0);
            // Matches the array just taken, since both come from the same stream contents; a 30
            // 000-byte JPEG gives offset 0, length 30 000.
            buf.setLength(jpeg.size());
            buf.setFormat(format);
            // Every JPEG decodes on its own, so each frame is a key frame; OR keeps flags already
            // on the buffer.
            buf.setFlags(buf.getFlags() | Buffer.FLAG_KEY_FRAME);
        }

        public Format getFormat()
        {
            return format;
        }

        public ContentDescriptor getContentDescriptor()
        {
            // Raw, matching the source's own content type.
            return new ContentDescriptor(ContentDescriptor.RAW);
        }

        public long getContentLength()
        {
            return LENGTH_UNKNOWN;
        }

        public boolean endOfStream()
        {
            return ended;
        }

        public Object[] getControls()
        {
            return new Object[0];
        }

        public Object getControl(String type)
        {
            return null;
        }
    }
}
