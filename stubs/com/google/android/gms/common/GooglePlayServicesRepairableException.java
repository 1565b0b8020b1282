// Stand-in for Google Play services: the error that they need repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
