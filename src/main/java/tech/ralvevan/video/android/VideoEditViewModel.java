/*
 * Builds trim-bar thumbnails and writes cut and compressed copies of a local video. init stores
 * the path that cropVideo reads later and pulls frames on the io scheduler into videoFrameData.
 * cropVideo and compressVideo wrap their work in edit, which returns a cold Observable that raises
 * showDialog while it runs. compressVideo hands the video track to transcode, which drives
 * decoder, encoder and muxer in one polling loop and then copies the remaining tracks through
 * copySamples, the same copier the cut uses.
 */
package tech.ralvevan.video.android;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Edits one local video: the frames of the trim bar, the cut of a span and the re-encoding at a
 * lower bit rate, all on Android's own media classes. Results are files in the cache folder
 * "video".
 */
public class VideoEditViewModel extends AndroidViewModel {
    /**
     * Bit rate of a compressed video; a video at or below it is kept as it is.
     */
    public static final int BIT_RATE = 2_000_000;
    /**
     * Each dequeue in the transcode loop waits at most 10 ms (the value is in microseconds).
     */
    private static final long TIMEOUT_US = 10_000;

    public final MutableLiveData<List<Bitmap>> videoFrameData = new MutableLiveData<>();
    /**
     * True while a cut or compression runs; false once it completes, fails or is disposed.
     */
    public final MutableLiveData<Boolean> showDialog = new MutableLiveData<>();
    /**
     * Set by init and read by cropVideo, so init has to come first; compressVideo takes its own
     * path.
     */
    private String videoPath;
    private Disposable disposable;

