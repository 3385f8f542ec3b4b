/*
 * Shows a call-style alert screen built from intent extras: the people and number strings fill two
 * text views, style 1 to 4 picks the image, and the vibration and voice flags start a repeating
 * vibration and play the ring.aac asset. The vibrator and player live in two fields that the
 * helpers fill and onDestroy empties, so onDestroy is the one place where feedback stops.
 */
package com.quamerel.alert

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.home.base.BaseActivity
import com.jj.battery.followspot.R
import java.io.IOException

class CallAlertActivity : BaseActivity() {
    /**
     * Created lazily by playVibrate; non-null means a repeating vibration may still be running
     * until onDestroy cancels it.
     */
    private var mVibrator: Vibrator? = null
    /**
     * Set only when the voice extra is true; it is null again after a failed load or after
     * onDestroy.
     */
    private var mMideaPlayer: MediaPlayer? = null
    override fun setLayoutId(): Int {
        return R.layout.iohoa_fcrlkpf
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.nmop_giqur_emwn_wjoajz).setText(intent.getStringExtra("people"))
        findViewById<TextView>(R.id.pmzll_ohagwow_dsju).setText(intent.getStringExtra("number"))
        // Missing extras default to false, so the screen stays silent and still unless the sender
        // asks for feedback.
        val vibration = intent.getBooleanExtra("vibration",false)
        val voice = intent.getBooleanExtra("voice",false)
        if (vibration){
            playVibrate()
        }
        if (voice){
            openAssetMusics()
        }
        // Any style outside 1 to 4, including the default 0, keeps the image the layout declares.
        val style = intent.getIntExtra("style",0)
        if (style==1){
            findViewById<ImageView>(R.id.rct_pmczy_iwlrj_qljzzmv).setImageResource(R.mipmap.bntgg_jdug)
        }else if (style==2){
            findViewById<ImageView>(R.id.rct_pmczy_iwlrj_qljzzmv).setImageResource(R.mipmap.ciwd_gdrrs)
        }else if (style==3){
            findViewById<ImageView>(R.id.rct_pmczy_iwlrj_qljzzmv).setImageResource(R.mipmap.eizpq_rvnquz_skgzdg)
        }else if (style==4){
            findViewById<ImageView>(R.id.rct_pmczy_iwlrj_qljzzmv).setImageResource(R.mipmap.pajmfp_udgbx_ezdhf)
        }

        // Both buttons just close the screen; vibration and sound are stopped, and the player
        // released, in onDestroy.
        findViewById<LinearLayout>(R.id.yuo_ftzzzal_sldtlqw).setOnClickListener{
            finish()
        }

        findViewById<LinearLayout>(R.id.dkbtd_rkfri_olrnoe).setOnClickListener{
            finish()
        }

    }

    private fun playVibrate(){
        if (mVibrator==null){
            mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        // Skips devices that report no vibrator; otherwise the pattern waits 100 ms, vibrates 200,
        // pauses 100 and vibrates 200, a 600 ms cycle.
        if (mVibrator!!.hasVibrator()){
            // Repeats the pattern from index 0 until cancelled
            mVibrator?.vibrate(longArrayOf(100, 200, 100, 200), 0)
        }
    }
    private fun openAssetMusics() {
        try {
            // A missing or compressed asset makes openFd throw a FileNotFoundException, an
            // IOException, before any player exists.
            val assetFileDescriptor = this.assets.openFd("ring.aac")
            mMideaPlayer = MediaPlayer()
            // Offset and length limit playback to this asset's slice of the package file that the
            // descriptor points into.
            mMideaPlayer?.setDataSource(
                assetFileDescriptor.fileDescriptor,
                assetFileDescriptor.startOffset, assetFileDescriptor.length
            )
            // The player keeps its own copy of the descriptor.
            assetFileDescriptor.close()
            // prepare blocks until the player is ready, so start runs only on a loaded source; an
            // IOException here releases the half-built player.
            mMideaPlayer?.prepare()
            mMideaPlayer?.start()
        } catch (e: IOException) {
            e.printStackTrace()
            mMideaPlayer?.release()
            mMideaPlayer = null
        }
    }
    //关闭震动和声音
    override fun onDestroy() {
        super.onDestroy()
        if (mVibrator!=null){
            // The repeat index 0 keeps the vibration going, so without this cancel it would
            // continue after the screen closes.
            mVibrator!!.cancel()
            mVibrator = null
        }
        if (isPlaying()) {
            pause()
        }
        // Released whether or not the ring is still playing.
        mMideaPlayer?.release()
        mMideaPlayer = null
    }

    /**
     * A null player counts as not playing, so callers need no null check.
     */
    private fun isPlaying(): Boolean {
        return mMideaPlayer != null && mMideaPlayer!!.isPlaying()
    }

    private fun pause() {
        if (!isPlaying()) {
            return
        }
        mMideaPlayer?.pause()
    }
}
