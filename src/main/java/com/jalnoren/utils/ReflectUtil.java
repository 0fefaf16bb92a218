/*
 * Calls methods by name through reflection, returning the result as Object and passing every
 * reflection exception to the caller.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        // getMethod sees public methods only, inherited ones included; the null receiver suits
        // static methods only.
        return Class.forName(className).getMethod(methodName).invoke(null);
    }

    public static Object invokeMethod(Object obj, String methodName) throws Exception {
        return invokeMethod(obj, methodName, new Object[0]);
    }

    /**
     * 按方法名和参数个数查找 public 方法并调用
     */
    public static Object invokeMethod(Object obj, String methodName, Object[] args) throws Exception {
        for (Method method : obj.getClass().getMethods()) {
            // The first public method with this name and argument count wins; overloads sharing a
            // count are not told apart, and getMethods lists methods in no fixed order.
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                return method.invoke(obj, args);
            }
        }
        throw new NoSuchMethodException(obj.getClass().getName() + "." + methodName);
    }
}
