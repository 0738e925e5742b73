package app.ads

import actions.ClickListener
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.pridetix.logomakerdesign.R
import databinding.RewardedAdBinding
import listeners.WatchClickListener

/**
 * Full-screen dialog offering a rewarded video; its host context must implement
 * RewardedAdDialogListener.
 */
class RewardedAdDialog : DialogFragment() {

    /* View binding for dialog content */
    private var binding: RewardedAdBinding? = null

    /* Host listener, taken from the context */
    var listener: RewardedAdDialogListener? = null

    /* Position of the sample */
    var samplePosition: Int = -1

    /* Position of the category */
    var categoryPosition: Int = -1

    /* Content ID initialized with default value */
    var contentId: String = ""

    /* Content Type initialized with default value */
    var contentType: String = ""

    companion object {

        const val DEFAULT_INDEX = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is cast directly; one that does not implement RewardedAdDialogListener
        // throws ClassCastException when the dialog is created.
        listener = requireContext() as RewardedAdDialogListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /* Initialize view binding */
        val root = inflater.inflate(R.layout.rewarded_ad_dialog, container, false)
        // binding is valid only between onCreateView and onDestroyView; the !! uses in
        // onViewCreated rely on that.
        binding = RewardedAdBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        /* Release view binding */
        binding = null
    }

    override fun onStart() {
        super.onStart()
        /* Set content fill all the available space */
        dialog?.apply {
            window?.apply {
                // Applied on every start, after the dialog and its window exist.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 0.85 darkens most of the screen behind the transparent background.
                setDimAmount(0.85f)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        /* Refresh content ID and content type from bundle */
        contentId = arguments?.getString("CONTENT_ID") ?: ""
        // Strings fall back to empty when the key or the whole bundle is missing.
        contentType = arguments?.getString("CONTENT_TYPE") ?: ""
        // getInt returns 0 for a missing key, so -1 is used only when there are no arguments at
        // all; a missing position otherwise reads as 0.
        samplePosition = arguments?.getInt("CONTENT_SAMPLE_POSITION") ?: -1
        categoryPosition = arguments?.getInt("CONTENT_CATEGORY_POSITION") ?: -1
        /* Rewarded video button click listener */
        binding!!.watchButton.setOnClickListener(WatchClickListener(this, 4))
        /* Cancel button click listener */
        binding!!.cancelButton.setOnClickListener(ClickListener(this, 3))
    }

    /** Communication between Activity and Dialog */

    interface RewardedAdDialogListener {

        /**
         * Parameters mirror the four values read from the dialog arguments.
         */
        fun onRewardGranted(
            samplePosition: Int,
            categoryPosition: Int,
            contentId: String,
            contentType: String
        )

    }

}
