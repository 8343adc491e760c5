/*
 * Plays short raw sounds through one lazily built SoundPool, checking the sound on/off setting at
 * the moment of each play. A resource is loaded once and its sample id cached; a play that arrives
 * before loading ends is queued in mPending and played by the load-complete listener. release
 * cancels delayed voices, frees the pool and clears all caches, and the next play rebuilds them.
 */
package com.lz.localgamekslx.utils.LitteGameUtils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 答对、答错音效和语音; 设置里关闭声音后不播放
 */
public class SoundPoolUtil {
    private static SoundPoolUtil instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SoundPool mSoundPool;
    /**
     * Raw resource id to SoundPool sample id; mLoaded holds sample ids whose load succeeded,
     * mPending those requested before their load finished.
     */
    private final Map<Integer, Integer> mSoundIds = new HashMap<>();
    private final Set<Integer> mLoaded = new HashSet<>();
    private final Set<Integer> mPending = new HashSet<>();

    public static synchronized SoundPoolUtil getInstance() {
        if (instance == null) {
            instance = new SoundPoolUtil();
        }
        return instance;
    }

    public void playRight(Context context) {
        play(context, R.raw.right);
    }

    public void playError(Context context) {
        play(context, R.raw.error);
    }

    /**
     * delayMillis 毫秒后播放语音
     */
    public void playVoice(final Context context, final int rawRes, int delayMillis) {
        // Runs on the main thread after the delay; the sound setting is checked when it fires, and
        // release cancels any still waiting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                play(context, rawRes);
            }
        }, delayMillis);
    }

    private void play(Context context, int rawRes) {
        if (context == null || !SharedPreferencesUtil.getInstance(context).getSoundStatus()) return;
        if (mSoundPool == null) {
            // Caps the pool at 3 streams playing together, tagged as game audio.
            mSoundPool = new SoundPool.Builder().setMaxStreams(3)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                    .build();
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means success; a failed load is neither marked loaded nor played.
                    if (status != 0) return;
                    mLoaded.add(sampleId);
                    // remove returns true only if a play was waiting, and since mPending is a set,
                    // several requests during one load still play it once.
                    if (mPending.remove(sampleId)) soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            });
        }
        Integer soundId = mSoundIds.get(rawRes);
        if (soundId == null) {
            // load is asynchronous; storing the id at once keeps a repeat request during loading
            // from loading the file again.
            soundId = mSoundPool.load(context.getApplicationContext(), rawRes, 1);
            mSoundIds.put(rawRes, soundId);
        }
        // Plays at full volume on both channels, priority 1, no loop, normal rate; otherwise the
        // load listener plays it later.
        if (mLoaded.contains(soundId)) {
            mSoundPool.play(soundId, 1, 1, 1, 0, 1);
        } else {
            mPending.add(soundId);
        }
    }

    /**
     * 退出页面时释放, 下次播放时重新创建
     */
    public void release() {
        // Drops voices scheduled by playVoice that have not fired yet.
        mHandler.removeCallbacksAndMessages(null);
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        // Sample ids belong to the released pool, so the caches are cleared or a new pool would be
        // asked to play ids it never loaded.
        mSoundIds.clear();
        mLoaded.clear();
        mPending.clear();
    }
}
