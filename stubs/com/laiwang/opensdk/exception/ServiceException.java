// Stand-in for the Laiwang SDK's service error (stubs/).
package com.laiwang.opensdk.exception;

public class ServiceException extends Exception {
}
