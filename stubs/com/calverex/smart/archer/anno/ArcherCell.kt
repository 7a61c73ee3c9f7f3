package com.calverex.smart.archer.anno

/** Stand-in for the IoT platform's cell annotation: the cell's name in page configurations, and its kind. */
@Retention(AnnotationRetention.RUNTIME)
annotation class ArcherCell(val name: String, val type: CellType)

/** Stand-in for the IoT platform's cell kinds: a section header or an ordinary row. */
enum class CellType {
    HEADER,
    DEFAULT
}
