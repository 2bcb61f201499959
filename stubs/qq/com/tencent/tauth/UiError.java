/*
 * Stand-in for the Tencent QQ open SDK error type com.tencent.tauth.UiError, which no Maven
 * registry serves. The app only names the type. Nothing is sent anywhere.
 */
package com.tencent.tauth;

public class UiError {
}
