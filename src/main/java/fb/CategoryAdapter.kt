/*
 * Lists the category names of the installed asset pack and highlights the row at selected. A row
 * whose key is in editor_locked_content shows a lock until the UNLOCKED_CONTENT preferences mark
 * that key true. A tap on a locked row goes to onLockedCategoryClicked. Any other tap moves the
 * highlight and reports onLogoCategorySelected.
 */
package fb

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.EditorActivity.EditorMode
import com.pridetix.logomakerdesign.R

/**
 * Category list of the installed asset pack: the names of bgd_categories or logo_categories.
 * A category listed in editor_locked_content ("Background_CATEGORY_2") is locked until its key
 * is true in the UNLOCKED_CONTENT preferences; tapping it asks for the rewarded ad instead.
 */
class CategoryAdapter(
    private val context: Context,
    private val listener: CategoryListener,
    private val mode: EditorMode,
    var selected: Int,
    private val unlockedPrefs: SharedPreferences?
) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

    interface CategoryListener {
        fun onLogoCategorySelected(category: Int, mode: EditorMode)
        fun onLockedCategoryClicked(category: Int, mode: EditorMode)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txtCategoryName)
        val lock: ImageView = view.findViewById(R.id.imgCategoryLock)
    }

    /**
     * The mode picks the array once, at construction, and its length is the row count.
     */
    private val names = context.resources.getStringArray(
        if (mode == EditorMode.Background) R.array.bgd_categories else R.array.logo_categories
    )
    private val lockedKeys = context.resources.getStringArray(R.array.editor_locked_content).toSet()

    private fun isLocked(position: Int): Boolean {
        // In Background mode, position 2 gives "Background_CATEGORY_2".
        val key = mode.name + "_CATEGORY_" + position
        // A listed key stays locked while its preference is missing or false, or when
        // unlockedPrefs is null.
        return key in lockedKeys && unlockedPrefs?.getBoolean(key, false) != true
    }

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.editor_category_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val locked = isLocked(position)
        holder.name.text = names[position]
        holder.lock.visibility = if (locked) View.VISIBLE else View.GONE
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            // This checks the lock again at tap time instead of reusing locked, so a row unlocked
            // after binding opens without a rebind.
            if (isLocked(position)) {
                listener.onLockedCategoryClicked(position, mode)
            } else {
                // Both the old and new rows are redrawn, so only one stays highlighted.
                val prev = selected
                selected = position
                notifyItemChanged(prev)
                notifyItemChanged(position)
                listener.onLogoCategorySelected(position, mode)
            }
        }
    }
}
