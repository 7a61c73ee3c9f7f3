package com.calverex.smart.archer

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.cell.IArcherCell
import kotlinx.coroutines.launch

/**
 * Stand-in for the IoT platform's cell page (its device-detail page): the platform's build reads
 * the modules' `@ArcherCell` cells into a table; here the table is written by hand, one cell a
 * line, in page order. Each cell is made with the page, shown while it says so, drawn again when
 * it asks, and told the page's life and results. The page's extras (the device's "devId") are the
 * cells' too.
 */
class ArcherContainerActivity : AppCompatActivity(), AbsBaseArcherCell.ContainerControl {
    private val cells = listOf(
        "com.calverex.smart.device_detail.cell.OffLineWarnHeaderCell",
        "com.calverex.smart.device_detail.cell.OtaCheckArcherCell",
    ).map { Class.forName(it).getDeclaredConstructor().newInstance() as IArcherCell }
    private lateinit var column: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(column) })
        cells.forEach { cell ->
            (cell as? AbsBaseArcherCell)?.containerControl = this
            cell.onCreate(this)
            column.addView((cell.onCreateView(column) ?: android.view.View(this)).also { it.visibility = android.view.View.GONE })
        }
        cells.forEach { updateCell(it) }
    }

    override fun updateCell(cell: IArcherCell) {
        val view = column.getChildAt(cells.indexOf(cell)) ?: return
        lifecycleScope.launch {
            val shown = cell.show()
            if (shown) cell.onBindView(view)
            view.visibility = if (shown) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        cells.forEach { it.onResume() }
    }

    override fun onPause() {
        cells.forEach { it.onPause() }
        super.onPause()
    }

    override fun onStop() {
        cells.forEach { it.onStop() }
        super.onStop()
    }

    override fun onDestroy() {
        cells.forEach { it.onDestroy() }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cells.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
