/*
 * Plays named sound effects from raw resources through one app-wide SoundPool. init builds the
 * pool once with 16 streams and fills a name-to-sample-ID map. playSound runs init lazily if the
 * map is absent, stops the last stream and plays the requested one, ignoring unknown names.
 * destory releases the pool and drops the map, so the next playSound rebuilds both.
 */
package com.fennelor.helper

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.jj.battery.followspot.R
import com.yeteiss.kieysk.AppContextHolder

object SoundPlayer {
    private var mAudioManager: AudioManager? = null
    private var mSoundPool: SoundPool? = null
    /**
     * Name-to-sample-ID map; null before init and after destory.
     */
    private var mSoundResource: MutableMap<Any, Int>? = null
    /**
     * Stream ID of the latest play, kept so the next call can stop it first.
     */
    private var mSoundStreamId = 0

    /**
     * 创建音效池，并按名称加载所有音效资源。
     */
    fun init(context: Context) {
        // The map is replaced on each call while an existing pool is kept, so a second init loads
        // every sound into the pool again.
        mSoundResource = HashMap<Any, Int>()
        if (mSoundPool == null) {
            val attributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mSoundPool = SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(attributes)
                .build()
        }
        // load returns a sample ID at once while decoding continues in the background, so playing
        // right after init may be silent.
        mSoundResource!!["shake_audio"] = mSoundPool!!.load(context, R.raw.shake_audio, 1)
        mSoundResource!!["answer_right"] =
            mSoundPool!!.load(context, R.raw.answer_right, 1)
        mSoundResource!!["answer_wrong"] =
            mSoundPool!!.load(context, R.raw.answer_wrong, 1)
        mSoundResource!!["coin"] = mSoundPool!!.load(context, R.raw.coin, 1)
        mSoundResource!!["coin_collect"] =
            mSoundPool!!.load(context, R.raw.coin_collect, 1)

        mSoundResource!!["zero_three"] =
            mSoundPool!!.load(context, R.raw.zero_three, 1)
        mSoundResource!!["zero_five"] =
            mSoundPool!!.load(context, R.raw.zero_five, 1)

        mSoundResource!!["one"] =
            mSoundPool!!.load(context, R.raw.one, 1)
        mSoundResource!!["five"] =
            mSoundPool!!.load(context, R.raw.five, 1)
        mSoundResource!!["ten"] =
            mSoundPool!!.load(context, R.raw.ten, 1)
        mSoundResource!!["twenty"] =
            mSoundPool!!.load(context, R.raw.twenty, 1)
        mSoundResource!!["thirty"] =
            mSoundPool!!.load(context, R.raw.thirty, 1)
        mSoundResource!!["fifty"] =
            mSoundPool!!.load(context, R.raw.fifty, 1)
        mSoundResource!!["one_hundred"] =
            mSoundPool!!.load(context, R.raw.one_hundred, 1)

        mSoundResource!!["cash"] =
            mSoundPool!!.load(context, R.raw.cash, 1)
        mSoundResource!!["zero_one"] =
            mSoundPool!!.load(context, R.raw.zero_one, 1)
    }

    fun playSound(id: Any, loop: Int=0) {
        if (mAudioManager == null) {
            mAudioManager = AppContextHolder.CONTEXT.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
        if (mSoundResource == null) {
            init(AppContextHolder.CONTEXT)
        }
        val resId = mSoundResource!![id]
        if (resId != null) {
            // 停止上个音效的播放
            mSoundPool!!.stop(mSoundStreamId)
            // loop goes straight to SoundPool: 0 plays once, -1 repeats until stopped.
            mSoundStreamId = mSoundPool!!.play(mSoundResource!![id]!!, 1f, 1f, 0, loop, 1.0f)
        }
    }


    /**
     * Each step checks for null first, so a second call does nothing.
     */
    fun destory() {
        if (mAudioManager != null) {
            mAudioManager = null
        }
        if (mSoundPool != null) {
            mSoundPool!!.release()
            mSoundPool = null
        }
        if (mSoundResource != null) {
            mSoundResource!!.clear()
            mSoundResource = null
        }
    }
}
