package templates

/**
 * A driver's filter of orders: which options it wants, how far (radius, km) and how cheap
 * (minimal cost) an order may be, and how it is paid ("cash" or "cashless").
 */
data class FilterTemplate(
    val name: String,
    val optionG: Boolean,
    val optionH: Boolean,
    val optionI: Boolean,
    val radius: Double,
    val minimalCost: Int,
    val paymentType: String,
)
