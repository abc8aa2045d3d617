/*
 * Checks whether a package is installed, opens a package's store page, or sends a video URI to one
 * fixed player package with an ACTION_VIEW intent.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a stream to an installed external player (MX Player, VLC) or opens a player's store page.
 */
public final class ExternalPlayerHelper {

    private static final String MX_PLAYER = "com.mxtech.videoplayer.ad";
    private static final String VLC = "org.videolan.vlc";

    private ExternalPlayerHelper() {
    }

    /**
     * Treats the package as installed when PackageManager returns its info, and as absent on
     * NameNotFoundException.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openInStore(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void playWithMxPlayer(Context context, Uri uri) {
        play(context, uri, MX_PLAYER);
    }

    public static void playWithVlc(Context context, Uri uri) {
        play(context, uri, VLC);
    }

    private static void play(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
