/*
 * Tone-list callbacks: both receive the row's position, and onPlayTone also receives the AlarmTone
 * itself.
 */
package app.listeners

import app.model.AlarmTone

interface OnToneSelectListener {
    /** A tap on the row confirms the tone. */
    fun onToneSelected(position: Int)

    /** The play button plays or stops the tone. */
    fun onPlayTone(alarmTone: AlarmTone, position: Int)
}
