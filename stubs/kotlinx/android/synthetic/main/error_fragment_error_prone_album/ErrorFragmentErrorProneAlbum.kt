// Stand-in for the Kotlin Android Extensions plugin's synthetic view accessors (the plugin is
// gone from Kotlin): the views of layout error_fragment_error_prone_album, looked up by id on
// the activity that shows it, as the plugin generated them.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.error_fragment_error_prone_album

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.note.error.R

val Activity.banner: TextView get() = findViewById(R.id.banner)
val Activity.filter_layout: LinearLayout get() = findViewById(R.id.filter_layout)
val Activity.grade_layout: LinearLayout get() = findViewById(R.id.grade_layout)
val Activity.grade: TextView get() = findViewById(R.id.grade)
val Activity.course_layout: LinearLayout get() = findViewById(R.id.course_layout)
val Activity.course: TextView get() = findViewById(R.id.course)
val Activity.version_layout: LinearLayout get() = findViewById(R.id.version_layout)
val Activity.version: TextView get() = findViewById(R.id.version)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.shadow: View get() = findViewById(R.id.shadow)
