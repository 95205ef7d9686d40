/*
 * Push channel contract that BSPush instantiates by name, with onCreate as its only hook.
 */
package org.dorvevia.push;

public interface PushProvider {
    public void onCreate();
}
