/*
 * Reads a field declared directly on the object's runtime class, overriding its access checks.
 * Fields declared only in superclasses are not found and raise NoSuchFieldException.
 */
package com.torridex.taptargetview

import java.lang.reflect.Field

/** {@hide}  */
object ReflectUtil {
  @JvmStatic
  @Throws(NoSuchFieldException::class, IllegalAccessException::class) public fun getPrivateField(source: Any, fieldName: String?): Any {
    val field: Field =
      source.javaClass.getDeclaredField(fieldName) //NoSuchFieldException
    field.setAccessible(true)
    return field.get(source) //IllegalAccessException
  }
}
