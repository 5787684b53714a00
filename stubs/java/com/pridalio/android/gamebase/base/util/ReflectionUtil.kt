// Stand-in for the host SDK that loads the purchase adapter: reads the String constants of a class.
package com.pridalio.android.gamebase.base.util

import java.lang.reflect.Modifier

object ReflectionUtil {
    /**
     * The values of the static String fields of the class, only its public ones when publicOnly is set.
     */
    fun getStringsInClass(className: String, publicOnly: Boolean): List<String> =
        Class.forName(className).declaredFields
            .filter { Modifier.isStatic(it.modifiers) && it.type == String::class.java }
            .filter { !publicOnly || Modifier.isPublic(it.modifiers) }
            .map { it.isAccessible = true; it.get(null) as String }
}
