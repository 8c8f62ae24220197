/*
 * Runs a self-rescheduling poll for message what 1, whose obj is the renderer UDN. Each tick reads
 * volume, mute, position, duration and transport state through PPTVSdkMgr. Progress is reported
 * every time; the other values are reported only when they differ from the copies in
 * DLNASdkUIReceiver's static fields, which also carry a pending seek and a stop-reload-seek
 * sequence. Polling ends once no listener is registered, since the next message is queued only
 * inside that branch.
 */
package com.zalnera.dlna;

import android.os.Handler;
import android.os.Message;

import com.zalnera.sdk.PPTVSdkMgr;

/**
 * Polls the DMC playback state and notifies the listener about changes, about once per second.
 */
final class ProgressPollHandler extends Handler {
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            OnDMCListener listener = PPTVSdkMgr.getInstance().getOnDMCListener();
            if (listener != null) {

                long sdkCallTime = System.currentTimeMillis();

                String udn = ((String) msg.obj);
                long volume = PPTVSdkMgr.getInstance().DMC_GetVolume(udn);
                boolean mute = PPTVSdkMgr.getInstance().DMC_GetMute(udn);
                long position = PPTVSdkMgr.getInstance().DMC_GetPosition(udn);
                long duration = PPTVSdkMgr.getInstance().DMC_GetDuration(udn);
                String DMC_GetTransportState = PPTVSdkMgr.getInstance().DMC_GetTransportState(udn);
                // A null state becomes empty so the equals checks below cannot throw.
                DMC_GetTransportState = DMC_GetTransportState == null ? "" : DMC_GetTransportState;

                int count = 0;
                // A non-negative mSeekPosition marks a seek in flight. The position is re-read
                // until it lies within one of the target; for example, a target of 120 accepts 119
                // to 121.
                if (DLNASdkUIReceiver.mSeekPosition >= 0) {
                    while (DLNASdkUIReceiver.mSeekPosition < (position - 1)
                            || DLNASdkUIReceiver.mSeekPosition > (position + 1)) {
                        position = PPTVSdkMgr.getInstance().DMC_GetPosition(udn);
                        count += 10;
                        // count grows by 10 per read, so the wait gives up after 501 reads, with
                        // no pause between them.
                        if (count > 5000) {
                            break;
                        }
                    }

                    count = 0;
                    // Each pass re-reads the state and asks the renderer to play again, under the
                    // same cap.
                    while (DMC_GetTransportState.equals("PAUSED_PLAYBACK")) {
                        DMC_GetTransportState = PPTVSdkMgr.getInstance().DMC_GetTransportState(udn);
                        PPTVSdkMgr.getInstance().DMC_Play(udn);
                        count += 10;
                        if (count > 5000) {
                            break;
                        }
                    }
                    DLNASdkUIReceiver.mSeekPosition = -1;
                }

                listener.onProgressUpdate(udn, ((int) position), ((int) duration));

                if (!DLNASdkUIReceiver.mTransportState.equals(DMC_GetTransportState)) {
                    DLNASdkUIReceiver.mTransportState = DMC_GetTransportState;
                    listener.onPlayStateChanged(udn, DMC_GetTransportState);

                    if (DMC_GetTransportState.equals("PLAYING") || DMC_GetTransportState.equals("PAUSED_PLAYBACK")) {
                        // Once the renderer plays again after a reload, this jumps back to the
                        // saved position and clears both markers.
                        if (DLNASdkUIReceiver.mSeekForChangeFt && DLNASdkUIReceiver.mHistoryPosition > 0) {
                            PPTVSdkMgr.getInstance().DMC_Seek(udn, DLNASdkUIReceiver.mHistoryPosition);
                            DLNASdkUIReceiver.mHistoryPosition = 0;
                            DLNASdkUIReceiver.mSeekForChangeFt = false;
                        }
                    } else if (DMC_GetTransportState.equals("STOPPED") && !DLNASdkUIReceiver.mSeekForChangeFt
                            && DLNASdkUIReceiver.mHistoryPosition > 0) {
                        // A stop with a saved position and no reload pending reloads mUri and
                        // plays it. The flag set here makes the next PLAYING or PAUSED change
                        // perform the seek above.
                        PPTVSdkMgr.getInstance().DMC_SetURI(udn, DLNASdkUIReceiver.mUri);
                        PPTVSdkMgr.getInstance().DMC_Play(udn);
                        DLNASdkUIReceiver.mSeekForChangeFt = true;
                    }

                }

                if (DLNASdkUIReceiver.mVolume != volume) {
                    DLNASdkUIReceiver.mVolume = volume;
                    listener.onVolumeChanged(udn, DLNASdkUIReceiver.mVolume);
                }

                if (DLNASdkUIReceiver.mMute != mute) {
                    DLNASdkUIReceiver.mMute = mute;
                    listener.onMuteChanged(udn, DLNASdkUIReceiver.mMute);
                }

                /**
                 * Reduce the sdk call duration.
                 */
                sdkCallTime = System.currentTimeMillis() - sdkCallTime;
                // Keeps ticks about a second apart: SDK calls taking 300 ms give a 700 ms delay,
                // and calls taking 1200 ms clamp the delay to 0.
                long delayTime = 1000 - sdkCallTime;
                delayTime = delayTime < 0 ? 0 : delayTime;

                Message nextMessage = DLNASdkUIReceiver.mHandler.obtainMessage(1);
                nextMessage.obj = udn;
                ProgressPollHandler.this.sendMessageDelayed(nextMessage, delayTime);
            }
            break;

        default:
            break;
        }
    }

}
