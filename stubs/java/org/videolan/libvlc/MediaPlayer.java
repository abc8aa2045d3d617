// Stand-in for libvlc's org.videolan.libvlc.MediaPlayer: records the media and reports Playing on play(), renders nothing.
package org.videolan.libvlc;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private Media media;
    private EventListener listener;
    private boolean playing;

    public MediaPlayer(LibVLC libVLC) {
    }

    /**
     * Draws nothing in this stub; libvlc renders video into the given layout.
     */
    public void attachViews(VLCVideoLayout surfaceFrame, DisplayManager displayManager,
                            boolean enableSubtitles, boolean useTextureView) {
    }

    public void detachViews() {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (media == null) {
            return;
        }
        playing = true;
        // Fired at once on the caller's thread here, whereas libvlc delivers its events later and
        // asynchronously.
        fire(Event.Playing);
    }

    public void stop() {
        if (playing) {
            playing = false;
            fire(Event.Stopped);
        }
    }

    public void release() {
        playing = false;
        listener = null;
        media = null;
    }

    private void fire(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type));
        }
    }
}
