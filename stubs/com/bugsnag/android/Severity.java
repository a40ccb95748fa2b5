// Stand-in for Bugsnag's Severity (com.bugsnag:bugsnag-android).
package com.bugsnag.android;

public enum Severity {
    ERROR, WARNING, INFO
}
