// Stand-in for Google Play services' ConnectionResult (Play services can't run here): only named as
// the type of a failed connection; nothing makes one.
package com.google.android.gms.common;

public class ConnectionResult {
}
