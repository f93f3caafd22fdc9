/*
 * Shows Lottie animation asset names as animated tiles and gives the tile whose name equals
 * selectedDoodle a bordered background. A tap passes that tile's name to the activity's
 * applyDoodle, and a long press asks the activity to play the tile's animation. selectedDoodle
 * changes only when loadSelectedDoodle is called. The highlight follows the stored choice only
 * after that call and a rebind of the tiles.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DoodleItemBinding
import app.dialogs.AppConstants
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.activities.DoodleListActivity

class DoodleAdapter(private val activity: DoodleListActivity,
    private val doodles: List<String>
) : RecyclerView.Adapter<DoodleAdapter.DoodleViewHolder>() {

    /**
     * It is compared with the item strings themselves, so no tile is bordered unless the list
     * contains "1" or loadSelectedDoodle has replaced it.
     */
    private var selectedDoodle = "1"

    inner class DoodleViewHolder(val binding: DoodleItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoodleViewHolder {
        val binding =
            DoodleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DoodleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DoodleViewHolder, position: Int) {
        holder.binding.lottieDoodleAnimation.setAnimation(doodles[position])
        // The background is set in both branches, so a recycled tile never keeps a stale border.
        if (doodles[position] == selectedDoodle) {
            holder.binding.lottieDoodleAnimation.setBackgroundResource(R.drawable.drawable_doodle_background_with_border)
        } else {
            holder.binding.lottieDoodleAnimation.setBackgroundResource(R.drawable.drawable_doodle_background)
        }
        holder.binding.lottieDoodleAnimation.setOnClickListener {
            // The name is passed rather than the position, so the activity does not need this
            // adapter's list order.
            activity.applyDoodle(doodles[position])
        }
        holder.binding.lottieDoodleAnimation.setAnimation(doodles[position])
        // Returning true consumes the long press, so the tap action does not also fire.
        holder.binding.lottieDoodleAnimation.setOnLongClickListener {
            activity.playLottieAnimation(holder.binding.lottieDoodleAnimation)
            true
        }
    }

    override fun getItemCount(): Int = doodles.size

    /**
     * Leaves selectedDoodle unchanged when the doodle type is not enabled or the read throws. It
     * does not notify the adapter, so the caller must trigger the rebind.
     */
    fun loadSelectedDoodle() {
        try {
            val doodleAnimationType = AppPref.instance.sharedPreferences.getString(
                AppConstants.doodleAnimationTypeKey,
                AppConstants.disabledValue
            )
            if (doodleAnimationType == AppConstants.enabledValue)
                // Falls back to "Doodle01.json" when no current animation is stored.
                selectedDoodle = AppPref.instance.sharedPreferences.getString(
                    AppPref.CURRENT_ANIMATION,
                    "Doodle01.json"
                ) as String
        } catch (exception: Exception) {
        }
    }
}
