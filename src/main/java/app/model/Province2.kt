/*
 * Holds one province with its country link and gives it value equality over all five fields. Its
 * text form comes from an imported title-case mapper, not the default field listing.
 */
package app.model

import com.weldaza.fma.feature.authentication.presentation.mapper.toTitleCaseName

class Province2(
    val id: Int,
    val name: String,
    val code: String,
    val countryCode: String,
    val countryId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Province2) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (countryCode != other.countryCode) return false
        if (countryId != other.countryId) return false

        return true
    }

    /**
     * Folds the same fields that `equals` compares, each step multiplying by 31, so equal
     * provinces always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + countryId
        return result
    }

    override fun toString(): String {
        // Any string conversion of a province, such as templates or concatenation, goes through
        // this mapper.
        return this.toTitleCaseName()
    }
}
