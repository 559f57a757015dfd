/*
 * Lets a parent component hand out the driver plans screen's builder.
 */
package driverplansrib

import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent

/**
 * A component that can build the driver plans screen.
 */
interface DriverPlansComponentBuilder {
    fun driverPlansBuilder(): DriverPlansComponent.Builder
}
