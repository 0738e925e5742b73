package gb

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.EditorActivity.EditorMode
import com.pridetix.logomakerdesign.R

/**
 * Sample list of one category before the asset pack is installed: the drawables of the typed
 * array iconArrayId (an entry of *_icon_array_initial). Samples whose [category, sample] is in
 * marked (the background in use, or the samples used as stickers) are shown selected.
 */
class LogoSampleAdapter(
    private val context: Context,
    iconArrayId: Int,
    private val listener: LogoSampleListener,
    private val mode: EditorMode,
    private val category: Int,
    private val marked: ArrayList<IntArray>
) : RecyclerView.Adapter<LogoSampleAdapter.Holder>() {

    interface LogoSampleListener {
        fun onLogoSampleSelected(samplePos: Int, categoryPos: Int, mode: EditorMode)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imgSample)
    }

    private val icons = context.resources.obtainTypedArray(iconArrayId).let { arr ->
        IntArray(arr.length()) { arr.getResourceId(it, 0) }.also { arr.recycle() }
    }

    override fun getItemCount() = icons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.editor_sample_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.icon.setImageResource(icons[position])
        holder.itemView.isSelected = marked.any { it[0] == category && it[1] == position }
        holder.itemView.setOnClickListener {
            listener.onLogoSampleSelected(position, category, mode)
            // The marks follow the new selection
            notifyDataSetChanged()
        }
    }
}
