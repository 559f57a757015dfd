/*
 * Holds a privacy policy title along with fixed defaults: a document URL, enabled set to true, and
 * null for the other texts.
 */
package legal

class PrivacyPolicy(
    val title: String
) {
    val subtitle: String? = null
    val summary: String? = null
    val url: String? = "https://company.example/documents/privacy-policy"
    val footer: String? = null
    val enabled: Boolean = true
}
