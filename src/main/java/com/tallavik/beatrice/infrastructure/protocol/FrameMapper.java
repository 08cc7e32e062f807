/*
 * Decodes a raw BLE notification frame into a typed Response. The bytes are first widened to
 * unsigned ints. The length byte at index 2, the command byte at index 3 and the byte at index 4
 * (which every branch requires to be 73) then select one branch. That branch builds the matching
 * Response subclass from the sender's MAC address and BLE name and fills it from fixed payload
 * offsets starting at index 5. Multi-byte fields are cut from the original signed array with
 * copyRange and turned into hex text through HexUtils or into integers through bytesToInt. A
 * header that matches no branch yields a bare Response, and a frame of four or fewer bytes yields
 * null.
 */
package com.tallavik.beatrice.infrastructure.protocol;

import com.tallavik.beatrice.util.HexUtils;
import com.tallavik.beatrice.domain.A2dpMacAddressResponse;
import com.tallavik.beatrice.domain.BandsResponse;
import com.tallavik.beatrice.domain.BooleanStatusResponse;
import com.tallavik.beatrice.domain.BrightnessResponse;
import com.tallavik.beatrice.domain.CounterResponse;
import com.tallavik.beatrice.domain.DeviceStatusResponse;
import com.tallavik.beatrice.domain.DualFlagResponse;
import com.tallavik.beatrice.domain.EditionIdResponse;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.EqualizerModeResponse;
import com.tallavik.beatrice.domain.FirmwareVersionResponse;
import com.tallavik.beatrice.domain.FlagPairResponse;
import com.tallavik.beatrice.domain.FlagResponse;
import com.tallavik.beatrice.domain.INPUT_SOURCE;
import com.tallavik.beatrice.domain.InputSourceResponse;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.LedColorsResponse;
import com.tallavik.beatrice.domain.LedEffectResponse;
import com.tallavik.beatrice.domain.LedResponse;
import com.tallavik.beatrice.domain.LedStatusResponse;
import com.tallavik.beatrice.domain.LevelResponse;
import com.tallavik.beatrice.domain.POWER_STATE;
import com.tallavik.beatrice.domain.PowerStateResponse;
import com.tallavik.beatrice.domain.Response;
import com.tallavik.beatrice.domain.SerialNumberResponse;
import com.tallavik.beatrice.domain.ToggleResponse;
import com.tallavik.beatrice.domain.VolumeStatusResponse;
import com.tallavik.beatrice.infrastructure.ble.BleData;

import io.reactivex.functions.Function;

import java.util.Arrays;

/**
 * Holds no fields; all decoding state lives in locals of apply and in the response object it
 * creates.
 */
public class FrameMapper implements Function<BleData, Response> {

