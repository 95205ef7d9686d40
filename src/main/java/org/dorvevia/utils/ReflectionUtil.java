package org.dorvevia.utils;

public class ReflectionUtil {
    /**
     * The class of that name, or null when there is none.
     */
    public static Class<?> getClassByName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
