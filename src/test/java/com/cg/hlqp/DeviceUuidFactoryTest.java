/*
 * Checks DeviceUuidFactory: a usable ANDROID_ID turns into a name-based UUID with type "adid" that
 * is stored and reused on later launches, while one particular ID is rejected in favour of a UUID
 * of type "uuid".
 */
package com.cg.hlqp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clears the static cache so the next construction behaves like a new process while stored
     * preferences survive.
     */
    @Before
    public void newProcess() {
        DeviceUuidFactory.uuid = null;
        DeviceUuidFactory.uuidType = null;
    }

    private void setAndroidId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Builds the UUID the factory is expected to derive: UUID.nameUUIDFromBytes over the ID's
     * UTF-8 bytes.
     */
    private static UUID fromName(String id) {
        return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void androidIdGivesItsUuidWhichIsStoredAndReused() {
        setAndroidId("3f2a9c01b7d4e655");
        DeviceUuidFactory factory = new DeviceUuidFactory(context);
        assertEquals(fromName("3f2a9c01b7d4e655"), factory.getDeviceUuid());
        assertEquals("adid", factory.getUuidType());

        // After the reset, ANDROID_ID changes, yet the first UUID comes back. The stored value is
        // read before the ID is looked at again.
        newProcess();
        setAndroidId("0000000000000001");
        factory = new DeviceUuidFactory(context);
        assertEquals(fromName("3f2a9c01b7d4e655"), factory.getDeviceUuid());
        assertEquals("adid", factory.getUuidType());
    }

    @Test
    public void brokenAndroidIdGivesARandomUuid() {
        setAndroidId("9774d56d682e549c");
        DeviceUuidFactory factory = new DeviceUuidFactory(context);
        // Only inequality is asserted; the UUID for this ID is not derived from its name.
        assertNotEquals(fromName("9774d56d682e549c"), factory.getDeviceUuid());
        assertEquals("uuid", factory.getUuidType());
    }
}
