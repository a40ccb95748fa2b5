package app.imageloader;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * The source decoder of a bitmap request: a stream through the stream decoder (a descriptor would
 * go to the file-descriptor decoder).
 */
public final class ImageVideoBitmapDecoder {
    public final StreamBitmapDecoder streamDecoder;
    public final FileDescriptorBitmapDecoder fileDescriptorDecoder;

    public ImageVideoBitmapDecoder(StreamBitmapDecoder streamDecoder, FileDescriptorBitmapDecoder fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }

    public Bitmap decode(InputStream stream) {
        return streamDecoder.decode(stream);
    }
}
