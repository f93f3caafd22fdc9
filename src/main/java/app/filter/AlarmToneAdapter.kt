/*
 * Shows alarm tones as rows, each with a name and a play/pause button, and forwards a row tap or a
 * button tap to OnToneSelectListener. The adapter keeps no selection or playback state of its own.
 * On every bind it reads isPlaying from the AlarmTone and the selected tone name from shared
 * preferences. A caller that changes either must rebind the rows before the icon or the highlight
 * updates.
 */
package app.filter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AlarmToneItemBinding
import app.listeners.OnToneSelectListener
import app.model.AlarmTone
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R

/**
 * The list is indexed directly by adapter position, so it drives both the item count and what each
 * row shows.
 */
class AlarmToneAdapter(private val context: Context, private var alarmTones: List<AlarmTone>,
    private val listener: OnToneSelectListener
) : RecyclerView.Adapter<AlarmToneAdapter.AlarmToneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmToneViewHolder {
        val binding =
            AlarmToneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlarmToneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlarmToneViewHolder, position: Int) {
        val tone = alarmTones[position]
        holder.binding.toneName.text = tone.name

        holder.binding.toneItem.setOnClickListener {
            // Only the position is passed, so the listener must look the tone up in a list ordered
            // the same way.
            listener.onToneSelected(position)
        }
        // The icon shows isPlaying as it was at bind time, so a playback change appears only after
        // this row is rebound.
        if (tone.isPlaying) {
            holder.binding.playButton.setImageResource(R.drawable.ic_pause)
        } else {
            holder.binding.playButton.setImageResource(R.drawable.ic_play)
        }

        holder.binding.playButton.setOnClickListener {
            listener.onPlayTone(tone, position)
        }
        // Read again on each bind, so the highlight follows the stored selection whenever rows
        // rebind.
        val selectedTone = AppPref.instance.sharedPreferences.getString(AppPref.SELECTED_ALARM_TONE_NAME, "") as String
        // Rows are matched by name, so tones that share a name are all highlighted together.
        if (tone.name == selectedTone) {
            holder.binding.toneName.setTextColor(Color.CYAN) // #00FFFF
        } else {
            holder.binding.toneName.setTextColor(Color.WHITE) // #FFFFFF
        }
    }

    override fun getItemCount(): Int = alarmTones.size

    inner class AlarmToneViewHolder(val binding: AlarmToneItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