    public VideoEditViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Takes the frames of the trim bar, each width x height: frameCount of them cover
     * maxDurationMs (or the whole video when it is shorter), so a 60 s video with 10 frames per
     * 30 s gets 20.
     */
    public void init(String videoPath, int width, int height, int frameCount, long maxDurationMs) {
        this.videoPath = videoPath;
        disposable = Single.fromCallable(() -> {
            List<Bitmap> frames = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // The duration is in milliseconds. A missing value makes parseLong throw
                // NumberFormatException, which reaches the error consumer.
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // For example, a 12 s video with 10 frames per 30 s gives min(12,000, 30,000) / 10
                // = 1,200 ms, so frames come at 0, 1,200, … 10,800. The max keeps the step at
                // least 1 ms so the loop advances; a frameCount of 0 throws ArithmeticException.
                long step = Math.max(1, Math.min(duration, maxDurationMs) / frameCount);
                for (long time = 0; time < duration; time += step) {
                    // getFrameAtTime takes microseconds; nearby times can map to the same closest
                    // key frame, so neighbouring thumbnails may repeat.
                    Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        // Null frames are skipped, so the list can be shorter than the computed
                        // count.
                        frames.add(Bitmap.createScaledBitmap(frame, width, height, true));
                    }
                }
            } finally {
                retriever.release();
            }
            return frames;
        }).subscribeOn(Schedulers.io()).subscribe(videoFrameData::postValue, Throwable::printStackTrace);
    }

    /**
     * Copies the samples of every track from the key frame at or before startMs up to endMs into
     * a new file, without re-encoding.
     */
    public Observable<String> cropVideo(long startMs, long endMs) {
        return edit(() -> {
            File out = output(videoPath, "crop");
            MediaExtractor extractor = new MediaExtractor();
            // The muxer is created before the source opens, so the finally frees both even when
            // setDataSource throws.
            MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                extractor.setDataSource(videoPath);
                // tracks maps each extractor track index to its muxer track; copySamples looks it
                // up for every sample.
                int[] tracks = new int[extractor.getTrackCount()];
                for (int i = 0; i < tracks.length; i++) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
                }
                // The muxer starts after all tracks are added and before any sample is written.
                muxer.start();
                // Seeking to the key frame at or before startMs can make the cut begin earlier
                // than asked.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // Sample times pass through unchanged, so the cut keeps the source's timestamps.
                copySamples(extractor, muxer, tracks, endMs * 1000);
                muxer.stop();
            } finally {
                extractor.release();
                muxer.release();
            }
            return out.getPath();
        });
    }

    /**
     * Re-encodes the video track as H.264 of width x height (the track's own size when 0) at
     * {@link #BIT_RATE} and copies the other tracks; a video already at or below that bit rate
     * comes back unchanged.
     */
    public Observable<String> compressVideo(String path, int width, int height) {
        return edit(() -> {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(path);
                int video = -1;
                // If several tracks qualify, the last one whose MIME starts with "video/" wins.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                        video = i;
                    }
                }
                if (video < 0) {
                    throw new IOException("没有视频轨道");
                }
                MediaFormat format = extractor.getTrackFormat(video);
                // When the format has no bit rate, the video is always re-encoded. At or below the
                // limit, the source path itself comes back and no file is written.
                if (format.containsKey(MediaFormat.KEY_BIT_RATE) && format.getInteger(MediaFormat.KEY_BIT_RATE) <= BIT_RATE) {
                    return path;
                }
                // One zero or negative dimension is enough to keep both of the track's own.
                boolean ownSize = width <= 0 || height <= 0;
                File out = output(path, "compress");
                MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                try {
                    // transcode starts the muxer itself once the encoder's format is known, so
                    // only stop is left here.
                    transcode(extractor, video, muxer,
                            ownSize ? format.getInteger(MediaFormat.KEY_WIDTH) : width,
                            ownSize ? format.getInteger(MediaFormat.KEY_HEIGHT) : height);
                    muxer.stop();
                } finally {
                    muxer.release();
                }
                return out.getPath();
            } finally {
                extractor.release();
            }
        });
    }

    /**
     * Decodes the video track to raw frames and feeds them to an H.264 encoder; the muxer starts
     * once the encoder's format is known, with the other tracks copied after the video.
     */
    private void transcode(MediaExtractor extractor, int video, MediaMuxer muxer, int width, int height) throws IOException {
        MediaFormat inFormat = extractor.getTrackFormat(video);
        MediaCodec decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        // This default stays in use unless the decoder reports a color format before its first
        // frame.
        int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
        int[] tracks = new int[extractor.getTrackCount()];
        boolean encoderStarted = false;
        boolean muxerStarted = false;
        // inputDone means the decoder has been sent end of stream; decodeDone means that end has
        // been passed on to the encoder.
        boolean inputDone = false;
        boolean decodeDone = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            decoder.configure(inFormat, null, null, 0);
            decoder.start();
            extractor.selectTrack(video);
            // Each pass feeds one sample to the decoder, moves one decoded frame to the encoder
            // and drains one encoder output. Only the encoder's end-of-stream buffer breaks out.
            while (true) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        if (size < 0) {
                            // An empty buffer flagged end of stream tells the decoder no input is
                            // left.
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && decoder.getOutputFormat().containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                        colorFormat = decoder.getOutputFormat().getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    } else if (index >= 0) {
                        // The encoder is configured at the first decoded frame, so it can use the
                        // color format the decoder reported.
                        if (!encoderStarted) {
                            MediaFormat outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
                            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
                            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                            encoder.start();
                            encoderStarted = true;
                        }
                        // Waits without a time limit for a free encoder input buffer.
                        int in = encoder.dequeueInputBuffer(-1);
                        ByteBuffer frame = decoder.getOutputBuffer(index);
                        ByteBuffer target = encoder.getInputBuffer(in);
                        target.clear();
                        // The copy is clipped to the encoder buffer's room: a 3,110,400 byte frame
                        // into a 3,000,000 byte buffer passes only the first 3,000,000 bytes.
                        frame.limit(info.offset + Math.min(info.size, target.remaining()));
                        frame.position(info.offset);
                        // The size is read before put, which moves the position up to the limit.
                        int size = frame.remaining();
                        target.put(frame);
                        decodeDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        // End of stream travels with the last frame, which is how the encoder
                        // learns to finish.
                        encoder.queueInputBuffer(in, 0, size, info.presentationTimeUs, decodeDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        decoder.releaseOutputBuffer(index, false);
                    }
                }
                if (encoderStarted) {
                    int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    // && binds before ||, so tracks are added when the encoder reports its format,
                    // or at its first buffer if no format change came first.
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || index >= 0 && !muxerStarted) {
                        for (int i = 0; i < tracks.length; i++) {
                            // The video slot gets the encoder's H.264 format; the other tracks
                            // keep their source formats.
                            tracks[i] = muxer.addTrack(i == video ? encoder.getOutputFormat() : extractor.getTrackFormat(i));
                        }
                        muxer.start();
                        muxerStarted = true;
                    }
                    if (index >= 0) {
                        // Codec config and empty buffers are not written; the muxer gets the codec
                        // data through the track format.
                        if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            muxer.writeSampleData(tracks[video], encoder.getOutputBuffer(index), info);
                        }
                        encoder.releaseOutputBuffer(index, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
            }
        } finally {
            decoder.release();
            encoder.release();
        }
        // The video track is unselected so the pass over the other tracks, from the start to end
        // of stream, does not copy it again.
        extractor.unselectTrack(video);
        for (int i = 0; i < tracks.length; i++) {
            if (i != video) {
                extractor.selectTrack(i);
            }
        }
        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        copySamples(extractor, muxer, tracks, Long.MAX_VALUE);
    }

    /**
     * Writes the selected tracks' samples until endUs, each to the muxer track tracks[trackIndex].
     */
    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int[] tracks, long endUs) {
        // One 1 MiB buffer is reused for every sample.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            // The copy stops at the end of input or at the first sample later than endUs.
            if (info.size < 0 || extractor.getSampleTime() > endUs) {
                break;
            }
            info.offset = 0;
            info.presentationTimeUs = extractor.getSampleTime();
            // Only the sync flag carries over, as the muxer's key-frame flag.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
    }

    private Observable<String> edit(Callable<String> edit) {
        // No scheduler is set here, so the callable runs on the subscribing thread, once per
        // subscription; postValue lets that be off the main thread.
        return Observable.fromCallable(edit)
                .doOnSubscribe(d -> showDialog.postValue(true))
                .doFinally(() -> showDialog.postValue(false));
    }

    /**
     * The cache file of an edit of source, named after it: a.mp4 cut becomes a_crop.mp4, which
     * compressed becomes a_crop_compress.mp4; editing the same video again replaces them.
     */
    private File output(String source, String edit) {
        File dir = new File(getApplication().getCacheDir(), "video");
        // An existing folder is fine here; the result of mkdirs is not checked.
        dir.mkdirs();
        String name = new File(source).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".mp4" whole, giving ".mp4_crop.mp4"; a name without a dot
        // just gets the suffix.
        return new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + edit + ".mp4");
    }

    @Override
    protected void onCleared() {
        // Only the frame job is disposed; the edit observables belong to their subscribers.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
