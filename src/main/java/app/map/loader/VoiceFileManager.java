/*
 * Records microphone audio to AMR-NB files in the given directory. startRecord creates the folder
 * if needed, picks a new file and starts the recorder. getVolumeLevel reads the running recorder's
 * amplitude. stopRecord and cancelRecord both release the recorder, and cancelRecord also deletes
 * the file. The recorder and the current path are the state that these calls share.
 */
package app.map.loader;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/** Records voice notes with MediaRecorder into one directory, a new file for each recording. */
public class VoiceFileManager {
    private final String dir;
    private MediaRecorder recorder;
    private String path;
    private RecordCallback callback;

    public interface RecordCallback {
        /** The recorder is running. */
        void startRecording();
    }

    private VoiceFileManager(String dir) {
        this.dir = dir;
    }

    public static VoiceFileManager create(String dir) {
        return new VoiceFileManager(dir);
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord() {
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A fresh random name on each call gives each recording its own file; path is set
            // before the recorder is built, so it is set even when the start fails.
            path = new File(folder, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            if (callback != null) {
                callback.startRecording();
            }
        } catch (Exception e) {
            // Any failure releases the half-built recorder, leaving recorder null so that
            // getVolumeLevel returns 1.
            e.printStackTrace();
            release();
        }
    }

    /** Volume scaled to 1..maxLevel. */
    public int getVolumeLevel(int maxLevel) {
        if (recorder == null) {
            return 1;
        }
        try {
            // getMaxAmplitude is at most 32767, so the result runs from 1 to maxLevel: with
            // maxLevel 7 and amplitude 16384, 7*16384/32768 + 1 = 4.
            return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (Exception e) {
            return 1;
        }
    }

    public void stopRecord() {
        // path is kept, so getPath still names the finished file.
        release();
    }

    /** Stops and deletes the file being recorded. */
    public void cancelRecord() {
        release();
        if (path != null) {
            new File(path).delete();
            path = null;
        }
    }

    public String getPath() {
        return path;
    }

    private void release() {
        if (recorder != null) {
            try {
                // stop throws when no audio has been captured yet; the exception is caught so that
                // release still runs.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
