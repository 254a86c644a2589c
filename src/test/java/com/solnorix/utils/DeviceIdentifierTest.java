package com.solnorix.utils;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.solnorix.hcbuserinfomanage.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    private static final String HOST_ID = "3f2b8c1e-5d4a-4e7b-9a61-0c8d2e7f4b95";

    /**
     * The install's id, kept by the host in one of the id files, is the one handed out, and the
     * plug-in mirrors it into its preferences and the other file, where it is read back. The class
     * looks for stored ids once, when first used, so this is its only test; it ends with an own
     * id made and stored when no file holds one.
     */
    @Test
    public void theInstallsStoredIdIsHandedOutAndKeptEverywhere() throws Exception {
        File external = Environment.getExternalStorageDirectory();
        File hostFile = new File(external, ".framework");
        File sysConfFile = new File(external, ".SystemConf" + File.separator + ".framework");
        try (FileWriter writer = new FileWriter(hostFile)) {
            writer.write(StringCodec.encode(HOST_ID + "v1"));
        }

        assertEquals(HOST_ID, DeviceIdentifier.getDeviceId());
        // The mirroring runs on the class's own thread; let it finish.
        for (int i = 0; i < 10 && !(HOST_ID + "v1").equals(read(sysConfFile)); i++) {
            Jobs.settle();
        }
        assertEquals(HOST_ID + "v1", read(sysConfFile));
        assertEquals(HOST_ID + "v1", PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("deviceId", null));
        assertEquals(HOST_ID, DeviceIdentifier.getDeviceId());

        // With no id in the files, a new one is made and stored for the next run.
        assertTrue(hostFile.delete() && sysConfFile.delete());
        assertEquals(DeviceIdentifier.getOrCreateUuid() + "v1", read(hostFile));
    }

    private static String read(File idFile) {
        try {
            return StringCodec.decode(new String(Files.readAllBytes(idFile.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
