// Plain stand-in for the Facebook SDK's FacebookException (sign-in with Facebook cannot run here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
