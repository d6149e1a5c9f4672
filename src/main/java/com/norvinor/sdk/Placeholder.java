/*
 * Declares an empty package-private class with no members.
 */
package com.norvinor.sdk;

class Placeholder { }
