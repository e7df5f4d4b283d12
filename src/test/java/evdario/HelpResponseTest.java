/*
 * Seeds an accepted, in-progress ServiceRequest for the signed-in user and checks that SelectSP
 * finishes and hands off to HelpResponse. It then starts HelpResponse with that same intent and
 * waits until it shows the request's service and the provider's phone.
 */
package evdario;

import static com.dev.myinteligentcar.Servers.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class HelpResponseTest extends RoadHelpTest
{
    @Test
    public void anAcceptedRequestOpensItsServiceAndProvider() throws Exception
    {
        // A fresh phone, so the check cannot match a row left by another run.
        String phone = unique();
        save("ServiceRequest", "UserID", userId, "Status", "InProgress", "SPResponse", "Accepted",
                "SPPhone", phone, "RequestStatus", "Fuel delivery");
        final SelectSP map = start(SelectSP.class);
        assertTrue(waitFor(10, map::isFinishing));
        Intent next = nextStarted(map);
        assertEquals(HelpResponse.class.getName(), next.getComponent().getClassName());

        final HelpResponse help = start(HelpResponse.class, next);
        assertTrue(waitFor(10, () -> "Fuel delivery".equals(help.service.getText().toString())));
        assertEquals(phone, help.spPhone.getText().toString());
    }
}
