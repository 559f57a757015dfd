package filterstate

/**
 * What the filter editor shows: a hidden option is null; payment type 0 is cash, 1 cashless.
 */
data class FilterUiState(
    val name: String,
    val optionG: Boolean?,
    val radius: String,
    val optionH: Boolean?,
    val minimalCost: String,
    val optionI: Boolean?,
    val paymentType: Byte,
)
