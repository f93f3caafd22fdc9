/*
 * Lists the device's ringtones, plays a preview of one at a time through a single shared
 * MediaPlayer, and saves the confirmed choice to AppPref. Setup builds the list, hands it to
 * AlarmToneAdapter with this activity as the tone listener, and then loads ads. The adapter calls
 * back into onPlayTone and onToneSelected with positions into alarmListModel. selectedPosition and
 * each AlarmTone's isPlaying flag together record which row is playing, and every change to them
 * is followed by an adapter notification so the rows redraw.
 */
package com.jalsavan.batterycharginganimation.activities

import app.filter.AlarmToneAdapter
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.binding.ListAlarmToneBinding
import app.listeners.BatteryInfoListener
import app.listeners.OnToneSelectListener
import app.model.AlarmTone
import app.dialogs.ActivityHelper

class ListAlarmToneActivity : BaseActivity(), BatteryInfoListener, OnToneSelectListener, View.OnClickListener {
    private lateinit var binding: ListAlarmToneBinding
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * -1 means no row is playing. Otherwise it is an index into alarmListModel.
     */
    private var selectedPosition = -1
    private lateinit var alarmToneAdapter: AlarmToneAdapter
    private lateinit var alarmListModel: List<AlarmTone>
    private lateinit var audioManager: AudioManager

    override fun getBatteryInfoListener(): BatteryInfoListener? =
        this

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * binding must already be assigned by inflateLayout when this runs, because the list and ads
     * are attached to views in it.
     */
    private fun init() {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        setupViews()
        ActivityHelper.loadAds(this, binding.adsContainer.adContainer)
    }


    private fun loadAlarmTones(): List<AlarmTone> {
        val ringtoneManager = RingtoneManager(this)
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE)
        val cursor: Cursor = ringtoneManager.cursor
        val alarmToneList: MutableList<AlarmTone> = ArrayList()
        while (cursor.moveToNext()) {
            val alarmToneModel = AlarmTone()
            alarmToneModel.name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
            alarmToneModel.path = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
            // The match is by title. If several tones share the saved title, each is moved to the
            // front, so the last one found ends at index 0.
            val alarmToneName = AppPref.getInstance().sharedPreferences.getString(AppPref.SELECTED_ALARM_TONE_NAME,"") as String
            // the currently selected tone is listed first
            if (alarmToneModel.name == alarmToneName){
                alarmToneList.add(0, alarmToneModel)
            }else{
                alarmToneList.add(alarmToneModel)
            }
        }
        return alarmToneList
    }

    private fun setupViews() {
        setupClickListeners()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        alarmListModel = loadAlarmTones()
        // Passes this activity twice: once as the context and once as the OnToneSelectListener
        // that receives taps.
        alarmToneAdapter = AlarmToneAdapter(this, alarmListModel, this)
        binding.ringToneList.adapter = alarmToneAdapter

    }

    private fun setupClickListeners() {
        binding.backButton?.setOnClickListener(this)
    }

    override fun inflateLayout(): Int? {
        binding = ListAlarmToneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onPlayTone(alarmToneModel: AlarmTone, position: Int) {
        // if user select same tone two times than stop it
        if (selectedPosition == position && alarmListModel[selectedPosition].isPlaying) {
            alarmListModel[selectedPosition].isPlaying = false
            mediaPlayer.stop()
            alarmToneAdapter.notifyItemChanged(selectedPosition)
            selectedPosition = -1
            return
        }

        //set false to already select tone

        if (selectedPosition != -1) {
            // Clears only the flag. The notifyDataSetChanged at the end redraws the old row.
            alarmListModel[selectedPosition].isPlaying = false
        }

        //set new selected tone

        selectedPosition = position
        try {
            // reset returns the player to the idle state, which setDataSource requires. Its
            // exceptions are ignored.
            mediaPlayer.reset()
        } catch (e: Exception) {
        }
        val alarmTone = Uri.parse(alarmListModel[position].path)
        try {
            mediaPlayer.setDataSource(this, alarmTone)
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer.reset()
            // On a bad source, selectedPosition still points at the new row but its isPlaying
            // stays false, so the next tap on it goes through the full play path again.
            return
        }
        // At API 21 and below the legacy stream type is used. Above 21, AudioAttributes are used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION)
        } else {
            val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            mediaPlayer.setAudioAttributes(audioAttributes)
        }
        // Captures this tap's tone. It reads selectedPosition when playback ends, so it refreshes
        // whichever row is selected at that moment.
        mediaPlayer.setOnCompletionListener {
            alarmToneModel.isPlaying = false
            alarmToneAdapter.notifyItemChanged(selectedPosition)
        }
        try {
            // Prepares synchronously, so start runs only after this returns. If it fails, nothing
            // plays and isPlaying stays false.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        mediaPlayer.setVolume(100f, 100f)
        mediaPlayer.start()
        alarmToneModel.isPlaying = true
        alarmToneAdapter.notifyDataSetChanged()
    }

    override fun onToneSelected(confirmPosition: Int) {
        // Stores the name for reordering the list on the next visit, and the path for playback
        // elsewhere.
        AppPref.getInstance().setValue(AppPref.SELECTED_ALARM_TONE_NAME, alarmListModel[confirmPosition].name)
        AppPref.getInstance().setValue(AppPref.SELECTED_ALARM_TONE_PATH, alarmListModel[confirmPosition].path)
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
        }catch (e: Exception){}
        finish()
    }

    override fun onBackPressed() {
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
        }catch (e: Exception){}finally {
            mediaPlayer.release()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Back and confirm release the player first; any other way out, such as a rotation,
        // releases it here.
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // Only this view id leads to onBackPressed.
        if (v?.id == R.id.ivBackFromListAlarmTone) {
            onBackPressed()
        }
    }

    override fun onComplete() {
        ActivityHelper.loadAds(this, binding.adsContainer.adContainer)
    }
}
