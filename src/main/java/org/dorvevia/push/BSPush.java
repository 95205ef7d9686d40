/*
 * Looks up the push provider by reflection, the same way BSPay finds a payer, but with a single
 * candidate class name.
 */
package org.dorvevia.push;

public class BSPush {
    private static PushProvider _impl = null;
    
    /**
     * The provider is cached once found. If the class is absent the result is null, and later
     * calls retry the lookup.
     */
    public static PushProvider getInstance() {
        if (_impl != null)
            return _impl;
        
        _impl = getImplClass("org.dorvevia.push.UmengPushProvider");
        if (_impl != null)
            return _impl;
        
        return null;
    }
    
    /**
     * A missing class, failed construction or a class that is not a PushProvider all map to null.
     */
    private static PushProvider getImplClass(String classname) {
        PushProvider result = null;
        try {
            Class<?> clazz = Class.forName(classname);
            result = (PushProvider) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            result = null;
        } catch (InstantiationException e) {
            result = null;
        } catch (IllegalAccessException e) {
            result = null;
        } catch (ClassCastException e) {
            result = null;
        }
        
        return result;
    }
}
