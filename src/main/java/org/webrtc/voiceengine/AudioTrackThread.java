/*
 * Runs the playout loop for a WebRtcAudioTrack. Each pass asks native code to fill the track's
 * shared byteBuffer, copies one buffer into tempBufPlay, writes it to the Android AudioTrack and
 * stores a delay estimate back on the track. With NoPlay set, the thread only drains native data
 * at a fixed pace. stopThread clears keepRunning from another thread and waits until run has
 * stopped and flushed the AudioTrack.
 */
package org.webrtc.voiceengine;

import android.media.AudioTrack;
import android.os.Process;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.Buffer;

final class AudioTrackThread extends Thread {
    final WebRtcAudioTrack track;
    /**
     * Volatile so the write in stopThread is seen by the loop in run. Run also clears it itself
     * after an invalid-operation write.
     */
    private volatile boolean keepRunning = true;

    public AudioTrackThread(WebRtcAudioTrack track, String name) {
        super(name);
        this.track = track;
    }

    public final void stopThread() {
        WebRtcAudioTrack.Logd("try to stop AudioRecordJavaThread");
        this.keepRunning = false;
        // The join is retried until the thread has ended, so an interrupt is only logged and the
        // caller stays blocked until run returns.
        while (isAlive()) {
            try {
                join(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        WebRtcAudioTrack.Logd("AudioRecordJavaThread stop successed.");
    }

    @Override
    public final void run() {
        // Urgent audio priority avoids playout underruns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        WebRtcAudioTrack.Logd("AudioTrackThread" + WebRtcAudioUtils.getThreadInfo());
        if (this.track.NoPlay) {
            // Keep pulling playout data from native code without playing it.
            while (this.keepRunning) {
                this.track.nativeGetPlayoutData(this.track.bytesPerBuffer, this.track.nativeAudioTrack);
                try {
                    // The 8 ms sleep paces this loop, since no AudioTrack write throttles it here.
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        try {
            this.track.audioTrack.play();
            // A wrong state is only logged and playout continues.
            if (this.track.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                WebRtcAudioTrack.Loge("AudioTrack.play failed on wrong state.");
            }
        } catch (IllegalStateException e) {
            WebRtcAudioTrack.Loge("AudioTrack.play failed: " + e.getMessage());
            return;
        }
        if (this.track.existSdcard) {
            try {
                // When existSdcard is set, a copy of each written buffer is saved as raw PCM. If
                // opening the file fails, fosPlay stays null and saving is skipped.
                this.track.fosPlay = new FileOutputStream("/sdcard/playout.pcm");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        int sizeInBytes = this.track.bytesPerBuffer;
        System.nanoTime();
        while (this.keepRunning) {
            this.track.nativeGetPlayoutData(sizeInBytes, this.track.nativeAudioTrack);
            // Data is used only if the native fill left at least one full buffer from the current
            // position. Otherwise the loop goes straight to the next pull without writing.
            if (this.track.byteBuffer.remaining() >= sizeInBytes) {
                // When muted, the buffer is overwritten with emptyBytes and rewound, so silence is
                // played while native pulls continue.
                if (WebRtcAudioTrack.speakerMute) {
                    this.track.byteBuffer.clear();
                    this.track.byteBuffer.put(this.track.emptyBytes);
                    this.track.byteBuffer.position(0);
                }
                this.track.byteBuffer.get(this.track.tempBufPlay);
                int bytesWritten = this.track.audioTrack.write(this.track.tempBufPlay, 0, sizeInBytes);
                if (bytesWritten != sizeInBytes) {
                    WebRtcAudioTrack.Loge("AudioTrack.write failed: " + bytesWritten);
                    // An invalid operation ends the loop; other short writes are only logged.
                    if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                        this.keepRunning = false;
                    }
                }
                if (this.track.fosPlay != null) {
                    try {
                        this.track.fosPlay.write(this.track.tempBufPlay, 0, sizeInBytes);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
                // The rewind puts the position back at 0, so the next fill and the remaining check
                // start at the buffer head.
                this.track.byteBuffer.rewind();
                // Track samples still buffered in the AudioTrack to estimate playout delay.
                this.track.bufferedPlaySamples = this.track.bufferedPlaySamples + (bytesWritten >> 1);
                // Shifting bytesWritten right by one turns bytes into 16-bit samples, so 960 bytes
                // adds 480 samples.
                int playPos = this.track.audioTrack.getPlaybackHeadPosition();
                if (playPos < this.track.playPosition) {
                    this.track.playPosition = 0;
                }
                // Samples played since the last pass are subtracted: a head moving from 1000 to
                // 1480 after 480 samples were written leaves the count unchanged. A head below the
                // stored position resets the base to 0.
                this.track.bufferedPlaySamples = this.track.bufferedPlaySamples - (playPos - this.track.playPosition);
                // Integer division, for example 960 buffered samples at 48 samples per ms gives 20
                // ms.
                this.track.playDelayMs = this.track.bufferedPlaySamples / this.track.samplesPerMs;
                this.track.playPosition = playPos;
            }
        }
        try {
            this.track.audioTrack.stop();
        } catch (IllegalStateException e) {
            WebRtcAudioTrack.Loge("AudioTrack.stop failed: " + e.getMessage());
        }
        if (this.track.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            WebRtcAudioTrack.Loge("AudioTrack.stop failed on wrong state.");
        }
        // Flushing after stop discards any written data not yet played.
        this.track.audioTrack.flush();
    }
}
