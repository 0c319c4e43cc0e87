/*
 * Gets the system WifiManager through the application context and works on it directly. networks
 * reads the saved configurations and the results of the last scan, which startScan begins, and
 * joins them by name after stripping the double quotes that configurations keep around SSIDs.
 * connectOpen, connect and joinQrCode each build a configuration with the name quoted and hand it
 * to join, which adds it, enables it and reconnects. connectSaved and forget act on a network's
 * existing configuration.
 */
package wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts on the device's Wi-Fi through WifiManager: scans, lists the networks around and joins,
 * rejoins, forgets or leaves them.
 */
public class WifiController {
    public final WifiManager wifiManager;

    public WifiController(Context context) {
        // The application context keeps this long-lived manager from holding on to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /** The networks of the last scan, one per name, strongest first, with their saved state. */
    public List<WifiNetwork> networks() {
        Map<String, WifiConfiguration> saved = new LinkedHashMap<>();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            // Keyed by the unquoted name so lookups by a scan result's SSID match; if two
            // configurations share a name, the later one wins.
            for (WifiConfiguration config : configs) saved.put(unquote(config.SSID), config);
        }
        String current = currentName();
        Map<String, WifiNetwork> found = new LinkedHashMap<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            if (TextUtils.isEmpty(result.SSID)) continue;
            WifiNetwork known = found.get(result.SSID);
            // Several access points can share a name, and only the strongest is kept: one at -70
            // followed by one at -55 leaves the -55 entry.
            if (known == null || known.level() < result.level) {
                found.put(result.SSID, new WifiNetwork(result, saved.get(result.SSID), result.SSID.equals(current)));
            }
        }
        List<WifiNetwork> list = new ArrayList<>(found.values());
        // Subtracting a from b sorts in descending order, so -55 comes before -70.
        Collections.sort(list, (a, b) -> b.level() - a.level());
        return list;
    }

    /** The name of the network the device is connected to, or null. */
    public String currentName() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is joined.
        if (info == null || info.getNetworkId() == -1) return null;
        return unquote(info.getSSID());
    }

    public void disconnect() {
        // Disabling the current network before disconnecting keeps the system from joining it
        // again on its own.
        wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
        wifiManager.disconnect();
    }

    public void connectOpen(WifiNetwork network) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(network.name());
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        join(config);
    }

    public void connectSaved(WifiNetwork network) {
        // For saved networks only, since config is null otherwise.
        wifiManager.enableNetwork(network.config.networkId, true);
        wifiManager.reconnect();
    }

    public void forget(WifiNetwork network) {
        wifiManager.removeNetwork(network.config.networkId);
        wifiManager.saveConfiguration();
    }

    public void connect(WifiNetwork network, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(network.name());
        // A quoted key is taken as a passphrase rather than as hex.
        config.preSharedKey = quote(password);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        join(config);
    }

    private void join(WifiConfiguration config) {
        // addNetwork returns -1 when the configuration is refused, and nothing further happens
        // then.
        int networkId = wifiManager.addNetwork(config);
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Reads a Wi-Fi QR code ("WIFI:S:name;T:WPA;P:password;;") in the frame and joins the network
     * it names. Returns that name, or null when the frame holds no Wi-Fi QR code.
     */
    public String joinQrCode(Bitmap frame) {
        if (frame == null) return null;
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
        if (!text.startsWith("WIFI:")) return null;
        String ssid = null, password = "", type = "";
        // Splits on semicolons not preceded by a backslash: S:my\;net;T:WPA;P:pw;; gives
        // S:my\;net, T:WPA and P:pw, and split drops the trailing empty parts. The next step then
        // turns my\;net into my;net.
        for (String field : text.substring(5).split("(?<!\\\\);")) {
            // A field of two characters or fewer gets an empty value.
            String value = field.length() > 2 ? field.substring(2).replaceAll("\\\\(.)", "$1") : "";
            if (field.startsWith("S:")) ssid = value;
            else if (field.startsWith("P:")) password = value;
            else if (field.startsWith("T:")) type = value;
        }
        if (TextUtils.isEmpty(ssid)) return null;
        // The network counts as secured when a password is given and the type is not nopass. It
        // has level 0 and no saved configuration, since it comes from no scan.
        WifiNetwork network = new WifiNetwork(ssid, 0, !password.isEmpty() && !"nopass".equals(type), null, false);
        if (network.isSecured()) connect(network, password);
        else connectOpen(network);
        return ssid;
    }

    static String quote(String text) {
        return "\"" + text + "\"";
    }

    /**
     * Strips a single pair of surrounding quotes: "home" becomes home, while null and unquoted
     * names pass through unchanged.
     */
    public static String unquote(String text) {
        if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