    /**
     * Returns a new Response for every frame of five or more bytes and null otherwise; a null
     * BleData or a null data array throws NullPointerException before the length check is reached.
     */
    @Override
    public Response apply(BleData data) throws Exception {
        // Calls on the same instance run one at a time; the body touches only locals and the newly
        // built response, so the lock serialises work without guarding shared data.
        synchronized (this)
        {
            // Stays null when the frame has four or fewer bytes, and that null is what apply
            // returns.
            Response response = null;

            // The unsigned copy makes the header comparisons work: a raw byte 0xCC is -52 in Java
            // and would never equal 204 without the & 0xFF widening.
            int[] dataUInt = toUnsignedIntArray(data.data);

            // Indices 0 to 4 hold the header, so five bytes are needed before any branch runs;
            // payload reads past index 4 are not length-checked, and a frame shorter than its
            // branch expects throws ArrayIndexOutOfBoundsException out of apply.
            if(dataUInt != null && dataUInt.length > 4)
            {
                // Index 2 is compared with a per-command constant and, in several branches, also
                // sets how many payload bytes are copied; indices 0 and 1 are never examined.
                int dataLength = dataUInt[2];
                int responseCommand = dataUInt[3];
                int responseByte = dataUInt[4];

                // Every branch uses a different command value, so at most one can match and the
                // order of the else-if chain does not change the result.
                if(responseCommand == 204 && dataLength == 13 && responseByte == 73) {
                    VolumeStatusResponse volumeStatusResponse =
                            new VolumeStatusResponse(data.macAddress, data.bleDeviceName);

                    response = volumeStatusResponse;

                    // Volume, bass and treble are single unsigned bytes, so each lies in 0 to 255.
                    volumeStatusResponse.volume = dataUInt[5];
                    volumeStatusResponse.bassVolume = dataUInt[6];
                    volumeStatusResponse.trebleVolume = dataUInt[7];

                    volumeStatusResponse.band = new int[8];

                    // The eight band values come from indices 8 through 15, directly after the
                    // three volume bytes, so this branch needs a frame of at least 16 bytes.
                    for (int i = 0, j = 8; i < volumeStatusResponse.band.length; i++, j++) {
                        volumeStatusResponse.band[i] = dataUInt[j];
                    }
                }
                else if(responseCommand == 192 && dataLength == 8 && responseByte == 73)
                {
                    // Only this branch passes data.deviceName to its constructor in addition to
                    // the MAC address and BLE name.
                    DeviceStatusResponse deviceStatusResponse =
                            new DeviceStatusResponse(data.macAddress, data.bleDeviceName, data.deviceName);

                    response = deviceStatusResponse;

                    // Six consecutive status bytes at indices 5 to 10 are each decoded
                    // independently below, so the frame needs at least 11 bytes.
                    int inputSourceValue = dataUInt[5];
                    int muteValue = dataUInt[6];
                    int dolbyValue = dataUInt[7];
                    int equalizerValue = dataUInt[8];
                    int autoPowerOffValue = dataUInt[9];
                    int powerStateValue = dataUInt[10];

                    // Mute uses inverted polarity, where a 0 byte means muted; dolby and auto
                    // power off treat exactly 1 as on and anything else, such as 2, as off.
                    deviceStatusResponse.muteOn = muteValue == 0 ? true : false;
                    deviceStatusResponse.dolbyOn = dolbyValue == 1 ? true : false;
                    deviceStatusResponse.autoPowerOff = autoPowerOffValue == 1 ? true : false;

                    // There is no default case, so values above 5 leave inputSource unassigned by
                    // this method, unlike the LED switches, which fall back to UNSUPPORTED.
                    switch (inputSourceValue) {
                        case 0:
                            deviceStatusResponse.inputSource = INPUT_SOURCE.OFF;
                            break;
                        case 1:
                            deviceStatusResponse.inputSource = INPUT_SOURCE.OPTICAL;
                            break;
                        case 2:
                            deviceStatusResponse.inputSource = INPUT_SOURCE.AUX;
                            break;
                        case 3:
                            deviceStatusResponse.inputSource = INPUT_SOURCE.BLUETOOTH;
                            break;
                        case 4:
                            deviceStatusResponse.inputSource = INPUT_SOURCE.USB;
                            break;
                        case 5:
                            deviceStatusResponse.inputSource = INPUT_SOURCE.RESERVED;
                            break;
                    }

                    // Values 5 to 9 and anything above 10 match no case and leave equalizerMode
                    // unassigned; CUSTOM is reached only through the value 10.
                    switch (equalizerValue) {
                        case 0:
                            deviceStatusResponse.equalizerMode = EQUALIZER_MODE.DEFAULT;
                            break;
                        case 1:
                            deviceStatusResponse.equalizerMode = EQUALIZER_MODE.GAME;
                            break;
                        case 2:
                            deviceStatusResponse.equalizerMode = EQUALIZER_MODE.MUSIC;
                            break;
                        case 3:
                            deviceStatusResponse.equalizerMode = EQUALIZER_MODE.MOVIE;
                            break;
                        case 4:
                            deviceStatusResponse.equalizerMode = EQUALIZER_MODE.RESERVED;
                            break;
                        case 10:
                            deviceStatusResponse.equalizerMode = EQUALIZER_MODE.CUSTOM;
                            break;
                    }

                    // Only 0 and 1 are decoded; any other power byte leaves powerState unassigned.
                    switch (powerStateValue) {
                        case 0:
                            deviceStatusResponse.powerState = POWER_STATE.STAND_BY;
                            break;
                        case 1:
                            deviceStatusResponse.powerState = POWER_STATE.ON;
                            break;
                    }
                }
                else if(responseCommand == 208 && dataLength == 4 && responseByte == 73)
                {
                    EditionIdResponse editionIdResponse =
                            new EditionIdResponse(data.macAddress, data.bleDeviceName);

                    response = editionIdResponse;
                    // With the length fixed at 4, the end index is 4 - 2 + 5 = 7, so indices 5 and
                    // 6 are copied and rendered as hex.
                    editionIdResponse.editionId = HexUtils.toHex(copyRange(data.data, 5, dataLength - 2 + 5));
                }
                else if (responseCommand == 207 && dataLength == 17 && responseByte == 73)
                {
                    // Reducing the local length to 15 makes the end index 15 + 5 = 20, so the
                    // fifteen bytes at indices 5 to 19 form the serial number; dataLength is not
                    // read again in this branch.
                    dataLength -= 2;
                    SerialNumberResponse serialNumberResponse =
                            new SerialNumberResponse(data.macAddress, data.bleDeviceName);

                    response = serialNumberResponse;

                    // Arrays.copyOfRange zero-pads when the frame ends before index 20, so a short
                    // frame yields trailing zero bytes rather than an exception; the start index 5
                    // is always within range because the header check guarantees at least five
                    // bytes.
                    byte[] serialNumberBytes = copyRange(data.data, 5, dataLength + 5);
                    serialNumberResponse.serialNumber = HexUtils.toHex(serialNumberBytes);
                }
                else if(responseCommand == 206 && dataLength == 17 && responseByte == 73)
                {
                    FirmwareVersionResponse firmwareVersionResponse
                            = new FirmwareVersionResponse(data.macAddress, data.bleDeviceName);

                    response = firmwareVersionResponse;

                    // Each part is a four-byte big-endian window at a fixed offset (5, 9 and 13)
                    // that does not depend on dataLength; for example, bytes 00 00 01 0A give 266.
                    int majorValue = bytesToInt(copyRange(data.data, 5, 9));
                    int minorValue = bytesToInt(copyRange(data.data, 9, 13));
                    int patchValue = bytesToInt(copyRange(data.data, 13, 17));
                    // The build part is read but not included in the version string
                    bytesToInt(copyRange(data.data, 17, 20));

                    // The hex is not padded, so 266 becomes 10A and 0 becomes 0, giving strings
                    // such as 1.0.10A; a part with its top bit set prints as eight hex digits
                    // because Integer.toHexString treats the int as unsigned.
                    String majorHex = Integer.toHexString(majorValue).toUpperCase();
                    String minorHex = Integer.toHexString(minorValue).toUpperCase();
                    String patchHex  = Integer.toHexString(patchValue).toUpperCase();

                    firmwareVersionResponse.firmwareVersion =
                            majorHex + "." + minorHex + "." + patchHex;
                }
                else if(responseCommand == 213 && dataLength == 10 && responseByte == 73)
                {
                    LedStatusResponse ledStatusResponse =
                            new LedStatusResponse(data.macAddress, data.bleDeviceName);

                    response = ledStatusResponse;

                    // The effect byte sits at index 5 here, whereas the 216 frame has it at index
                    // 6, with the colours shifted one place later.
                    int ledEffectValue = dataUInt[5];

                    // success is set unconditionally because this frame has no status byte to
                    // read.
                    ledStatusResponse.success = true;
                    // This table differs from the 216 and 214 tables: 1 has no case and becomes
                    // UNSUPPORTED, and 5 and 6 map to the opposite wave directions.
                    switch (ledEffectValue) {
                        case 0:
                            ledStatusResponse.ledEffect = LED_EFFECT.OFF;
                            break;
                        case 2:
                            ledStatusResponse.ledEffect = LED_EFFECT.STATIC;
                            break;
                        case 3:
                            ledStatusResponse.ledEffect = LED_EFFECT.SPECTRUM;
                            break;
                        case 4:
                            ledStatusResponse.ledEffect = LED_EFFECT.BREATHING_DUAL_COLOR;
                            break;
                        case 5:
                            ledStatusResponse.ledEffect = LED_EFFECT.WAVE_RIGHT_TO_LEFT;
                            break;
                        case 6:
                            ledStatusResponse.ledEffect = LED_EFFECT.WAVE_LEFT_TO_RIGHT;
                            break;
                        case 7:
                            ledStatusResponse.ledEffect = LED_EFFECT.BREATHING_SINGLE_COLOR;
                            break;
                        default:
                            ledStatusResponse.ledEffect = LED_EFFECT.UNSUPPORTED;
                            break;
                    }

                    // The two three-byte colours come from indices 6 to 8 and 9 to 11, with
                    // brightness at index 12, so at least 13 bytes are read.
                    ledStatusResponse.color1 = new int[3];
                    ledStatusResponse.color1[0] = dataUInt[6];
                    ledStatusResponse.color1[1] = dataUInt[7];
                    ledStatusResponse.color1[2] = dataUInt[8];

                    ledStatusResponse.color2 = new int[3];
                    ledStatusResponse.color2[0] = dataUInt[9];
                    ledStatusResponse.color2[1] = dataUInt[10];
                    ledStatusResponse.color2[2] = dataUInt[11];

                    ledStatusResponse.brightness = dataUInt[12];
                }
                else if(responseCommand == 216 && dataLength == 11 && responseByte == 73)
                {
                    LedResponse ledResponse =
                            new LedResponse(data.macAddress, data.bleDeviceName);

                    response = ledResponse;

                    // Index 5 is skipped, and the effect, colours and brightness each sit one byte
                    // later than in the 213 frame, ending at index 13; success is again set
                    // without reading any byte.
                    int ledEffectValue = dataUInt[6];

                    ledResponse.success = true;
                    switch (ledEffectValue) {
                        case 0:
                            ledResponse.ledEffect = LED_EFFECT.OFF;
                            break;
                        case 1:
                            ledResponse.ledEffect = LED_EFFECT.RESERVED;
                            break;
                        case 2:
                            ledResponse.ledEffect = LED_EFFECT.STATIC;
                            break;
                        case 3:
                            ledResponse.ledEffect = LED_EFFECT.SPECTRUM;
                            break;
                        case 4:
                            ledResponse.ledEffect = LED_EFFECT.BREATHING_DUAL_COLOR;
                            break;
                        case 5:
                            ledResponse.ledEffect = LED_EFFECT.WAVE_LEFT_TO_RIGHT;
                            break;
                        case 6:
                            ledResponse.ledEffect = LED_EFFECT.WAVE_RIGHT_TO_LEFT;
                            break;
                        case 7:
                            ledResponse.ledEffect = LED_EFFECT.BREATHING_SINGLE_COLOR;
                            break;
                        default:
                            ledResponse.ledEffect = LED_EFFECT.UNSUPPORTED;
                            break;
                    }

                    ledResponse.color1 = new int[3];
                    ledResponse.color1[0] = dataUInt[7];
                    ledResponse.color1[1] = dataUInt[8];
                    ledResponse.color1[2] = dataUInt[9];

                    ledResponse.color2 = new int[3];
                    ledResponse.color2[0] = dataUInt[10];
                    ledResponse.color2[1] = dataUInt[11];
                    ledResponse.color2[2] = dataUInt[12];

                    ledResponse.brightness = dataUInt[13];
                }
                else if(responseCommand == 212 && dataLength == 8 && responseByte == 73)
                {
                    A2dpMacAddressResponse a2dpMacAddressResponse =
                            new A2dpMacAddressResponse(data.macAddress, data.bleDeviceName);

                    response = a2dpMacAddressResponse;

                    // A length of 8 gives an end index of 8 - 2 + 5 = 11, so the six bytes at
                    // indices 5 to 10 are copied.
                    byte[] a2dpMacAddressBytes = copyRange(data.data, 5, dataLength - 2 + 5);

                    // Format HexMacAddress
                    String macAddressHex = HexUtils.toHex(a2dpMacAddressBytes);
                    // Insert a colon after every pair of characters except the last one
                    String fixedMacAddressHex = macAddressHex.replaceAll("..(?!$)", "$0:");

                    // For example, the hex text AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
                    a2dpMacAddressResponse.a2dpAddress = fixedMacAddressHex;
                }
                else if(responseCommand == 211 && dataLength == 11 && responseByte == 73)
                {
                    BandsResponse bandsResponse =
                            new BandsResponse(data.macAddress, data.bleDeviceName);

                    response = bandsResponse;

                    // Index 5 is a status byte where only 0 means success; the eight band values
                    // follow at indices 6 to 13.
                    bandsResponse.success = dataUInt[5] != 0 ? false : true;

                    bandsResponse.bands = new int[8];

                    for (int i = 0, j = 6; i < bandsResponse.bands.length; i++, j++) {
                        bandsResponse.bands[i] = dataUInt[j];
                    }
                }
                else if(responseCommand == 203 && dataLength == 4 && responseByte == 73)
                {
                    CounterResponse counterResponse =
                            new CounterResponse(data.macAddress, data.bleDeviceName);

                    response = counterResponse;

                    // This follows the convention shared by the single-status replies: 0 at index
                    // 5 means success, any other value means failure, and the value itself follows
                    // at index 6.
                    counterResponse.success = dataUInt[5] != 0 ? false : true;
                    counterResponse.count = dataUInt[6];
                }
                else if(responseCommand == 199 && dataLength == 4 && responseByte == 73)
                {
                    BrightnessResponse brightnessResponse =
                            new BrightnessResponse(data.macAddress, data.bleDeviceName);

                    response = brightnessResponse;

                    brightnessResponse.success = dataUInt[5] != 0 ? false : true;
                    // The value is one unsigned byte, 0 to 255, with no range check against what
                    // the device accepts.
                    brightnessResponse.brightness = dataUInt[6];
                }
                else if(responseCommand == 200 && dataLength == 4 && responseByte == 73)
                {
                    LevelResponse levelResponse =
                            new LevelResponse(data.macAddress, data.bleDeviceName);

                    response = levelResponse;

                    levelResponse.success = dataUInt[5] != 0 ? false : true;
                    levelResponse.level = dataUInt[6];
                }
                else if(responseCommand == 198 && dataLength == 4 && responseByte == 73)
                {
                    PowerStateResponse powerStateResponse =
                            new PowerStateResponse(data.macAddress, data.bleDeviceName);

                    response = powerStateResponse;

                    // Unlike the device status frame, this reply carries a status byte first, so
                    // the power byte moves to index 6; values other than 0 and 1 leave powerState
                    // unassigned.
                    powerStateResponse.success = dataUInt[5] != 0 ? false : true;

                    int powerStateValue = dataUInt[6];

                    switch (powerStateValue) {
                        case 0:
                            powerStateResponse.powerState = POWER_STATE.STAND_BY;
                            break;
                        case 1:
                            powerStateResponse.powerState = POWER_STATE.ON;
                            break;
                    }
                }
                else if(responseCommand == 197 && dataLength == 4 && responseByte == 73)
                {
                    InputSourceResponse inputSourceResponse =
                            new InputSourceResponse(data.macAddress, data.bleDeviceName);

                    response = inputSourceResponse;

                    inputSourceResponse.success = dataUInt[5] != 0 ? false : true;

                    // This uses the same code table as the device status frame but reads from
                    // index 6; values above 5 leave inputSource unassigned.
                    int inputSourceValue = dataUInt[6];

                    switch (inputSourceValue) {
                        case 0:
                            inputSourceResponse.inputSource = INPUT_SOURCE.OFF;
                            break;
                        case 1:
                            inputSourceResponse.inputSource = INPUT_SOURCE.OPTICAL;
                            break;
                        case 2:
                            inputSourceResponse.inputSource = INPUT_SOURCE.AUX;
                            break;
                        case 3:
                            inputSourceResponse.inputSource = INPUT_SOURCE.BLUETOOTH;
                            break;
                        case 4:
                            inputSourceResponse.inputSource = INPUT_SOURCE.USB;
                            break;
                        case 5:
                            inputSourceResponse.inputSource = INPUT_SOURCE.RESERVED;
                            break;
                    }

                }
                else if(responseCommand == 202 && dataLength == 3 && responseByte == 73)
                {
                    FlagResponse flagResponse =
                            new FlagResponse(data.macAddress, data.bleDeviceName);

                    response = flagResponse;
                    // Length-3 frames carry only the status byte at index 5.
                    flagResponse.success = dataUInt[5] != 0 ? false : true;
                }
                else if(responseCommand == 201 && dataLength == 3 && responseByte == 73)
                {
                    BooleanStatusResponse booleanStatusResponse =
                            new BooleanStatusResponse(data.macAddress, data.bleDeviceName);

                    response = booleanStatusResponse;
                    // This is decoded exactly like command 202; only the resulting type differs.
                    booleanStatusResponse.success = dataUInt[5] != 0 ? false : true;
                }
                else if(responseCommand == 196 && dataLength == 4 && responseByte == 73)
                {
                    EqualizerModeResponse equalizerModeResponse =
                            new EqualizerModeResponse(data.macAddress, data.bleDeviceName);

                    response = equalizerModeResponse;

                    equalizerModeResponse.success = dataUInt[5] != 0 ? false : true;

                    int currentMode = dataUInt[6];

                    // This is the same mapping as in the device status frame, including CUSTOM
                    // only for the value 10.
                    switch (currentMode) {
                        case 0:
                            equalizerModeResponse.equalizerMode = EQUALIZER_MODE.DEFAULT;
                            break;
                        case 1:
                            equalizerModeResponse.equalizerMode = EQUALIZER_MODE.GAME;
                            break;
                        case 2:
                            equalizerModeResponse.equalizerMode = EQUALIZER_MODE.MUSIC;
                            break;
                        case 3:
                            equalizerModeResponse.equalizerMode = EQUALIZER_MODE.MOVIE;
                            break;
                        case 4:
                            equalizerModeResponse.equalizerMode = EQUALIZER_MODE.RESERVED;
                            break;
                        case 10:
                            equalizerModeResponse.equalizerMode = EQUALIZER_MODE.CUSTOM;
                            break;
                    }

                }
                else if(responseCommand == 195 && dataLength == 4 && responseByte == 73)
                {
                    DualFlagResponse dualFlagResponse =
                            new DualFlagResponse(data.macAddress, data.bleDeviceName);

                    response = dualFlagResponse;

                    dualFlagResponse.success = dataUInt[5] == 0 ? true : false;
                    // muteOn is true only when index 6 is exactly 1, the opposite polarity to the
                    // mute byte of the device status frame.
                    dualFlagResponse.muteOn = dataUInt[6] == 1 ? true : false;
                }
                else if(responseCommand == 214 && dataLength == 4 && responseByte == 73)
                {
                    LedEffectResponse ledEffectResponse =
                            new LedEffectResponse(data.macAddress, data.bleDeviceName);

                    response = ledEffectResponse;

                    ledEffectResponse.success = dataUInt[5] != 0 ? false : true;

                    int ledEffectValue = dataUInt[6];

                    // This is the same table as command 216, with UNSUPPORTED for any unlisted
                    // value.
                    switch (ledEffectValue) {
                        case 0:
                            ledEffectResponse.ledEffect = LED_EFFECT.OFF;
                            break;
                        case 1:
                            ledEffectResponse.ledEffect = LED_EFFECT.RESERVED;
                            break;
                        case 2:
                            ledEffectResponse.ledEffect = LED_EFFECT.STATIC;
                            break;
                        case 3:
                            ledEffectResponse.ledEffect = LED_EFFECT.SPECTRUM;
                            break;
                        case 4:
                            ledEffectResponse.ledEffect = LED_EFFECT.BREATHING_DUAL_COLOR;
                            break;
                        case 5:
                            ledEffectResponse.ledEffect = LED_EFFECT.WAVE_LEFT_TO_RIGHT;
                            break;
                        case 6:
                            ledEffectResponse.ledEffect = LED_EFFECT.WAVE_RIGHT_TO_LEFT;
                            break;
                        case 7:
                            ledEffectResponse.ledEffect = LED_EFFECT.BREATHING_SINGLE_COLOR;
                            break;
                        default:
                            ledEffectResponse.ledEffect = LED_EFFECT.UNSUPPORTED;
                            break;
                    }

                }
                else if(responseCommand == 215 && dataLength == 10 && responseByte == 73)
                {
                    LedColorsResponse ledColorsResponse =
                            new LedColorsResponse(data.macAddress, data.bleDeviceName);

                    response = ledColorsResponse;

                    // The layout matches the 213 frame except that index 5 holds a status byte,
                    // where 0 means success, instead of the effect.
                    ledColorsResponse.success = dataUInt[5] == 0 ? true : false;

                    ledColorsResponse.color1 = new int[3];
                    ledColorsResponse.color1[0] = dataUInt[6];
                    ledColorsResponse.color1[1] = dataUInt[7];
                    ledColorsResponse.color1[2] = dataUInt[8];

                    ledColorsResponse.color2 = new int[3];
                    ledColorsResponse.color2[0] = dataUInt[9];
                    ledColorsResponse.color2[1] = dataUInt[10];
                    ledColorsResponse.color2[2] = dataUInt[11];

                    ledColorsResponse.brightness = dataUInt[12];
                }
                else if(responseCommand == 193 && dataLength == 4 && responseByte == 73)
                {
                    FlagPairResponse flagPairResponse =
                            new FlagPairResponse(data.macAddress, data.bleDeviceName);

                    response = flagPairResponse;
                    // The field order is reversed compared with the other replies: index 5 gives
                    // paired (true when 0) and index 6 gives success.
                    flagPairResponse.paired = dataUInt[5] == 0 ? true : false;
                    flagPairResponse.success = dataUInt[6] != 0 ? false : true;
                }
                else if(responseCommand == 194 && dataLength == 4 && responseByte == 73)
                {
                    ToggleResponse toggleResponse =
                            new ToggleResponse(data.macAddress, data.bleDeviceName);

                    response = toggleResponse;

                    toggleResponse.success = dataUInt[5] == 0 ? true : false;
                    // enabled is true only for exactly 1; any other nonzero value counts as
                    // disabled.
                    toggleResponse.enabled = dataUInt[6] == 1 ? true : false;
                }
                else
                {
                    // A frame with a valid-length header but no matching branch still yields a
                    // non-null result, an anonymous Response subclass carrying only the address
                    // and name; this differs from the null returned for frames of four or fewer
                    // bytes.
                    response = new Response(data.macAddress, data.bleDeviceName) {};
                }
            }

            return response;
        }
    }

