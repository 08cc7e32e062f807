/*
 * Checks FrameMapper, which turns a raw BleData payload into a typed Response. map converts each
 * int to a byte and wraps the bytes in BleData with a fixed name, address and description. Across
 * these frames the fourth byte picks the response class: 192 gives status, 204 volume, 213 LED,
 * 207 serial and 212 A2DP. The fifth byte is 73 in every frame that decodes. The third byte is
 * always three less than the frame length, for example 8 for the 11-byte status frame.
 */
package com.tallavik.beatrice.infrastructure.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tallavik.beatrice.domain.A2dpMacAddressResponse;
import com.tallavik.beatrice.domain.DeviceStatusResponse;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.INPUT_SOURCE;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.LedStatusResponse;
import com.tallavik.beatrice.domain.POWER_STATE;
import com.tallavik.beatrice.domain.Response;
import com.tallavik.beatrice.domain.SerialNumberResponse;
import com.tallavik.beatrice.domain.VolumeStatusResponse;
import com.tallavik.beatrice.infrastructure.ble.BleData;

import org.junit.Test;

public class FrameMapperTest {

    private final FrameMapper mapper = new FrameMapper();

    /**
     * The narrowing cast keeps the low 8 bits, so 255 is stored as -1; the LED and serial tests
     * then show that the mapper reads those bytes back as unsigned.
     */
    private Response map(int... frame) throws Exception {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        // The last argument is what status.deviceName reports, and the address is what a
        // response's deviceId reports.
        return mapper.apply(new BleData("Speaker", "00:11:22:33:44:55", "", bytes, "desc"));
    }

    @Test
    public void statusFrameGivesInputMuteDolbyModeAndPower() throws Exception {
        // In the order the assertions read them, the six bytes after the header give input 3 as
        // BLUETOOTH, 0 as mute on, 1 as Dolby on, 10 as CUSTOM, 1 as auto power off and 1 as ON.
        DeviceStatusResponse status = (DeviceStatusResponse) map(0, 0, 8, 192, 73, 3, 0, 1, 10, 1, 1);

        assertEquals(INPUT_SOURCE.BLUETOOTH, status.inputSource);
        assertTrue("mute is inverted: 0 means muted", status.muteOn);
        assertTrue(status.dolbyOn);
        assertEquals(EQUALIZER_MODE.CUSTOM, status.equalizerMode);
        assertTrue(status.autoPowerOff);
        assertEquals(POWER_STATE.ON, status.powerState);
        assertEquals("desc", status.deviceName);
    }

    @Test
    public void volumeFrameGivesVolumeBassTrebleAndEightBands() throws Exception {
        // After the header come volume 40, bass 7 and treble 5, then eight band values copied in
        // order.
        VolumeStatusResponse volume = (VolumeStatusResponse) map(0, 0, 13, 204, 73,
                40, 7, 5, 1, 2, 3, 4, 5, 6, 7, 8);

        assertEquals(40, volume.volume);
        assertEquals(7, volume.bassVolume);
        assertEquals(5, volume.trebleVolume);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, volume.band);
    }

    @Test
    public void ledFrameGivesEffectColoursAndBrightness() throws Exception {
        // The effect 5 comes first, then two three-byte colours and the brightness; 255 reads back
        // as 255, not -1.
        LedStatusResponse led = (LedStatusResponse) map(0, 0, 10, 213, 73, 5, 255, 0, 0, 0, 0, 200, 90);

        assertEquals(LED_EFFECT.WAVE_RIGHT_TO_LEFT, led.ledEffect);
        assertArrayEquals(new int[] {255, 0, 0}, led.color1);
        assertArrayEquals(new int[] {0, 0, 200}, led.color2);
        assertEquals(90, led.brightness);
    }

    @Test
    public void serialAndA2dpFramesGiveHexSerialAndColonSeparatedAddress() throws Exception {
        // The 15 payload bytes become 30 upper-case hex digits, two per byte, with no separators.
        SerialNumberResponse serial = (SerialNumberResponse) map(0, 0, 17, 207, 73,
                0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D, 0x1E);
        // Six bytes become colon-separated upper-case pairs; 0xFF gives "FF", so the bytes are
        // read as unsigned.
        A2dpMacAddressResponse a2dp = (A2dpMacAddressResponse) map(0, 0, 8, 212, 73, 0xA0, 0x11, 0x22, 0x33, 0x44, 0xFF);

        assertEquals("101112131415161718191A1B1C1D1E", serial.serialNumber);
        assertEquals("A0:11:22:33:44:FF", a2dp.a2dpAddress);
    }

    @Test
    public void malformedFramesGiveNoTypedResponse() throws Exception {
        // Four bytes are fewer than the five header bytes every decoded frame carries.
        assertNull("too short to hold a header", map(0, 0, 8, 192));

        // Only the fifth byte differs from the status frame, yet the mapper still returns a plain
        // Response carrying the address instead of null.
        Response wrongMarker = map(0, 0, 8, 192, 72, 3, 0, 1, 10, 1, 1);
        assertFalse(wrongMarker instanceof DeviceStatusResponse);
        assertEquals("00:11:22:33:44:55", wrongMarker.deviceId);
    }
}
