/*
 * Builds and shows the app's dialogs as top-level functions. Each one inflates a layout, makes the
 * window background transparent and sets the window to wrap its height, at 90% of the stored
 * screen width. It then wires each button to a small private handler that dismisses or cancels the
 * dialog and sometimes runs a callback. The doodle dialog reads and saves its opacity through
 * AppPref and reports back to DoodleListActivity through setApplying and selectDoodle.
 * createWaitDialog is the only builder that returns its dialog without showing it, so the caller
 * must show and dismiss it.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.DialogDiscardBinding
import app.binding.DoodleSelectedDialogBinding
import app.binding.PermissionDialogBinding
import app.callbacks.PermissionCallback
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_WIDTH
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.activities.DoodleListActivity
import androidx.appcompat.content.res.AppCompatResources

// Cancel click function.
private fun onCancelClick(dialog: Dialog, v: View?) {
    // cancel, unlike dismiss, also runs any OnCancelListener before the dialog closes.
    dialog.cancel()
}

// Internet connection dialog
fun Context.showInternetConnectionDialog() {

    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_internet_connection)

    val lWindowParams = WindowManager.LayoutParams()
    // The window is nullable; if it is null, sizing is skipped and the dialog keeps its default
    // layout.
    dialog.window?.let { window ->
        lWindowParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Replaces the MATCH_PARENT set two lines above with 90% of the screen width. For example,
        // 1080 - 1080 / 10 = 972 px. The same sizing is repeated in every builder here.
        lWindowParams.width = AppConstants.screenWidth - AppConstants.screenWidth / 10
        window.attributes = lWindowParams
    }

    // The close image acts as the only button and dismisses the dialog.
    val okButton = dialog.findViewById<AppCompatImageView>(R.id.ivClose)

    okButton.setOnClickListener {
        onDismissClick(dialog, it)
    }

    dialog.show()
}

private fun onDismissClick(dialog: Dialog, v: View?) {
    dialog.dismiss()
}

// Wait Dialog
fun createWaitDialog(context: Context): Dialog {
    val dialog = Dialog(context)
    // Inflated with no parent, because the dialog supplies its own window.
    dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_wait, null))

    val lWindowParams = WindowManager.LayoutParams()
    dialog.window?.let { window ->
        lWindowParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lWindowParams.width = AppConstants.screenWidth - AppConstants.screenWidth / 10
        window.attributes = lWindowParams
    }

    // Back and outside taps do not close it, so the caller must dismiss it.
    dialog.setCancelable(false)
    return dialog
}

fun showInfoDialog(
    context: Context,
    btnOnPressed: () -> Unit,
    message: String,
    description: String
) {
    val dialog = Dialog(context)
    val binding = DialogDiscardBinding.inflate(LayoutInflater.from(context))
    dialog.setContentView(binding.root)
    val lWindowParams = WindowManager.LayoutParams()
    dialog.window?.let { window ->
        lWindowParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lWindowParams.width = AppConstants.screenWidth - AppConstants.screenWidth / 10
        window.attributes = lWindowParams
    }
    // The message fills the title view and the description fills the body view of the shared
    // discard layout.
    binding.tvSelectedDoodleAnimation.text = message
    binding.tvDoodleDescription.text = description


    binding.tvCancelButton.setOnClickListener {
        onNegativeClick(dialog, it)
    }
    binding.tvOkButton.setOnClickListener {
        onPositiveClick(dialog, btnOnPressed, it)
    }
    dialog.setCancelable(true)
    // The context must be an Activity or this cast throws. Showing is skipped for a finishing
    // activity, so the dialog is not attached to a window that is going away.
    if (!(context as Activity).isFinishing) {
        dialog.show()
    }
}

private fun onNegativeClick(dialog: Dialog, v: View?) {
    dialog.dismiss()
}

private fun onPositiveClick(dialog: Dialog, btnOnPressed: () -> Unit, v: View?) {
    // Dismisses first, so btnOnPressed runs with the dialog already closing.
    dialog.dismiss()
    btnOnPressed()
}

fun showDoodleOpacityDialog(
    doodleListActivity: DoodleListActivity,
    doodleItem: String
) {
    val dialog = Dialog(doodleListActivity)
    val binding = DoodleSelectedDialogBinding.inflate(LayoutInflater.from(doodleListActivity))
    dialog.setContentView(binding.root)
    val lWindowParams = WindowManager.LayoutParams()
    dialog.window?.let { window ->
        lWindowParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lWindowParams.width = AppConstants.screenWidth - AppConstants.screenWidth / 10
        window.attributes = lWindowParams
    }
    // doodleItem is passed straight to setAnimation as the animation to preview, and is later
    // handed to selectDoodle.
    binding.lavDialogDoodleSelect.setAnimation(doodleItem)
    binding.tvCancelButton.setOnClickListener {
        onDoodleCancelClick(dialog, doodleListActivity, it)
    }
    binding.tvOkButton.setOnClickListener {
        onDoodleSelectedClick(dialog, doodleListActivity, doodleItem, it)
    }

    // Only outside taps are blocked. Back still cancels, which reaches the dismiss listener below.
    dialog.setCanceledOnTouchOutside(false)

    // Restores the last saved slider position, or 100 (fully opaque) if none is saved.
    binding.sbDoodleOpacity.progress = AppPref.instance.sharedPreferences.getInt(
        AppPref.SELECTED_DOODLE_OPACITY_PROGRESS,
        100
    )
    // Alpha is progress / 100, with a floor of 0.05 so the preview never disappears. For example,
    // progress 60 gives 0.6 and progress 3 gives 0.05.
    binding.lavDialogDoodleSelect.alpha =
        (binding.sbDoodleOpacity.progress.toFloat() / 100).coerceAtLeast(0.05f)
    binding.sbDoodleOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.lavDialogDoodleSelect.alpha =
                (progress.toFloat() / 100).coerceAtLeast(0.05f)
        }

        // Swaps in the pressed thumb drawable while the user drags, and onStopTrackingTouch
        // restores it.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            binding.sbDoodleOpacity.thumb = AppCompatResources.getDrawable(
                doodleListActivity,
                R.drawable.drawable_custom_thumb_onclick
            )
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            binding.sbDoodleOpacity.thumb = AppCompatResources.getDrawable(
                doodleListActivity,
                R.drawable.drawable_custom_thumb
            )
            // Saves only when the drag ends, not on each change. The raw progress is stored to
            // restore the slider, and the floored alpha is stored for use elsewhere.
            AppPref.instance.setValue(
                AppPref.SELECTED_DOODLE_OPACITY_PROGRESS,
                seekBar!!.progress
            )
            AppPref.instance.setValue(
                AppPref.SELECTED_DOODLE_OPACITY,
                (seekBar.progress.toFloat() / 100).coerceAtLeast(0.05f)
            )
        }
    })

    // Runs on every way the dialog closes, including back, where neither button handler is called.
    dialog.setOnDismissListener {
        onDoodleDialogDismiss(doodleListActivity, it)
    }
    dialog.show()

}

private fun onDoodleSelectedClick(
    dialog: Dialog,
    doodleListActivity: DoodleListActivity,
    doodleItem: String,
    v: View?
) {
    dialog.dismiss()
    // The applying flag is cleared before selectDoodle receives the chosen item.
    doodleListActivity.setApplying(false)
    doodleListActivity.selectDoodle(doodleItem)
}

private fun onDoodleDialogDismiss(doodleListActivity: DoodleListActivity, di: DialogInterface?) {
    // Clears the applying flag on DoodleListActivity whenever the doodle dialog closes.
    doodleListActivity.setApplying(false)

}

private fun onDoodleCancelClick(
    dialog: Dialog,
    doodleListActivity: DoodleListActivity,
    v: View?
) {
    dialog.dismiss()
    doodleListActivity.setApplying(false)
}


// Adfree Pending Dialog
fun Context.showAdFreePendingDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_buy_adfree_pending)

    val lWindowParams = WindowManager.LayoutParams()
    dialog.window?.let { window ->
        lWindowParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lWindowParams.width = AppConstants.screenWidth - AppConstants.screenWidth / 10
        window.attributes = lWindowParams
    }
    // Back and outside taps do not close it; tvBuy is the only way out.
    dialog.setCancelable(false)
    val okButton = dialog.findViewById<AppCompatTextView>(R.id.tvBuy)
    okButton.setOnClickListener {
        onBuyClick(dialog, it)
    }
    dialog.show()
}

private fun onBuyClick(dialog: Dialog, v: View?) {
    dialog.dismiss()


}

fun showPermissionDialog(activity: Activity, allow: PermissionCallback) {
    // custom dialog
    val dialog = Dialog(activity)
    val binding = PermissionDialogBinding.inflate(LayoutInflater.from(activity))
    dialog.setContentView(binding.root)

    val lWindowParams = WindowManager.LayoutParams()
    dialog.window?.let {
        lWindowParams.copyFrom(it.attributes)
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Uses SCREEN_WIDTH from the common module instead of AppConstants.screenWidth, with the
        // same 90% rule.
        lWindowParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
        it.attributes = lWindowParams
    }

    val manufacturer = Build.MANUFACTURER
    // The manufacturer names are compared ignoring case. Devices from any other maker keep the
    // layout's default text.
    val isXiaomiDevice = manufacturer.equals("Xiaomi", ignoreCase = true)
    val isRealmeDevice = manufacturer.equals("Realme", ignoreCase = true)
    if (isXiaomiDevice) {
        binding.tvShowPermissionText.text =
            activity.getString(R.string.if_you_re_experiencing_issues_with_our_app_on_an_mi_device_please_enable_the_auto_start_permission_in_settings)
    } else if (isRealmeDevice) {
        binding.tvShowPermissionText.text =
            activity.getString(R.string.having_issues_with_our_app_on_your_realme_device_go_to_settings_battery_usage_and_enable_allow_background_activity_to_resolve_it)
    }

    // The card zooms in from the shared module's animation resource when the dialog is built.
    val animation = AnimationUtils.loadAnimation(activity, com.module.R.anim.zoom_in)
    binding.cardView.startAnimation(animation)

    // Back and outside taps do not close it; only tvSkip or tvAllow do.
    dialog.setCancelable(false)

    binding.tvSkip.setOnClickListener {
        onPermissionCloseClick(
            dialog,
            it,
        )
    }

    binding.tvAllow.setOnClickListener {
        onPermissionAllowClick(allow, dialog, it)
    }
    dialog.show()
}


private fun onPermissionCloseClick(dialog: Dialog, v: View?) {
    dialog.dismiss()
}

private fun onPermissionAllowClick(
    allow: PermissionCallback,
    dialog: Dialog,
    v: View?
) {
    // onAllow runs before the dialog closes, so the callback can start its own flow first.
    allow.onAllow()
    dialog.dismiss()
}

/**
 * Shows an update prompt. "Update now" launches the update and then cancels the dialog; "Later"
 * just cancels it.
 */
fun Context.showUpdateCheckDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_update_check_temp)

    val lWindowParams = WindowManager.LayoutParams()
    dialog.window?.let { window ->
        lWindowParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        lWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lWindowParams.width = AppConstants.screenWidth - AppConstants.screenWidth / 10
        window.attributes = lWindowParams
    }

    val tvUpdateNow: TextView = dialog.findViewById(R.id.tvUpdateNow)
    val tvLater: TextView = dialog.findViewById(R.id.tvLater)

    tvUpdateNow.setOnClickListener {
        onUpdateNowClick(this, dialog, it)
    }

    tvLater.setOnClickListener {
        onCancelClick(dialog, it)
    }

    // Only outside taps are blocked; back still cancels.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

}

private fun onUpdateNowClick(
    context: Context,
    dialog: Dialog,
    v: View?
) {
    // Uses the context that built the dialog, then cancels the dialog so any cancel listener runs.
    UpdateHelper.launchUpdate(context)
    dialog.cancel()
}
