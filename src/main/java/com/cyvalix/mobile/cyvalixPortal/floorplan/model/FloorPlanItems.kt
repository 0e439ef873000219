package com.cyvalix.mobile.cyvalixPortal.floorplan.model

/** A locker on the floor plan; a locker with an employee is taken. */
data class Locker(val id: Long, val name: String?, val employee: Employee?)

data class Employee(val id: Long, val name: String?)

/** A parking stall; its state's status is "active" while it is free to use. */
data class Parking(val id: Long, val name: String?, val moduleState: ModuleState?)

data class ModuleState(val status: String?)
