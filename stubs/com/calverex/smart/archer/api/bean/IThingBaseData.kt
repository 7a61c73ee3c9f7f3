package com.calverex.smart.archer.api.bean

/** Stand-in for the IoT platform's cell data: what a cell bound, handed back to its page. */
interface IThingBaseData
