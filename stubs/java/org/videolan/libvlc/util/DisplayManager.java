// Stand-in for libvlc's org.videolan.libvlc.util.DisplayManager: only the type MediaPlayer.attachViews names.
package org.videolan.libvlc.util;

public class DisplayManager {
}
