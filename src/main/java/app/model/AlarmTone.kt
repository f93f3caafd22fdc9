/*
 * Mutable tone entry: nullable name and path, plus isPlaying, which starts false.
 */
package app.model

class AlarmTone {
    var name: String? = null
    var path: String? = null
    var isPlaying = false
}