    /**
     * Widens each byte to the range 0 to 255, for example -1 becomes 255; the result has the
     * input's length, so an empty array gives an empty array, and a null array throws at
     * raw.length.
     */
    private int[] toUnsignedIntArray(byte[] raw)
    {
        int[] unsignedInts = new int[raw.length];

        for(int i = 0; i < raw.length; i++)
        {
            unsignedInts[i] = raw[i] & 0x0FF;
        }

        return unsignedInts;
    }

    /**
     * The end index is exclusive; Arrays.copyOfRange zero-pads past the end of the input and
     * throws if i exceeds the input length or is greater than j.
     */
    private byte[] copyRange(byte[] inputBytes, int i, int j)
    {
        return Arrays.copyOfRange(inputBytes, i, j);
    }

    /**
     * Packs up to four bytes big-endian into the top of an int, so missing low bytes stay zero:
     * {01 02 03} gives 0x01020300, not 0x010203. Any length other than 2, 3 or 4 uses only
     * bytes[0], and an empty array throws at bytes[0].
     */
    private int bytesToInt(byte[] bytes) {
        if(bytes.length == 4) {
            // Each mask strips the sign extension Java applies when a byte is promoted: (byte)0x80
            // << 16 is 0xFF800000, and & 0xff0000 keeps only 0x00800000.
            int number = bytes[0] << 24 & 0xff000000
                    | bytes[1] << 16 & 0xff0000
                    | bytes[2] << 8 & 0xff00
                    | bytes[3] << 0 & 0xff;

            return number;
        } else if(bytes.length == 3) {
            // The firmware build read takes this three-byte path because indices 17 to 19 are
            // copied.
            int number = bytes[0] << 24 & 0xff000000
                    | bytes[1] << 16 & 0xff0000
                    | bytes[2] << 8 & 0xff00;

            return number;
        } else if(bytes.length == 2) {
            int number = bytes[0] << 24 & 0xff000000
                    | bytes[1] << 16 & 0xff0000;

            return number;
        } else {
            int number = bytes[0] << 24 & 0xff000000;

            return number;
        }
    }
}
