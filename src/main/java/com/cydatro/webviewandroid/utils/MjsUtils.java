/*
 * Scans a module class by reflection and builds the name-to-MjsMethod table the bridge uses. A
 * method is kept only if it is public and static and its parameter list maps to one of the listed
 * codes from ParameterType. Codes in the first group are created with the flag false, codes in the
 * second with true.
 */
package com.cydatro.webviewandroid.utils;

import com.cydatro.webviewandroid.MjsMethod;
import com.cydatro.webviewandroid.constants.ParameterType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public final class MjsUtils {

    public static HashMap<String, MjsMethod> getAllMethod(String moduleName,Class injectClazz) throws Exception {
        HashMap<String, MjsMethod> methodHashMap = new HashMap<>();
        Method[] methods = injectClazz.getDeclaredMethods();
        for (Method method : methods) {
            int modifiers = method.getModifiers();

            // Exact equality, not a bit test, so a method that is also final or synchronized is
            // left out.
            if (modifiers == (Modifier.PUBLIC | Modifier.STATIC)) {
                String methodName = method.getName();
                if (methodName != null) {
                    // Any code not listed in either group is skipped without error.
                    int parameterType = ParameterType.getParameterType(method.getParameterTypes());
                    switch (parameterType) {
                        case 11:
                        case 22:
                        case 23:
                        case 33:
                            // Keys are bare method names, so with overloads only the one put last,
                            // in getDeclaredMethods order, survives.
                            methodHashMap.put(methodName,MjsMethod.create(false, moduleName, method,parameterType));
                            break;
                        case 21:
                        case 31:
                        case 32:
                        case 41:
                            methodHashMap.put(methodName,MjsMethod.create(true, moduleName, method,parameterType));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return methodHashMap;
    }

    /**
     * True when child is parentClass itself or any subtype of it; false when either argument is
     * null.
     */
    public static boolean classIsRelative(Class child, Class parentClass) {
        return child != null && parentClass != null
                && (parentClass.isAssignableFrom(child) || parentClass.equals(child));
    }
}
