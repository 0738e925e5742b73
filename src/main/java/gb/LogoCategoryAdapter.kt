package gb

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.EditorActivity.EditorMode
import com.pridetix.logomakerdesign.R

/**
 * Category list before the asset pack is installed: the names of bgd_categories_initial or
 * logo_categories_initial. The tapped row is highlighted and reported to the listener.
 */
class LogoCategoryAdapter(
    private val context: Context,
    private val listener: LogoCategoryListener,
    private val mode: EditorMode
) : RecyclerView.Adapter<LogoCategoryAdapter.Holder>() {

    /** Listener of the pre-pack lists, which are in use while the asset pack is missing. */
    interface LogoCategoryListener {
        fun onCategorySelected(category: Int, mode: EditorMode)

        /** Offers the download of the missing asset pack, which brings the full categories. */
        fun showAssetPackDownloadDialog()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txtCategoryName)
    }

    private val names = context.resources.getStringArray(
        if (mode == EditorMode.Background) R.array.bgd_categories_initial else R.array.logo_categories_initial
    )

    /* The panel opens at category 0 */
    private var selected = 0

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.editor_category_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = names[position]
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            val prev = selected
            selected = position
            notifyItemChanged(prev)
            notifyItemChanged(position)
            listener.onCategorySelected(position, mode)
        }
    }
}
