/*
 * Holds a class, its optional Kotlin type and its Java reflection type as one value. Equality
 * compares all three fields, so two instances match only when each field agrees.
 */
package app.reflect2

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(
    val type: KClass<*>,
    val kotlinType: KType?,
    val reifiedType: Type,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a factor of 31, and a null kotlinType adds 0.
        var result = type.hashCode() * 31
        result = (reifiedType.hashCode() + result) * 31
        return result + (kotlinType?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
}
