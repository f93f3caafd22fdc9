/*
 * Shows battery readings in one of six view-binding layouts, chosen by an index stored in the
 * fragment's arguments. onCreateView inflates the layout for that index and keeps its root view.
 * updateBatteryInfo then binds that same root again with the matching binding class and writes
 * level, temperature, health, voltage, technology and status into it. The fragment reads no
 * battery data itself, so callers must push each new reading through updateBatteryInfo. Between
 * onDestroyView and the next onCreateView the stored root is null, so updates in that window
 * change nothing.
 */
package app.battery2

import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.BatteryLayoutFiveBinding
import app.binding.BatteryLayoutFourBinding
import app.binding.BatteryLayoutOneBinding
import app.binding.BatteryLayoutSixBinding
import app.binding.BatteryLayoutThreeBinding
import app.binding.BatteryLayoutTwoBinding
import app.model.BatteryInfo

// layoutIndex picks one of the battery layouts; unknown values fall back to the first one. It is
// kept in the arguments, so a fragment that the system recreates keeps its layout.
class BatteryFragment(
    layoutIndex: Int = 0
) : Fragment() {
    init {
        // The key here must match the one read by the layoutIndex getter below. The init block
        // always sets arguments, so requireArguments does not throw for an instance built through
        // this constructor.
        arguments = bundleOf("layoutIndex" to layoutIndex)
    }
    /**
     * Read from the arguments on every access rather than cached in a field, so the value used is
     * whatever the bundle holds at that moment.
     */
    private val layoutIndex get() = requireArguments().getInt("layoutIndex")
    /**
     * Only the root is kept, not a binding object, and updateBatteryInfo creates a fresh binding
     * from it on each call. It is set to null in onDestroyView.
     */
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each index maps to its own binding class. attachToParent is false because the fragment
        // framework adds the returned view to the container.
        val view = when (layoutIndex) {
            0 -> {
                val binding = BatteryLayoutOneBinding.inflate(inflater, container, false)
                binding.root
            }
            1 -> {
                val binding = BatteryLayoutTwoBinding.inflate(inflater, container, false)
                binding.root
            }
            2 -> {
                val binding = BatteryLayoutThreeBinding.inflate(inflater, container, false)
                binding.root
            }
            3 -> {
                val binding = BatteryLayoutFourBinding.inflate(inflater, container, false)
                binding.root
            }
            4 -> {
                val binding = BatteryLayoutFiveBinding.inflate(inflater, container, false)
                binding.root
            }
            5 -> {
                val binding = BatteryLayoutSixBinding.inflate(inflater, container, false)
                binding.root
            }
            else -> {
                // Uses the same layout as index 0, so an out-of-range index such as 9 still
                // produces a view.
                val binding = BatteryLayoutOneBinding.inflate(inflater, container, false)
                binding.root
            }
        }
        // Stored so that updateBatteryInfo can reach the views later without holding the binding.
        rootView = view
        return view
    }

    // Does nothing while the view is not created.
    fun updateBatteryInfo(currentBatteryInfo: BatteryInfo) {
        when (layoutIndex) {
            0 -> {
                // bind() looks up the layout's child views on the existing root, and the binding
                // class must match the one inflated for this index. That is why both methods
                // switch on the same layoutIndex. If rootView is null, let is skipped and the
                // binding is null, so every safe call below does nothing.
                val dlcBinding = rootView?.let { BatteryLayoutOneBinding.bind(it) }
                // The level is printed as it is, with a space before the percent sign, so 87
                // becomes "87 %".
                dlcBinding?.levelText?.text = "${currentBatteryInfo.level} %"
                // Dividing by 10.0 gives a Double, so a stored 253 shows as "25.3°C" and 250 shows
                // as "25.0°C". Integer division would drop the decimal.
                dlcBinding?.temperatureText?.text = "${(currentBatteryInfo.temperature / 10.0)}°C"

                dlcBinding?.healthText?.text = currentBatteryInfo.healthText
                // Dividing by 1000.0 turns 4123 into "4.123V". The Double is printed with Kotlin's
                // default formatting, so the number of decimals is not fixed.
                dlcBinding?.voltageText?.text = "${(currentBatteryInfo.voltage / 1000.0)}V"
                dlcBinding?.technologyText?.text = currentBatteryInfo.technology
                // Only BATTERY_STATUS_FULL hides the charging indicator, and every other status
                // shows it. The status text is set in both branches.
                if (currentBatteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                    dlcBinding?.chargingIndicator?.visibility = View.GONE
                    dlcBinding?.statusText?.text = currentBatteryInfo.statusText
                } else {
                    dlcBinding?.chargingIndicator?.visibility = View.VISIBLE
                    dlcBinding?.statusText?.text = currentBatteryInfo.statusText
                }
            }
            1 -> {

                // Indices 1 to 5 repeat the index 0 steps with their own binding class. This
                // includes the same temperature and voltage scaling and the rule that only a full
                // battery hides the charging indicator.
                val dlcBinding2 = rootView?.let { BatteryLayoutTwoBinding.bind(it) }
                dlcBinding2?.levelText?.text = "${currentBatteryInfo.level} %"
                dlcBinding2?.temperatureText?.text = "${(currentBatteryInfo.temperature / 10.0)}°C"

                dlcBinding2?.healthText?.text = currentBatteryInfo.healthText
                dlcBinding2?.voltageText?.text = "${(currentBatteryInfo.voltage / 1000.0)}V"
                dlcBinding2?.technologyText?.text = currentBatteryInfo.technology
                if (currentBatteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                    dlcBinding2?.chargingIndicator?.visibility = View.GONE
                    dlcBinding2?.statusText?.text = currentBatteryInfo.statusText
                } else {
                    dlcBinding2?.chargingIndicator?.visibility = View.VISIBLE
                    dlcBinding2?.statusText?.text = currentBatteryInfo.statusText
                }
            }
            2 -> {

                val dlcBinding3 = rootView?.let { BatteryLayoutThreeBinding.bind(it) }
                dlcBinding3?.levelText?.text = "${currentBatteryInfo.level} %"
                dlcBinding3?.temperatureText?.text = "${(currentBatteryInfo.temperature / 10.0)}°C"

                dlcBinding3?.healthText?.text = currentBatteryInfo.healthText
                dlcBinding3?.voltageText?.text = "${(currentBatteryInfo.voltage / 1000.0)}V"
                dlcBinding3?.technologyText?.text = currentBatteryInfo.technology
                if (currentBatteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                    dlcBinding3?.chargingIndicator?.visibility = View.GONE
                    dlcBinding3?.statusText?.text = currentBatteryInfo.statusText
                } else {
                    dlcBinding3?.chargingIndicator?.visibility = View.VISIBLE
                    dlcBinding3?.statusText?.text = currentBatteryInfo.statusText
                }
            }
            3 -> {

                val dlcBinding4 = rootView?.let { BatteryLayoutFourBinding.bind(it) }
                dlcBinding4?.levelText?.text = "${currentBatteryInfo.level} %"
                dlcBinding4?.temperatureText?.text = "${(currentBatteryInfo.temperature / 10.0)}°C"

                dlcBinding4?.healthText?.text = currentBatteryInfo.healthText
                dlcBinding4?.voltageText?.text = "${(currentBatteryInfo.voltage / 1000.0)}V"
                dlcBinding4?.technologyText?.text = currentBatteryInfo.technology
                if (currentBatteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                    dlcBinding4?.chargingIndicator?.visibility = View.GONE
                    dlcBinding4?.statusText?.text = currentBatteryInfo.statusText
                } else {
                    dlcBinding4?.chargingIndicator?.visibility = View.VISIBLE
                    dlcBinding4?.statusText?.text = currentBatteryInfo.statusText
                }
            }
            4 -> {

                val dlcBinding5 = rootView?.let { BatteryLayoutFiveBinding.bind(it) }
                dlcBinding5?.levelText?.text = "${currentBatteryInfo.level} %"
                dlcBinding5?.temperatureText?.text = "${(currentBatteryInfo.temperature / 10.0)}°C"

                dlcBinding5?.healthText?.text = currentBatteryInfo.healthText
                dlcBinding5?.voltageText?.text = "${(currentBatteryInfo.voltage / 1000.0)}V"
                dlcBinding5?.technologyText?.text = currentBatteryInfo.technology
                if (currentBatteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                    dlcBinding5?.chargingIndicator?.visibility = View.GONE
                    dlcBinding5?.statusText?.text = currentBatteryInfo.statusText
                } else {
                    dlcBinding5?.chargingIndicator?.visibility = View.VISIBLE
                    dlcBinding5?.statusText?.text = currentBatteryInfo.statusText
                }
            }
            5 -> {

                val dlcBinding6 = rootView?.let { BatteryLayoutSixBinding.bind(it) }
                dlcBinding6?.levelText?.text = "${currentBatteryInfo.level} %"
                dlcBinding6?.temperatureText?.text = "${(currentBatteryInfo.temperature / 10.0)}°C"

                dlcBinding6?.healthText?.text = currentBatteryInfo.healthText
                dlcBinding6?.voltageText?.text = "${(currentBatteryInfo.voltage / 1000.0)}V"
                dlcBinding6?.technologyText?.text = currentBatteryInfo.technology
                if (currentBatteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) {
                    dlcBinding6?.chargingIndicator?.visibility = View.GONE
                    dlcBinding6?.statusText?.text = currentBatteryInfo.statusText
                } else {
                    dlcBinding6?.chargingIndicator?.visibility = View.VISIBLE
                    dlcBinding6?.statusText?.text = currentBatteryInfo.statusText
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view so the fragment does not keep it alive. Later
        // updateBatteryInfo calls then find null and skip all writes until onCreateView runs
        // again.
        rootView = null
    }
}
