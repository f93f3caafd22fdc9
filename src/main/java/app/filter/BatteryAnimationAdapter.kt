/*
 * Shows a fixed number of cards, each displaying one of six built-in layouts filled with the same
 * BatteryInfo readings. The card at position p shows layout p+1 and hides the other five. The card
 * whose 1-based number equals the stored current animation is coloured yellow, and the rest are
 * cyan. The stored value is read once, at construction, and only when the charging-animation type
 * preference equals enabledValue. A tap reports the position to AnimationSelectedListener. Because
 * batteryInfo is a public var, callers can replace it and rebind to redraw the readings.
 */
package app.filter

import android.graphics.Color
import android.os.BatteryManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BatteryAnimationBinding
import app.dialogs.AppConstants
import app.listeners.AnimationSelectedListener
import app.model.BatteryInfo
import com.common.module.storage.AppPref

class BatteryAnimationAdapter(
    private val animationSelectedListener: AnimationSelectedListener,
    var batteryInfo: BatteryInfo
) :
    RecyclerView.Adapter<BatteryAnimationAdapter.BatteryAnimationViewHolder>() {

    /**
     * Holds a 1-based card number as a string and is compared with (position + 1).toString(). Card
     * numbers start at 1, so "-1" never matches and no card is highlighted.
     */
    private var selectedAnimation = "-1"

    /**
     * Runs only at construction, so a later change to either preference shows only in a new
     * adapter.
     */
    init {
        val chargingAnimationType = AppPref.instance.sharedPreferences.getString(
            AppConstants.chargingAnimationTypeKey,
            AppConstants.disabledValue
        )
        if (chargingAnimationType == AppConstants.enabledValue)
            selectedAnimation = AppPref.instance.sharedPreferences.getString(
                AppPref.CURRENT_ANIMATION,
                AppConstants.enabledValue
            ) as String
    }

    inner class BatteryAnimationViewHolder(val binding: BatteryAnimationBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatteryAnimationViewHolder {
        val binding =
            BatteryAnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BatteryAnimationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BatteryAnimationViewHolder, position: Int) {
        try {
            val binding = holder.binding
            // The array order matches positions 0 to 5, which lets the loop below keep only this
            // position's layout visible.
            val layoutRoots = arrayOf(
                binding.layoutOne.root,
                binding.layoutTwo.root,
                binding.layoutThree.root,
                binding.layoutFour.root,
                binding.layoutFive.root,
                binding.layoutSix.root
            )

            // Each layout has its own binding type, so every case fills its own views
            when (position + 1) {
                // Temperature is divided by 10.0 and voltage by 1000.0, so 305 shows as "30.5°C"
                // and 4200 as "4.2V". The status container is hidden only at BATTERY_STATUS_FULL,
                // but statusText is set in both branches.
                1 -> binding.layoutOne.apply {
                    temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    healthText.text = batteryInfo.healthText
                    voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    technologyText.text = batteryInfo.technology
                    levelText.text = "${batteryInfo.level}%"
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                        statusContainer.visibility = View.GONE
                        statusText.text = batteryInfo.statusText
                    } else {
                        statusContainer.visibility = View.VISIBLE
                        statusText.text = batteryInfo.statusText
                    }
                }
                // Cases 2 to 6 repeat case 1 on their own layout's views, so any change to the
                // displayed fields has to be made in all six.
                2 -> binding.layoutTwo.apply {
                    temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    healthText.text = batteryInfo.healthText
                    voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    technologyText.text = batteryInfo.technology
                    levelText.text = "${batteryInfo.level}%"
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                        statusContainer.visibility = View.GONE
                        statusText.text = batteryInfo.statusText
                    } else {
                        statusContainer.visibility = View.VISIBLE
                        statusText.text = batteryInfo.statusText
                    }
                }
                3 -> binding.layoutThree.apply {
                    temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    healthText.text = batteryInfo.healthText
                    voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    technologyText.text = batteryInfo.technology
                    levelText.text = "${batteryInfo.level}%"
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                        statusContainer.visibility = View.GONE
                        statusText.text = batteryInfo.statusText
                    } else {
                        statusContainer.visibility = View.VISIBLE
                        statusText.text = batteryInfo.statusText
                    }
                }
                4 -> binding.layoutFour.apply {
                    temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    healthText.text = batteryInfo.healthText
                    voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    technologyText.text = batteryInfo.technology
                    levelText.text = "${batteryInfo.level}%"
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                        statusContainer.visibility = View.GONE
                        statusText.text = batteryInfo.statusText
                    } else {
                        statusContainer.visibility = View.VISIBLE
                        statusText.text = batteryInfo.statusText
                    }
                }
                5 -> binding.layoutFive.apply {
                    temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    healthText.text = batteryInfo.healthText
                    voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    technologyText.text = batteryInfo.technology
                    levelText.text = "${batteryInfo.level}%"
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                        statusContainer.visibility = View.GONE
                        statusText.text = batteryInfo.statusText
                    } else {
                        statusContainer.visibility = View.VISIBLE
                        statusText.text = batteryInfo.statusText
                    }
                }
                6 -> binding.layoutSix.apply {
                    temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    healthText.text = batteryInfo.healthText
                    voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    technologyText.text = batteryInfo.technology
                    levelText.text = "${batteryInfo.level}%"
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                        statusContainer.visibility = View.GONE
                        statusText.text = batteryInfo.statusText
                    } else {
                        statusContainer.visibility = View.VISIBLE
                        statusText.text = batteryInfo.statusText
                    }
                }
            }
            // Visibility is set on every bind, because a recycled holder may still show another
            // position's layout. For example, position 2 shows layoutThree and hides the other
            // five. A position beyond 5 matches no index, so all six are hidden.
            layoutRoots.forEachIndexed { index, layout ->
                layout.visibility = if (index == position) View.VISIBLE else View.GONE
            }
            // With selectedAnimation "3", only position 2 gets the yellow background.
            val isSelected = selectedAnimation == (position + 1).toString()
            binding.cardView.setCardBackgroundColor(if (isSelected) Color.YELLOW else Color.CYAN)
        } catch (exception: Exception) {
            // Any exception while filling is printed and the rest of the try block is skipped, so
            // the visibility and colour steps may not run for that bind.
            exception.printStackTrace()
        }
        // This sits outside the try block, so the card stays tappable even when filling it failed.
        holder.binding.root.setOnClickListener { animationSelectedListener.onAnimationSelected(position) }
    }

    /**
     * The count comes from a constant, not from the six layouts or any data list.
     */
    override fun getItemCount(): Int {
        return AppConstants.maxAnimationCount
    }

}
