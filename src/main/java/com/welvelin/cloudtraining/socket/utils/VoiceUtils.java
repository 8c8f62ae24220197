/*
 * Plays one voice file at a time through a single shared static MediaPlayer. playVoice releases
 * any earlier player before creating a new one. stopPlayVoice only stops playback, and the next
 * playVoice releases that player.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class VoiceUtils {
    // 当前播放语音使用的MediaPlayer
    private static MediaPlayer mediaPlayer;

    // 播放音频文件（先停止正在播放的语音）
    public static MediaPlayer playVoice(Context context, String voiceFiePath) {
        File file = new File(voiceFiePath);
        if (file.exists()) {
            Uri uri = Uri.parse(voiceFiePath);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, uri);

            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

        }
        // Returns null when the file is missing or cannot be prepared.
        return mediaPlayer;
    }

    // 停止播放语音
    public static void stopPlayVoice() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        }
    }
}
