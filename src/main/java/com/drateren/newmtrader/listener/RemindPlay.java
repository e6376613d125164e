/*
 * Static helpers that alert the user with the default notification sound, a one-second vibration,
 * or both, depending on the device ringer mode. Each helper catches every exception and only
 * prints it, so a failed alert never reaches the caller.
 */
package com.drateren.newmtrader.listener;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class RemindPlay {
    public static void Sound(Context context)
    {
        try {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            boolean bs=audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT;
            if (true==bs)
                return;

            // Sound also stays quiet in vibrate mode, so only normal ringer mode reaches playback.
            boolean bv=audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE;
            if (true==bv)
            {
                return;
            }

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            MediaPlayer mp = new MediaPlayer();
            mp.reset();
            mp.setDataSource(context, notification);
            mp.prepare();
            // Each call creates a new MediaPlayer, and this listener releases it once playback
            // ends, since nothing else keeps a reference to it.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机振动
     * @param context
     */
    public static void Vibrate(Context context)
    {
        try {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            boolean bs=audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT;
            if (true==bs)
                return;

            // Unlike Sound, vibration still runs in vibrate mode and only silent mode skips it.
            // The argument is in milliseconds.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void play(Context context , boolean sound , boolean vibrate)
    {
        // The two flags are independent: play(ctx, true, true) tries the sound, then the
        // vibration. A failure in one does not stop the other, because each helper catches its own
        // exceptions.
        if (sound)
        {
            Sound(context);
        }

        if (vibrate)
        {
            Vibrate(context);
        }
    }
}
