/*
 * Declares an empty package-private class with no members.
 */
package com.garbeto.sopcastsdk.sender;

class SenderHolder {
}
