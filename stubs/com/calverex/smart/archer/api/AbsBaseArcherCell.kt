package com.calverex.smart.archer.api

import com.calverex.smart.archer.api.cell.IArcherCell

/** Stand-in for the IoT platform's cell base: the page's control, to have the cell drawn again. */
abstract class AbsBaseArcherCell : IArcherCell {
    lateinit var containerControl: ContainerControl

    interface ContainerControl {
        fun updateCell(cell: IArcherCell)
    }
}
