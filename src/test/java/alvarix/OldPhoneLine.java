// Stand-in for the phone's telephony service as CallHelper uses it: the hidden ITelephony.endCall()
// that TelephonyManager.getITelephony() reached up to Android 9. The host (Robolectric, SDK 35)
// has neither, so this shadow hands CallHelper a line that has endCall() and counts the calls ended.
package alvarix;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

@Implements(TelephonyManager.class)
public class OldPhoneLine extends ShadowTelephonyManager
{
    public static class Line extends ITelephony.Default
    {
        static volatile int ended;

        public boolean endCall()
        {
            ended++;
            return true;
        }
    }

    @Implementation
    protected static ITelephony getITelephony()
    {
        return new Line();
    }
}
