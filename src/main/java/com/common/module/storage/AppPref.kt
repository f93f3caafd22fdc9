/*
 * AppPref keeps app settings in two private SharedPreferences files: a user file and a hint file.
 * One shared instance is made by initialize and then returned by getInstance and instance; asking
 * for it before initialize throws. Reads pick a getter from the reified type argument, and writes
 * pick a putter from the runtime type of the value. Any other type throws
 * UnsupportedOperationException. The companion constants are the key strings that callers pass to
 * these methods.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

class AppPref(context: Context) {
    companion object {

        /**
         * Stays null until initialize runs, so getInstance depends on initialize having been
         * called first.
         */
        private var appPref: AppPref? = null

        /**
         * Java callers see this getter as instance() instead of getInstance().
         */
        @get:JvmName("instance")
        val instance: AppPref
            get() = getInstance()
        /**
         * Only the first call creates the instance. Later calls keep the first one, even if they
         * pass a different Context.
         */
        fun initialize(context: Context) {
            if (appPref == null) {
                appPref = AppPref(context)
            }
        }


        @Synchronized
        fun getInstance(): AppPref {
            // Casting null to the non-null type throws, so this fails rather than returning null
            // when initialize has not run.
            return appPref as AppPref
        }

        const val REMOVE_ADS_KEY = "REMOVE_ADS_KEY"

        /**
         * Backs sharedPreferences, which getValue and setValue use.
         */
        private const val PREF_NAME = "user_data"

        /**
         * Backs sharedPreferencesApp, which getAppValue and setAppValue use.
         */
        private const val PREF_HINT_NAME = "app_hint_data"

        const val SCREEN_STATUS = "SCREEN_STATUS"
        const val IS_APP_IN_BG = "IS_APP_IN_BG"

        const val WAVE_OPACITY = "WAVE_OPACITY"
        const val WAVE_HEIGHT = "WAVE_HEIGHT"
        const val WAVE_SPEED = "WAVE_SPEED"
        const val WAVE_COLOR = "WAVE_COLOR"

        const val IS_STATUS_CHANGED = "isStatusChanged"

        const val SNOOZE_VALUE = "SNOOZE_VALUE"
        const val PLAY_IN_SILENT = "PLAY_IN_SILENT"

        const val REPEAT_COUNT = "REPEAT_COUNT"

        const val DEVICE_HEIGHT = "DEVICE_HEIGHT"
        const val DEVICE_WIDTH = "DEVICE_WIDTH"

        const val SELECTED_ALARM_TONE_NAME = "SELECTED_ALARM_TONE_NAME"
        const val SELECTED_ALARM_TONE_PATH = "SELECTED_ALARM_TONE_PATH"

        const val ALARM_VOLUME = "ALARM_VOLUME"
        const val ALARM_BATTERY_LEVEL = "ALARM_BATTERY_LEVEL"

        const val CURRENT_ANIMATION = "CURRENT_CHARGING_ANIMATION"
        const val CURRENT_IMAGE_ANIMATION = "CURRENT_IMAGE_ANIMATION"
        const val ALARM_WORK_MANAGER_WORKING = "ALARM_WORK_MANAGER_WORKING"

        const val SELECTED_FILTER_INDEX = "SELECTED_FILTER_INDEX"
        const val SELECTED_DOODLE_INDEX = "SELECTED_DOODLE_INDEX"
        const val SELECTED_DOODLE_OPACITY = "SELECTED_DOODLE_OPACITY"
        const val SELECTED_DOODLE_OPACITY_PROGRESS = "SELECTED_DOODLE_OPACITY_PROGRASS"

        const val LAST_ALERT_CHARGE_LEVEL = "LAST_ALERT_CHARGE_LEVEL"
        const val CALCULATING_BATTERY_TIME = "CALCULATING_BATTERY_TIME"

        const val CHARGING_ANIMATION_SERVICE = "CHARGING_ANIMATION_SERVICE"

        const val IS_APP_OPEN = "IS_APP_OPEN"
        const val NATIVE_ADS_CODE = "NATIVE_ADS_CODE"

        const val EEA_USER_KEY = "EEA_USER"

        const val IS_PURCHASE_PENDING = "IS_PURCHASE_PENDING"
        const val IS_FROM_PLAY_STORE = "IS_FROM_PLAY_STORE"
    }

    var sharedPreferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    var sharedPreferencesApp: SharedPreferences = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE)

    /**
     * Wipes both files, while clearUserData wipes only the user file. Both use apply, so the disk
     * write finishes in the background.
     */
    private fun clearAppData() {
        sharedPreferences.edit().clear().apply()
        sharedPreferencesApp.edit().clear().apply() // Clear everything
    }

    private fun clearUserData() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Picks one editor by appPrefs and runs every change in block on it. A single apply then saves
     * them as one batch.
     */
    private fun edit(
        appPrefs: Boolean = false,
        block: SharedPreferences.Editor.() -> Unit
    ) {
        val editor = if (appPrefs) {
            sharedPreferencesApp.edit()
        } else {
            sharedPreferences.edit()
        }
        editor.block()
        editor.apply()
    }

    /**
     * Reads through any SharedPreferences by mapping T to its typed getter. If defaultValue is
     * null or of another type, numbers fall back to zero, Boolean to false and String to null. For
     * example, get<Int>("k") on a missing key returns 0.
     */
    inline fun <reified T : Any> SharedPreferences.get(
        key: String,
        defaultValue: T? = null
    ): T? = when (T::class) {
        String::class -> getString(key, defaultValue as? String)
        Int::class -> getInt(key, defaultValue as? Int ?: 0)
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
        Float::class -> getFloat(key, defaultValue as? Float ?: 0f)
        Long::class -> getLong(key, defaultValue as? Long ?: 0L)
        else -> throw UnsupportedOperationException("Not yet implemented")
    } as T?


    inline fun <reified T : Any> getAppValue(key: String, defaultValue: T? = null): T? {
        // Does the same type dispatch as get, but always on the hint file. If the key holds a
        // value of another type, SharedPreferences itself throws ClassCastException.
        return when (T::class) {
            String::class -> sharedPreferencesApp.getString(key, defaultValue?.let { it as? String })
            Int::class -> sharedPreferencesApp.getInt(key, defaultValue?.let { it as? Int } ?: 0)
            Boolean::class -> sharedPreferencesApp.getBoolean(key,
                defaultValue?.let { it as? Boolean } ?: false)

            Float::class -> sharedPreferencesApp.getFloat(key, defaultValue?.let { it as? Float } ?: 0f)
            Long::class -> sharedPreferencesApp.getLong(key, defaultValue?.let { it as? Long } ?: 0L)
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as T?
    }

    /**
     * Reads from the user file. For example, getValue<Float>(WAVE_SPEED, 1.5f) returns 1.5f while
     * the key is absent, and getValue<Float>(WAVE_SPEED) returns 0f.
     */
    inline fun <reified T : Any> getValue(key: String, defaultValue: T? = null): T? {
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, defaultValue?.let { it as? String })
            Int::class -> sharedPreferences.getInt(key, defaultValue?.let { it as? Int } ?: 0)
            Boolean::class -> sharedPreferences.getBoolean(key,
                defaultValue?.let { it as? Boolean } ?: false)

            Float::class -> sharedPreferences.getFloat(key, defaultValue?.let { it as? Float } ?: 0f)
            Long::class -> sharedPreferences.getLong(key, defaultValue?.let { it as? Long } ?: 0L)
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as T?
    }

    /**
     * The branch is chosen by runtime type. Because is String? also matches null, a null value
     * goes to putString with null, which SharedPreferences treats as removing the key. Types such
     * as Double throw, and each call commits its own editor with apply.
     */
    fun setAppValue(key: String, value: Any?) {
        when (value) {
            is String? -> sharedPreferencesApp.edit()
                .putString(key, value)
                .apply()

            is Int -> sharedPreferencesApp.edit()
                .putInt(key, value)
                .apply()

            is Boolean -> sharedPreferencesApp.edit()
                .putBoolean(key, value)
                .apply()

            is Float -> sharedPreferencesApp.edit()
                .putFloat(key, value)
                .apply()

            is Long -> sharedPreferencesApp.edit()
                .putLong(key, value)
                .apply()

            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * Works like setAppValue but writes to the user file.
     */
    fun setValue(key: String, value: Any?) {
        when (value) {
            is String? -> sharedPreferences.edit()
                .putString(key, value)
                .apply()

            is Int -> sharedPreferences.edit()
                .putInt(key, value)
                .apply()

            is Boolean -> sharedPreferences.edit()
                .putBoolean(key, value).apply()

            is Float -> sharedPreferences.edit()
                .putFloat(key, value).apply()

            is Long -> sharedPreferences.edit()
                .putLong(key, value).apply()

            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
