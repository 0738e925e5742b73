package fb

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.EditorActivity.EditorMode
import com.pridetix.logomakerdesign.R
import hb.DrawableLoader

/**
 * Sample list of one category of the installed asset pack: the icons at the paths of the string
 * array iconArrayId (an entry of bgd_icon_array / logo_icon_array). Samples whose
 * [category, sample] is in marked are shown selected. A sample listed in editor_locked_content
 * ("Logo_1_3") is locked until its key is true in the UNLOCKED_CONTENT preferences.
 */
class SampleAdapter(
    private val context: Context,
    iconArrayId: Int,
    private val listener: SampleListener,
    private val mode: EditorMode,
    private val category: Int,
    private val marked: ArrayList<IntArray>,
    private val unlockedPrefs: SharedPreferences?
) : RecyclerView.Adapter<SampleAdapter.Holder>() {

    interface SampleListener {
        fun onSampleSelected(samplePos: Int, categoryPos: Int, mode: EditorMode)
        fun onLockedSampleClicked(samplePos: Int, categoryPos: Int, mode: EditorMode)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imgSample)
        val lock: ImageView = view.findViewById(R.id.imgSampleLock)
    }

    private val paths = context.resources.getStringArray(iconArrayId)
    private val lockedKeys = context.resources.getStringArray(R.array.editor_locked_content).toSet()

    private fun isLocked(position: Int): Boolean {
        val key = mode.name + "_" + category + "_" + position
        return key in lockedKeys && unlockedPrefs?.getBoolean(key, false) != true
    }

    /** The content was unlocked (and applied): redraws the list so it shows open and marked. */
    fun onContentUnlocked(samplePos: Int, categoryPos: Int) {
        if (categoryPos == category) notifyDataSetChanged()
    }

    override fun getItemCount() = paths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.editor_sample_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.icon.setImageDrawable(DrawableLoader.load(context, paths[position]))
        holder.lock.visibility = if (isLocked(position)) View.VISIBLE else View.GONE
        holder.itemView.isSelected = marked.any { it[0] == category && it[1] == position }
        holder.itemView.setOnClickListener {
            if (isLocked(position)) {
                listener.onLockedSampleClicked(position, category, mode)
            } else {
                listener.onSampleSelected(position, category, mode)
                // The marks follow the new selection
                notifyDataSetChanged()
            }
        }
    }
}
