package com.cg.hlqp;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Holds one device UUID per process, computed once, saved to preferences and reused afterwards.
 */
public class DeviceUuidFactory {
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static final String PREFS_DEVICE_ID_TYPE = "PREFS_DEVICE_ID_TYPE";
    protected static volatile UUID uuid = null;

    protected static String uuidType = null;

    public DeviceUuidFactory(Context context) {
        // Double-checked locking: once uuid is set, later constructions skip the lock and the
        // preferences entirely. uuid is volatile and set after uuidType, so both are seen set.
        if( uuid==null ) {
            synchronized (DeviceUuidFactory.class) {
                if( uuid==null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null );

                    // The stored id wins, so the UUID stays the same across launches even if the
                    // ANDROID_ID source changes.
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        // The type falls back to "nil" when only the id was stored.
                        uuidType = prefs.getString(PREFS_DEVICE_ID_TYPE, "nil");
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId;
                        try {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                            // Use the Android ID unless it's the known broken value, in which case fall back
                            // on a random UUID which we store to a prefs file
                            if (!"9774d56d682e549c".equals(androidId)) {
                                // A name-based UUID, so the same ANDROID_ID always yields the same
                                // UUID.
                                uuidType = "adid";
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                uuidType = "uuid";
                                uuid = UUID.randomUUID();
                            }

                        }  catch (Exception e) {
                            // Also reached when ANDROID_ID is null, because getBytes then throws.
                            uuidType = "uuid";
                            uuid = UUID.randomUUID();
                        }
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).
                                putString(PREFS_DEVICE_ID_TYPE, uuidType).commit();
                    }
                }
            }
        }
    }

    /**
     * Returns a UUID for the current android device.
     *
     * The UUID is derived from ANDROID_ID if appropriate, otherwise it is a random UUID
     * that's persisted to SharedPreferences.
     *
     * @return a UUID that may be used to identify the device.
     */

    public UUID getDeviceUuid ()
    {
        return uuid;
    }

    public String getUuidType()
    {
        return uuidType;
    }
}
