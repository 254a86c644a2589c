/*
 * Stand-in for the Phantom plug-in framework's MethodNotFoundException, thrown by IService.call
 * for a method the service does not have.
 */
package com.solnorix.phantom.communication;

public class MethodNotFoundException extends Exception {

    public MethodNotFoundException(String message) {
        super(message);
    }
}
