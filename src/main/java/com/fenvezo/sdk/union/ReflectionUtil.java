/*
 * findMethod searches from the given class up through its superclasses and returns the first
 * declared method whose name and parameter types match, so private and inherited methods are both
 * found. MethodInvoker uses the target's runtime class for that search. It then calls the method
 * on the target, or with no receiver when marked static.
 */
package com.fenvezo.sdk.union;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * ReflectionUtil是一个工具类，方便进行Java反射操作
 */
public class ReflectionUtil {

    /**
     * 在clazz及其supperClass中查找方法
     *
     * @param clazz          类
     * @param method         方法名
     * @param parameterTypes 参数类型
     * @return 找到的方法
     * @throws NoSuchMethodException 未找到方法
     */
    @Nullable
    public static Method findMethod(@Nullable Class<?> clazz, @NonNull String method, @NonNull Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // Searching from the given class upward means a declaration in a subclass shadows one with
        // the same signature higher up. A null clazz skips the loop and goes straight to the
        // throw.
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredMethod(method, parameterTypes);

            } catch (NoSuchMethodException ignored) {
            }
        }

        // The method never returns null despite its annotation; the only way it fails is this
        // exception, which carries no message.
        throw new NoSuchMethodException();
    }

    /**
     * 通过反射调用目标的方法
     */
    public static class MethodInvoker {

        private final String methodName;
        private final Object target;
        /**
         * When true, invoke calls setAccessible(true) first, which non-public methods need.
         */
        private boolean accessible;
        @NonNull
        private List<Class<?>> paramTypes;
        @NonNull
        private List<Object> args;
        private Class<?> targetClass;
        private boolean isStatic;

        public MethodInvoker(@Nullable Object target, @NonNull String methodName) {
            this.target = target;
            this.methodName = methodName;
            this.paramTypes = new ArrayList<>();
            this.args = new ArrayList<>();
            // A null target leaves targetClass null, so invoke then fails with
            // NoSuchMethodException.
            this.targetClass = target == null ? null : target.getClass();
        }

        @Nullable
        public Object invoke() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Class<?>[] paramClazz = new Class[paramTypes.size()];
            // Parameter types and arguments are matched by position, so both lists must be kept in
            // the same order.
            paramClazz = paramTypes.toArray(paramClazz);
            Method method = ReflectionUtil.findMethod(targetClass, methodName, paramClazz);
            if (accessible) {
                method.setAccessible(true);
            }

            Object[] arg = args.toArray();
            if (isStatic) {
                // A static call passes null as the receiver, and the target is used only to find
                // the class.
                return method.invoke(null, arg);

            } else {
                return method.invoke(target, arg);
            }
        }
    }
}
