/*
 * Builds the swatch list once in init from the drawable ids in color_array, keeping those whose
 * resource entry name starts with the chosen prefix. Rows are ImageViews built in code. The
 * selection is a drawable id compared against each row's id.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.R

/**
 * The text editor's fill swatches of one type from color_array: "Pattern" lists the pattern_*
 * drawables, any other type the solid_* colour swatches. The selected one is highlighted; a tap
 * selects it and hands its drawable id to the listener.
 */
class PatternAdapter(
    private val context: Context,
    type: String,
    private val listener: PatternSelectListener,
    private var selectedResId: Int
) : RecyclerView.Adapter<PatternAdapter.PatternHolder>() {

    interface PatternSelectListener {
        fun onColorSelected(colorRes: Int)
    }

    class PatternHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /* Drawable ids, in color_array order */
    private val items: List<Int>

    init {
        /**
         * The match is exact and case-sensitive, so "pattern" in lower case also falls to the
         * "solid" prefix.
         */
        val prefix = if (type == "Pattern") "pattern" else "solid"
        val array = context.resources.obtainTypedArray(R.array.color_array)
        items = (0 until array.length()).map { array.getResourceId(it, 0) }
            .filter { context.resources.getResourceEntryName(it).startsWith(prefix) }
        /**
         * The TypedArray is recycled only after every id has been copied into items.
         */
        array.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatternHolder {
        val density = context.resources.displayMetrics.density
        val imageView = ImageView(context)
        imageView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (56 * density).toInt()
        )
        val padding = (6 * density).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return PatternHolder(imageView)
    }

    override fun onBindViewHolder(holder: PatternHolder, position: Int) {
        val resId = items[position]
        holder.imageView.setImageResource(resId)
        // A selectedResId that is not in items highlights no row.
        holder.imageView.setBackgroundColor(
            if (resId == selectedResId) ContextCompat.getColor(context, R.color.text_editor_selected) else Color.TRANSPARENT
        )
        holder.imageView.setOnClickListener {
            selectedResId = resId
            // Every row is rebound to move the highlight before the listener gets the new id.
            notifyDataSetChanged()
            listener.onColorSelected(resId)
        }
    }

    override fun getItemCount(): Int = items.size
}
